/*
 * Holds process-wide reading settings in static fields: the chosen Persian font, both as enum and
 * as loaded Typeface, and the translation font size, backed by the default SharedPreferences.
 * loadSetting must run first, since the font fields start null until it or setPersianFont assigns
 * them. setPersianFont updates memory and storage together, while font size has separate in-memory
 * (setFontSize) and stored (saveTranslateFontSize) setters. getTranslationByLanguage maps a
 * language to the translation to show.
 */
package com.obbetra.ganjine.Resalat.resaleSetting;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.Log;

import com.obbetra.ganjine.AllBooksMethod.enums.Language;
import com.obbetra.ganjine.AllBooksMethod.enums.PersianFonts;
import com.obbetra.ganjine.AllBooksMethod.enums.Translation;

public class ReligiouseSetting {

    /**
     * Base address that the sound request address is built on.
     */
    public static final String rootUrlRequest = "http://www.content-host.example/";
    public static final String urlRequestSound = rootUrlRequest + "ganjineh_ws/main.php";

    // Own keys: the "m_" keys are Mafatih's translation font and size (MafatihSetting).
    private static final String religiousePersianFontKey = "r_pr_f";

    private static PersianFonts persianFonts;
    private static Typeface persianFont;

    /**
     * Starts at 20, but loadSetting replaces it with the stored value, or 25 when nothing is
     * stored.
     */
    private static int religiouseTranslateFontSize = 20;
    private static final String religiouseTranslateFontSizeKey = "r_tr_s";

    /**
     * Sets both the enum and the Typeface and saves the enum name, so the next loadSetting
     * restores the same font.
     */
    public static void setPersianFont(Context context, PersianFonts persianFonts1) {
        persianFonts = persianFonts1;
        persianFont = createPersianFont(context, persianFonts1.toString());
        savePersianFont(context, persianFonts1);
    }

    public static Typeface getPersianFonts() {
        return persianFont;
    }

    public static PersianFonts getPersianFontsEnum() {
        return persianFonts;
    }

    /**
     * Cached handle reassigned by every method that touches preferences.
     */
    private static SharedPreferences sharedPreferences;


    /**
     * Loads the asset named after the enum constant, so mitra becomes persian_font/mitra.ttf;
     * Typeface.createFromAsset throws when that asset is missing.
     */
    private static Typeface createPersianFont(Context context, String name) {
        return Typeface.createFromAsset(context.getAssets(), "persian_font/" + name + ".ttf");
    }

    private static void savePersianFont(Context context, PersianFonts persianFonts) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(religiousePersianFontKey, "" + persianFonts.toString());
        // commit writes synchronously, so the value is stored before this method returns.
        editor.commit();
    }


    public static void loadSetting(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        //set font name
        String persianName = sharedPreferences.getString(religiousePersianFontKey, "" + PersianFonts.mitra.toString());
        persianFont = createPersianFont(context, persianName);
        // valueOf throws IllegalArgumentException if the stored string matches no constant.
        persianFonts = PersianFonts.valueOf(persianName);

        // translate font size
        religiouseTranslateFontSize = sharedPreferences.getInt(religiouseTranslateFontSizeKey, 25);

    }

    public static int getFontSize() {
        return religiouseTranslateFontSize;
    }

    /**
     * Changes memory only; saveTranslateFontSize is what keeps a value for the next loadSetting.
     */
    public static void setFontSize(int fontSize) {
        religiouseTranslateFontSize = fontSize;
    }

    private static final String religiouseChubAlefCategoryKey = "m_cha_ca";

    /**
     * Stores the model id under its own key; nothing in this class reads it back.
     */
    public static void setChubAlef(Context context, int modelId) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(religiouseChubAlefCategoryKey, modelId);
        editor.commit();
    }




    /**
     * Only Persian, or a language not listed, gets a Persian translation; Spanish, English and
     * Arabic get none. For example, English returns non and Persian returns persian.
     */
    public static Translation getTranslationByLanguage(Language language) {
        Translation translation = Translation.persian;
        switch (language) {
            case Spanish:
                translation = Translation.non;
                break;
            case English:
                translation = Translation.non;
                break;
            case Persian:
                translation = Translation.persian;
                break;
            case Arabic:
                translation = Translation.non;
                break;
            default:
                translation = Translation.persian;
                break;
        }
        return translation;
    }


    /**
     * Saves the size with a synchronous commit but leaves the in-memory size unchanged.
     */
    public static void saveTranslateFontSize(Context context, int size) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(religiouseTranslateFontSizeKey, size);
        editor.commit();
        Log.e("SAveSetting", "" + size);
    }

}
