/*
 * Exercises the Mafatih audio features end to end under Robolectric. One test goes from the part
 * list to the reciter screen, first without and then with the premium flag, and expects the
 * reciter files on storage, the reciter rows in the database and the part's sound icon to follow.
 * The other test puts reciter files and database rows in place directly, then drives the reading
 * screen's player. It checks the reciter picker's result, the row selection as playback time
 * advances, and the previous/next row buttons. Both tests share the audio folder field and the
 * setup that starts the local server and mounts storage.
 */
package com.obbetra.ganjine.mafatih;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.ActivityInApp;
import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDashBoard;
import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDownloadManager;
import com.obbetra.ganjine.AllBooksMethod.enums.Books;
import com.obbetra.ganjine.Flow;
import com.obbetra.ganjine.Mafatih.mafatihActivities.ActivityReciterMafatih;
import com.obbetra.ganjine.Mafatih.mafatihActivities.ActivityShowContentMafatih;
import com.obbetra.ganjine.Mafatih.mafatihDatabase.MafatihReciterDB;
import com.obbetra.ganjine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.LocalServer;

import static com.obbetra.ganjine.Flow.click;
import static com.obbetra.ganjine.Flow.next;
import static com.obbetra.ganjine.Flow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mafatih book: reciters downloaded from the server, and playback in step with the rows. */
@RunWith(RobolectricTestRunner.class)
public class MafatihAudioTest {

    /**
     * Root under which reciter audio is expected as "<part id>/<reciter folder>/<part id>.mp3"
     * plus a matching ".txt" timing file, for example 985/m1/985.mp3 and 985/m1/985.txt.
     */
    private final File audio = new File(Environment.getExternalStorageDirectory(), "ganjineh/audio/mafatih");

    /**
     * Runs before each test, so each test starts with the local server up and external storage
     * mounted; the audio checks below read files under that storage.
     */
    @Before
    public void storage() throws Exception {
        LocalServer.start(0);
        Flow.mountedStorage();
    }

    /** Premium only: a reciter tapped in the server's list is downloaded, unpacked and listed for the part. */
    @Test
    public void reciterListIsPremiumAndATapDownloadsTheAudio() throws Exception {
        Activity categories = Flow.openBook(Flow.launch(), Books.Mafatih);
        click(categories.findViewById(R.id.listviewCategoryMafatih), 0);
        Activity parts = next(categories);
        ListView partList = parts.findViewById(R.id.listviewListOfContentMafatih);
        // The first category is expected to hold 80 parts; waiting on the count keeps the
        // sound-icon tap below from reaching a list that is not filled yet.
        until(() -> partList.getAdapter() != null && partList.getAdapter().getCount() == 80);

        // without the purchase, the reciter screen sends to the purchase screen and closes
        Activity refused = reciters(parts);
        // Without the flag, the reciter screen is expected to start the purchase activity and
        // finish itself, so both the started intent and isFinishing are checked.
        assertEquals(ActivityInApp.class.getName(), shadowOf(refused).getNextStartedActivity().getComponent().getClassName());
        assertTrue(refused.isFinishing());

        // commit writes the flag synchronously, so the reciter screen opened on the next line
        // already sees the premium flag.
        PreferenceManager.getDefaultSharedPreferences(parts).edit().putBoolean("isPremium", true).commit();
        Activity reciters = reciters(parts);
        ListView list = reciters.findViewById(R.id.listviewReciterMafatih);
        // The server's reciter list is expected to offer two reciters; each tap below downloads
        // one of them.
        assertEquals(2, list.getAdapter().getCount());
        click(list, 0);
        // A tap is expected to go through the download manager activity; the test then waits for
        // the unpacked files rather than stepping that activity itself.
        assertEquals(ActivityDownloadManager.class.getName(), shadowOf(reciters).getNextStartedActivity().getComponent().getClassName());
        until(() -> new File(audio, "985/m1/985.mp3").exists() && new File(audio, "985/m1/985.txt").exists());
        click(list, 1);
        until(() -> new File(audio, "985/m2/985.mp3").exists() && new File(audio, "985/m2/985.txt").exists());
        MafatihReciterDB db = new MafatihReciterDB(parts);
        // The database is reopened on each poll and closed again, and the loop exits only when
        // both reciters are recorded for part 985.
        until(() -> {
            db.open();
            int count = db.convertCursorToArray(db.getRecitersByAllMainId("985")).size();
            db.close();
            return count == 2;
        });
        reciters.finish();

        // back on the list, the part's icon tells its audio is downloaded
        Flow.pauseAndResume(parts);
        // A fresh row view is built for the first part, and its voice icon is compared by drawable
        // resource id, because the icon is expected to change only after the pause and resume
        // refresh.
        until(() -> shadowOf(((ImageView) partList.getAdapter().getView(0, null, partList).findViewById(R.id.icon_voice))
                .getDrawable()).getCreatedFromResId() == R.drawable.sound_content);
    }

