/*
 * Stores the settings for the Mafatih reader in static fields and in the default shared
 * preferences. These cover the Arabic and Persian fonts, kept by enum name, the text and
 * translation sizes, on/off voice flags per category and per category and reciter, and a ChubAlef
 * entry of type, doa number and faraz number. loadSetting reads the fonts and sizes into memory
 * and builds Typefaces from asset files. The font setters change memory and storage together,
 * while the size setters touch memory only and the separate save methods write storage only. A
 * nested class keeps a reciter list as Gson JSON in its own preferences file.
 */
package com.obbetra.ganjine.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.obbetra.ganjine.enums.ArabicFonts;
import com.obbetra.ganjine.enums.Language;
import com.obbetra.ganjine.enums.MafatihType;
import com.obbetra.ganjine.enums.PersianFonts;
import com.obbetra.ganjine.enums.Translation;
import com.obbetra.ganjine.objects.ReciterMafatih;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MafatihSetting {
    public static final String urlRequestSound = "http://www.audio-host.example/ganjineh_ws/main.php";
    public static final String mafatihSoundKey = "m_v";
    private static Typeface arabicFont, persianFont;
    private static ArabicFonts arabicFonts;
    private static PersianFonts persianFonts;
    /**
     * 25 applies only until loadSetting runs, which defaults to 35 when nothing has been saved.
     * The same holds for the translation size below.
     */
    private static int mafatihFontSize = 25;
    private static int mafatihTranslateFontSize = 25;
    public static final String rootUrlRequest = "http://www.audio-host.example/";
    private static final String mafatihArabicFontKey = "m_ar_f";
    private static final String mafatihPersianFontKey = "m_pr_f";
    private static final String mafatihFontSizeKey = "m_a_s";
    private static final String mafatihTranslateFontSizeKey = "m_tr_s";
    private static final String mafatihChubAlefCategoryKey = "m_cha_ca";
    private static final String mafatihChubAlefDoaNumberKey = "m_cha_do";
    private static final String mafatihChubAlefFarazNumberKey = "m_cha_fa";
    private static SharedPreferences sharedPreferences;

    public static void loadSetting(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        // Font names are saved as the enum's toString and double as asset file names under
        // arabic_font/ or persian_font/.
        String arabicFontName = sharedPreferences.getString(mafatihArabicFontKey, ArabicFonts.NoorZar.toString());
        String persianFontName = sharedPreferences.getString(mafatihPersianFontKey, PersianFonts.mitra.toString());

        arabicFont = createArabicFont(context, arabicFontName);
        persianFont = createPersianFont(context, persianFontName);
        // valueOf matches a constant's name, so the stored string must equal one, or
        // IllegalArgumentException is thrown.
        arabicFonts = ArabicFonts.valueOf(arabicFontName);
        persianFonts = PersianFonts.valueOf(persianFontName);

        mafatihFontSize = sharedPreferences.getInt(mafatihFontSizeKey, 35);
        mafatihTranslateFontSize = sharedPreferences.getInt(mafatihTranslateFontSizeKey, 35);
    }

    /**
     * Category and reciter are joined with "_", so category "1" with reciter "2" gives "m_v1_2",
     * apart from the key that saveVoiceByNumberCategory writes for category "12".
     */
    public static void saveVoiceByNumberCategoryAndReciterName(Context context, String categoryNum, String reciter, Boolean isChecked) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(mafatihSoundKey + categoryNum + "_" + reciter, isChecked);
        editor.commit();
    }

    /**
     * The key is the prefix joined to the category with no separator.
     */
    public static void saveVoiceByNumberCategory(Context context, String categoryNum, Boolean isChecked) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(mafatihSoundKey + categoryNum, isChecked);
        editor.commit();
    }

    public static boolean getVoiceByNumberCategoryAndReciterName(Context context, String categoryNum, String reciter) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns false for any category and reciter pair that was never saved.
        return sharedPreferences.getBoolean(mafatihSoundKey + categoryNum + "_" + reciter, false);
    }

    public static boolean getVoiceByNumberCategory(Context context, String categoryNum) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getBoolean(mafatihSoundKey + categoryNum, false);
    }

    /**
     * Keeps the enum, the Typeface and the stored name in step: memory is updated first, then the
     * name is persisted.
     */
    public static void setArabicFont(Context context, ArabicFonts arabicFonts) {
        MafatihSetting.arabicFonts = arabicFonts;
        arabicFont = createArabicFont(context, arabicFonts.toString());
        saveArabicFont(context, arabicFonts);
    }

    public static void setPersianFont(Context context, PersianFonts persianFonts) {
        MafatihSetting.persianFonts = persianFonts;
        persianFont = createPersianFont(context, persianFonts.toString());
        savePersianFont(context, persianFonts);
    }

    public static ArabicFonts getArabicFonts() {
        return arabicFonts;
    }

    public static PersianFonts getPersianFonts() {
        return persianFonts;
    }

    private static Typeface createPersianFont(Context context, String name) {
        return Typeface.createFromAsset(context.getAssets(), "persian_font/" + name + ".ttf");
    }

    private static Typeface createArabicFont(Context context, String name) {
        return Typeface.createFromAsset(context.getAssets(), "arabic_font/" + name + ".ttf");
    }

    public static  Typeface getArabicFont() {
        return arabicFont;
    }

    public static Typeface getPersianFont() {
        return persianFont;
    }

    public static int getMafatihFontSize() {
        return mafatihFontSize;
    }

    /**
     * Memory only. saveArabicFontSize writes the key that loadSetting reads into this field, so
     * call both to keep the size across restarts.
     */
    public static void setMafatihFontSize(int mafatihFontSize) {
        MafatihSetting.mafatihFontSize = mafatihFontSize;
    }

    public static int getMafatihTranslateFontSize() {
        return mafatihTranslateFontSize;
    }

    public static void setMafatihTranslateFontSize(int mafatihTranslateFontSize) {
        MafatihSetting.mafatihTranslateFontSize = mafatihTranslateFontSize;
    }

    private static void saveArabicFont(Context context, ArabicFonts arabicFonts) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The empty-string concatenation yields the same text as toString, which is the form
        // loadSetting reads back.
        editor.putString(mafatihArabicFontKey, "" + arabicFonts.toString());
        editor.commit();
    }

    private static void savePersianFont(Context context, PersianFonts persianFonts) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(mafatihPersianFontKey, "" + persianFonts.toString());
        editor.commit();
    }

    /**
     * Persists the size that loadSetting loads into mafatihFontSize, and leaves the in-memory
     * field unchanged.
     */
    public static void saveArabicFontSize(Context context, int size) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(mafatihFontSizeKey, size);
        editor.commit();
    }

    /**
     * Storage only; pair it with setMafatihTranslateFontSize for the change to show before the
     * next loadSetting.
     */
    public static void saveTranslateFontSize(Context context, int size) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(mafatihTranslateFontSizeKey, size);
        editor.commit();
    }

    /**
     * All three values are written in one commit, so they are stored together.
     */
    public static void setChubAlef(Context context, MafatihType mafatihType, int doaNumber, int farazNumber) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(mafatihChubAlefCategoryKey, mafatihType.ordinal());
        editor.putInt(mafatihChubAlefDoaNumberKey, doaNumber);
        editor.putInt(mafatihChubAlefFarazNumberKey, farazNumber);
        editor.commit();
    }

    public static MafatihType getChubAlefCategory(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The stored value is an ordinal into MafatihType, and an absent key gives the first
        // constant, so reordering the enum remaps saved entries.
        return MafatihType.values()[sharedPreferences.getInt(mafatihChubAlefCategoryKey, 0)];
    }

    public static int getChubAlefDoaNumber(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to 1 when no entry has been saved, as the faraz number does.
        return sharedPreferences.getInt(mafatihChubAlefDoaNumberKey, 1);
    }

    public static int getChubAlefFarazNumber(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getInt(mafatihChubAlefFarazNumberKey, 1);
    }

    /**
     * Persian, and any language not listed, maps to the Persian translation; English, Arabic and
     * Spanish map to non. The local variable holds whichever result is chosen, whatever its name.
     */
    public static Translation getTranslationByLanguage(Language language) {
        Translation persian;
        switch (language) {
            case Persian:
                persian = Translation.persian;
                break;
            case English:
                persian = Translation.non;
                break;
            case Arabic:
                persian = Translation.non;
                break;
            case Spanish:
                persian = Translation.non;
                break;
            default:
                persian = Translation.persian;
                break;
        }
        return persian;
    }

    public static String getRootPathAudioMafatih(Context context) {
        // Joins "mafatih/" directly onto QuranSetting's audio path with no separator added.
        return QuranSetting.getAudioPath(context) + "mafatih/";
    }

    /**
     * Uses its own preferences file, PREFS_NAME, apart from the default preferences used above.
     */
    public static class PreferenceListReciterMafatih{
        public static final String PREFS_NAME = "ReciterMafatih_APP";
        public static final String savedListMafatihReciter = "recitersList";

        /**
         * Replaces the whole stored list with a single JSON array.
         */
        public void saveReciters(Context context, List<ReciterMafatih> reciters){
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();

            Gson gson = new Gson();
            String jsonFavorites = gson.toJson(reciters);

            editor.putString(savedListMafatihReciter, jsonFavorites);
            editor.commit();
        }

        /**
         * Read, modify, then write. Duplicates are not checked, so the same reciter can be added
         * twice.
         */
        public void addReciters(Context context, ReciterMafatih reciter){
            List<ReciterMafatih> reciters = getReciters(context);
            if (reciters == null)
                reciters = new ArrayList<>();
            reciters.add(reciter);
            saveReciters(context, reciters);
        }

        public void removeReciters(Context context, ReciterMafatih reciter){
            ArrayList<ReciterMafatih> reciters = getReciters(context);
            if (reciters != null){
                // Drops the first element that ReciterMafatih.equals matches. If none matches, the
                // list is saved unchanged.
                reciters.remove(reciter);
                saveReciters(context, reciters);
            }
        }

        /**
         * Returns null when no list has been saved, which is why addReciters and removeReciters
         * check for null.
         */
        public ArrayList<ReciterMafatih> getReciters(Context context){
            SharedPreferences settings;
            List<ReciterMafatih> reciters = null;

            settings = context.getSharedPreferences(PREFS_NAME, context.MODE_PRIVATE);

            if (settings.contains(savedListMafatihReciter)){
                String jsonReciter = settings.getString(savedListMafatihReciter, null);
                Gson gson = new Gson();
                ReciterMafatih[] reciterItems = gson.fromJson(jsonReciter, ReciterMafatih[].class);
                // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList so that
                // add and remove work.
                List<ReciterMafatih> reciterList = Arrays.asList(reciterItems);
                reciters = new ArrayList<ReciterMafatih>(reciterList);
                return (ArrayList<ReciterMafatih>) reciters;
            }
            return (ArrayList<ReciterMafatih>) reciters;
        }
    }
}
