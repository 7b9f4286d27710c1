/*
 * Checks the Quran reader on surah 2: a header row followed by 286 verses, with each row's number,
 * text, translation and juz mark. It also checks the floating verse badge, the flipper's details
 * page, the go-to seek bar and next/previous moving between surahs 1 and 2. The second test fakes
 * a downloaded translation with downloadedTranslation, a helper QuranSettingTest also uses. It
 * checks that choosing a translation first asks for premium, then offers three choices. The first
 * choice hides translations and the third shows the downloaded one.
 */
package com.obbetra.ganjine.quran;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.obbetra.ganjine.AllBooksMethod.ActivityInApp;
import com.obbetra.ganjine.Flow;
import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.Quran.quranActivities.ActivityShowContentQuran;
import com.obbetra.ganjine.Quran.quranDatabase.TranslateDownloadDb;
import com.obbetra.ganjine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static com.obbetra.ganjine.Flow.click;
import static com.obbetra.ganjine.Flow.row;
import static com.obbetra.ganjine.Flow.run;
import static com.obbetra.ganjine.Flow.text;
import static com.obbetra.ganjine.Flow.until;
import static com.obbetra.ganjine.Flow.verses;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuranReadingTest {

    /** What a finished translation download leaves: its file and its row in the download list. */
    static void downloadedTranslation(String id, String name) {
        // Uses the Robolectric application so the folder resolves to the same path the reader
        // looks under.
        Context context = RuntimeEnvironment.getApplication();
        File folder = new File(QuranSetting.getTransaltePath(context) + id);
        folder.mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(folder, id + ".sqlite"), null);
        // The table is named after the id and quoted, since an id such as t1 is used directly as
        // the table name.
        db.execSQL("create table '" + id + "' (id integer, surah_num integer, aye_num integer, content text, language text, people integer)");
        // The recursive CTE yields a = 1..286, one row per verse of surah 2. Each row has id 7 +
        // a, surah 2, verse a and content 'sample translation a', so verse 5 reads 'sample
        // translation 5'.
        db.execSQL("with recursive n(a) as (select 1 union all select a + 1 from n where a < 286) insert into '" + id
                + "' select 7 + a, 2, a, 'sample translation ' || a, 'en', 1 from n");
        db.close();
        TranslateDownloadDb downloads = new TranslateDownloadDb(context);
        // Registers the translation under name and id so the choice dialogs can list it.
        downloads.insetData(name, name, "", id, "en");
        downloads.close();
    }

    @Test
    public void readerShowsTheSurahWithHeaderTranslationDetailsAndBadgesAndMovesAround() {
        ActivityShowContentQuran reader = Flow.quranReader(Flow.quranIndex(Flow.dashboard()), 2);
        ListView verses = verses(reader);
        // The header row shifts positions by one, so position n holds verse n and the count is 286
        // + 1 = 287.
        assertEquals(1, verses.getHeaderViewsCount());
        assertEquals(View.VISIBLE, row(verses, 0).findViewById(R.id.imgHeader).getVisibility());
        assertEquals(287, verses.getAdapter().getCount());
        assertEquals("255", text(verses, 255, R.id.txtNumbers));
        assertEquals("نصّ الآية 255 من سورة بقره", text(verses, 255, R.id.txtSurahArabic));
        assertEquals("ترجمه آیه 255 سوره بقره", text(verses, 255, R.id.txtSurahFarsi));
        // juz 2 starts at 2:142 (its number shows), the second half of juz 1 at 2:68
        assertEquals("2", text(verses, 142, R.id.txtHezb));
        // Only the row where a juz or half juz starts shows txtHezb; its neighbour, verse 69,
        // hides it.
        assertEquals(View.VISIBLE, row(verses, 68).findViewById(R.id.txtHezb).getVisibility());
        assertEquals(View.GONE, row(verses, 69).findViewById(R.id.txtHezb).getVisibility());

        // Scrolling to verse 100 makes the badge visible with that verse's number.
        verses.setSelection(100);
        run(100);
        TextView badge = reader.findViewById(R.id.txtFixedNumber);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("100", badge.getText().toString());

        // The title image flips to the details page (child 1), and the second tap returns to the
        // verses.
        reader.findViewById(R.id.imgTitle).performClick();
        assertEquals(1, ((ViewFlipper) reader.findViewById(R.id.viewFlipperShowContentQuran)).getDisplayedChild());
        ListView details = reader.findViewById(R.id.listviewDetailSore);
        // Rows 0 to 3 of the details list hold the name, the number, the verse count and the
        // place. They are joined with spaces for one comparison.
        assertEquals("بقره 2 286 مدینه", text(details, 0, R.id.txtviewDescriptionSore) + " " + text(details, 1, R.id.txtviewDescriptionSore)
                + " " + text(details, 2, R.id.txtviewDescriptionSore) + " " + text(details, 3, R.id.txtviewDescriptionSore));
        reader.findViewById(R.id.imgTitle).performClick();

        SeekBar goTo = reader.findViewById(R.id.seekbarQuranGoTo);
        // Progress p goes to verse p + 1 on release: 199 gives first visible position 200, which
        // is verse 200 because of the header.
        goTo.setProgress(199);
        shadowOf(goTo).getOnSeekBarChangeListener().onStopTrackingTouch(goTo);
        run(100);
        assertEquals(200, verses.getFirstVisiblePosition());

        // Next from surah 2 loads surah 1, with 7 rows and no header row, so its position 0 is
        // verse 1.
        reader.onClickNext(null);
        until(() -> verses(reader).getAdapter() != null && verses(reader).getAdapter().getCount() == 7);
        assertEquals(0, verses(reader).getHeaderViewsCount());
        assertEquals("نصّ الآية 1 من سورة فاتحه", text(verses(reader), 0, R.id.txtSurahArabic));
        // Previous goes back to surah 2, where verse 1 sits at position 1 behind the header again.
        reader.onClickPervious(null);
        until(() -> verses(reader).getAdapter() != null && verses(reader).getAdapter().getCount() == 287);
        assertEquals("نصّ الآية 1 من سورة بقره", text(verses(reader), 1, R.id.txtSurahArabic));
    }

    @Test
    public void theReadersTranslationChoiceIsPremiumAndShowsNoneOrADownloadedOne() {
        downloadedTranslation("t1", "sample translation");
        ActivityShowContentQuran reader = Flow.quranReader(Flow.quranIndex(Flow.dashboard()), 2);
        // Without the premium flag, translate starts ActivityInApp instead of showing a dialog.
        reader.onClickTranslate(null);
        assertEquals(ActivityInApp.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());

        // commit writes the flag at once, before the next click reads it.
        PreferenceManager.getDefaultSharedPreferences(reader).edit().putBoolean("isPremium", true).commit();
        reader.onClickTranslate(null);
        run(200);
        ListView choices = Flow.dialogView(R.id.listDialogTranslate);
        assertEquals(3, choices.getAdapter().getCount());
        // Choice 0 hides the translation line. Choice 2 is the downloaded table, so verse 5 shows
        // its text.
        click(choices, 0);
        assertEquals(View.GONE, row(verses(reader), 5).findViewById(R.id.txtSurahFarsi).getVisibility());
        reader.onClickTranslate(null);
        run(200);
        click(choices, 2);
        assertEquals("sample translation 5", text(verses(reader), 5, R.id.txtSurahFarsi));
    }
}
