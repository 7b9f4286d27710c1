/*
 * Checks the Quran index: its surah-number list, juz list and surah-name list, plus the
 * Mecca/Medina and audio marks on name rows. Taps must start the reader with the sure_number
 * extra, and for a half juz also start_number. Before the index opens, audio for surah 2 is faked
 * by setting its reciter and creating its folder, and row 1's audio mark reflects this. Sorting by
 * name, searching by name and back are then exercised on the same index. opened pops one started
 * intent per call, so each tap's intent is checked on its own.
 */
package com.obbetra.ganjine.quran;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDashBoard;
import com.obbetra.ganjine.Flow;
import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.Quran.quranActivities.ActivityListOfContentQuran;
import com.obbetra.ganjine.Quran.quranActivities.ActivityShowContentQuran;
import com.obbetra.ganjine.Quran.quranObjects.Reciter;
import com.obbetra.ganjine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static com.obbetra.ganjine.Flow.click;
import static com.obbetra.ganjine.Flow.row;
import static com.obbetra.ganjine.Flow.run;
import static com.obbetra.ganjine.Flow.text;
import static com.obbetra.ganjine.Flow.until;
import static com.obbetra.ganjine.Flow.verses;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuranIndexTest {

    /**
     * Compares the resource id the drawable was created from, so the check does not depend on
     * bitmap contents.
     */
    private static boolean shows(Drawable drawable, int id) {
        return shadowOf(drawable).getCreatedFromResId() == id;
    }

    /** The index row's Mecca/Medina mark and audio mark. */
    private static void assertMarks(ListView names, int position, int place, int audio) {
        // position is the row in names; place is the expected drawable id behind the
        // revelation-place image, and audio is the expected sound icon id.
        View row = row(names, position);
        assertTrue(shows(((ImageView) row.findViewById(R.id.imgNozoolPlaceQuran)).getBackground(), place));
        assertTrue(shows(((ImageView) row.findViewById(R.id.icon_voice)).getDrawable(), audio));
    }

    private static Intent opened(ActivityListOfContentQuran index) {
        // Each call consumes one started intent, so a tap that started nothing gives null on the
        // next call.
        return shadowOf(index).getNextStartedActivity();
    }

    @Test
    public void indexListsSurahsAndJuzSortsSearchesAndOpensTheReaderAtTheTappedPlace() {
        ActivityDashBoard dashboard = Flow.dashboard();
        // what a finished download of surah 2's audio leaves: its reciter row and its folder
        QuranSetting.setSoundName("2", new Reciter("قاری", "قاری", "reciter", "7", true));
        new File(QuranSetting.getAudioQuranPath(dashboard) + "2/7").mkdirs();
        ActivityListOfContentQuran index = Flow.quranIndex(dashboard);
        ListView numbers = index.findViewById(R.id.listview_number_sureh);
        ListView juz = index.findViewById(R.id.listview_hezb_number);
        ListView names = index.findViewById(R.id.listview_sureh_detail);
        assertEquals(114, numbers.getAdapter().getCount());
        assertEquals("114", text(numbers, 113, R.id.txt_number_sureh));
        assertEquals(60, juz.getAdapter().getCount());
        // Row 2 shows 2 although it is the third row, and row 1 opens a half juz. So the 60 rows
        // alternate whole and half juz, two rows per juz.
        assertEquals("2", text(juz, 2, R.id.txt_counter_item));
        assertEquals(114, names.getAdapter().getCount());
        assertMarks(names, 0, R.drawable.mecca, R.drawable.sound_content_disable);
        assertMarks(names, 1, R.drawable.madani, R.drawable.sound_content);

        click(numbers, 1);
        assertEquals(2, opened(index).getIntExtra("sure_number", -1));
        // The whole-juz tap is followed into the reader. First visible position 142 is verse 142,
        // because the verse list has one header row ahead of verse 1.
        click(juz, 2);
        ActivityShowContentQuran juz2 = Flow.next(index, ActivityShowContentQuran.class);
        until(() -> verses(juz2).getAdapter() != null);
        run(100);
        assertEquals(2, juz2.getIntent().getIntExtra("sure_number", -1));
        assertEquals(142, verses(juz2).getFirstVisiblePosition());
        // The half-juz row of juz 1 opens surah 2 at verse 68 through start_number.
        click(juz, 1);
        Intent halfJuz1 = opened(index);
        assertEquals(2, halfJuz1.getIntExtra("sure_number", -1));
        assertEquals(68, halfJuz1.getIntExtra("start_number", -1));

        // alphabetical order: row 0 is surah 3 (Medina), its tap opens surah 3
        index.onClickSort(null);
        names = index.findViewById(R.id.listview_sureh_detail);
        assertMarks(names, 0, R.drawable.madani, R.drawable.sound_content_disable);
        // The tap goes to the center_list_Sureh view of the row. A click on the whole row, tried
        // at the end, starts nothing.
        row(names, 0).findViewById(R.id.center_list_Sureh).performClick();
        assertEquals(3, opened(index).getIntExtra("sure_number", -1));

        index.onClickSearch(null);
        ((EditText) index.findViewById(R.id.txtSearch)).setText("بقره");
        // Typing filters at once: one name matches, and it keeps surah 2's audio mark.
        ListView found = index.findViewById(R.id.listview_searchsurah);
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(1, found.getAdapter().getCount());
        assertTrue(shows(((ImageView) row(found, 0).findViewById(R.id.sound)).getDrawable(), R.drawable.sound_content));
        click(found, 0);
        assertEquals(2, opened(index).getIntExtra("sure_number", -1));
        ((EditText) index.findViewById(R.id.txtSearch)).setText("xyz");
        // A key with no match hides the results as INVISIBLE.
        assertEquals(View.INVISIBLE, found.getVisibility());

        // back closes the search and frees the lists; a tap on a name row outside its name opens nothing
        index.onBackPressed();
        // Back closes the search and enables the number list again.
        assertTrue(index.findViewById(R.id.listview_number_sureh).isEnabled());
        click(names, 0);
        assertNull(shadowOf(index).getNextStartedActivity());
    }
}
