/*
 * Keeps the quran reader's settings in static fields backed by the default SharedPreferences, so
 * any screen can read them without an instance. loadSetting fills the fields from the stored
 * values, reads the hezb start ids once, and creates the reciter database that the
 * downloaded-audio methods call into. The khatm, reminder and font setters change the field and
 * commit it. The size setters and the interpretation position change only memory. The
 * Context-taking getters read SharedPreferences afresh on each call, path helpers build folders
 * under external storage, and setChubAlef copies the mark into ChubeAlefForAllBooks.
 */
package com.obbetra.ganjine.Quran.QuranSetting;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import com.obbetra.ganjine.AllBooksMethod.database.ChubeAlefForAllBooks;
import com.obbetra.ganjine.AllBooksMethod.enums.ArabicFonts;
import com.obbetra.ganjine.AllBooksMethod.enums.EnglishFonts;
import com.obbetra.ganjine.AllBooksMethod.enums.Language;
import com.obbetra.ganjine.AllBooksMethod.enums.PersianFonts;
import com.obbetra.ganjine.AllBooksMethod.enums.Translation;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.Quran.quranDatabase.QuranReciterDB;
import com.obbetra.ganjine.Quran.quranObjects.Reciter;
import com.obbetra.ganjine.R;

import java.io.File;


/**
 * Static store for the quran settings: fonts, sizes, the chosen translation and reciter, the chub
 * alef mark, the khatm plan with its daily reminder, the downloaded audio and the download folders.
 * loadSetting must run first; until then the font getters return null.
 */
public class QuranSetting {

    /**
     * Short preference keys; renaming one leaves values already stored under the old key unread,
     * so users fall back to the defaults.
     */
    private static final String quranArabicFontKey = "q_ar_f";
    private static final String quranPersianFontKey = "q_pr_f";
    private static final String quranFontSizeKey = "q_a_s";
    private static final String quranTranslateFontSizeKey = "q_tr_s";
    private static final String quranChubAlefSureNumberKey = "q_cha_s";
    private static final String quranChubAlefAyeNumberKey = "q_cha_a";
    /**
     * Current khatm step and the total number of steps in the plan.
     */
    private static final String quranTerminationStepKey = "q_t_s";
    private static final String quranTerminationStepCountKey = "q_t_c";
    /*the reminder keys are also read by BootComplete*/
    private static final String quranNotificationHourKey = "q_n_h";
    private static final String quranNotificationMinuteKey = "q_n_m";
    private static final String quranNotificationKey = "q_n_o";
    /*DialogTranslateDownload writes this key itself too*/
    private static final String quranChooseTranslateKey = "chooseTranslate";
    private static final String quranChooseTranslateNameKey = "q_tr_n";
    private static final String quranChooseTranslateNameEnKey = "q_tr_n_en";
    private static final String quranChooseTranslateNameEsKey = "q_tr_n_es";
    private static final String quranChooseReciterKey = "chooseQuranReciter";

    /*path and id of the chosen tafsir database*/
    public static String path;
    public static String DbName;

    /**
     * Each Context-taking accessor reassigns this from its own Context before use, so those
     * accessors work even when loadSetting has not run yet.
     */
    private static SharedPreferences sharedPreferences;

    private static Typeface arabicFont;
    private static Typeface persianFont;
    /**
     * Stays Typeface.DEFAULT, because no code in this class assigns it.
     */
    private static Typeface englishFont = Typeface.DEFAULT;
    private static ArabicFonts arabicFonts;
    private static PersianFonts persianFonts;

    /**
     * Same defaults that loadSetting passes to getInt, so values read before loading match those
     * of a fresh install.
     */
    private static int quranFontSize = 35;
    private static int translateFontSize = 20;

    /**
     * Khatm defaults to step 1 of 49 when nothing is stored.
     */
    private static int quranTerminationStep = 1;
    private static int quranTerminationStepCount = 49;

    private static int quranNotificationHour = 12;
    private static int quranNotificationMinute = 0;
    private static boolean quranNotificationMode = false;

