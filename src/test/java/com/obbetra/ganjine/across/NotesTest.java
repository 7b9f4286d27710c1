/*
 * Exercises the notes screen against notes written straight into the book databases. Each test
 * seeds the databases, opens ActivityNote from the dashboard, narrows its list with the search box
 * and clicks down through its levels. It then checks the extras of the reader intent that the last
 * click starts. Quran and Sahife notes are shown in two levels (group, then entries) and Nahj
 * notes in three (category, saying, row). The last test uses only the shared note store and opens
 * no screen.
 */
package com.obbetra.ganjine.across;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDashBoard;
import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityNote;
import com.obbetra.ganjine.AllBooksMethod.database.NoteForAllBooks;
import com.obbetra.ganjine.AllBooksMethod.enums.Books;
import com.obbetra.ganjine.AllBooksMethod.enums.NahjType;
import com.obbetra.ganjine.AllBooksMethod.enums.NahjTypeAnnote;
import com.obbetra.ganjine.Flow;
import com.obbetra.ganjine.NahjolBalaghe.nahjActivities.ActivityShowContentNahj;
import com.obbetra.ganjine.NahjolBalaghe.nahjDataBase.NahjAnnotateDB;
import com.obbetra.ganjine.Quran.quranActivities.ActivityShowContentQuran;
import com.obbetra.ganjine.Quran.quranDatabase.QuranDB;
import com.obbetra.ganjine.R;
import com.obbetra.ganjine.Sahife.sahifeActivities.ActivityShowContentSahife;
import com.obbetra.ganjine.Sahife.sahifeDatabase.newSahifaDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The notes of a book, from the dashboard's "notes" action, filtered by a search text. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    @Test
    public void notesOfTwoBooksAreFilteredByTheTextAndOpenTheirPlaces() {
        ActivityDashBoard dashboard = Flow.dashboard();
        // What the readers store for notes on ayes 2:255, 3:1 and on Sahife line 5/2.
        QuranDB quran = new QuranDB(dashboard);
        // The ids count ayes across the whole book: the 7 ayes of the first surah plus 255 give
        // 262 for 2:255, and 7 + 286 + 1 give 294 for 3:1.
        quran.setNote(262, "xy آیة one");
        quran.setNote(294, "two");
        new newSahifaDb(dashboard).setNote(17, "xy three");

        // Action 4 of the Quran book opens the notes screen, which shows one group per surah with
        // notes. The notes in surahs 2 and 3 make 2 rows, and the Sahife note is not listed under
        // this book.
        ActivityNote notes = Flow.action(dashboard, Books.Quran, 4, ActivityNote.class);
        View groups = notes.findViewById(R.id.ListView_note);
        Flow.until(() -> Flow.count(groups) == 2);
        // Typed exactly as in the note: the query's ARtoFA form is matched against the note's.
        ((EditText) notes.findViewById(R.id.txtSearch_note)).setText("xy آیة");
        // Only "xy آیة one" contains the query, since "two" lacks it and the Sahife note belongs
        // to another book, so one group, Baqara, is left.
        notes.findViewById(R.id.btnSearch_note).performClick();
        Flow.until(() -> Flow.count(groups) == 1);
        assertTrue(Flow.rowText(groups, 0), Flow.rowText(groups, 0).contains("بقره"));
        // Opening the group fills the second list with that surah's matching notes.
        Flow.click(groups, 0);
        View ayes = notes.findViewById(R.id.ListView_note_Select);
        assertEquals(1, Flow.count(ayes));
        assertTrue(Flow.rowText(ayes, 0), Flow.rowText(ayes, 0).contains("xy آیة one"));
        Flow.click(ayes, 0);
        // The single entry starts the Quran reader at surah 2, aye 255, which is the place stored
        // as id 262.
        Intent reader = Flow.started(notes, ActivityShowContentQuran.class);
        assertEquals(2, reader.getIntExtra("sure_number", -1));
        assertEquals(255, reader.getIntExtra("start_number", -1));

        notes = Flow.action(dashboard, Books.Safihe, 4, ActivityNote.class);
        View doas = notes.findViewById(R.id.ListView_note);
        Flow.until(() -> Flow.count(doas) == 1);
        Flow.click(doas, 0);
        Flow.click(notes.findViewById(R.id.ListView_note_Select), 0);
        reader = Flow.started(notes, ActivityShowContentSahife.class);
        assertEquals(5, reader.getIntExtra("doa_number", -1));
        assertEquals(2, reader.getIntExtra("faraz_number", -1));
    }

    @Test
    public void aNahjNoteOnlyAmongTheDifficultSayingsIsFound() {
        ActivityDashBoard dashboard = Flow.dashboard();
        // What the Nahj reader stores for a note on row 483 of difficult saying 482.
        new NahjAnnotateDB(dashboard).addAnnote(NahjType.WISDOM.ordinal(), 482, 483, "n1 آیة", NahjTypeAnnote.NOTE.ordinal());

        // Nahj notes are grouped by category, and the single note gives one category row both
        // before and after the search.
        ActivityNote notes = Flow.action(dashboard, Books.Nahj, 4, ActivityNote.class);
        View categories = notes.findViewById(R.id.ListView_note);
        Flow.until(() -> Flow.count(categories) == 1);
        ((EditText) notes.findViewById(R.id.txtSearch_note)).setText("n1 آیة");
        notes.findViewById(R.id.btnSearch_note).performClick();
        Flow.until(() -> Flow.count(categories) == 1);
        // The test expects a WISDOM note under entry 3 of the singular category titles.
        String title = notes.getResources().getStringArray(R.array.category_nahj_Title_single)[3];
        assertTrue(Flow.rowText(categories, 0), Flow.rowText(categories, 0).contains(title));
        Flow.click(categories, 0);
        View sayings = notes.findViewById(R.id.ListView_note_Select);
        assertEquals(1, Flow.count(sayings));
        Flow.click(sayings, 0);
        // The third level holds the noted rows of the chosen saying.
        View rows = notes.findViewById(R.id.ListView_note_Stage2);
        assertEquals(1, Flow.count(rows));
        Flow.click(rows, 0);
        // The reader gets the category, the saying id 482 and the row 483 exactly as they were
        // stored.
        Intent reader = Flow.started(notes, ActivityShowContentNahj.class);
        assertEquals(NahjType.WISDOM.ordinal(), reader.getIntExtra("category", -1));
        assertEquals(482, reader.getIntExtra("id", -1));
        assertEquals(483, reader.getIntExtra("objectId", -1));
    }

    @Test
    public void theMirrorKeepsNotesOfTwoBooksUnderTheSameId() {
        // The readers also copy each note into this store, from which a re-copied book database
        // gets its notes back.
        ActivityDashBoard dashboard = Flow.dashboard();
        // Notes in this store are keyed by book name and id together, so the id "12" under
        // "sahife" and under "quran" holds two separate notes and neither write replaces the
        // other.
        NoteForAllBooks mirror = new NoteForAllBooks(dashboard);
        mirror.addNote("sahife", "12", "on the line");
        mirror.addNote("quran", "12", "on the aye");
        assertEquals("on the line", mirror.getNote("sahife", "12"));
        assertEquals("on the aye", mirror.getNote("quran", "12"));
    }
}
