/*
 * Checks the Quran settings screen from two entry points. From a reader held in an
 * ActivityController, the reader is paused and stopped while settings change sizes and fonts. It
 * is then brought back so its verse rows can be measured against the saved sp sizes and preference
 * keys. From dashboard action 5, the screen shows the language row and gates the translation
 * choice behind premium. It then lists a downloaded translation, plays the help video and stores
 * the chosen language.
 */
package com.obbetra.ganjine.quran;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDashBoard;
import com.obbetra.ganjine.AllBooksMethod.ActivityInApp;
import com.obbetra.ganjine.AllBooksMethod.enums.Books;
import com.obbetra.ganjine.AllBooksMethod.enums.Language;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.Flow;
import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.Quran.quranActivities.ActivitySettingQuran;
import com.obbetra.ganjine.Quran.quranActivities.ActivityShowContentQuran;
import com.obbetra.ganjine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.obbetra.ganjine.Flow.click;
import static com.obbetra.ganjine.Flow.row;
import static com.obbetra.ganjine.Flow.run;
import static com.obbetra.ganjine.Flow.verses;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuranSettingTest {

    private static String text(ActivitySettingQuran settings, int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    @Test
    public void fontsAndSizesChosenFromTheReaderChangeTheReader() {
        // The reader is wrapped in a controller so its lifecycle can be driven by hand around the
        // settings screen.
        ActivityController<ActivityShowContentQuran> reader = Flow.controller(Flow.quranReader(Flow.quranIndex(Flow.dashboard()), 2));
        reader.get().onClickSetting(null);
        // Pausing and stopping the reader matches it going behind the settings screen.
        reader.pause().stop();
        ActivitySettingQuran settings = Flow.next(reader.get(), ActivitySettingQuran.class);
        assertEquals(View.GONE, settings.findViewById(R.id.layoutSetLanguageQuran).getVisibility());
        SeekBar quranSize = settings.findViewById(R.id.seekbarQuran), translateSize = settings.findViewById(R.id.seekbarTranslate);
        // Progress 15 is the default. The shown size is 20 + progress, so progress 30 shows 50 and
        // translation progress 5 gives 25.
        assertEquals(15, quranSize.getProgress());
        quranSize.setProgress(30);
        // Release is simulated by calling the activity's onStopTrackingTouch directly.
        settings.onStopTrackingTouch(quranSize);
        translateSize.setProgress(5);
        settings.onStopTrackingTouch(translateSize);
        assertEquals("50", text(settings, R.id.txtSizeSeekQuarn));
        // Each font page is opened through its click handler and a radio is checked there. Back
        // returns to the main page, and a third back finishes the screen.
        settings.ChoiceFontQuran(null);
        ((RadioButton) settings.findViewById(R.id.rbQuranFont1)).setChecked(true);
        settings.onBackPressed();
        settings.ChoiceFontTranslate(null);
        ((RadioButton) settings.findViewById(R.id.rbTranslateFont3)).setChecked(true);
        settings.onBackPressed();
        assertEquals("niloofar nazanin", text(settings, R.id.txtFontQuran) + " " + text(settings, R.id.txtFontTranslate));
        settings.onBackPressed();
        assertTrue(settings.isFinishing());

        // Restart, start, resume and window focus bring the reader back to the front. The 300 ms
        // then lets its rows redraw with the new settings.
        reader.restart().start().resume().windowFocusChanged(true);
        run(300);
        View verse = row(verses(reader.get()), 1);
        // The expected pixels are the saved number times one sp under the test display metrics: 50
        // sp for the Arabic text and 25 sp for the translation.
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, settings.getResources().getDisplayMetrics());
        assertEquals(50 * sp, ((TextView) verse.findViewById(R.id.txtSurahArabic)).getTextSize(), 0.01);
        assertEquals(25 * sp, ((TextView) verse.findViewById(R.id.txtSurahFarsi)).getTextSize(), 0.01);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
        assertEquals("niloofar nazanin 50 25", prefs.getString("q_ar_f", "") + " " + prefs.getString("q_pr_f", "")
                + " " + prefs.getInt("q_a_s", 0) + " " + prefs.getInt("q_tr_s", 0));
    }

    @Test
    public void dashboardSettingsChooseLanguageTranslationBehindPremiumAndPlayTheHelp() throws Exception {
        ActivityDashBoard dashboard = Flow.dashboard();
        ActivitySettingQuran settings = Flow.action(dashboard, Books.Quran, 5, ActivitySettingQuran.class);
        settings.findViewById(R.id.layoutChooseTransalteQuran).performClick();
        // Without premium, the translation row starts ActivityInApp.
        assertEquals(ActivityInApp.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        QuranReadingTest.downloadedTranslation("t1", "sample translation");
        PreferenceManager.getDefaultSharedPreferences(settings).edit().putBoolean("isPremium", true).commit();
        // Network is switched off through Flow.offline before the choice. The dialog still has
        // three rows, and the third is the downloaded t1.
        Flow.offline();
        settings.findViewById(R.id.layoutChooseTransalteQuran).performClick();
        run(300);
        ListView choices = Flow.dialogView(R.id.listTransalteQuran);
        assertEquals(3, choices.getAdapter().getCount());
        click(choices, 2);
        assertEquals("sample translation", text(settings, R.id.txtChooseTransalteQuran));
        // The choice is stored by its id, while the label shows its name.
        assertEquals("t1", QuranSetting.getChooseTransalte(settings));

        settings.Help(null);
        VideoView video = settings.findViewById(R.id.help_video_view);
        assertEquals("android.resource://com.obbetra.ganjine/" + R.raw.help, shadowOf(video).getVideoURIString());
        // Each raw clip is checked to be MP4 by its header: bytes 4 to 7 hold the ftyp box type.
        for (int clip : new int[] {R.raw.help, R.raw.help_mafatih, R.raw.help_nahj_androis, R.raw.videoplnback, R.raw.comming_soon}) {
            byte[] head = new byte[8];
            settings.getResources().openRawResource(clip).read(head);
            assertEquals("an MP4 clip", "ftyp", new String(head, 4, 4, "US-ASCII"));
        }
        // Back leaves the help page for the main page, where this entry point shows the language
        // row.
        settings.onBackPressed();

        assertEquals(View.VISIBLE, settings.findViewById(R.id.layoutSetLanguageQuran).getVisibility());
        // Checking the second language radio and leaving the page sets the app language to English
        // and stores index 1 under G_l_n.
        settings.ChoiceLanguage(null);
        ((RadioButton) settings.findViewById(R.id.rbLanguage2)).setChecked(true);
        settings.onBackPressed();
        assertEquals(Language.English, AppSetting.getAppLanguage());
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(settings).getInt("G_l_n", -1));
    }
}