    /*surah and aye shown by the interpretation screen*/
    private static int surahNumber = 1;
    /**
     * Held only in memory, so after the process ends the position is back to surah 1, aye 0.
     */
    private static int ayeNumber = 0;

    /*first aye id of each of the 60 hezbs, read from quran.db*/
    private static int[] hezbStartIds;

    private static QuranReciterDB reciterDB;

    /**
     * Book key under which setChubAlef records the mark in the shared ChubeAlefForAllBooks table.
     */
    private static String keyForDb = AppSetting.QuranForNewVersion;


    public static void loadSetting(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The stored values are enum constant names, the same strings saveArabicFont and
        // savePersianFont write.
        String arabic = sharedPreferences.getString(quranArabicFontKey, ArabicFonts.NoorZar.toString());
        String persian = sharedPreferences.getString(quranPersianFontKey, PersianFonts.mitra.toString());
        // The typefaces are built before valueOf runs. A stored name that is not an enum constant
        // makes valueOf throw IllegalArgumentException after the typeface fields are already
        // replaced.
        arabicFont = QuranSetting.createArabicFont(context, arabic);
        persianFont = QuranSetting.createPersianFont(context, persian);
        arabicFonts = ArabicFonts.valueOf(arabic);
        persianFonts = PersianFonts.valueOf(persian);
        quranFontSize = sharedPreferences.getInt(quranFontSizeKey, 35);
        translateFontSize = sharedPreferences.getInt(quranTranslateFontSizeKey, 20);

        quranTerminationStep = sharedPreferences.getInt(quranTerminationStepKey, 1);
        quranTerminationStepCount = sharedPreferences.getInt(quranTerminationStepCountKey, 49);
        quranNotificationHour = sharedPreferences.getInt(quranNotificationHourKey, 12);
        quranNotificationMinute = sharedPreferences.getInt(quranNotificationMinuteKey, 0);
        quranNotificationMode = sharedPreferences.getBoolean(quranNotificationKey, false);

        // Read only once per process. If quran.db was not there yet the array stays null, so a
        // later loadSetting tries again.
        if (hezbStartIds == null)
            loadHezbStartIds(context);

        // Uses the application context so that this long-lived static object does not keep the
        // caller's Context alive.
        reciterDB = new QuranReciterDB(context.getApplicationContext());
    }

