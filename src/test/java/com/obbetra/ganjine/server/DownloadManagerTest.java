/*
 * Drives a surah download from the reciter screen into the download manager and follows its row
 * through pause, resume, completion and deletion. The download starts while requests go to a
 * loopback socket that accepts but never replies, so the row sits at 0 % with the running status.
 * The test pauses it there, then closes that socket and starts the local server before resuming,
 * so the download can complete. The page helper looks up the downloading or downloaded list again
 * on each call, and tap clicks a button on a row view built fresh from the adapter. tearDown
 * starts LocalServer again so a following test finds it running.
 */
package com.obbetra.ganjine.server;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDownloadManager;
import com.obbetra.ganjine.AllBooksMethod.DownloadManagerFragments.FragmentDownloaded;
import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.Quran.quranActivities.ActivityListOfContentQuran;
import com.obbetra.ganjine.Quran.quranActivities.ActivityReciterQuran;
import com.obbetra.ganjine.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;

import server.LocalServer;

import static com.obbetra.ganjine.Flow.device;
import static com.obbetra.ganjine.Flow.next;
import static com.obbetra.ganjine.Flow.rows;
import static com.obbetra.ganjine.Flow.run;
import static com.obbetra.ganjine.Flow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The download manager the Quran index opens: a download's row, its pause, resume and delete. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    /**
     * Reciter and surah title that each row begins with; the expected row strings join the cells
     * with " | ".
     */
    private static final String TITLE = "قاری نمونه یک سوره فاتحه";

    @Before
    public void setUp() throws Exception {
        device();
    }

    @After
    public void tearDown() throws Exception {
        LocalServer.start(0);
    }

    /** The list of the download manager's page (downloaded or not yet), read again. */
    private static ListView page(ActivityDownloadManager manager, boolean downloaded) {
        // Only fragments that already have a view are considered, so a page not yet laid out is
        // skipped; the instanceof test picks FragmentDownloaded when downloaded is true and any
        // other fragment when it is false.
        for (Fragment page : manager.getSupportFragmentManager().getFragments()) {
            if (page.getView() != null && (page instanceof FragmentDownloaded) == downloaded) {
                return page.getView().findViewById(R.id.listDownloadManager);
            }
        }
        // Fails the test when no fragment with a view matches the requested page.
        throw new AssertionError("no such page");
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void tap(ListView list, int row, int id) {
        // The row view is built fresh from the adapter, so the click reaches the listener the
        // adapter attaches to that row; run(100) follows each click before the caller reads the
        // list again.
        list.getAdapter().getView(row, null, list).findViewById(id).performClick();
        run(100);
    }

    @Test
    public void aDownloadsRowPausesResumesAndIsDeleted() throws Exception {
        // Opens the reciters for surah 1 through the sureNumber extra.
        ActivityReciterQuran reciters = Robolectric.buildActivity(ActivityReciterQuran.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityReciterQuran.class).putExtra("sureNumber", 1)).setup().get();
        ListView list = reciters.findViewById(R.id.listviewReciterQuran);
        until("reciters shown", () -> list.getAdapter() != null);
        ActivityDownloadManager manager;
        // a host that takes the request and never answers keeps the download running
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Port 0 asks the OS for a free loopback port with a backlog of one, and that port
            // number is written into http.proxyPort.
            System.setProperty("http.proxyPort", Integer.toString(silent.getLocalPort()));
            // Clicking the first reciter starts its download of surah 1.
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            run(300);

            // The Quran index's download icon leads to the download manager, and next returns the
            // ActivityDownloadManager it started.
            ActivityListOfContentQuran index = Robolectric.buildActivity(ActivityListOfContentQuran.class).setup().get();
            index.findViewById(R.id.img_icon_download).performClick();
            manager = next(index, ActivityDownloadManager.class);
            run(300);
            List<String> downloading = rows(page(manager, false));
            assertEquals(1, downloading.size());
            // Expected row: the title, the QuranAudio label, 0 % progress, and the running status
            // at the end.
            assertTrue(downloading.get(0), downloading.get(0).startsWith(TITLE + " | " + string(R.string.QuranAudio) + " | 0 % "));
            assertTrue(downloading.get(0), downloading.get(0).endsWith(string(R.string.download_running)));
            // The downloaded page is still empty.
            assertEquals(Collections.emptyList(), rows(page(manager, true)));

            // imgStartDownload toggles the state: here it pauses the running download, and the
            // same button resumes it further on.
            tap(page(manager, false), 0, R.id.imgStartDownload);
            assertTrue(rows(page(manager, false)).get(0).endsWith(string(R.string.download_paused)));
        }
        // The silent socket is closed and the local server is started, so the resumed download can
        // finish.
        LocalServer.start(0);
        tap(page(manager, false), 0, R.id.imgStartDownload);
        // On completion the row leaves the downloading page and appears as the single row on the
        // downloaded page.
        until("the download is done", () -> rows(page(manager, false)).isEmpty() && rows(page(manager, true)).size() == 1);
        assertEquals(TITLE + " | " + string(R.string.QuranAudio) + " | " + string(R.string.download_success), rows(page(manager, true)).get(0));
        // The surah 1 sound mark is set once the audio is registered.
        until("registered", () -> QuranSetting.isSoundMarkSurah(1));

        // Deleting from the downloaded page leaves that page empty.
        tap(page(manager, true), 0, R.id.imgDeleteDownload);
        assertEquals(Collections.emptyList(), rows(page(manager, true)));
    }
}
