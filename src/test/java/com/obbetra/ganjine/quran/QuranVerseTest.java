/*
 * Drives the Quran reader under Robolectric. Each test walks from the dashboard through the surah
 * index into a reader, acts on verse rows and then reads back drawer lists, row marks, started
 * intents and toasts. The helpers wrap the options grid, the note dialog and one set of checks.
 * That lets the first test assert the same saved note, bookmark and mark on a reopened reader and
 * on the reader the dashboard resumes. Whatever one step saves is what a later step in the same
 * test verifies.
 */
package com.obbetra.ganjine.quran;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDashBoard;
import com.obbetra.ganjine.AllBooksMethod.database.NoteForAllBooks;
import com.obbetra.ganjine.AllBooksMethod.enums.Books;
import com.obbetra.ganjine.Flow;
import com.obbetra.ganjine.Quran.quranActivities.ActivityListOfContentQuran;
import com.obbetra.ganjine.Quran.quranActivities.ActivityShowContentQuran;
import com.obbetra.ganjine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.obbetra.ganjine.Flow.click;
import static com.obbetra.ganjine.Flow.row;
import static com.obbetra.ganjine.Flow.run;
import static com.obbetra.ganjine.Flow.text;
import static com.obbetra.ganjine.Flow.until;
import static com.obbetra.ganjine.Flow.verses;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuranVerseTest {

    /** Long-presses the verse row and taps a cell of the options grid (note, mark, bookmark, share). */
    private static void option(ActivityShowContentQuran reader, int position, int cell) {
        Flow.option(verses(reader), position, cell);
    }

    private static void note(ActivityShowContentQuran reader, int position, String note) {
        // Cell 0 opens the note dialog. The helper takes whichever dialog was shown last, so
        // nothing else may open a dialog between the option call and the save.
        option(reader, position, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txtNote)).setText(note);
        dialog.findViewById(R.id.btnSaveNote).performClick();
    }

    /** The drawer's bookmark and note lists, and the marks on the row of 2:255. */
    private static void assertKept(ActivityShowContentQuran reader) {
        // Each list must hold exactly one row, so saving the same note or bookmark twice would
        // fail here.
        ListView bookmarks = reader.findViewById(R.id.listBookmark), notes = reader.findViewById(R.id.listNote);
        assertEquals(1, bookmarks.getAdapter().getCount());
        assertEquals("نصّ الآية 255 من سورة بقره", text(bookmarks, 0, R.id.txtReligiouse));
        assertEquals(1, notes.getAdapter().getCount());
        assertEquals("my note", text(notes, 0, R.id.txtReligiouse));
        // In surah 2 the row at list position 255 carries verse 255, as the drawer jumps in the
        // other tests also show.
        View row = row(verses(reader), 255);
        for (int mark : new int[]{R.id.imgBookmarkDot, R.id.imgNoteDot, R.id.imgChoobeAlefDot})
            assertEquals(View.VISIBLE, row.findViewById(mark).getVisibility());
    }

    @Test
    public void verseActionsOn2v255StayAfterReopeningAndTheDashboardResumesThere() {
        ActivityListOfContentQuran index = Flow.quranIndex(Flow.dashboard());
        ActivityShowContentQuran reader = Flow.quranReader(index, 2);
        note(reader, 255, "my note");
        // Cells 1, 2 and 3 after the note set the mark and the bookmark, then start the share.
        // Tapping row 256 adds a second verse, and the multi-select OK button sends both.
        option(reader, 255, 1);
        option(reader, 255, 2);
        option(reader, 255, 3);
        click(verses(reader), 256);
        reader.findViewById(R.id.btnOkMultiSelectQuran).performClick();
        // The chooser wraps the send intent in EXTRA_INTENT, so the text comes from the inner
        // intent. Each verse appears as its Arabic line, a newline and its translation.
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("نصّ الآية 255 من سورة بقره\nترجمه آیه 255 سوره بقره"));
        assertTrue(shared, shared.contains("نصّ الآية 256 من سورة بقره\nترجمه آیه 256 سوره بقره"));
        assertTrue(new NoteForAllBooks(reader).ChekNote("quran", "262"));

        // Reopening surah 2 from the same index shows that the note, bookmark and mark are loaded
        // again rather than kept on the finished screen.
        reader.finish();
        assertKept(Flow.quranReader(index, 2));

        ActivityDashBoard dashboard = Flow.dashboard();
        // Dashboard action 2 resumes at the stored mark. The intent carries surah 2, and the list
        // lands on row 255 once the adapter is set and pending work has run.
        ActivityShowContentQuran resumed = Flow.action(dashboard, Books.Quran, 2, ActivityShowContentQuran.class);
        until(() -> verses(resumed).getAdapter() != null);
        run(100);
        assertEquals(2, resumed.getIntent().getIntExtra("sure_number", -1));
        assertEquals(255, verses(resumed).getFirstVisiblePosition());
        assertKept(resumed);
    }

    private static ListView search(ActivityShowContentQuran reader, int language, String words) {
        ((RadioButton) reader.findViewById(language)).setChecked(true);
        ((EditText) reader.findViewById(R.id.txtSearch)).setText(words);
        reader.onClickSearch(null);
        run(300);
        return reader.findViewById(R.id.listSearch);
    }

    @Test
    public void withoutAReadingMarkTheResumeActionOpensNothing() {
        ActivityDashBoard dashboard = Flow.dashboard();
        // Nothing has been marked in this run, so the resume action must start no activity.
        Flow.tap(dashboard, Books.Quran, 2);
        run(100);
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void inASurahWithoutBesmellahRowTheDrawerJumpsToTheVerseRow() {
        ActivityShowContentQuran reader = Flow.quranReader(Flow.quranIndex(Flow.dashboard()), 9);
        // Surah 9 has no header row, so verse 100 sits at position 99. In surah 2, verse n sits at
        // position n.
        assertEquals(0, verses(reader).getHeaderViewsCount());
        ListView found = search(reader, R.id.rbArabic, "ایه 100");
        assertEquals(1, found.getAdapter().getCount());
        click(found, 0);
        run(100);
        assertEquals(99, verses(reader).getFirstVisiblePosition());
        assertEquals("100", text(verses(reader), 99, R.id.txtNumbers));
    }

    @Test
    public void drawerFindsVersesListsMarksAndTheTajwidLegendAndJumpsToTheTappedVerse() {
        ActivityShowContentQuran reader = Flow.quranReader(Flow.quranIndex(Flow.dashboard()), 2);
        // A bookmark on verse 20 and a note on verse 30 give the drawer lists one row each to jump
        // from.
        option(reader, 20, 2);
        note(reader, 30, "n");
        reader.findViewById(R.id.btnOpenDrawer).performClick();
        reader.onCLickOpenSearch(null);
        ListView found = search(reader, R.id.rbArabic, "ایه 255");
        assertEquals(1, found.getAdapter().getCount());
        click(found, 0);
        run(100);
        assertEquals(255, verses(reader).getFirstVisiblePosition());

        found = search(reader, R.id.rbFarsi, "ترجمه ایه 100");
        assertEquals("ترجمه آیه 100 سوره بقره", text(found, 0, R.id.txtReligiouse));
        click(found, 0);
        run(100);
        assertEquals(100, verses(reader).getFirstVisiblePosition());

        // With no match the result list gets no adapter at all, and a toast reports that nothing
        // was found.
        found = search(reader, R.id.rbArabic, "ایه 300");
        assertNull(found.getAdapter());
        assertEquals(reader.getString(R.string.no_item_found), ShadowToast.getTextOfLatestToast());

        reader.onCLickOpenBookMark(null);
        click(reader.findViewById(R.id.listBookmark), 0);
        run(100);
        assertEquals(20, verses(reader).getFirstVisiblePosition());
        reader.onCLickOpenNote(null);
        click(reader.findViewById(R.id.listNote), 0);
        run(100);
        assertEquals(30, verses(reader).getFirstVisiblePosition());

        // Cell 2 toggles, so a second tap on verse 20 removes its bookmark and empties the drawer
        // list.
        option(reader, 20, 2);
        assertEquals(0, ((ListView) reader.findViewById(R.id.listBookmark)).getAdapter().getCount());

        reader.onCLickOpenTajvid(null);
        ListView tajwid = reader.findViewById(R.id.listTajvid);
        assertEquals(View.VISIBLE, tajwid.getVisibility());
        assertEquals(7, tajwid.getAdapter().getCount());
        assertEquals("وقف لازم", text(tajwid, 2, R.id.txtDescription));
    }
}
