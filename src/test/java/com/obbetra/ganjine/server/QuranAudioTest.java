/*
 * Checks the Quran audio path against the local server. The tests cover the reciter list for a
 * surah, a retry after the server was stopped, a surah downloaded for two reciters and played in
 * the reader, and all 114 surahs queued for one reciter. Each test opens ActivityReciterQuran
 * through reciters(), waits for the list's adapter and clicks its rows. Downloads pass through
 * ActivityDownloadManager and end up as files under QuranSetting's audio path. Playback is
 * simulated with Robolectric's ShadowMediaPlayer, and playing() finds the verse row that carries
 * the highlight colour. tearDown starts LocalServer again because some tests stop it.
 */
package com.obbetra.ganjine.server;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.mozillaonline.providers.DownloadManager;
import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDownloadManager;
import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.Quran.quranActivities.ActivityReciterQuran;
import com.obbetra.ganjine.Quran.quranActivities.ActivityShowContentQuran;
import com.obbetra.ganjine.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;

import server.LocalServer;

import static com.obbetra.ganjine.Flow.device;
import static com.obbetra.ganjine.Flow.next;
import static com.obbetra.ganjine.Flow.rows;
import static com.obbetra.ganjine.Flow.run;
import static com.obbetra.ganjine.Flow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The reciters of the server, a surah's audio downloaded from it, and its playing in the reader. */
@RunWith(RobolectricTestRunner.class)
public class QuranAudioTest {

    @Before
    public void setUp() throws Exception {
        device();
    }

    @After
    public void tearDown() throws Exception {
        LocalServer.start(0);
    }

    /** ActivityListOfContentQuran's sound icon of a surah opens the reciters with its number. */
    private static ActivityReciterQuran reciters(int surah) {
        // The surah goes in the sureNumber extra with FLAG_ACTIVITY_CLEAR_TOP set, and setup()
        // takes the activity through create, start and resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityReciterQuran.class)
                .putExtra("sureNumber", surah).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return Robolectric.buildActivity(ActivityReciterQuran.class, intent).setup().get();
    }

    @Test
    public void reciterListComesFromTheServer() throws Exception {
        ActivityReciterQuran screen = reciters(1);
        ListView list = screen.findViewById(R.id.listviewReciterQuran);
        until("reciters shown", () -> list.getAdapter() != null);
        // These are the two reciter names the local server supplies, in this order.
        assertEquals(Arrays.asList("قاری نمونه یک", "قاری نمونه دو"), rows(list));
    }

