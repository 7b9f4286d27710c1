/*
 * Keeps the settings for the Nahj reader: one Arabic font, kept by enum name with its Typeface
 * built from arabic_font/ assets, a text size, and a ChubAlef entry of a category and two subject
 * numbers. All are backed by the default shared preferences, and the font and size also have
 * in-memory copies. loadSetting fills those copies, so getNahjFont, getArabicFonts and
 * getNahjFontSize only reflect stored values after it runs. setFont updates memory and storage
 * together, while setNahjFontSize changes memory only and saveNahjFontSize changes storage only.
 */
package com.obbetra.ganjine.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.Log;

import com.obbetra.ganjine.enums.ArabicFonts;
import com.obbetra.ganjine.enums.Language;
import com.obbetra.ganjine.enums.Translation;

public class NahjSetting {

    private static Typeface nahjFont;
    private static ArabicFonts arabicFonts;
    /**
     * 20 applies only until loadSetting runs, whose default when nothing is saved is 35.
     */
    private static int nahjFontSize = 20;
    private static final String nahjFontSizeKey = "n_a_s";
    private static final String nahjFontKey = "n_ar_f";
    private static final String nahjChubAlefCategoryKey = "n_cha_type";
    private static final String nahjChubAlefFirstSubjectKey = "n_cha_fs";
    private static final String nahjChubAlefSecondSubjectKey = "n_cha_ss";
    private static SharedPreferences sharedPreferences;

    public static void loadSetting(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // valueOf below needs the stored string to equal a constant's name, or it throws
        // IllegalArgumentException.
        String arabicFontName = sharedPreferences.getString(nahjFontKey, ArabicFonts.NoorZar.name());

        nahjFont = createArabicFont(context, arabicFontName);
        arabicFonts = ArabicFonts.valueOf(arabicFontName);
        nahjFontSize = sharedPreferences.getInt(nahjFontSizeKey, 35);
    }

    /**
     * id goes to the first-subject key, cell to the second-subject key and category to the
     * category key, all in one commit.
     */
    public static void setChubAlef(Context context, int id, int cell, int category) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(nahjChubAlefFirstSubjectKey, id);
        editor.putInt(nahjChubAlefSecondSubjectKey, cell);
        editor.putInt(nahjChubAlefCategoryKey, category);
        editor.commit();
    }

    /**
     * Memory is updated first, then the name is saved in the same toString form that loadSetting
     * reads back.
     */
    public static void setFont(Context context, ArabicFonts arabicFonts) {
        NahjSetting.arabicFonts = arabicFonts;
        nahjFont = createArabicFont(context, arabicFonts.toString());
        saveArabicFont(context, arabicFonts);
        Log.e("nahj font set", arabicFonts.name());
    }

    public static ArabicFonts getArabicFonts() {
        return arabicFonts;
    }

    private static Typeface createArabicFont(Context context, String name) {
        return Typeface.createFromAsset(context.getAssets(), "arabic_font/" + name + ".ttf");
    }

    public static Typeface getNahjFont() {
        return nahjFont;
    }

    public static int getNahjFontSize() {
        return nahjFontSize;
    }

    /**
     * Memory only; the size is lost on the next loadSetting unless saveNahjFontSize stored it.
     */
    public static void setNahjFontSize(int nahjFontSize) {
        NahjSetting.nahjFontSize = nahjFontSize;
    }

    private static void saveArabicFont(Context context, ArabicFonts arabicFonts) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(nahjFontKey, arabicFonts.toString());
        editor.commit();
    }

    /**
     * Storage only; the in-memory size stays unchanged until the next loadSetting.
     */
    public static void saveNahjFontSize(Context context, int size) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(nahjFontSizeKey, size);
        editor.commit();
    }

    public static int getChubAlefCategory(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to 0 when nothing has been saved, while both subject getters below default to
        // 1.
        return sharedPreferences.getInt(nahjChubAlefCategoryKey, 0);
    }

    public static int getChubAlefFirstSubject(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getInt(nahjChubAlefFirstSubjectKey, 1);
    }

    public static int getChubAlefSecondSubject(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getInt(nahjChubAlefSecondSubjectKey, 1);
    }

    /**
     * Persian, and any language not listed, gets the Persian translation; English, Arabic and
     * Spanish get non.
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
}
