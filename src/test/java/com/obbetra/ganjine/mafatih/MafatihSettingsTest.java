/*
 * Checks the Mafatih settings screen and its effect on reading. Font and size changes on the
 * flipper's font and translation pages are expected in shared preferences, and the help page is
 * expected to load the help video resource. Back presses step out of each page and, at the top
 * level, finish the screen. A part opened afterwards must show its Arabic and translation text at
 * the saved sizes in sp.
 */
package com.obbetra.ganjine.mafatih;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDashBoard;
import com.obbetra.ganjine.AllBooksMethod.enums.Books;
import com.obbetra.ganjine.Flow;
import com.obbetra.ganjine.Mafatih.mafatihActivities.ActivitySettingMafatih;
import com.obbetra.ganjine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mafatih book: its settings (fonts, sizes, help video), as the reading screen then uses them. */
@RunWith(RobolectricTestRunner.class)
public class MafatihSettingsTest {

    @Test
    public void fontsAndSizesAreSavedAndUsedByTheReadingScreen() throws Exception {
        ActivityDashBoard dashboard = Flow.launch();
        ActivitySettingMafatih settings = (ActivitySettingMafatih) Flow.action(dashboard, Books.Mafatih, 5);
        ViewFlipper pages = settings.findViewById(R.id.flipper_mafatih);

        settings.onClickFont(null);
        assertEquals(2, pages.getDisplayedChild());
        SeekBar arabicSize = settings.findViewById(R.id.seekbarmafatih);
        arabicSize.setProgress(10);
        settings.onStopTrackingTouch(arabicSize);
        // The shown size is expected to be progress plus 20: progress 10 gives 30 here, and
        // progress 4 below gives 24.
        assertEquals("30", ((TextView) settings.findViewById(R.id.txtSizeSeekMafatih)).getText().toString());
        ((RadioButton) settings.findViewById(R.id.rbArabicFont2Mafatih)).setChecked(true);
        assertEquals("arabtype", ((TextView) settings.findViewById(R.id.txtFontMafatih)).getText().toString());
        settings.onBackPressed();

        settings.onClickTranslate(null);
        assertEquals(3, pages.getDisplayedChild());
        SeekBar translationSize = settings.findViewById(R.id.seekbarTranslatemafatih);
        translationSize.setProgress(4);
        settings.onStopTrackingTouch(translationSize);
        ((RadioButton) settings.findViewById(R.id.rbPersianFont3Mafatih)).setChecked(true);
        settings.onBackPressed();

        settings.onClickHelp(null);
        assertEquals(4, pages.getDisplayedChild());
        VideoView video = settings.findViewById(R.id.help_video_view);
        // The video URI is expected to end with the raw resource id of the help video.
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/" + R.raw.help_mafatih));
        settings.onBackPressed();
        // The first back press leaves the help page; the second, from the top page, is expected to
        // finish the screen.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());

        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
        // The saved sizes and fonts are read back under these preference keys, with defaults
        // chosen so that an unsaved value fails.
        assertEquals(30, prefs.getInt("m_a_s", 0));
        assertEquals(24, prefs.getInt("m_tr_s", 0));
        assertEquals("arabtype", prefs.getString("m_ar_f", ""));
        assertEquals("nazanin", prefs.getString("m_pr_f", ""));

        Activity reading = Flow.openMafatihPart(dashboard, 0, 0);
        ListView rows = reading.findViewById(R.id.list_ShowContent);
        android.view.View row = rows.getAdapter().getView(2, null, rows);
        float density = reading.getResources().getDisplayMetrics().scaledDensity;
        // getTextSize returns pixels, so dividing by scaledDensity gives the size in sp to compare
        // with the saved 30 and 24.
        assertEquals(30f, ((TextView) row.findViewById(R.id.txtFaraz_ShowContentMafatih)).getTextSize() / density, 0.01);
        assertEquals(24f, ((TextView) row.findViewById(R.id.txtTranslate_ShowContentMafatih)).getTextSize() / density, 0.01);
    }
}
