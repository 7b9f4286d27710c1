/*
 * Exercises the Resale rulings screens with the network turned off before every test, so the
 * sources list holds only the built-in source at position 0. Shared helpers walk the dashboard to
 * that source's category tree and to the childless fasting category, and wait for the rulings list
 * to fill. The sources test reuses that wait. The tests cover the tree's levels, ruling actions
 * and the drawer, the dashboard's note, bookmark and search screens, and settings. Notes and
 * bookmarks saved in one step are read back by later steps.
 */
package com.obbetra.ganjine.resale;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.VideoView;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDashBoard;
import com.obbetra.ganjine.AllBooksMethod.enums.Books;
import com.obbetra.ganjine.AllBooksMethod.enums.PersianFonts;
import com.obbetra.ganjine.Flow;
import com.obbetra.ganjine.Mafatih.mafatihSetting.MafatihSetting;
import com.obbetra.ganjine.R;
import com.obbetra.ganjine.Resalat.resaleActivities.ActivityBookMarkReligiouse;
import com.obbetra.ganjine.Resalat.resaleActivities.ActivityCategoryReligious;
import com.obbetra.ganjine.Resalat.resaleActivities.ActivityListOfContentReligious;
import com.obbetra.ganjine.Resalat.resaleActivities.ActivityNoteReligiouse;
import com.obbetra.ganjine.Resalat.resaleActivities.ActivitySearchReligiouse;
import com.obbetra.ganjine.Resalat.resaleActivities.ActivitySettingReligiouse;
import com.obbetra.ganjine.Resalat.resaleActivities.ActivityShowContentReligous;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.obbetra.ganjine.Flow.click;
import static com.obbetra.ganjine.Flow.option;
import static com.obbetra.ganjine.Flow.text;
import static com.obbetra.ganjine.Flow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResaleTest {

    /**
     * Rulings load after the reader starts, so this waits for an adapter with at least one row. It
     * is package-private so the sources test can reuse it.
     */
    static ListView rulings(ActivityShowContentReligous reader) {
        ListView list = reader.findViewById(R.id.list_ShowContent);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /** Dashboard, Resale, the built-in source, then the root category "روزه", which has no children. */
    static ActivityShowContentReligous openFasting(ActivityDashBoard dashboard) {
        ActivityCategoryReligious sources = Flow.openBook(dashboard, Books.RESALEH, ActivityCategoryReligious.class);
        click(sources.findViewById(R.id.listviewCategoryReligious), 0);
        ActivityListOfContentReligious tree = Flow.next(sources, ActivityListOfContentReligious.class);
        // Root index 2 is the fasting category. Because it has no children, the tap starts the
        // reader instead of listing a lower level.
        click(tree.findViewById(R.id.listviewCategoryReligious), 2);
        return Flow.next(tree, ActivityShowContentReligous.class);
    }

    @Before
    public void setUp() {
        // Every test starts offline, which is why only the built-in source and the connection
        // message appear.
        Flow.offline();
    }

    @Test
    public void offlineSourcesShowTheBuiltInSourceAndTheCodesMessage() {
        ActivityCategoryReligious sources = Flow.openBook(Flow.dashboard(), Books.RESALEH, ActivityCategoryReligious.class);
        assertEquals(sources.getString(R.string.internet_connection_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, sources.findViewById(R.id.img_icon_refresh).getVisibility());
        ListView list = sources.findViewById(R.id.listviewCategoryReligious);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(sources.getResources().getStringArray(R.array.List_religious)[0], text(list, 0, R.id.txtviewCategory));
    }

    @Test
    public void categoryTreeGoesDownLevelByLevelBackUpAndOpensALeaf() {
        ActivityCategoryReligious sources = Flow.openBook(Flow.dashboard(), Books.RESALEH, ActivityCategoryReligious.class);
        click(sources.findViewById(R.id.listviewCategoryReligious), 0);
        ActivityListOfContentReligious tree = Flow.next(sources, ActivityListOfContentReligious.class);
        ListView list = tree.findViewById(R.id.listviewCategoryReligious);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("نماز", text(list, 1, R.id.txtviewListOfContentReligiouse));
        // The tree reuses one ListView for every level. A tap on a category with children replaces
        // the rows in place, so the same list reference shows the next level.
        click(list, 1);
        assertEquals("نماز یومیه", text(list, 0, R.id.txtviewListOfContentReligiouse));
        click(list, 0);
        assertEquals("قبله", text(list, 1, R.id.txtviewListOfContentReligiouse));
        // Back goes up one level without leaving the screen. Afterwards row 1 is again "نماز
        // مسافر", from the level under "نماز".
        tree.onBackPressed();
        assertEquals("نماز مسافر", text(list, 1, R.id.txtviewListOfContentReligiouse));
        click(list, 0);
        // At this level row 1 is "قبله", a leaf, so the tap starts the reader with its three
        // rulings and that title.
        click(list, 1);
        ActivityShowContentReligous reader = Flow.next(tree, ActivityShowContentReligous.class);
        ListView rulings = rulings(reader);
        assertEquals(3, rulings.getAdapter().getCount());
        assertEquals("قبله", ((TextView) reader.findViewById(R.id.TxtTitle_ShowContentReligious)).getText().toString());
    }

    @Test
    public void readingRulingsTranslateNoteBookmarkShareAndDrawer() {
        ActivityShowContentReligous reader = openFasting(Flow.dashboard());
        ListView rulings = rulings(reader);
        assertEquals("پرسش 2 درباره روزه", text(rulings, 1, R.id.txtFaraz_ShowContentReligiouse));
        assertEquals("پاسخ 2: متن نمونه حکم روزه", text(rulings, 1, R.id.txtTranslate_ShowContentReligiouse));

        Button translate = reader.findViewById(R.id.btnTranslate_ShowContentmafatih);
        // The translate button's label goes from "Fa" to "N" after one tap and back to "Fa" after
        // a second.
        translate.performClick();
        assertEquals("N", translate.getText().toString());
        translate.performClick();
        assertEquals("Fa", translate.getText().toString());

        // In this grid cell 0 opens the note dialog, cell 2 bookmarks and cell 1 shares. The row
        // view is rebuilt after the first two to check both dots.
        Dialog note = option(rulings, 1, 0);
        ((EditText) note.findViewById(R.id.txtNote)).setText("my note");
        note.findViewById(R.id.btnSaveNote).performClick();
        option(rulings, 1, 2);
        View row = rulings.getAdapter().getView(1, null, rulings);
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgNoteDot_Religiouse).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgBookmarkDot_Religiouse).getVisibility());
        option(rulings, 1, 1);
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text starts with the ruling's question, a newline and its answer.
        assertTrue(shared, shared.startsWith("پرسش 2 درباره روزه\nپاسخ 2: متن نمونه حکم روزه"));

        reader.onCLickOpenNote(null);
        assertEquals(1, ((ListView) reader.findViewById(R.id.listNote_Religious)).getAdapter().getCount());
        reader.onCLickOpenBookMark(null);
        assertEquals(1, ((ListView) reader.findViewById(R.id.listBookmark_Religious)).getAdapter().getCount());
        // "پاسخ 3" matches the third ruling, so tapping the single hit selects position 2 in the
        // rulings list.
        reader.onCLickOpenSearch(null);
        ((EditText) reader.findViewById(R.id.txtSearch_Religious)).setText("پاسخ 3");
        reader.findViewById(R.id.btnSearch_Religious).performClick();
        ListView found = reader.findViewById(R.id.listSearch_Religious);
        until(() -> found.getAdapter() != null);
        assertEquals(1, found.getAdapter().getCount());
        click(found, 0);
        assertEquals(2, rulings.getSelectedItemPosition());
    }

    @Test
    public void notesAndBookmarksListsOpenTheRulingAgain() {
        ActivityDashBoard dashboard = Flow.dashboard();
        ListView rulings = rulings(openFasting(dashboard));
        Dialog note = option(rulings, 2, 0);
        ((EditText) note.findViewById(R.id.txtNote)).setText("my note");
        note.findViewById(R.id.btnSaveNote).performClick();
        option(rulings, 2, 2);

        // Dashboard actions 2 and 3 open the notes and bookmarks screens. Each must list the one
        // entry saved above and reopen the whole category with ruling 2 selected.
        ActivityNoteReligiouse notes = Flow.action(dashboard, Books.RESALEH, 2, ActivityNoteReligiouse.class);
        ListView noteList = notes.findViewById(R.id.listviewNoteReligious);
        until(() -> noteList.getAdapter() != null);
        assertEquals(1, noteList.getAdapter().getCount());
        click(noteList, 0);
        ListView fromNote = rulings(Flow.next(notes, ActivityShowContentReligous.class));
        // Opening from the note loads every ruling of the category, three here, not only the noted
        // one.
        assertEquals(3, fromNote.getAdapter().getCount());
        assertEquals(2, fromNote.getSelectedItemPosition());

        ActivityBookMarkReligiouse bookmarks = Flow.action(dashboard, Books.RESALEH, 3, ActivityBookMarkReligiouse.class);
        ListView bookmarkList = bookmarks.findViewById(R.id.ListView_BookMarkReligiouse);
        until(() -> bookmarkList.getAdapter() != null);
        assertEquals(1, bookmarkList.getAdapter().getCount());
        click(bookmarkList, 0);
        ActivityShowContentReligous reader = Flow.next(bookmarks, ActivityShowContentReligous.class);
        assertEquals(2, rulings(reader).getSelectedItemPosition());
        assertEquals("روزه", ((TextView) reader.findViewById(R.id.TxtTitle_ShowContentReligious)).getText().toString());
    }

    @Test
    public void searchFindsACategoryByAWordAndOpensItsRulings() {
        // Dashboard action 1 opens the search screen. Offline, its spinner lists one source.
        ActivitySearchReligiouse search = Flow.action(Flow.dashboard(), Books.RESALEH, 1, ActivitySearchReligiouse.class);
        Spinner sources = search.findViewById(R.id.spinner);
        assertEquals(1, sources.getAdapter().getCount());
        // A dialog is shown while the search screen loads, so the test waits until it is hidden
        // before typing.
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) search.findViewById(R.id.txtSearchReligiouse)).setText("نماز");
        search.findViewById(R.id.btnSearchReligiouse).performClick();
        ListView found = search.findViewById(R.id.listSearchReligiouse);
        until(() -> found.getAdapter() != null);
        // "نماز" matches four categories. Each hit shows its path joined with "»", and row 3 is
        // "نماز مسافر" under "نماز"; opening it lists that category's rulings.
        assertEquals(4, found.getAdapter().getCount());
        assertEquals("نماز » نماز مسافر", text(found, 3, R.id.txtReligiouse));
        click(found, 3);
        ListView rulings = rulings(Flow.next(search, ActivityShowContentReligous.class));
        assertEquals("پرسش 1 درباره نماز مسافر", text(rulings, 0, R.id.txtFaraz_ShowContentReligiouse));
    }

    @Test
    public void settingsFontAndSizeReachTheRulingsAndLeaveMafatihAlone() {
        ActivityDashBoard dashboard = Flow.dashboard();
        Flow.tap(dashboard, Books.RESALEH, 4);
        // Action 4 opens settings, and the controller lets the test drive the screen's lifecycle
        // later.
        ActivityController<ActivitySettingReligiouse> screen = Flow.controller(Flow.next(dashboard, ActivitySettingReligiouse.class));
        ActivitySettingReligiouse settings = screen.get();
        settings.onClickTranslate(null);
        RadioGroup fonts = settings.findViewById(R.id.rbgroupReligiouseFont);
        // The preselected font button carries tag "2". Checking child 3 sets the font label to
        // "yekan".
        assertEquals("2", settings.findViewById(fonts.getCheckedRadioButtonId()).getTag());
        ((RadioButton) fonts.getChildAt(3)).setChecked(true);
        assertEquals("yekan", ((TextView) settings.findViewById(R.id.txtFontReligiouse)).getText().toString());
        settings.onBackPressed();
        SeekBar size = settings.findViewById(R.id.seekbarReligiouse);
        // The size label is the progress plus 20, so 12 gives 32. The size is applied through the
        // listener's stop-tracking call.
        size.setProgress(12);
        shadowOf(size).getOnSeekBarChangeListener().onStopTrackingTouch(size);
        assertEquals("32", ((TextView) settings.findViewById(R.id.txtSizeSeek)).getText().toString());
        settings.onClickHelp(null);
        VideoView video = settings.findViewById(R.id.help_video_view);
        // Help plays a raw video resource addressed by an android.resource URI built from the
        // package name and the resource id.
        assertEquals("android.resource://" + settings.getPackageName() + "/" + R.raw.comming_soon, shadowOf(video).getVideoURIString());
        settings.onBackPressed();
        settings.onClickAbout(null);
        // Running pause through resume makes the screen load its settings again. The checked
        // button now carries tag "4", so the font choice was stored.
        screen.pause().stop().restart().start().resume();
        RadioGroup again = settings.findViewById(R.id.rbgroupReligiouseFont);
        assertEquals("4", settings.findViewById(again.getCheckedRadioButtonId()).getTag());

        ListView rulings = rulings(openFasting(dashboard));
        TextView ruling = rulings.getAdapter().getView(0, null, rulings).findViewById(R.id.txtFaraz_ShowContentReligiouse);
        // Text size is in pixels, so dividing by scaledDensity gives the 32 sp chosen above.
        assertEquals(32f, ruling.getTextSize() / settings.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        // Loading Mafatih settings still gives mitra and 20, so the Resale choices are stored
        // apart from Mafatih's.
        MafatihSetting.loadSetting(settings);
        assertEquals(PersianFonts.mitra, MafatihSetting.getPersianFonts());
        assertEquals(20, MafatihSetting.getMafatihTranslateFontSize());
    }
}
