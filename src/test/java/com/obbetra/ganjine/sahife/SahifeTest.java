/*
 * Tests the Sahife screens reached from the dashboard. These are the contents list with its number
 * and title columns and title filter, the reader for supplication 0 with its translation toggle
 * and line actions, the dashboard's resume action, and settings. openDoaZero is the shared path
 * into the reader and waits for its four lines. Notes, bookmarks and reading marks saved in one
 * step are checked after the reader is opened again or resumed.
 */
package com.obbetra.ganjine.sahife;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.VideoView;
import android.widget.ViewFlipper;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDashBoard;
import com.obbetra.ganjine.AllBooksMethod.database.ChubeAlefForAllBooks;
import com.obbetra.ganjine.AllBooksMethod.enums.ArabicFonts;
import com.obbetra.ganjine.AllBooksMethod.enums.Books;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.Flow;
import com.obbetra.ganjine.R;
import com.obbetra.ganjine.Sahife.sahifeActivities.ActivitySettingSahife;
import com.obbetra.ganjine.Sahife.sahifeActivities.ActivityListOfContentSahife;
import com.obbetra.ganjine.Sahife.sahifeActivities.ActivityShowContentSahife;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.obbetra.ganjine.Flow.click;
import static com.obbetra.ganjine.Flow.option;
import static com.obbetra.ganjine.Flow.run;
import static com.obbetra.ganjine.Flow.text;
import static com.obbetra.ganjine.Flow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SahifeTest {

    @Test
    public void contentsShowEveryDoaFilterByTitleWordAndOpenOne() {
        ActivityListOfContentSahife contents = Flow.openBook(Flow.dashboard(), Books.Safihe, ActivityListOfContentSahife.class);
        ListView numbers = contents.findViewById(R.id.listview_Number_sahife);
        ListView titles = contents.findViewById(R.id.listview_sahife_detail);
        // Both columns are filled after start, and each holds 55 rows. Row 0 is labelled with the
        // sanad string rather than a number.
        until(() -> titles.getAdapter() != null);
        assertEquals(55, numbers.getAdapter().getCount());
        assertEquals(55, titles.getAdapter().getCount());
        assertEquals(contents.getString(R.string.sanad), text(numbers, 0, R.id.txt_counter_item));
        assertEquals("عنوان دعای 3", text(titles, 3, R.id.txt_SahifeItem));

        // Tapping number row 3 starts the reader with doa_number 3, so the list position is passed
        // as the supplication number.
        click(numbers, 3);
        Intent open = shadowOf(contents).getNextStartedActivity();
        assertEquals(3, open.getIntExtra("doa_number", -1));

        contents.findViewById(R.id.img_icon_search_sahife).performClick();
        ((EditText) contents.findViewById(R.id.txtSearch)).setText("دعای 12");
        ListView found = contents.findViewById(R.id.list_SearchTitleResult_Sahife);
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(1, found.getAdapter().getCount());
        click(found, 0);
        ActivityShowContentSahife reader = Flow.next(contents, ActivityShowContentSahife.class);
        ListView lines = reader.findViewById(R.id.listviewContentSahife);
        until(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 4);
        // The reader's title is the doa string, a space and the number.
        assertEquals(contents.getString(R.string.doa) + " 12", ((TextView) reader.findViewById(R.id.txtTitleSahife)).getText().toString());
    }

    /**
     * Opens contents row 0, the sanad, which is doa_number 0, and waits until the reader holds
     * exactly four lines.
     */
    private static ActivityShowContentSahife openDoaZero(ActivityListOfContentSahife contents) {
        ListView numbers = contents.findViewById(R.id.listview_Number_sahife);
        until(() -> numbers.getAdapter() != null);
        click(numbers, 0);
        ActivityShowContentSahife reader = Flow.next(contents, ActivityShowContentSahife.class);
        ListView lines = reader.findViewById(R.id.listviewContentSahife);
        until(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 4);
        return reader;
    }

    @Test
    public void readingLineActionsStayAfterReopeningAndResumeOpensTheMarkedLine() {
        ActivityDashBoard dashboard = Flow.dashboard();
        ActivityListOfContentSahife contents = Flow.openBook(dashboard, Books.Safihe, ActivityListOfContentSahife.class);
        ActivityShowContentSahife reader = openDoaZero(contents);
        ListView lines = reader.findViewById(R.id.listviewContentSahife);
        assertEquals(reader.getString(R.string.sanad), ((TextView) reader.findViewById(R.id.txtTitleSahife)).getText().toString());
        assertEquals("نصُّ الدعاء 0، الفقرة 1", text(lines, 1, R.id.txtviewShowContentSahife));
        assertEquals("ترجمه دعای 0، بند 1", text(lines, 1, R.id.txtviewTranslate));
        Button translate = reader.findViewById(R.id.btnTranslateSahife);
        assertEquals("Fa", translate.getText().toString());
        // One tap switches the label from "Fa" to "Ar" and hides each row's translation view while
        // the list keeps four lines. A second tap makes the translations visible again.
        translate.performClick();
        // lines is reassigned further down, so the lambdas need this effectively final copy.
        ListView arabicOnly = lines;
        until(() -> arabicOnly.getAdapter().getCount() == 4);
        assertEquals("Ar", translate.getText().toString());
        assertEquals(View.GONE, lines.getAdapter().getView(1, null, lines).findViewById(R.id.txtviewTranslate).getVisibility());
        translate.performClick();
        until(() -> arabicOnly.getAdapter().getCount() == 4 && arabicOnly.getAdapter().getView(1, null, arabicOnly).findViewById(R.id.txtviewTranslate).getVisibility() == View.VISIBLE);

        Dialog note = option(lines, 2, 0);
        ((EditText) note.findViewById(R.id.txtNote)).setText("my note");
        note.findViewById(R.id.btnSaveNote).performClick();
        option(lines, 2, 2);
        option(lines, 3, 1);
        option(lines, 1, 3);
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("نصُّ الدعاء 0، الفقرة 1"));

        // Reopening from the same contents screen shows that all three come back, with the note
        // and bookmark lists in the reader's own drawer.
        reader.finish();
        reader = openDoaZero(contents);
        lines = reader.findViewById(R.id.listviewContentSahife);
        ListView notes = reader.findViewById(R.id.listNote_Sahife);
        ListView bookmarks = reader.findViewById(R.id.listBookmark_Sahife);
        assertEquals(1, notes.getAdapter().getCount());
        assertEquals("my note", text(notes, 0, R.id.txtReligiouse));
        assertEquals(1, bookmarks.getAdapter().getCount());
        assertEquals("نصُّ الدعاء 0، الفقرة 2", text(bookmarks, 0, R.id.txtReligiouse));
        View marked = lines.getAdapter().getView(3, null, lines);
        assertEquals(View.VISIBLE, marked.findViewById(R.id.imgChoobeAlefDotSahife).getVisibility());
        assertEquals(View.VISIBLE, lines.getAdapter().getView(2, null, lines).findViewById(R.id.imgNoteDotSahife).getVisibility());

        reader.findViewById(R.id.imgOpenDrawerSahife).performClick();
        reader.onCLickOpenSearch(null);
        ((EditText) reader.findViewById(R.id.txtSearch_Sahife)).setText("بند 3");
        reader.onClickSearch(null);
        ListView found = reader.findViewById(R.id.listSearch_Sahife);
        until(() -> found.getAdapter() != null);
        assertEquals(1, found.getAdapter().getCount());
        click(found, 0);
        run(100);
        assertEquals(3, lines.getSelectedItemPosition());

        android.database.Cursor c = android.database.sqlite.SQLiteDatabase.openDatabase(com.obbetra.ganjine.AllBooksMethod.setting.AppSetting.getRootPathChubeAlef(reader) + "/ChubeAlefs", null, 0).rawQuery("select * from CubeAlef", null);
        while (c.moveToNext()) System.out.println("ROW " + c.getString(2) + " " + c.getString(4) + " " + c.getString(5));
        System.out.println("PREF " + PreferenceManager.getDefaultSharedPreferences(reader).getAll());
        ActivityShowContentSahife resumed = Flow.action(Flow.dashboard(), Books.Safihe, 2, ActivityShowContentSahife.class);
        assertEquals(0, resumed.getIntent().getIntExtra("doa_number", -1));
        ListView resumedLines = resumed.findViewById(R.id.listviewContentSahife);
        until(() -> resumedLines.getAdapter() != null && resumedLines.getAdapter().getCount() == 4);
        run(100);
        assertEquals(3, resumedLines.getSelectedItemPosition());
        // "Continue reading" passes no title: the shared text names the supplication shown.
        option(resumedLines, 1, 3);
        Intent resumedChooser = shadowOf(resumed).getNextStartedActivity();
        shared = ((Intent) resumedChooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains(" : سند صحیفه\n"));
    }

    @Test
    public void resumeOpensTheSahifeMarkWhenTheCardHoldsAnEarlierMarkOfAnotherBook() {
        // the shared marks file on the card, kept from an earlier install, holds a Nahj mark
        new ChubeAlefForAllBooks(RuntimeEnvironment.getApplication()).addChubeAlef(AppSetting.NahjForNewVersion, "1", "2", "3");
        ActivityDashBoard dashboard = Flow.dashboard();
        ActivityShowContentSahife reader = openDoaZero(Flow.openBook(dashboard, Books.Safihe, ActivityListOfContentSahife.class));
        option(reader.findViewById(R.id.listviewContentSahife), 3, 1);
        ActivityShowContentSahife resumed = Flow.action(Flow.dashboard(), Books.Safihe, 2, ActivityShowContentSahife.class);
        assertEquals(0, resumed.getIntent().getIntExtra("doa_number", -1));
    }

    @Test
    public void settingsChangeFontSizeAndShowTheHelpVideo() {
        ActivityDashBoard dashboard = Flow.dashboard();
        ActivitySettingSahife settings = Flow.action(dashboard, Books.Safihe, 5, ActivitySettingSahife.class);
        // Action 5 opens settings. onClickFont shows the Arabic font group, and its child 1 sets
        // the label to the second ArabicFonts value.
        settings.onClickFont(null);
        RadioGroup fonts = settings.findViewById(R.id.rbgroupSahifeFont);
        ((RadioButton) fonts.getChildAt(1)).setChecked(true);
        assertEquals(ArabicFonts.values()[1].toString(), ((TextView) settings.findViewById(R.id.txtFontSahife)).getText().toString());
        settings.onBackPressed();
        settings.onClickTranslate(null);
        ((RadioButton) ((RadioGroup) settings.findViewById(R.id.rbgroupTranslateFont)).getChildAt(3)).setChecked(true);
        assertEquals("yekan", ((TextView) settings.findViewById(R.id.txtTranslateFontSahife)).getText().toString());
        settings.onBackPressed();
        SeekBar size = settings.findViewById(R.id.seekbarSahife);
        size.setProgress(10);
        // Here the activity itself takes the stop-tracking call. Progress 10 gives 30, the same
        // offset of 20 as in the Resale settings.
        settings.onStopTrackingTouch(size);
        assertEquals("30", ((TextView) settings.findViewById(R.id.txtSizeSeekSahife)).getText().toString());
        // Each choice is written straight into default preferences under its own key: Arabic font,
        // Arabic size and translation font.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
        assertEquals(ArabicFonts.values()[1].toString(), prefs.getString("s_ar_f", null));
        assertEquals(30, prefs.getInt("s_a_s", 0));
        assertEquals("yekan", prefs.getString("s_pr_f", null));

        settings.onClickHelp(null);
        ViewFlipper flipper = settings.findViewById(R.id.flipper_sahife);
        // Help flips to child 4 and loads the Sahife help video from raw resources.
        assertEquals(4, flipper.getDisplayedChild());
        VideoView video = settings.findViewById(R.id.help_video_view);
        assertEquals("android.resource://" + settings.getPackageName() + "/" + R.raw.videoplnback, shadowOf(video).getVideoURIString());

        ActivityShowContentSahife reader = openDoaZero(Flow.openBook(dashboard, Books.Safihe, ActivityListOfContentSahife.class));
        ListView lines = reader.findViewById(R.id.listviewContentSahife);
        TextView line = lines.getAdapter().getView(1, null, lines).findViewById(R.id.txtviewShowContentSahife);
        // A newly opened reader applies the stored size, so the line's pixel size over
        // scaledDensity is 30 sp.
        assertEquals(30f, line.getTextSize() / reader.getResources().getDisplayMetrics().scaledDensity, 0.01f);
    }
}
