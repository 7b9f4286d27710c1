/*
 * Checks the Resale sources screen against a local server that each test starts and the teardown
 * stops. The sources list comes from that server. A source not yet on the device shows a download
 * icon and goes through the download manager. Once its database file exists, the same row opens
 * the category tree directly. The second test starts and stops the server at once, so the screen's
 * request gets no answer.
 */
package com.obbetra.ganjine.resale;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDashBoard;
import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDownloadManager;
import com.obbetra.ganjine.AllBooksMethod.enums.Books;
import com.obbetra.ganjine.Flow;
import com.obbetra.ganjine.R;
import com.obbetra.ganjine.Resalat.resaleActivities.ActivityCategoryReligious;
import com.obbetra.ganjine.Resalat.resaleActivities.ActivityListOfContentReligious;
import com.obbetra.ganjine.Resalat.resaleActivities.ActivityShowContentReligous;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.LocalServer;

import static com.obbetra.ganjine.Flow.click;
import static com.obbetra.ganjine.Flow.text;
import static com.obbetra.ganjine.Flow.until;
import static com.obbetra.ganjine.resale.ResaleTest.rulings;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The sources list from the server replacement, and a source's download, unzip and first use. */
@RunWith(RobolectricTestRunner.class)
public class ResaleSourcesTest {

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    /**
     * Builds the row fresh with no recycled view and returns the resource the arrow image's
     * drawable was created from. This tells the download icon apart from the open arrow.
     */
    private static int icon(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return shadowOf(((ImageView) row.findViewById(R.id.imgCategoryReligiousArrow)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void sourcesComeFromTheServerAndOneDownloadsUnzipsAndOpens() throws Exception {
        LocalServer.start(0);
        ActivityDashBoard dashboard = Flow.dashboard();
        ActivityCategoryReligious sources = Flow.openBook(dashboard, Books.RESALEH, ActivityCategoryReligious.class);
        ListView list = sources.findViewById(R.id.listviewCategoryReligious);
        // The list fills only after the server answers, so the test waits for three rows before
        // reading row 1.
        until(() -> list.getAdapter().getCount() == 3);
        assertEquals("رساله نمونه ۱۲", text(list, 1, R.id.txtviewCategory));
        assertEquals(R.drawable.download_blue, icon(list, 1));

        click(list, 1);
        Intent downloads = shadowOf(sources).getNextStartedActivity();
        assertEquals(ActivityDownloadManager.class.getName(), downloads.getComponent().getClassName());
        // After the download manager starts, the test waits for a further started activity. Only
        // then does it expect the unzipped database file on external storage and open the tree it
        // leads to.
        until(() -> shadowOf(sources).peekNextStartedActivity() != null);
        File source = new File(Environment.getExternalStorageDirectory(), "ganjineh/resale/12/12.sqlite");
        assertEquals(true, source.isFile());
        ActivityListOfContentReligious tree = Flow.next(sources, ActivityListOfContentReligious.class);
        ListView roots = tree.findViewById(R.id.listviewCategoryReligious);
        assertEquals(3, roots.getAdapter().getCount());
        click(roots, 0);
        ListView rulings = rulings(Flow.next(tree, ActivityShowContentReligous.class));
        assertEquals("مسئله 11 رساله 12: متن نمونه حکم تقلید", text(rulings, 0, R.id.txtFaraz_ShowContentReligiouse));

        // Opening the sources again from the same dashboard shows the downloaded state. Row 1 now
        // has the arrow and starts the tree instead of the download manager.
        ActivityCategoryReligious again = Flow.openBook(dashboard, Books.RESALEH, ActivityCategoryReligious.class);
        ListView listAgain = again.findViewById(R.id.listviewCategoryReligious);
        until(() -> listAgain.getAdapter().getCount() == 3);
        assertEquals(R.drawable.arrow, icon(listAgain, 1));
        click(listAgain, 1);
        assertEquals(ActivityListOfContentReligious.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aServerThatDoesNotAnswerGivesTheCodesMessageAndTheRefreshIcon() throws Exception {
        LocalServer.start(0);
        // With nothing answering, the toast differs from the offline message in the other Resale
        // tests. The list keeps just one row and the refresh icon appears.
        LocalServer.stop();
        ActivityCategoryReligious sources = Flow.openBook(Flow.dashboard(), Books.RESALEH, ActivityCategoryReligious.class);
        until(() -> sources.findViewById(R.id.img_icon_refresh).getVisibility() == View.VISIBLE);
        assertEquals(sources.getString(R.string.reciter_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ListView) sources.findViewById(R.id.listviewCategoryReligious)).getAdapter().getCount());
    }
}
