/*
 * Opens the Nahj book from the dashboard and checks each of its four categories in turn. For each
 * one it checks the name, the part count, the label and title at position 1, and a numbers list
 * running parallel to the parts list. Position 1 is item 2 in each category.
 */
package com.obbetra.ganjine.nahj;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDashBoard;
import com.obbetra.ganjine.NahjolBalaghe.nahjActivities.ActivityCategoryNahj;
import com.obbetra.ganjine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.obbetra.ganjine.Flow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Nahj book on the dashboard opens its four categories, each listing its parts. */
@RunWith(RobolectricTestRunner.class)
public class NahjCategoriesTest {

    @Test
    public void bookOpensFourCategoriesEachListingItsParts() throws Exception {
        ActivityDashBoard dash = dashboardOnNahj();
        tapBook(dash);
        Activity categories = next(dash);
        assertTrue(categories instanceof ActivityCategoryNahj);
        ListView list = categories.findViewById(R.id.listviewCategoryNahj);
        String[] names = {"خطبه‌ها", "نامه‌ها", "حکمت‌ها", "سخنان دشوار"};
        // Part counts per category, in list order; the numbers list must have the same count as
        // the parts list.
        int[] counts = {241, 79, 481, 8};
        String[] labels = {"خطبه شماره 2", "نامه شماره 2", "حکمت شماره 2", "سخن دشوار شماره 2"};
        String[] titles = {"عنوان خطبه 2", "عنوان نامه 2", "حکمت 2", "سخن دشوار 2"};
        assertEquals(4, list.getAdapter().getCount());
        for (int c = 0; c < 4; c++) {
            assertEquals(names[c], text(list, c, R.id.txtviewCategory));
            click(list, c);
            Activity contents = next(categories);
            ListView parts = contents.findViewById(R.id.listview_nahj_detail);
            // Each category opens a new contents activity whose list is filled later, so the test
            // waits for the adapter before reading it.
            until(() -> parts.getAdapter() != null);
            assertEquals(names[c], ((TextView) contents.findViewById(R.id.fehrest_nahj)).getText().toString());
            assertEquals(counts[c], parts.getAdapter().getCount());
            assertEquals(labels[c], text(parts, 1, R.id.txt_NahjItem));
            assertEquals(titles[c], text(parts, 1, R.id.txt_DetailNahjItem));
            ListView numbers = contents.findViewById(R.id.listview_Number_Nahj);
            assertEquals(counts[c], numbers.getAdapter().getCount());
            // The numbers column is one-based, so position 1 shows "2".
            assertEquals("2", text(numbers, 1, R.id.txt_counter_item));
        }
    }
}
