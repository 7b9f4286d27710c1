/*
 * Drives the Nahj section under Robolectric, starting from the dashboard. It opens the category
 * list, taps a category and waits for that category's contents list. From there it opens parts by
 * a title row, by a number row and through the title search overlay. The contents helper has to
 * run first, because search, position and both tests read views of the contents activity it
 * returns. The second test also checks that back closes the search overlay without finishing the
 * contents screen.
 */
package com.obbetra.ganjine.nahj;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDashBoard;
import com.obbetra.ganjine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.obbetra.ganjine.Flow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A category's contents open their parts, and the title search finds a part by a word of its title. */
@RunWith(RobolectricTestRunner.class)
public class NahjContentsTest {

    /**
     * Taps the book on the dashboard and opens the category at the given list position. It returns
     * the contents screen only once the parts list has an adapter, so callers can click rows
     * without racing the load.
     */
    private static Activity contents(ActivityDashBoard dash, int category) throws Exception {
        tapBook(dash);
        Activity categories = next(dash);
        click((ListView) categories.findViewById(R.id.listviewCategoryNahj), category);
        Activity contents = next(categories);
        ListView parts = contents.findViewById(R.id.listview_nahj_detail);
        until(() -> parts.getAdapter() != null);
        return contents;
    }

    private static String title(Activity reader) {
        return ((TextView) reader.findViewById(R.id.TxtTitle_ShowContentNahj)).getText().toString();
    }

    /** Opens the search overlay, types key and returns the result titles shown. */
    private static ListView search(Activity contents, String key) throws InterruptedException {
        contents.findViewById(R.id.img_icon_search_nahj).performClick();
        // The overlay is checked as visible before typing, so the text below goes into a shown
        // search field.
        assertEquals(View.VISIBLE, contents.findViewById(R.id.layoutSearchTitleNahj).getVisibility());
        ((EditText) contents.findViewById(R.id.txtSearch)).setText(key);
        // Gives the filtering started by setText 100 ms to update the result list before the list
        // is returned.
        run(100);
        return contents.findViewById(R.id.listview_searchTitle);
    }

    /**
     * Builds each result row from the adapter, because rows that are off screen have no view yet.
     * It returns the first index whose txtTitle equals title, and fails the test if no row
     * matches.
     */
    private static int position(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.txtTitle)).getText().toString().equals(title)) return i;
        }
        throw new AssertionError(title + " not listed");
    }

    @Test
    public void partsOpenFromTitleAndNumberAndTitleSearchFindsSermon() throws Exception {
        ActivityDashBoard dash = dashboardOnNahj();
        Activity contents = contents(dash, 0);
        // Position 2 in the title list is the third part, so the reader heading ends in 3.
        // Position 4 in the number list gives the heading ending in 5.
        click((ListView) contents.findViewById(R.id.listview_nahj_detail), 2);
        Activity reader = nahjReader(contents);
        assertEquals("خطبه 3", title(reader));
        assertNotNull(nahjRow(reader, "نصّ الخطبة 3، الفقرة 1"));
        click((ListView) contents.findViewById(R.id.listview_Number_Nahj), 4);
        assertEquals("خطبه 5", title(nahjReader(contents)));

        ListView found = search(contents, "خطبه 12");
        // عنوان خطبه 12 and 120..129
        assertEquals(11, found.getAdapter().getCount());
        assertEquals(View.VISIBLE, found.getVisibility());
        // The row is found by its title rather than by index, so the order of the 11 matches
        // doesn't matter.
        click(found, position(found, "عنوان خطبه 12"));
        reader = nahjReader(contents);
        assertEquals("خطبه 12", title(reader));
        assertNotNull(nahjRow(reader, "نصّ الخطبة 12، الفقرة 1"));
    }

    @Test
    public void titleSearchOpensDifficultSayingAndHidesListWhenNothingMatches() throws Exception {
        ActivityDashBoard dash = dashboardOnNahj();
        Activity contents = contents(dash, 3);
        ListView found = search(contents, "دشوار 3");
        // In category position 3 the key matches exactly one title, and tapping row 0 opens it.
        assertEquals(1, found.getAdapter().getCount());
        click(found, 0);
        Activity reader = nahjReader(contents);
        // doshvar titles 482..489 are shown from 1
        assertEquals("سخن دشوار 3", title(reader));
        assertNotNull(nahjRow(reader, "نصّ الكلام الصعب 3، الفقرة 1"));

        found = search(contents, "نامه");
        assertEquals(0, found.getAdapter().getCount());
        // A key with no match leaves the adapter empty and hides the list as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, found.getVisibility());
        // Here back only closes the overlay: the overlay layout becomes GONE, the activity stays
        // open and the parts list is enabled again.
        contents.onBackPressed();
        assertEquals(View.GONE, contents.findViewById(R.id.layoutSearchTitleNahj).getVisibility());
        assertFalse(contents.isFinishing());
        assertTrue(contents.findViewById(R.id.listview_nahj_detail).isEnabled());
    }
}
