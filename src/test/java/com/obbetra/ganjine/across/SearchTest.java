/*
 * Opens the search screen from the dashboard's Quran action 1, types a query and presses search.
 * It then checks the result groups per surah, the toast with the total, the ayes of one group and
 * the reader intent. Results come in two lists: groups by surah, then, after a click, the matching
 * ayes of that surah. The found helper checks each aye row's count line against its highlights.
 */
package com.obbetra.ganjine.across;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDashBoard;
import com.obbetra.ganjine.AllBooksMethod.Activities.ActivitySearch;
import com.obbetra.ganjine.AllBooksMethod.enums.Books;
import com.obbetra.ganjine.Flow;
import com.obbetra.ganjine.Quran.quranActivities.ActivityShowContentQuran;
import com.obbetra.ganjine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Search in a book, from the dashboard's "search" action. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void aQuranSearchListsSurahsWithCountsAndOpensTheVerse() {
        ActivityDashBoard dashboard = Flow.dashboard();
        ActivitySearch search = Flow.action(dashboard, Books.Quran, 1, ActivitySearch.class);
        View groups = search.findViewById(R.id.listSearch);
        View ayes = search.findViewById(R.id.listSearchResualt);

        // Arabic is checked from the start. Typed with Arabic letters, the query finds the text
        // "الایه 28" (and 280..286) of the sample book, whose search column is in Persian letters.
        find(search, "آية 28");
        // 71 surahs have a match, 78 matches in all; Baqara holds 8 of them (ayes 28 and 280 to
        // 286) and Al Imran 1.
        Flow.until(() -> Flow.count(groups) == 71);
        assertEquals(search.getString(R.string.number_of_result) + 78, ShadowToast.getTextOfLatestToast());
        assertEquals("8" + search.getString(R.string.aye) + " | بقره", Flow.rowText(groups, 0));
        assertEquals("1" + search.getString(R.string.aye) + " | آل عمران", Flow.rowText(groups, 1));
        Flow.click(groups, 0);
        assertEquals(8, Flow.count(ayes));
        // Row 7 is the last of the 8, and its count line reads one match in aye 286.
        assertEquals("1" + search.getString(R.string.case_in_aye) + "286", found(ayes, 7));
        Flow.click(ayes, 7);
        Intent reader = Flow.started(search, ActivityShowContentQuran.class);
        assertEquals(2, reader.getIntExtra("sure_number", -1));
        assertEquals(286, reader.getIntExtra("start_number", -1));

        // The same in the Persian translation, whose text is shown with "آیه".
        search.onBackPressed();
        // The Farsi button switches the search to the translation, so the query uses "آیه". Group
        // 1, Al Imran, then holds only aye 28.
        search.findViewById(R.id.rbFarsi).performClick();
        find(search, "آیه 28");
        Flow.until(() -> Flow.count(groups) == 71);
        Flow.click(groups, 1);
        assertEquals(1, Flow.count(ayes));
        assertEquals("1" + search.getString(R.string.case_in_aye) + "28", found(ayes, 0));
    }

    @Test
    public void aSearchWithoutMatchesSaysSo() {
        ActivitySearch search = Flow.action(Flow.dashboard(), Books.Quran, 1, ActivitySearch.class);
        find(search, "zz9");
        // A query with no match shows the no_item_found toast and leaves the group list empty.
        Flow.until(() -> search.getString(R.string.no_item_found).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, Flow.count(search.findViewById(R.id.listSearch)));
    }

    private static void find(ActivitySearch search, String text) {
        ((EditText) search.findViewById(R.id.txtSearch)).setText(text);
        search.findViewById(R.id.btnSearch).performClick();
    }

    /** The count line of a result row, after checking that its text has one highlight per match. */
    private static String found(View list, int position) {
        ListView l = (ListView) list;
        // The row is built from the adapter with no recycled view, so it can be read whether or
        // not the list has laid it out.
        View row = l.getAdapter().getView(position, null, l);
        Spanned text = (Spanned) ((TextView) row.findViewById(R.id.txtFindText)).getText();
        String count = ((TextView) row.findViewById(R.id.txtFindNumber)).getText().toString();
        // The leading character of the count line is the number of matches in that aye and must
        // equal the number of background highlights. Only one character is parsed, so this covers
        // counts 0 to 9; for example, "1…286" expects one span.
        assertEquals(count, Integer.parseInt(count.substring(0, 1)), text.getSpans(0, text.length(), BackgroundColorSpan.class).length);
        return count;
    }
}