    @Test
    public void withTheServerStoppedTheReciterListOffersARetry() throws Exception {
        // With the server down the reciter fetch fails, and the refresh view must become visible.
        LocalServer.stop();
        ActivityReciterQuran screen = reciters(1);
        View retry = screen.findViewById(R.id.refresh);
        until("retry offered", () -> retry.getVisibility() == View.VISIBLE);
        // The server is started again before the retry click, so the second fetch can list both
        // reciters.
        LocalServer.start(0);
        retry.performClick();
        ListView list = screen.findViewById(R.id.listviewReciterQuran);
        until("reciters shown", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    }

    @Test
    public void surahAudioDownloadsAndTheReaderPlaysTheChosenReciter() throws Exception {
        ActivityReciterQuran screen = reciters(2);
        ListView list = screen.findViewById(R.id.listviewReciterQuran);
        until("reciters shown", () -> list.getAdapter() != null);
        // Rows 0 and 1 are the two reciters; each click starts a download and opens the download
        // manager.
        for (int row = 0; row < 2; row++) {
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
            next(screen, ActivityDownloadManager.class);
            // Reciter row n unpacks into 2/r(n+1)/ under the audio path; for row 0 the file is
            // 2/r1/002286.mp3, the last verse of surah 2, so its presence stands for a finished
            // unzip.
            File last = new File(QuranSetting.getAudioQuranPath(screen) + "2/r" + (row + 1) + "/002286.mp3");
            until("audio unzipped into the reciter's folder", last::isFile);
        }
        // Surah 2's sound mark must be set once its audio is in place.
        until("surah 2 has its sound mark", () -> QuranSetting.isSoundMarkSurah(2));

        // the reader plays the last chosen reciter: the besmellah clip first (that reciter's
        // files lack it), then verse by verse, highlighting the verse it plays
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // players refuse calls in a wrong state, as on a device
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // The sure_number 2 and fomlist true extras open the reader on surah 2 the way the index
        // does.
        Intent open = new Intent(screen, ActivityShowContentQuran.class).putExtra("sure_number", 2).putExtra("fomlist", true);
        ActivityShowContentQuran reader = Robolectric.buildActivity(ActivityShowContentQuran.class, open).setup().get();
        ListView verses = reader.findViewById(R.id.listQuran);
        // More than two rows are required so the playing check can reach verse index 1.
        until("verses shown", () -> verses.getAdapter() != null && verses.getAdapter().getCount() > 2);
        View voice = reader.findViewById(R.id.btnVoice);
        assertEquals(View.VISIBLE, voice.getVisibility());
        // txtReciter names the reciter clicked last, which is row 1.
        assertEquals("قاری نمونه دو", ((TextView) reader.findViewById(R.id.txtReciter)).getText().toString());
        // Each clip lasts 1000 ms by the media info provider. At 100 ms the besmellah clip is
        // playing and no verse is highlighted; one second later verse index 0 is highlighted, and
        // after another second verse index 1.
        voice.performClick();
        run(100);
        assertEquals(-1, playing(verses));
        run(1000);
        assertEquals(0, playing(verses));
        run(1000);
        assertEquals(1, playing(verses));

        // a verse whose file is missing ends the playing with the error shown
        assertTrue(new File(QuranSetting.getAudioQuranPath(screen) + "2/r2/002003.mp3").delete());
        // Verse 3's file of reciter r2 was deleted while verse index 1 was playing, so the next
        // start fails and the toast names the missing file.
        run(1000);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("002003.mp3"));
    }

    @Test
    public void allSurahsQueuesEverySurahOfTheReciter() throws Exception {
        ActivityReciterQuran screen = reciters(1);
        ListView list = screen.findViewById(R.id.listviewReciterQuran);
        until("reciters shown", () -> list.getAdapter() != null);
        ((CheckBox) screen.findViewById(R.id.switchallsurah)).setChecked(true);
        // A DownloadManager on the screen's resolver and package name; the empty Query below
        // counts all of its rows.
        DownloadManager downloads = new DownloadManager(screen.getContentResolver(), screen.getPackageName());
        // a host that takes the requests and never answers keeps the downloads queued
        try (ServerSocket silent = new ServerSocket(0, 200, InetAddress.getLoopbackAddress())) {
            // The backlog of 200 leaves room for the many queued requests, and the proxy port
            // again points at this silent socket.
            System.setProperty("http.proxyPort", Integer.toString(silent.getLocalPort()));
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            // There are 114 surahs, so a full queue has one download row for each while none of
            // them completes.
            until("a download for each of the 114 surahs", () -> {
                try (Cursor rows = downloads.query(new DownloadManager.Query())) {
                    return rows.getCount() == 114;
                }
            });
        }
    }

    /** The verse (0 = the first) shown in the playing colour, or -1. */
    private static int playing(ListView verses) {
        // Header rows come first in the adapter, so verse i sits at adapter position i plus the
        // header count, and the index returned counts verses only, from 0.
        for (int i = 0; i < verses.getAdapter().getCount() - verses.getHeaderViewsCount(); i++) {
            View row = verses.getAdapter().getView(i + verses.getHeaderViewsCount(), null, verses).findViewById(R.id.layoutSurah);
            // The first row whose layoutSurah background has the playing colour is returned; the
            // cast expects every row background to be a ColorDrawable.
            if (((ColorDrawable) row.getBackground()).getColor() == 0xffdad899) return i;
        }
        return -1;
    }
}
