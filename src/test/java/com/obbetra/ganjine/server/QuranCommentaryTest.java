/*
 * Checks the reader's commentary action against the local server. The tests cover the commentary
 * list shown in the reader's flipper, downloading one commentary, the commentary screen for the
 * chosen verse, and a retry when the server is down. commentaries() opens the reader, waits for an
 * exact row count, long-clicks a row and picks grid cell 4 of the options dialog; the tests then
 * read the list or the intent that was started. Row positions count the besmellah row where a
 * surah has one. That is why position 3 of surah 2 is verse 3, while surah 1 reaches the same
 * verse at position 2.
 */
package com.obbetra.ganjine.server;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDownloadManager;
import com.obbetra.ganjine.Quran.quranActivities.ActivityInterpration;
import com.obbetra.ganjine.Quran.quranActivities.ActivityShowContentQuran;
import com.obbetra.ganjine.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import server.LocalServer;

import static com.obbetra.ganjine.Flow.device;
import static com.obbetra.ganjine.Flow.dialogView;
import static com.obbetra.ganjine.Flow.next;
import static com.obbetra.ganjine.Flow.rows;
import static com.obbetra.ganjine.Flow.run;
import static com.obbetra.ganjine.Flow.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The reader's commentary action: the server's commentaries, a download, and the verse's commentary. */
@RunWith(RobolectricTestRunner.class)
public class QuranCommentaryTest {

    @Before
    public void setUp() throws Exception {
        device();
    }

    @After
    public void tearDown() throws Exception {
        LocalServer.start(0);
    }

    /** The reader on surah 2, as the index opens it, with the commentary option of 2:3 tapped. */
    private static ActivityShowContentQuran commentaries() throws Exception {
        // Surah 2 shows 287 rows, and position 3 is the row of verse 3.
        return commentaries(2, 287, 3);
    }

    /** The reader on the surah, once its rows are shown, with the commentary option of the row at position tapped. */
    private static ActivityShowContentQuran commentaries(int surah, int rows, int position) throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityShowContentQuran.class)
                .putExtra("sure_number", surah).putExtra("fomlist", true);
        ActivityShowContentQuran reader = Robolectric.buildActivity(ActivityShowContentQuran.class, open).setup().get();
        ListView verses = reader.findViewById(R.id.listQuran);
        // Waiting for the exact count makes sure the long click lands on a fully loaded list.
        until("verses shown", () -> verses.getAdapter() != null && verses.getAdapter().getCount() == rows);
        // The long-click listener is called directly with a null view, and it opens the options
        // dialog.
        verses.getOnItemLongClickListener().onItemLongClick(verses, null, position, position);
        GridView grid = dialogView(R.id.gridviewDialog);
        // Cell 4 of the options grid is the commentary action.
        grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 4);
        run(100);
        return reader;
    }

    @Test
    public void aCommentaryDownloadsAndShowsItsParagraphsForTheVerse() throws Exception {
        ActivityShowContentQuran reader = commentaries();
        // The reader's flipper switches to child 2, the commentary list.
        assertEquals(2, ((ViewFlipper) reader.findViewById(R.id.viewFlipperQuran)).getDisplayedChild());
        ListView list = reader.findViewById(R.id.listviewinterpretationQuran);
        until("the server's commentaries listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("تفسیر نمونه - مفسر یک", "تفسیر نمونه - مفسر دو"), rows(list));

        // Choosing the first commentary starts its download through the download manager.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        next(reader, ActivityDownloadManager.class);
        // The peek leaves the intent in the queue, so getNextStartedActivity can take it on the
        // next line.
        until("the commentary opens when it is in", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityInterpration commentary = Robolectric.buildActivity(ActivityInterpration.class, opened).setup().get();
        ListView paragraphs = commentary.findViewById(R.id.listviewinterpretationQurans);
        until("paragraphs shown", () -> paragraphs.getAdapter() != null);
        // The expected list holds two paragraphs from the first commentator for surah 2, verse 3.
        assertEquals(Arrays.asList("تفسیر مفسر یک، سوره 2 آیه 3، بند 1", "تفسیر مفسر یک، سوره 2 آیه 3، بند 2"), rows(paragraphs));

        // In surah 1, with no besmellah row, the commentary keeps to verse 3 however often it opens.
        Intent toVerse = shadowOf(commentaries(1, 7, 2)).getNextStartedActivity();
        // The activity is built twice from the same intent, and the verse button must show 3 both
        // times.
        for (int open = 0; open < 2; open++) {
            ActivityInterpration shown = Robolectric.buildActivity(ActivityInterpration.class, toVerse).setup().get();
            assertEquals("3", ((Button) shown.findViewById(R.id.ayeInterpreter)).getText().toString());
        }
    }

    @Test
    public void withTheServerStoppedTheListOffersARetry() throws Exception {
        // Stopping the server first makes the commentary list fetch fail, so the refresh icon must
        // appear.
        LocalServer.stop();
        ActivityShowContentQuran reader = commentaries();
        until("retry offered", () -> reader.findViewById(R.id.img_icon_refresh_interpretation).getVisibility() == View.VISIBLE);
    }
}
