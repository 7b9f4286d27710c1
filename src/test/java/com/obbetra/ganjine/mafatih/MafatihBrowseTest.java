/*
 * Checks browsing of the Mafatih book: the category list, a category's part list and its own title
 * filter, and the category screen's title search. Each path ends on the reading screen, and the
 * test checks the header and a text row there. Part titles follow their list position, so the part
 * at position 2 is "زیارت 3". rowText is shared with the reading tests for getting a row's main
 * text.
 */
package com.obbetra.ganjine.mafatih;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDashBoard;
import com.obbetra.ganjine.AllBooksMethod.enums.Books;
import com.obbetra.ganjine.Flow;
import com.obbetra.ganjine.Mafatih.mafatihActivities.ActivityCategoryMafatih;
import com.obbetra.ganjine.Mafatih.mafatihActivities.ActivityListOfContentMafatih;
import com.obbetra.ganjine.Mafatih.mafatihActivities.ActivityShowContentMafatih;
import com.obbetra.ganjine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.obbetra.ganjine.Flow.click;
import static com.obbetra.ganjine.Flow.next;
import static com.obbetra.ganjine.Flow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Mafatih book: its categories, the title search, and a category's parts. */
@RunWith(RobolectricTestRunner.class)
public class MafatihBrowseTest {

    /** Dashboard, Mafatih, Ziyarat, third part: the part's text shows. */
    @Test
    public void categoryThenPartShowsItsText() throws Exception {
        ActivityDashBoard dashboard = Flow.launch();
        Activity categories = Flow.openBook(dashboard, Books.Mafatih);
        assertTrue(categories instanceof ActivityCategoryMafatih);
        ListView categoryList = categories.findViewById(R.id.listviewCategoryMafatih);
        // The category list is expected to hold four categories; position 2 is the one opened
        // below.
        assertEquals(4, categoryList.getAdapter().getCount());

        click(categoryList, 2);
        Activity parts = next(categories);
        assertTrue(parts instanceof ActivityListOfContentMafatih);
        assertEquals("زیارات", ((TextView) parts.findViewById(R.id.txtviewTitleListMafatih)).getText().toString());
        ListView partList = parts.findViewById(R.id.listviewListOfContentMafatih);
        // The category opened here is expected to hold 144 parts, titled by number from 1.
        until(() -> partList.getAdapter() != null && partList.getAdapter().getCount() == 144);

        // the list's own title filter
        ((ActivityListOfContentMafatih) parts).onClickOpenSearch(null);
        ((EditText) parts.findViewById(R.id.txtSearch)).setText("زیارت 14");
        ListView filtered = parts.findViewById(R.id.listSearchTitleMafatih);
        // The filter is expected to match titles that contain "زیارت 14" as text: 14 and 140 to
        // 144, six in all. Position 1 is therefore 140, the title asserted below.
        assertEquals(6, filtered.getAdapter().getCount());
        click(filtered, 1);
        Activity found = Flow.mafatihLoaded(next(parts));
        assertEquals("زیارت 140", ((TextView) found.findViewById(R.id.txtHeaderMafatih)).getText().toString());
        // Going back returns to the part list, so the following click uses the unfiltered list
        // again.
        parts.onBackPressed();

        click(partList, 2);
        Activity reading = next(parts);
        assertTrue(reading instanceof ActivityShowContentMafatih);
        ListView rows = reading.findViewById(R.id.list_ShowContent);
        // The part's row list is expected to hold five rows; the paragraph asserted below sits at
        // position 2.
        until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 5);
        assertEquals("زیارت 3", ((TextView) reading.findViewById(R.id.txtHeaderMafatih)).getText().toString());
        assertTrue(rowText(rows, 2).contains("زیارت 3 بند 2"));
    }

    /** The title search finds a part by a word of its title, and a tap opens that part. */
    @Test
    public void titleSearchOpensThePart() throws Exception {
        Activity categories = Flow.openBook(Flow.launch(), Books.Mafatih);
        EditText query = categories.findViewById(R.id.txtSearchCatMafatih);
        query.setText("ملحق 7");
        ((ActivityCategoryMafatih) categories).onClickSearchMafatih(query);
        ListView results = categories.findViewById(R.id.listSearchCategoryMafatih);
        until(() -> results.getAdapter() != null);
        // A search is expected to switch the category flipper to child 1, the results page, before
        // the results count is checked.
        assertEquals(1, ((ViewFlipper) categories.findViewById(R.id.flipperCategory)).getDisplayedChild());
        assertEquals(1, results.getAdapter().getCount());

        click(results, 0);
        Activity reading = next(categories);
        ListView rows = reading.findViewById(R.id.list_ShowContent);
        until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 5);
        assertEquals("ملحق 7", ((TextView) reading.findViewById(R.id.txtHeaderMafatih)).getText().toString());
        // Row position matches the paragraph number here as well: position 3 holds paragraph 3 of
        // the part.
        assertTrue(rowText(rows, 3).contains("ملحق 7 بند 3"));
    }

    /**
     * Builds a new row view for the position, with no view to reuse, and returns the main text of
     * that row.
     */
    static String rowText(ListView rows, int position) {
        return ((TextView) rows.getAdapter().getView(position, null, rows)
                .findViewById(R.id.txtFaraz_ShowContentMafatih)).getText().toString();
    }
}
