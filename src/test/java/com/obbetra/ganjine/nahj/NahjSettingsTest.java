/*
 * Checks the Nahj settings screen reached two ways: from dashboard action 5, where the language
 * row shows, and from the reader's settings button, where it is hidden. Choices are made on pages
 * of a ViewFlipper (fonts on pages 2 and 3, help on page 4), and back returns to page 0. Each
 * choice is expected both in the screen's labels and in the default SharedPreferences. Readers
 * opened afterwards, or resumed after settings closes, must draw paragraphs at the saved sizes.
 */
package com.obbetra.ganjine.nahj;

import android.preference.PreferenceManager;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDashBoard;
import com.obbetra.ganjine.NahjolBalaghe.nahjActivities.ActivitySettingNahj;
import com.obbetra.ganjine.NahjolBalaghe.nahjActivities.ActivityShowContentNahj;
import com.obbetra.ganjine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.obbetra.ganjine.Flow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nahj settings: fonts, sizes and the help video, from the dashboard and from the reader. */
@RunWith(RobolectricTestRunner.class)
public class NahjSettingsTest {

    private static String text(ActivitySettingNahj setting, int id) {
        return ((TextView) setting.findViewById(id)).getText().toString();
    }

    /** Moves a seek bar as a finger does: progress changes, then the finger lifts. */
    private static void slide(SeekBar bar, int progress) {
        // setProgress alone does not end a drag, so onStopTrackingTouch is called through the
        // shadow's registered listener. This runs any code that acts on release, as a lifted
        // finger would.
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void dashboardSettingsSaveFontsAndSizesAndPlayHelp() throws Exception {
        ActivityDashBoard dash = dashboardOnNahj();
        tapAction(dash, 5);
        ActivitySettingNahj setting = next(dash);
        ViewFlipper pages = setting.findViewById(R.id.flipper_nahj);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.layoutSetLanguagenahj).getVisibility());
        // Fresh defaults: the Arabic size shows 35 and the translation size shows 20.
        assertEquals("NoorZar", text(setting, R.id.txtFontNahj));
        assertEquals("35", text(setting, R.id.txtSizeSeekNahj));
        assertEquals("20", text(setting, R.id.txtSizeSeekTranslate));

        setting.findViewById(R.id.layoutSetFontnahj).performClick();
        assertEquals(2, pages.getDisplayedChild());
        ((RadioButton) setting.findViewById(R.id.rbnahjFont2)).performClick();
        setting.onBackPressed();
        assertEquals(0, pages.getDisplayedChild());
        assertEquals("arabtype", text(setting, R.id.txtFontNahj));
        setting.findViewById(R.id.layoutSetChoiseFontnahj).performClick();
        assertEquals(3, pages.getDisplayedChild());
        ((RadioButton) setting.findViewById(R.id.rbTranslateFont4)).performClick();
        setting.onBackPressed();
        assertEquals("yekan", text(setting, R.id.txtFontTranslate));
        // Both bars show 20 + progress. Progress 10 gives 30, translation progress 5 gives 25, and
        // the reader test's progress 0 gives 20; so default 35 is progress 15.
        slide(setting.findViewById(R.id.seekbarnahj), 10);
        slide(setting.findViewById(R.id.seekbarTranslate), 5);
        assertEquals("30", text(setting, R.id.txtSizeSeekNahj));
        assertEquals("25", text(setting, R.id.txtSizeSeekTranslate));
        // The keys are n_ar_f, n_trans_f, n_a_s and n_trans_s. Sizes are stored as the shown
        // numbers, not as bar progress.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(setting);
        assertEquals("arabtype", prefs.getString("n_ar_f", null));
        assertEquals("yekan", prefs.getString("n_trans_f", null));
        assertEquals(30, prefs.getInt("n_a_s", 0));
        assertEquals(25, prefs.getInt("n_trans_s", 0));

        setting.findViewById(R.id.layoutHelpnahj).performClick();
        assertEquals(4, pages.getDisplayedChild());
        VideoView video = setting.findViewById(R.id.help_video_view);
        // The help video is set from the raw resource by its package URI and is already playing
        // when page 4 opens.
        assertEquals("android.resource://com.obbetra.ganjine/" + R.raw.help_nahj_androis, shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
        assertEquals("help_nahj_androis", setting.getResources().getResourceEntryName(R.raw.help_nahj_androis));

        // the reader draws its paragraphs in the chosen sizes
        ActivityShowContentNahj reader = openNahjPart(dash, 0, 0);
        View first = nahjRow(reader, "نصّ الخطبة 1، الفقرة 1");
        // getTextSize is in pixels and is compared directly with the saved numbers.
        assertEquals(30f, ((TextView) first.findViewById(R.id.txtContent_ShowContentNahj)).getTextSize(), 0.01f);
        assertEquals(25f, ((TextView) first.findViewById(R.id.translate)).getTextSize(), 0.01f);
        // and so are a saying and a difficult saying
        View saying = nahjRow(openNahjPart(dash, 2, 0), "نصّ الحكمة 1");
        assertEquals(30f, ((TextView) saying.findViewById(R.id.txtContent_ShowContentNahj)).getTextSize(), 0.01f);
        View difficult = nahjRow(openNahjPart(dash, 3, 0), "نصّ الكلام الصعب 1، الفقرة 1");
        assertEquals(30f, ((TextView) difficult.findViewById(R.id.txtContent_ShowContentNahj)).getTextSize(), 0.01f);
    }

    @Test
    public void readerSettingsHideLanguageAndReloadReaderOnReturn() throws Exception {
        ActivityShowContentNahj reader = openNahjPart(dashboardOnNahj(), 0, 0);
        reader.findViewById(R.id.btnSetting_ShowContentNahj).performClick();
        ActivitySettingNahj setting = next(reader);
        // Opened from the reader, the settings screen hides the language row.
        assertEquals(View.GONE, setting.findViewById(R.id.layoutSetLanguagenahj).getVisibility());
        // Progress 0 is the smallest size, shown as 20.
        slide(setting.findViewById(R.id.seekbarnahj), 0);
        assertEquals("20", text(setting, R.id.txtSizeSeekNahj));
        setting.onBackPressed();
        // Back on page 0 finishes the screen instead of flipping a page.
        assertTrue(setting.isFinishing());
        // The reader is paused and resumed as when it returns to the front. The first paragraph is
        // then awaited until it is drawn at 20 px.
        pauseAndResume(reader);
        until(() -> nahjRow(reader, "نصّ الخطبة 1، الفقرة 1") != null
                && ((TextView) nahjRow(reader, "نصّ الخطبة 1، الفقرة 1").findViewById(R.id.txtContent_ShowContentNahj)).getTextSize() == 20f);
    }
}
