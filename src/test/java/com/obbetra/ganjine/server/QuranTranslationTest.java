/*
 * Checks the translation choice in the reader against the local server. A server translation
 * picked from the options dialog is downloaded, its key is saved, and its text shows under the
 * verses. A stopped server ends in a failure toast instead. translations() opens surah 2, waits
 * for its 287 rows, long-clicks row 1 and taps grid cell 5. translation() rebuilds one verse row
 * to read its translation text.
 */
package com.obbetra.ganjine.server;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDownloadManager;
import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.Quran.quranActivities.ActivityShowContentQuran;
import com.obbetra.ganjine.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.LocalServer;

import static com.obbetra.ganjine.Flow.device;
import static com.obbetra.ganjine.Flow.dialogView;
import static com.obbetra.ganjine.Flow.next;
import static com.obbetra.ganjine.Flow.rows;
import static com.obbetra.ganjine.Flow.run;
import static com.obbetra.ganjine.Flow.until;
import static org.junit.Assert.assertEquals;

/** The reader's translation download: the server's list, the download, and the reader showing it. */
@RunWith(RobolectricTestRunner.class)
public class QuranTranslationTest {

    @Before
    public void setUp() throws Exception {
        device();
    }

    @After
    public void tearDown() throws Exception {
        LocalServer.start(0);
    }

    /** The reader on surah 2, as the index opens it, with its verse options' translation cell tapped. */
    private static ActivityShowContentQuran translations() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityShowContentQuran.class)
                .putExtra("sure_number", 2).putExtra("fomlist", true);
        ActivityShowContentQuran reader = Robolectric.buildActivity(ActivityShowContentQuran.class, open).setup().get();
        ListView verses = reader.findViewById(R.id.listQuran);
        until("verses shown", () -> verses.getAdapter() != null && verses.getAdapter().getCount() == 287);
        verses.getOnItemLongClickListener().onItemLongClick(verses, null, 1, 1);
        GridView grid = dialogView(R.id.gridviewDialog);
        // Cell 5 of the options grid is the translation action, and it opens the dialog that holds
        // listTransalteQuran.
        grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, 5);
        run(100);
        return reader;
    }

    private static String translation(ActivityShowContentQuran reader, int verse) {
        ListView verses = reader.findViewById(R.id.listQuran);
        // The row view is built afresh at adapter position verse, so its text reflects the current
        // translation choice; position 3 is verse 3 once the besmellah row is counted.
        return ((TextView) verses.getAdapter().getView(verse, null, verses).findViewById(R.id.txtSurahFarsi)).getText().toString();
    }

    @Test
    public void aTranslationFromTheServerDownloadsAndTheReaderShowsIt() throws Exception {
        ActivityShowContentQuran reader = translations();
        ListView list = dialogView(R.id.listTransalteQuran);
        until("the server's translations listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        // Four entries in this order; the earlier wait on a count of 4 lets the server's entries
        // arrive.
        assertEquals(Arrays.asList("بدون ترجمه", "ترجمه پیش‌فرض", "ترجمه انگلیسی نمونه", "ترجمه فارسی نمونه"), rows(list));

        // Index 2 is the English sample, and choosing it starts its download.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        next(reader, ActivityDownloadManager.class);
        // en_sample is the key QuranSetting must hold once the English sample is chosen.
        until("the translation is chosen", () -> "en_sample".equals(QuranSetting.getChooseTransalte(reader)));
        // Adapter position 3, which is verse 3, must show the downloaded text.
        until("the reader shows it", () -> translation(reader, 3).equals("Sample translation of surah 2, verse 3"));
    }

    @Test
    public void withTheServerStoppedTheListSaysItFailed() throws Exception {
        LocalServer.stop();
        translations();
        until("failure told", () -> ShadowToast.getTextOfLatestToast() != null);
        // The failure toast carries the reciter_failed string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.reciter_failed), ShadowToast.getTextOfLatestToast());
    }
}
