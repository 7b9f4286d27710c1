/*
 * Checks app-wide groundwork on the Robolectric application context, with no server. A bundled
 * Quran database is unpacked from its zipped asset on first use, and CopyDB throws IOException for
 * an asset that does not exist. Quran settings are saved to preferences and read back, and every
 * QuranSetting directory path ends in a slash.
 */
package com.obbetra.ganjine.start;

import android.content.Context;
import android.preference.PreferenceManager;

import com.obbetra.ganjine.AllBooksMethod.database.CopyDB;
import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.Quran.quranDatabase.QuranDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** App-wide rules the jobs rest on: bundled databases unpacked into place, the Quran settings store. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aBookDatabaseOpenedBeforeItsCopyIsUnzippedFromItsAsset() {
        // The databases folder under the app's data directory, checked afterwards for a leftover
        // zip.
        File databases = new File(context.getDir("data", 0), "databases");
        QuranDB quranDB = new QuranDB(context);
        // No copy of the database exists before the first query.
        assertFalse(quranDB.isExistFile());
        // The first query triggers the unpack, and row id 1 must belong to surah 1.
        assertEquals(1, quranDB.getAyeById(1).getSureNumber());
        assertTrue(quranDB.isExistFile());
        // The zip used for unpacking must not remain in the databases folder.
        assertFalse(new File(databases, "qurandb.zip").exists());
    }

    @Test
    public void aMissingAssetIsReportedToTheCaller() {
        // Neither asset exists, so executeDB must throw IOException.
        assertThrows(IOException.class, () -> CopyDB.executeDB(context, "none.zip", "none.mp3"));
    }

    @Test
    public void quranSettingsPersistAndReload() {
        QuranSetting.saveArabicFontSize(context, 40);
        QuranSetting.setQuranNotificationHour(context, 20);
        QuranSetting.setQuranNotificationMode(context, true);
        // The in-memory font size of 12 is replaced by the saved 40 when loadSetting reads the
        // preferences back.
        QuranSetting.setQuranFontSize(12);
        QuranSetting.loadSetting(context);
        assertEquals(40, QuranSetting.getQuranFontSize());
        assertEquals(20, QuranSetting.getQuranNotificationHour());
        // BootComplete re-arms the reminder from these keys.
        assertEquals(20, PreferenceManager.getDefaultSharedPreferences(context).getInt("q_n_h", 0));
        // q_n_o holds the notification mode, saved as true above.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("q_n_o", false));
    }

    @Test
    public void quranPathsEndInASlash() {
        // File names are appended straight after these paths, as in the 2/r1/... audio files, so
        // each path must end in a slash.
        String[] paths = {QuranSetting.getAudioPath(context), QuranSetting.getAudioQuranPath(context),
                QuranSetting.getAudioDataQuranPath(context), QuranSetting.getTafsirQuranPath(context),
                QuranSetting.getDataTafsirPath(context), QuranSetting.getTransaltePath(context),
                QuranSetting.getDataTransaltePath(context), QuranSetting.getDownloadDataPath(context)};
        for (String path : paths) {
            assertTrue(path, path.endsWith("/"));
        }
        // The download data folder must exist as a directory after its path is requested.
        assertTrue(new File(QuranSetting.getDownloadDataPath(context)).isDirectory());
    }
}
