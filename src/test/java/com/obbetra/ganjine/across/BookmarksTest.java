/*
 * Stores bookmarks straight through the two books' database helpers, then opens the dashboard's
 * bookmarks action and walks its two-level list. The first level groups marks by surah or doa and
 * shows a count, and tapping a group flips to its marks. A tapped mark asks for the reader with
 * the place in extras, which the test reads without starting the reader. A book with no marks
 * closes its bookmarks screen with a toast.
 */
package com.obbetra.ganjine.across;

import android.content.Intent;
import android.view.View;
import android.widget.ViewFlipper;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityBookMark;
import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDashBoard;
import com.obbetra.ganjine.AllBooksMethod.enums.Books;
import com.obbetra.ganjine.Flow;
import com.obbetra.ganjine.Quran.quranActivities.ActivityShowContentQuran;
import com.obbetra.ganjine.Quran.quranDatabase.QuranDB;
import com.obbetra.ganjine.R;
import com.obbetra.ganjine.Sahife.sahifeActivities.ActivityShowContentSahife;
import com.obbetra.ganjine.Sahife.sahifeDatabase.newSahifaDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The bookmarks of a book, from the dashboard's "bookmarks" action. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    @Test
    public void bookmarksOfTwoBooksShowGroupedAndOpenTheirPlaces() {
        ActivityDashBoard dashboard = Flow.dashboard();
        // What the readers store when the user marks ayes 2:255, 2:256, 3:1 and Sahife lines 5/2,
        // 5/3, 12/1 (ids are the rows of the sample books).
        QuranDB quran = new QuranDB(dashboard);
        quran.setBookMark(262);
        quran.setBookMark(263);
        quran.setBookMark(294);
        newSahifaDb sahife = new newSahifaDb(dashboard);
        sahife.setBookMark(17);
        sahife.setBookMark(18);
        sahife.setBookMark(37);
        // The localized word that follows each group's count, so the expected row text works in
        // any language.
        String found = dashboard.getString(R.string.persian_case);

        // Position 3 of a book's action list is its bookmarks screen.
        ActivityBookMark marks = Flow.action(dashboard, Books.Quran, 3, ActivityBookMark.class);
        View groups = marks.findViewById(R.id.ListView_BookMark);
        // The groups fill after the screen starts, so the test polls the looper instead of
        // counting at once.
        Flow.until(() -> Flow.count(groups) == 2);
        // Row text is the group title, then the count and the word, joined by Flow.texts; 262 and
        // 263 make 2 for Baqara, 294 makes 1 for Al Imran.
        assertEquals("بقره | 2 " + found, Flow.rowText(groups, 0));
        assertEquals("آل عمران | 1 " + found, Flow.rowText(groups, 1));
        Flow.click(groups, 0);
        // Child 1 of the flipper is the list of one group's marks.
        assertEquals(1, ((ViewFlipper) marks.findViewById(R.id.viewflipperBookmark)).getDisplayedChild());
        View ayes = marks.findViewById(R.id.ListView_BookMark_Select);
        assertEquals(2, Flow.count(ayes));
        Flow.click(ayes, 1);
        // Flow.started only reads and checks the intent, so the bookmarks screen stays in front
        // for the steps that follow.
        Intent reader = Flow.started(marks, ActivityShowContentQuran.class);
        assertEquals(2, reader.getIntExtra("sure_number", -1));
        assertEquals(256, reader.getIntExtra("start_number", -1));
        // the reader unmarks 2:256; back on the list, its still-shown row opens the aye shown
        quran.setBookMark(263);
        // Leaving and coming back makes the screen reload its groups; the count drops from 2 to 1,
        // which shows a second setBookMark on an id clears it.
        Flow.pauseAndResume(marks);
        Flow.until(() -> Flow.rowText(groups, 0).equals("بقره | 1 " + found));
        Flow.click(ayes, 1);
        assertEquals(256, Flow.started(marks, ActivityShowContentQuran.class).getIntExtra("start_number", -1));

        marks = Flow.action(dashboard, Books.Safihe, 3, ActivityBookMark.class);
        View doas = marks.findViewById(R.id.ListView_BookMark);
        Flow.until(() -> Flow.count(doas) == 2);
        // Only the ending is checked, since the doa titles come from the sample book.
        assertTrue(Flow.rowText(doas, 0), Flow.rowText(doas, 0).endsWith("2 " + found));
        assertTrue(Flow.rowText(doas, 1), Flow.rowText(doas, 1).endsWith("1 " + found));
        Flow.click(doas, 1);
        View lines = marks.findViewById(R.id.ListView_BookMark_Select);
        assertEquals(1, Flow.count(lines));
        Flow.click(lines, 0);
        reader = Flow.started(marks, ActivityShowContentSahife.class);
        assertEquals(12, reader.getIntExtra("doa_number", -1));
        assertEquals(1, reader.getIntExtra("faraz_number", -1));
    }

    /**
     * A fresh database has no Mafatih marks.
     */
    @Test
    public void aBookWithoutBookmarksSaysSoAndCloses() {
        ActivityDashBoard dashboard = Flow.dashboard();
        ActivityBookMark marks = Flow.action(dashboard, Books.Mafatih, 3, ActivityBookMark.class);
        // The screen finishes by itself, so the test waits for that and then reads the toast.
        Flow.until(marks::isFinishing);
        assertEquals(marks.getString(R.string.no_bookmark_found), ShadowToast.getTextOfLatestToast());
    }
}