    /** Taps the sound icon of the first prayer and opens the reciter screen the app asks for. */
    private Activity reciters(Activity parts) throws Exception {
        // Builds a new row view for position 0 and clicks its sound layout. The test then waits
        // until the part list has started an activity and returns that activity as the reciter
        // screen.
        ListView partList = parts.findViewById(R.id.listviewListOfContentMafatih);
        partList.getAdapter().getView(0, null, partList).findViewById(R.id.layout_sound_mafath_content).performClick();
        until(() -> shadowOf(parts).peekNextStartedActivity() != null);
        Activity reciters = next(parts);
        assertTrue(reciters instanceof ActivityReciterMafatih);
        return reciters;
    }

    /** A downloaded reciter plays the part; the list follows the timing rows, the row buttons move it. */
    @Test
    public void playbackFollowsTheRowsOfTheChosenReciter() throws Exception {
        // Each reciter folder gets the same stub mp3 and timing file, so the two reciters differ
        // only by folder and database row.
        for (String reciter : new String[]{"m1", "m2"}) {
            File folder = new File(audio, "985/" + reciter);
            folder.mkdirs();
            Files.copy(new File("stubs/server/audio/aye.mp3").toPath(), new File(folder, "985.mp3").toPath());
            Files.copy(new File("stubs/server/mafatih/timing.txt").toPath(), new File(folder, "985.txt").toPath());
            // ShadowMediaPlayer needs media info registered for each data source path before the
            // player prepares it; here each file gets a 600 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(folder, "985.mp3").getAbsolutePath()),
                    new ShadowMediaPlayer.MediaInfo(600, 0));
        }
        // The database rows map the two sample reciter names to part 985 and folders m1 and m2,
        // matching the files written above.
        MafatihReciterDB db = new MafatihReciterDB(RuntimeEnvironment.getApplication());
        db.addReciter("مداح نمونه یک", "Sample reciter one", "985", "m1");
        db.addReciter("مداح نمونه دو", "Sample reciter two", "985", "m2");

        ActivityDashBoard dashboard = Flow.launch();
        PreferenceManager.getDefaultSharedPreferences(dashboard).edit().putBoolean("isPremium", true).commit();
        Activity reading = Flow.openMafatihPart(dashboard, 0, 0);
        View play = reading.findViewById(R.id.btnShowPlayAudio);
        // The play button is expected to become visible only once the part and its downloaded
        // audio are found, so the test waits for it.
        until(() -> play.getVisibility() == View.VISIBLE);
        // "previous part" on the first part keeps the part, and its audio
        ((ActivityShowContentMafatih) reading).onClickNext(null);
        Flow.run(200);
        assertEquals("دعای 1", ((TextView) reading.findViewById(R.id.txtHeaderMafatih)).getText().toString());
        assertEquals(View.VISIBLE, play.getVisibility());

        // the reciter picker returns the second reciter
        reading.findViewById(R.id.showlistAudio).performClick();
        // The reading screen starts the picker for a result. The picker is then built from that
        // same intent, and its result intent is delivered back with RESULT_OK, as the system would
        // do.
        Intent pick = shadowOf(reading).getNextStartedActivityForResult().intent;
        Activity picker = org.robolectric.Robolectric.buildActivity(ActivityReciterMafatih.class, pick).setup().get();
        click(picker.findViewById(R.id.listviewReciterMafatih), 1);
        shadowOf(reading).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        play.performClick();
        assertEquals(View.VISIBLE, reading.findViewById(R.id.layoutAudio).getVisibility());
        // Position 1 in the picker is the second row added above, so its name is expected on the
        // player.
        assertEquals("مداح نمونه دو", ((TextView) reading.findViewById(R.id.txtReciterName)).getText().toString());

        // the timing file ends a row every 100 ms (list rows 2..4 are the part's text rows)
        ListView rows = reading.findViewById(R.id.list_ShowContent);
        // Each of the 25 steps moves the clock 10 ms ahead and runs up to 50 main-looper tasks,
        // about 250 ms in all. A selected position is recorded only when it differs from the last
        // one recorded, so followed holds each change once. It first holds the starting selection,
        // then the rows reached after the 100 ms and 200 ms boundaries.
        List<Integer> followed = new ArrayList<>();
        for (int step = 0; step < 25; step++) {
            SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 10);
            for (int task = 0; task < 50; task++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            int selected = rows.getSelectedItemPosition();
            if (followed.isEmpty() || followed.get(followed.size() - 1) != selected) followed.add(selected);
        }
        // Entry 0 is the selection before playback moved it, so only the next two changes are
        // compared: rows 3 then 4.
        assertEquals(List.of(3, 4), followed.subList(1, 3));

        // With row 4 selected, the previous-row button is expected to go back to 3 and the
        // next-row button forward to 4 again.
        reading.findViewById(R.id.btnPreviousAudio).performClick();
        assertEquals(3, rows.getSelectedItemPosition());
        reading.findViewById(R.id.btnNextAudio).performClick();
        assertEquals(4, rows.getSelectedItemPosition());
        // A second tap on the play button is expected to hide the audio panel.
        play.performClick();
        assertEquals(View.GONE, reading.findViewById(R.id.layoutAudio).getVisibility());
    }
}
