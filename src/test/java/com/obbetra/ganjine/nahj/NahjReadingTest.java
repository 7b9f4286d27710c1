/*
 * Opens Nahj parts in a reader and checks what can be done with their rows. This covers
 * translation lines, footnote dialogs, the translation toggle, the fast-scroll strip and
 * next/previous navigation that wraps from the first part to the last. It also covers notes,
 * bookmarks, the reading mark, sharing and the drawer's note, bookmark and search lists. nahjRow
 * returns null for rows not currently laid out, so several steps scroll with setSelection and run
 * before asserting. Marks made in one reader are checked again in a freshly opened reader of the
 * same part, and through the dashboard's resume action.
 */
package com.obbetra.ganjine.nahj;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDashBoard;
import com.obbetra.ganjine.AllBooksMethod.database.BookMarkForAllBooks;
import com.obbetra.ganjine.AllBooksMethod.database.NoteForAllBooks;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.NahjolBalaghe.nahjActivities.ActivityShowContentNahj;
import com.obbetra.ganjine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import static com.obbetra.ganjine.Flow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading a part: paragraphs, footnotes, translation, fast scroll, row actions, drawer. */
@RunWith(RobolectricTestRunner.class)
public class NahjReadingTest {

    private static String text(ActivityShowContentNahj reader, int id) {
        return ((TextView) reader.findViewById(id)).getText().toString();
    }

    /** Visibility of the first paragraph's translation. */
    private static int translation(ActivityShowContentNahj reader) {
        // Returns -1 while the first paragraph isn't laid out, so the until conditions after each
        // toggle keep waiting instead of failing on null.
        View first = nahjRow(reader, "نصّ الخطبة 1، الفقرة 1");
        return first == null ? -1 : first.findViewById(R.id.translate).getVisibility();
    }

