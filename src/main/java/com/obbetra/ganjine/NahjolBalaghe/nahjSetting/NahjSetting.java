/*
 * Keeps the Nahj reader's display settings in static fields shared across the process: the Arabic
 * and translation typefaces, their enum choices and two font sizes, backed by the default
 * SharedPreferences. loadSetting must run first; until then the typeface and enum getters return
 * null and the sizes hold their field defaults. Font setters update memory and persist in one
 * step, whereas the size setters only change memory and the matching save methods only write
 * storage, so a caller wanting both must call both. It also builds external-storage paths and maps
 * a Language to the translation shown.
 */
package com.obbetra.ganjine.NahjolBalaghe.nahjSetting;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import com.obbetra.ganjine.AllBooksMethod.enums.ArabicFonts;
import com.obbetra.ganjine.AllBooksMethod.enums.Language;
import com.obbetra.ganjine.AllBooksMethod.enums.PersianFonts;
import com.obbetra.ganjine.AllBooksMethod.enums.Translation;

import java.io.File;

public class NahjSetting
{
    private static Typeface nahjFont;
    private static Typeface persianFont;
    private static ArabicFonts arabicFonts;
    private static PersianFonts persianFonts;
    private static int nahjFontSize = 35;
    private static int translateFontSize = 35;
    /**
     * Reassigned by every method that touches storage, so it refers to the default preferences of
     * the last Context passed in.
     */
    private static SharedPreferences sharedPreferences;

    /**
     * Storage keys for the saved values; renaming one leaves earlier saved values unreadable under
     * the new key.
     */
    private static final String  nahjFontKey = "n_ar_f";
    private static final String  nahjTranslateFontKey = "n_trans_f";
    private static final String  nahjFontSizeKey = "n_a_s";
    private static final String  nahjTranslateFontSizeKey = "n_trans_s";
    private static final String  nahjChubAlefCategoryKey = "n_cha_type";
    private static final String  nahjChubAlefFirstSubjectKey = "n_cha_fs";
    private static final String  nahjChubAlefSecondSubjectKey = "n_cha_ss";

    public static void loadSetting(Context context)
    {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // With nothing saved the defaults are NoorZar and mitra; a saved name must match both an
        // asset file and an enum constant, since createArabicFont and valueOf below each fail on
        // an unknown name.
        String arabicFontName = sharedPreferences.getString(nahjFontKey, ArabicFonts.NoorZar.toString());
        String persianFontName = sharedPreferences.getString(nahjTranslateFontKey, PersianFonts.mitra.toString());

        nahjFont = createArabicFont(context, arabicFontName);
        persianFont = createPersianFont(context, persianFontName);
        arabicFonts = ArabicFonts.valueOf(arabicFontName);
        persianFonts = PersianFonts.valueOf(persianFontName);

        nahjFontSize = sharedPreferences.getInt(nahjFontSizeKey,35);
        // The fallback here is 20, so with no saved value the translation size goes from its field
        // default of 35 to 20 once settings load.
        translateFontSize = sharedPreferences.getInt(nahjTranslateFontSizeKey,20);
    }

    public static String getAudioPath(Context context) {
        String path =
                Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/ganjineh/audio/";
        return path;
    }

    /**
     * Creates the directory tree under external storage on first call so later file writes have a
     * place to go; the returned path ends in a slash, ready for a file name to be appended.
     */
    public static String getRootPathDataNahj(Context context) {
        String path =
                Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/ganjineh/data/Nahj/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }

        return path;
    }

    /**
     * Switches the Arabic typeface in memory and writes the choice through saveArabicFont, so the
     * next loadSetting picks it up again.
     */
    public static void setFont(Context context, ArabicFonts arabicFonts1)
    {
        arabicFonts = arabicFonts1;
        nahjFont = createArabicFont(context, arabicFonts.toString());
        saveArabicFont(context,arabicFonts1);

        Log.e("nahj font set" , arabicFonts1.name()+"");
    }

    public static void setTranslateFont(Context context, PersianFonts persianFonts1)
    {
        persianFonts = persianFonts1;
        persianFont = createPersianFont(context, persianFonts.toString());
        savePersianFont(context , persianFonts1);

    }

    public static ArabicFonts getArabicFonts()
    {
        return arabicFonts;
    }

    public static PersianFonts getPersianFonts()
    {
        return persianFonts;
    }

    /**
     * Loads arabic_font/<name>.ttf from the app's assets; for example NoorZar resolves to
     * arabic_font/NoorZar.ttf.
     */
    private static Typeface createArabicFont(Context context, String fontName)
    {
        return   Typeface.createFromAsset(context.getAssets(), "arabic_font/" + fontName + ".ttf");
    }

    /**
     * Same scheme under persian_font/, so mitra resolves to persian_font/mitra.ttf.
     */
    private static Typeface createPersianFont(Context context, String fontName)
    {
        return    Typeface.createFromAsset(context.getAssets(), "persian_font/" + fontName + ".ttf");
    }

    public static Typeface getNahjFont() {
        return nahjFont;
    }

    public static Typeface getpersianFont() {
        return persianFont;
    }

    public static int getNahjFontSize() {
        return nahjFontSize;
    }

    public static int getTranslateFontSize() {
        return translateFontSize;
    }

    /**
     * Memory only; pair with saveNahjFontSize to keep the size after loadSetting reloads it.
     */
    public static void setNahjFontSize(int a) {
        nahjFontSize = a;
    }

    public static void setTranslateFontSize(int a) {
        translateFontSize = a;
    }

    private static void saveArabicFont(Context ctx ,ArabicFonts f )
    {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(nahjFontKey, f.toString());
        // commit writes synchronously and blocks until the value is stored.
        editor.commit();
    }

    private static void savePersianFont(Context ctx ,PersianFonts f )
    {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(nahjTranslateFontKey, f.toString());
        editor.commit();
    }

    public static void saveNahjFontSize(Context ctx ,int fontSize)
    {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(nahjFontSizeKey, fontSize);
        editor.commit();
    }

    public static void saveNahjTranslateFontSize(Context ctx ,int fontSize)
    {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(nahjTranslateFontSizeKey, fontSize);
        editor.commit();
    }

    /**
     * Read straight from storage on every call rather than cached; the category defaults to 0 and
     * the two subjects below default to 1.
     */
    public static int getChubAlefCategory(Context ctx)
    {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sharedPreferences.getInt(nahjChubAlefCategoryKey , 0);
    }

    public static int getChubAlefFirstSubject(Context ctx)
    {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sharedPreferences.getInt(nahjChubAlefFirstSubjectKey , 1);
    }

    public static int getChubAlefSecondSubject(Context ctx)
    {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sharedPreferences.getInt(nahjChubAlefSecondSubjectKey , 1);
    }

    /**
     * Persian and any unlisted language give Translation.persian, while English, Spanish and
     * Arabic give Translation.non; a null language throws NullPointerException at the switch.
     */
    public static Translation getTranslationByLanguage(Language language)
    {
        Translation translation;
        switch (language)
        {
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

            default:
                translation = Translation.persian;

        }

        return translation;
    }
}