    /**
     * Reads the first aye id of every hezb once quran.db has been copied into place. Until then
     * no aye is marked as a hezb start.
     */
    private static void loadHezbStartIds(Context context) {
        File quranDb = new File(context.getDir("data", 0) + "/databases/quran.db");
        if (!quranDb.exists())
            return;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = SQLiteDatabase.openDatabase(quranDb.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
            // Gives one row per distinct hezb with its smallest aye id, in hezb order, so array
            // index i is the (i+1)th hezb.
            cursor = db.rawQuery("select min(id) from quran group by hezb order by hezb", null);
            // Sized from the row count, so the array holds exactly one entry per hezb found in the
            // table.
            int[] ids = new int[cursor.getCount()];
            cursor.moveToFirst();
            for (int i = 0; i < ids.length; i++) {
                ids[i] = cursor.getInt(0);
                cursor.moveToNext();
            }
            // Assigned only after the whole read succeeds, so a failure part-way leaves the field
            // null rather than partly filled.
            hezbStartIds = ids;
        } catch (Exception ex) {
            // Errors are only logged. With the field still null, searchJozeStartIndex returns -1
            // for every aye.
            Log.e("QuranSetting", "hezb -- " + ex.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
    }

    /**
     * Returns the hezb index (0 = first hezb of juz 1, 1 = its second hezb, ...) that starts at
     * this aye id, or -1.
     */
    public static int searchJozeStartIndex(int ayeId) {
        if (hezbStartIds == null)
            return -1;
        // Linear scan over the start ids. For example, with {1, 45, 90}, an ayeId of 90 gives 2
        // and an ayeId of 50 gives -1.
        for (int i = 0; i < hezbStartIds.length; i++) {
            if (hezbStartIds[i] == ayeId)
                return i;
        }
        return -1;
    }

    /*paths*/
    public static String getAudioPath(Context context) {
        // The context is not used. The folder is not created here, unlike the data helpers that go
        // through makeFolder.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/ganjineh/audio/";
    }

    /**
     * Surah folders sit directly in the audio folder, where the download checks look for them.
     */
    public static String getAudioQuranPath(Context context) {
        return QuranSetting.getAudioPath(context);
    }

    public static String getAudioDataQuranPath(Context context) {
        // Appends data/ to the audio folder and creates it on every call, so callers can write
        // into the returned path directly.
        return makeFolder(QuranSetting.getAudioQuranPath(context) + "data/");
    }

    public static String getTafsirQuranPath(Context context) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/ganjineh/tafsir/";
    }

    public static String getDataTafsirPath(Context context) {
        return makeFolder(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ganjineh/data/tafsir/");
    }

    public static String getTransaltePath(Context context) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/ganjineh/translate/";
    }

    public static String getDataTransaltePath(Context context) {
        return makeFolder(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ganjineh/data/translate/");
    }

    public static String getDownloadDataPath(Context context) {
        return makeFolder(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ganjineh/data/download/");
    }

    /**
     * mkdirs also creates any missing parent folders. The input string is returned unchanged,
     * trailing slash included.
     */
    private static String makeFolder(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * Moves quran audio left in the app's private audio folder into the external audio folder.
     */
    public static void cutAudioQuranToExternal(Context context) {
        File oldFolder = context.getDir("audio", 0);
        File[] files = oldFolder.listFiles();
        // listFiles gives null when the private folder cannot be listed, and in that case, as with
        // an empty folder, nothing is moved.
        if (files == null || files.length == 0)
            return;
        File newFolder = new File(QuranSetting.getAudioQuranPath(context));
        newFolder.mkdirs();
        // A file whose name already exists in the external folder is skipped. The external copy is
        // kept and the private one stays where it was.
        for (File file : files) {
            File target = new File(newFolder, file.getName());
            if (!target.exists())
                file.renameTo(target);
        }
    }

    /*downloaded audio*/
    public static void openDb() {
        // reciterDB is created by loadSetting. Calling this or any of the audio methods below
        // before that raises a NullPointerException.
        reciterDB.forceOpenDb();
    }

    public static void closeDb() {
        reciterDB.close();
    }

    public static boolean isSoundMarkSurah(int surahNumber) {
        return reciterDB.isDownloadedDataBySurahNumber(surahNumber);
    }

    public static boolean isSoundNameExist(String surahNumber, String reciterId) {
        try {
            // The surah number is trimmed before parsing, so " 12 " becomes 12. Text that is not a
            // number yields false instead of an exception.
            return reciterDB.isDownloadedReciter(Integer.parseInt(surahNumber.trim()), reciterId);
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    public static void setSoundName(String surahNumber, Reciter reciter) {
        // Records the surah together with the reciter's three names and id, which
        // isDoundNameExist-style checks then look up by surah and id.
        reciterDB.addReciter(surahNumber, reciter.getPersianName(), reciter.getEnglishName(),
                reciter.getArabicName(), reciter.getId());
    }

    public static void deleteSoundMark(int surahNumber, Reciter reciter) {
        reciterDB.setRemoveData(surahNumber, reciter);
    }

    public static void saveChooseReciter(Context context, String reciter) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(quranChooseReciterKey, reciter);
        // commit writes synchronously, so getChooseReciter sees the new value at once.
        editor.commit();
    }

    public static String getChooseReciter(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // An empty string means no reciter has been chosen yet.
        return sharedPreferences.getString(quranChooseReciterKey, "");
    }

    /*translation: "0" no translation, "0.1" the persian translation of quran.db, else a downloaded one*/
    public static String getChooseTransalte(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getString(quranChooseTranslateKey, "0.1");
    }

    public static void setChooseTransalte(Context context, String translateId) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(quranChooseTranslateKey, translateId);
        editor.commit();
    }

    public static void setChooseNameTranslate(Context context, String name, String nameEn, String nameEs) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The three names are kept under parallel keys. getChooseNameTranslate returns one of them
        // depending on the Translation it is given.
        editor.putString(quranChooseTranslateNameKey, name);
        editor.putString(quranChooseTranslateNameEnKey, nameEn);
        editor.putString(quranChooseTranslateNameEsKey, nameEs);
        editor.commit();
    }

    public static String getChooseNameTranslate(Context context, Translation translation) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String nameDef = context.getString(R.string.defaultTranslate);
        String key;
        // english selects the En key and spanish the Es key. Every other value, persian included,
        // uses the base key. A key that was never written returns the defaultTranslate string.
        switch (translation) {
            case english:
                key = quranChooseTranslateNameEnKey;
                break;
            case spanish:
                key = quranChooseTranslateNameEsKey;
                break;
            default:
                key = quranChooseTranslateNameKey;
                break;
        }
        return sharedPreferences.getString(key, nameDef);
    }

    public static Translation getTranslationByLanguage(Language language) {
        // Persian maps to persian, and English, Spanish and Arabic map to non. Any other Language
        // constant keeps this initial persian.
        Translation translation = Translation.persian;
        switch (language) {
            case Persian:
                translation = Translation.persian;
                break;
            case English:
                translation = Translation.non;
                break;
            case Spanish:
                translation = Translation.non;
                break;
            case Arabic:
                translation = Translation.non;
                break;
        }
        return translation;
    }

    /*chub alef*/
    public static void setChubAlef(Context context, int sureNumber, int ayeNumber) {
        // The old mark is read before it is overwritten because it is needed to find the existing
        // row. On the first call these are -1 and 0.
        int sure = QuranSetting.getChubAlefSureNumber(context);
        int aye = QuranSetting.getChubAlefAyeNumber(context);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(quranChubAlefSureNumberKey, sureNumber);
        editor.putInt(quranChubAlefAyeNumberKey, ayeNumber);
        editor.commit();

        ChubeAlefForAllBooks chubeAlefForAllBooks = new ChubeAlefForAllBooks(context);
        // For example, moving the mark from surah 2 aye 5 to surah 3 aye 10 finds the row for
        // "2","5" and rewrites it to "3","10". Without a matching row, a new row is added.
        if (chubeAlefForAllBooks.chekChubeAlefIsExist(keyForDb, "" + sure, "" + aye)) {
            chubeAlefForAllBooks.updateChubeAlef(keyForDb, "" + sureNumber, "" + ayeNumber, "" + sure, "" + aye, "");
        } else {
            chubeAlefForAllBooks.addChubeAlef(keyForDb, "" + sureNumber, "" + ayeNumber, "");
        }
    }

    /**
     * -1 when no chub alef has been set.
     */
    public static int getChubAlefSureNumber(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getInt(quranChubAlefSureNumberKey, -1);
    }

    public static int getChubAlefAyeNumber(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // 0 when no mark has been set; check getChubAlefSureNumber for -1 to tell that apart.
        return sharedPreferences.getInt(quranChubAlefAyeNumberKey, 0);
    }

    /*interpretation position*/
    public static int getSurahNumber() {
        // The interpretation position is never persisted; see the field comment.
        return surahNumber;
    }

    public static void setSurahNumber(int surahNumber) {
        QuranSetting.surahNumber = surahNumber;
    }

    public static int getAyeNumber() {
        return ayeNumber;
    }

    public static void setAyeNumber(int ayeNumber) {
        QuranSetting.ayeNumber = ayeNumber;
    }

    /*khatm*/
    public static int getQuranTerminationStep() {
        return quranTerminationStep;
    }

    public static void setQuranTerminationStep(Context context, int step) {
        // The field is updated before the commit, so the getter returns the new step even while
        // the write is in progress.
        quranTerminationStep = step;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPreferences.edit().putInt(quranTerminationStepKey, step).commit();
    }

    public static int getQuranTerminationStepCount() {
        return quranTerminationStepCount;
    }

    public static void setQuranTerminationStepCount(Context context, int stepCount) {
        quranTerminationStepCount = stepCount;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPreferences.edit().putInt(quranTerminationStepCountKey, stepCount).commit();
    }

    public static boolean isQuranNotificationMode() {
        return quranNotificationMode;
    }

    public static void setQuranNotificationMode(Context context, boolean mode) {
        quranNotificationMode = mode;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPreferences.edit().putBoolean(quranNotificationKey, mode).commit();
    }

    public static int getQuranNotificationHour() {
        return quranNotificationHour;
    }

    public static void setQuranNotificationHour(Context context, int hour) {
        quranNotificationHour = hour;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPreferences.edit().putInt(quranNotificationHourKey, hour).commit();
    }

    public static int getQuranNotificationMinute() {
        return quranNotificationMinute;
    }

    public static void setQuranNotificationMinute(Context context, int minute) {
        quranNotificationMinute = minute;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPreferences.edit().putInt(quranNotificationMinuteKey, minute).commit();
    }

    /*fonts*/
    public static void setArabicFont(Context context, ArabicFonts arabic) {
        QuranSetting.arabicFonts = arabic;
        // The typeface is rebuilt from the enum name, for example arabic_font/NoorZar.ttf for the
        // default font.
        arabicFont = QuranSetting.createArabicFont(context, arabic.toString());
        saveArabicFont(context, arabic);
    }

    public static void setPersianFont(Context context, PersianFonts persian) {
        QuranSetting.persianFonts = persian;
        persianFont = QuranSetting.createPersianFont(context, persian.toString());
        savePersianFont(context, persian);
    }

    public static ArabicFonts getArabicFonts() {
        return arabicFonts;
    }

    public static PersianFonts getPersianFonts() {
        return persianFonts;
    }

    /**
     * EnglishFonts has no constants, so there is no english font to choose.
     */
    public static EnglishFonts getEnglishFonts() {
        return null;
    }

    private static Typeface createPersianFont(Context context, String fontName) {
        // The asset name is the enum name plus .ttf, so mitra loads persian_font/mitra.ttf.
        Typeface myFont = Typeface.createFromAsset(context.getAssets(), "persian_font/" + fontName + ".ttf");
        return myFont;
    }

    private static Typeface createArabicFont(Context context, String fontName) {
        Typeface myFont = Typeface.createFromAsset(context.getAssets(), "arabic_font/" + fontName + ".ttf");
        return myFont;
    }

    public static Typeface getArabicFont() {
        return arabicFont;
    }

    public static Typeface getPersianFont() {
        return persianFont;
    }

    public static Typeface getEnglishFont() {
        return englishFont;
    }

    public static int getQuranFontSize() {
        return quranFontSize;
    }

    /**
     * Changes only the in-memory size. The stored value is written separately by
     * saveArabicFontSize.
     */
    public static void setQuranFontSize(int quranFontSize) {
        QuranSetting.quranFontSize = quranFontSize;
    }

    public static int getTranslateFontSize() {
        return translateFontSize;
    }

    public static void setTranslateFontSize(int translateFontSize) {
        QuranSetting.translateFontSize = translateFontSize;
    }

    private static void saveArabicFont(Context context, ArabicFonts arabicFont) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stores the enum constant name, which loadSetting later passes to ArabicFonts.valueOf.
        editor.putString(quranArabicFontKey, "" + arabicFont.toString());
        editor.commit();
    }

    private static void savePersianFont(Context context, PersianFonts persianFont) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(quranPersianFontKey, "" + persianFont.toString());
        editor.commit();
    }

    /**
     * Writes only the stored size. The in-memory quranFontSize stays the same until
     * setQuranFontSize is called or loadSetting runs again.
     */
    public static void saveArabicFontSize(Context context, int size) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(quranFontSizeKey, size);
        editor.commit();
    }

    /**
     * Like saveArabicFontSize, this does not touch the in-memory translateFontSize.
     */
    public static void saveTranslateFontSize(Context context, int size) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(quranTranslateFontSizeKey, size);
        editor.commit();
    }

}