    @Test
    public void sermonShowsParagraphsFootnoteTranslationAndFastScroll() throws Exception {
        // openNahjPart takes a category position and a part position; 0, 0 is the first part of
        // the first category.
        ActivityShowContentNahj reader = openNahjPart(dashboardOnNahj(), 0, 0);
        assertEquals("خطبه 1", text(reader, R.id.TxtTitle_ShowContentNahj));
        View first = nahjRow(reader, "نصّ الخطبة 1، الفقرة 1");
        assertEquals("ترجمه خطبه 1، بند 1", ((TextView) first.findViewById(R.id.translate)).getText().toString());

        // footnote: only rows with one show the icon, and a tap opens it
        assertEquals(View.GONE, nahjRow(reader, "نصّ الخطبة 1، الفقرة 2").findViewById(R.id.footNoteNahj).getVisibility());
        // Only rows with a footnote respond to a tap here, and the latest dialog is the footnote
        // that tap opened.
        first.performClick();
        Dialog footer = ShadowDialog.getLatestDialog();
        assertEquals("پانوشت بند 1 خطبه 1", ((TextView) footer.findViewById(R.id.text)).getText().toString());
        footer.dismiss();

        // translation off and on again
        Button translate = reader.findViewById(R.id.btnTranslate_ShowContentNahj);
        // The label flips between N and Fa at once, while the translation rows follow later, which
        // is why their visibility is awaited rather than asserted.
        translate.performClick();
        assertEquals("N", translate.getText().toString());
        until(() -> translation(reader) == View.GONE);
        translate.performClick();
        assertEquals("Fa", translate.getText().toString());
        until(() -> translation(reader) == View.VISIBLE);

        // fast-scroll strip: dragging to its bottom shows the group there and moves the list
        // (a group opens when it comes into view, so the drag goes on once it has)
        assertEquals(View.VISIBLE, reader.findViewById(R.id.fastScroll).getVisibility());
        // Paragraph 6 is off screen before the drag, so its appearance afterwards shows that the
        // list moved.
        assertNull(nahjRow(reader, "نصّ الخطبة 1، الفقرة 6"));
        View strip = reader.findViewById(R.id.quickscroll);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE}) {
            // The y coordinate is height - 1, which keeps the touch point inside the strip at its
            // bottom edge. The 200 ms after each event lets the list react before the next one.
            strip.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, strip.getHeight() - 1, 0));
            run(200);
        }
        ViewGroup box = (ViewGroup) strip.getParent();
        // The indicator is taken as the sibling placed just before the strip in its parent, so
        // this lookup depends on that layout order.
        TextView indicator = (TextView) box.getChildAt(box.indexOfChild(strip) - 1);
        assertEquals("بخش 2", indicator.getText().toString());
        assertNotNull(nahjRow(reader, "نصّ الخطبة 1، الفقرة 6"));

        // next and previous parts, wrapping at the ends
        reader.findViewById(R.id.btnNext_ShowContentNahj).performClick();
        until(() -> text(reader, R.id.TxtTitle_ShowContentNahj).equals("خطبه 2"));
        run(200);
        assertNotNull(nahjRow(reader, "نصّ الخطبة 2، الفقرة 1"));
        reader.findViewById(R.id.btnPervious_ShowContentNahj).performClick();
        until(() -> text(reader, R.id.TxtTitle_ShowContentNahj).equals("خطبه 1"));
        // Previous from the first part wraps to the last part of the category, whose heading ends
        // in 241.
        reader.findViewById(R.id.btnPervious_ShowContentNahj).performClick();
        until(() -> text(reader, R.id.TxtTitle_ShowContentNahj).equals("خطبه 241"));
    }

    @Test
    public void rowActionsShowInDrawerAndAfterReopeningAndResumeReopensTheMark() throws Exception {
        ActivityDashBoard dash = dashboardOnNahj();
        // Part position 1 is the second part; the three strings are its paragraphs 1, 2 and 6.
        ActivityShowContentNahj reader = openNahjPart(dash, 0, 1);
        String noted = "نصّ الخطبة 2، الفقرة 1", marked = "نصّ الخطبة 2، الفقرة 2", last = "نصّ الخطبة 2، الفقرة 6";

        saveNote(reader, noted, "یادداشت من");
        // The last argument of nahjOption picks the row menu entry. In this file 0 opens the note
        // dialog, 1 sets the reading mark, 2 sets or clears the bookmark and 3 shares.
        nahjOption(reader, marked, 2);
        nahjOption(reader, noted, 3);
        // Share goes out as a chooser that wraps the real intent, so the text is read from
        // EXTRA_INTENT. That text must hold both the paragraph and its translation.
        Intent share = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        String shared = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains(noted) && shared.contains("ترجمه خطبه 2، بند 1"));
        // reading mark on the last row, once the list is scrolled to it
        ExpandableListView list = reader.findViewById(R.id.listNahj_ShowContentNahj);
        // The last row has to be laid out before its menu can be used, so the list is scrolled to
        // it first.
        list.setSelection(list.getCount() - 1);
        run(200);
        nahjOption(reader, last, 1);

        // The same checks run on the reader that made the marks and on a second reader of the same
        // part. Passing both proves the marks were stored, not only drawn.
        for (ActivityShowContentNahj shown : Arrays.asList(reader, openNahjPart(dash, 0, 1))) {
            // On the first pass list is the original reader's list; on the second pass it is
            // replaced by the new reader's list.
            if (shown != reader) list = shown.findViewById(R.id.listNahj_ShowContentNahj);
            list.setSelection(0);
            run(200);
            assertTrue(nahjDot(shown, noted, R.id.imgNoteDot_nahj));
            assertFalse(nahjDot(shown, noted, R.id.imgBookmarkDot_nahj));
            assertTrue(nahjDot(shown, marked, R.id.imgBookmarkDot_nahj));
            shown.findViewById(R.id.btnOpenDrawer_ShowContentNahj).performClick();
            shown.findViewById(R.id.btnOpenNote_nahj).performClick();
            // Each drawer tab lists only its own kind: the note text under notes and the
            // bookmarked row's text under bookmarks.
            assertEquals(Collections.singletonList("یادداشت من"), rows(shown.findViewById(R.id.listNote)));
            shown.findViewById(R.id.btnOpenBookmark_nahj).performClick();
            assertEquals(Collections.singletonList(marked), rows(shown.findViewById(R.id.listBookmark)));
            list.setSelection(list.getCount() - 1);
            run(200);
            assertTrue(nahjDot(shown, last, R.id.imgChoobeAlefDot_nahj));
        }

        // the dashboard's resume action opens the marked part on the marked row
        pauseAndResume(dash);
        // After the dashboard is paused and resumed, action 2 opens the reading mark. It is
        // expected to land on the last paragraph of part 2 with its mark dot shown.
        tapAction(dash, 2);
        ActivityShowContentNahj resumed = nahjReader(dash);
        assertEquals("خطبه 2", text(resumed, R.id.TxtTitle_ShowContentNahj));
        assertNotNull(nahjRow(resumed, last));
        assertTrue(nahjDot(resumed, last, R.id.imgChoobeAlefDot_nahj));
    }

    @Test
    public void clearingOneRowsMarksKeepsTheSharedMarksOfAnotherRowOfThePart() throws Exception {
        // Both paragraphs of part 2 get a note and a bookmark. Then the first paragraph has its
        // bookmark toggled off and its note deleted.
        ActivityShowContentNahj reader = openNahjPart(dashboardOnNahj(), 0, 1);
        String first = "نصّ الخطبة 2، الفقرة 1", second = "نصّ الخطبة 2، الفقرة 2";
        for (String row : Arrays.asList(first, second)) {
            saveNote(reader, row, "یادداشت");
            nahjOption(reader, row, 2);
        }
        nahjOption(reader, first, 2);
        nahjOption(reader, first, 0);
        // Deleting asks for confirmation in an AlertDialog, so the positive button must be pressed
        // before the note is removed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDeleteNote).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(200);
        // Both stores are queried by part ("2"), not by row. These checks pass only if clearing
        // the first row left the second row's bookmark and note in place.
        assertTrue(new BookMarkForAllBooks(reader).ChekIsBookMark(AppSetting.NahjForNewVersion, "2"));
        assertTrue(new NoteForAllBooks(reader).ChekNote(AppSetting.NahjForNewVersion, "2"));
    }

    /** Writes the note of the row through its note option and saves it. */
    private static void saveNote(ActivityShowContentNahj reader, String row, String text) {
        // Option 0 opens the note dialog, which is then the latest dialog.
        nahjOption(reader, row, 0);
        Dialog note = ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.txtNote)).setText(text);
        note.findViewById(R.id.btnSaveNote).performClick();
        // Gives the save and the row's dot refresh 200 ms before the caller goes on.
        run(200);
    }

    /** Types key into the drawer's search, runs it and taps the first result. */
    private static void searchAndOpenFirst(ActivityShowContentNahj reader, String key) throws InterruptedException {
        // The search field and its button live in the drawer, so the drawer is opened first.
        reader.findViewById(R.id.btnOpenDrawer_ShowContentNahj).performClick();
        ((EditText) reader.findViewById(R.id.txtSearch)).setText(key);
        reader.findViewById(R.id.btnSearch_nahj).performClick();
        ListView results = reader.findViewById(R.id.listSearch);
        // Results load after the button tap. The adapter is awaited, then 100 ms more lets the
        // count settle. Each key used with this helper is expected to match exactly one row.
        until(() -> results.getAdapter() != null);
        run(100);
        assertEquals(1, results.getAdapter().getCount());
        click(results, 0);
        // The 300 ms lets the reader move to the hit's part and row before the caller looks for
        // it.
        run(300);
    }

    @Test
    public void drawerSearchResultOpensItsRowInEveryCategory() throws Exception {
        ActivityDashBoard dash = dashboardOnNahj();
        // Keys and rows pair up by category index. Each key should match only the paragraph at the
        // same index, and that paragraph starts out of view except in category 2.
        String[] keys = {"بند 6", "بند 6", "حکمت 1،", "بند 4"};
        String[] rows = {"نصّ الخطبة 1، الفقرة 6", "نصّ الرسالة 1، الفقرة 6", "نصّ الحكمة 1", "نصّ الكلام الصعب 1، الفقرة 4"};
        for (int c = 0; c < 4; c++) {
            ActivityShowContentNahj reader = openNahjPart(dash, c, 0);
            // the hekmat part has a single row, always in view
            if (c != 2) assertNull(rows[c], nahjRow(reader, rows[c]));
            searchAndOpenFirst(reader, keys[c]);
            assertNotNull(rows[c], nahjRow(reader, rows[c]));
        }
    }

    @Test
    public void eachDrawerListOpensItsOwnEntries() throws Exception {
        ActivityShowContentNahj reader = openNahjPart(dashboardOnNahj(), 0, 0);
        searchAndOpenFirst(reader, "بند 6");
        ExpandableListView list = reader.findViewById(R.id.listNahj_ShowContentNahj);
        list.setSelection(0);
        run(200);
        // Bookmarking paragraph 2 after the search leaves one entry in each of the drawer's search
        // and bookmark lists.
        nahjOption(reader, "نصّ الخطبة 1، الفقرة 2", 2);
        // Reopening the search hit scrolls away from paragraph 2. This lets the later bookmark tap
        // prove that it scrolls back by itself.
        click((ListView) reader.findViewById(R.id.listSearch), 0);
        run(300);
        assertNotNull(nahjRow(reader, "نصّ الخطبة 1، الفقرة 6"));
        assertNull(nahjRow(reader, "نصّ الخطبة 1، الفقرة 2"));
        click((ListView) reader.findViewById(R.id.listBookmark), 0);
        run(300);
        assertNotNull(nahjRow(reader, "نصّ الخطبة 1، الفقرة 2"));
    }
}
