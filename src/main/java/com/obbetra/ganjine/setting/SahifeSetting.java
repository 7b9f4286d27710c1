/*
 * Keeps the display settings of the Sahife reader as static state, backed by the app's default
 * SharedPreferences: the chosen Arabic and Persian fonts, two text sizes and a saved reading
 * position. loadSetting must run before the font getters are used, since until then the fonts are
 * null and the sizes hold their field defaults. The font setters update memory and save at once.
 * The size setters only change memory, and the separate save methods write to preferences. The
 * reading position is never cached, so each of its getters reads preferences directly.
 */
package com.obbetra.ganjine.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

import com.obbetra.ganjine.enums.ArabicFonts;
import com.obbetra.ganjine.enums.Language;
import com.obbetra.ganjine.enums.PersianFonts;
import com.obbetra.ganjine.enums.Translation;

public class SahifeSetting {

	private static SharedPreferences sharedPreferences;
	private static Typeface arabicFont;
	private static ArabicFonts arabicFonts;
	private static Typeface persianFont;
	private static PersianFonts persianFonts;

	/**
	 * Preference keys. The two font keys store the enum constant's toString form, which
	 * loadSetting turns back into a constant with valueOf.
	 */
	private static final String sahifeArabicFontKey = "s_ar_f";
	private static final String sahifePersianFontKey = "s_pr_f";
	private static final String sahifeChubAlefDoaNumberKey = "s_cha_do";
	private static final String sahifeChubAleffarazNumberKey = "s_cha_fa";
	private static final String sahifeFontSizeKey = "s_a_s";
	private static final String sahifetranslateFontSizeKey = "s_tr_s";
	/**
	 * These in-memory defaults of 25 apply only until loadSetting runs, which falls back to 35
	 * when nothing is saved.
	 */
	private static int sahifeFontSize = 25;
	private static int sahifeTranslateFontSize = 25;

	public static void loadSetting(Context pContext) {
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(pContext);

		// With no saved value the defaults NoorZar and mitra are used. A stored name must match
		// both an asset file and an enum constant, because valueOf below throws
		// IllegalArgumentException for an unknown name.
		String paramArabicFontKey = sharedPreferences.getString(sahifeArabicFontKey, ArabicFonts.NoorZar.toString());
		String paramPersianFontKey = sharedPreferences.getString(sahifePersianFontKey, PersianFonts.mitra.toString());

		arabicFont = createArabicFont(pContext, paramArabicFontKey);
		persianFont = createPersianFont(pContext, paramPersianFontKey);

		arabicFonts = ArabicFonts.valueOf(paramArabicFontKey);
		persianFonts = PersianFonts.valueOf(paramPersianFontKey);

		sahifeFontSize = sharedPreferences.getInt(sahifeFontSizeKey, 35);
		sahifeTranslateFontSize = sharedPreferences.getInt(sahifetranslateFontSizeKey, 35);
	}

	/**
	 * Stores the reading position as a pair of numbers under two keys in one commit, so both are
	 * written together; getChubAlefDoaNumber and getChubAlefFarazNumber read them back.
	 */
	public static void setChubAlef(Context pContext, int doaNumber, int fragNumber) {
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(pContext);
		Editor editor = sharedPreferences.edit();
		editor.putInt(sahifeChubAlefDoaNumberKey, doaNumber);
		editor.putInt(sahifeChubAleffarazNumberKey, fragNumber);
		editor.commit();
	}

	/**
	 * Sets the enum, the loaded typeface and the saved preference together so that memory and
	 * storage agree; the asset arabic_font/<name>.ttf must exist.
	 */
	public static void setArabicFont(Context pContext, ArabicFonts paramArabicFont) {
		arabicFonts = paramArabicFont;
		arabicFont = createArabicFont(pContext, paramArabicFont.toString());
		saveArabicFont(pContext, paramArabicFont);
	}

	public static void setPersianFont(Context pContext, PersianFonts paramPersianFont) {
		persianFonts = paramPersianFont;
		persianFont = createPersianFont(pContext, paramPersianFont.toString());
		savePersianFont(pContext, paramPersianFont);
	}

	public static ArabicFonts getArabicFonts() {
		return arabicFonts;
	}

	public static PersianFonts getPersianFonts() {
		return persianFonts;
	}

	private static Typeface createPersianFont(Context pContext, String paramPersianFont) {
		Typeface tempTypeface = Typeface.createFromAsset(pContext.getAssets(), "persian_font/" + paramPersianFont + ".ttf");
		return tempTypeface;
	}

	/**
	 * Builds the asset path from the enum's name, e.g. NoorZar gives arabic_font/NoorZar.ttf.
	 */
	private static Typeface createArabicFont(Context pContext, String paramArabicFont) {
		Typeface tempTypeface = Typeface.createFromAsset(pContext.getAssets(), "arabic_font/" + paramArabicFont + ".ttf");
		return tempTypeface;
	}

	public static Typeface getArabicFont() {
		return arabicFont;
	}

	public static Typeface getPersianFont() {
		return persianFont;

	}

	public static int getSahifeFontSize() {
		return sahifeFontSize;
	}

	/**
	 * Changes only the in-memory size. To keep it across loadSetting calls, also call
	 * saveArabicFontSize, which writes the key that loadSetting reads for this size.
	 */
	public static void setSahifeFontSize(int sahifeFontSize) {
		SahifeSetting.sahifeFontSize = sahifeFontSize;
	}

	public static int getSahifeTranslateFontSize() {
		return sahifeTranslateFontSize;
	}

	public static void setSahifeTranslateFontSize(int sahifTranslateFontSize) {
		SahifeSetting.sahifeTranslateFontSize = sahifTranslateFontSize;
	}

	private static void saveArabicFont(Context paramContext, ArabicFonts paramAarbicFonts) {
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(paramContext);
		Editor editor = sharedPreferences.edit();
		editor.putString(sahifeArabicFontKey, paramAarbicFonts.toString());
		editor.commit();
	}

	private static void savePersianFont(Context paramContext, PersianFonts paramPersianFonts) {
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(paramContext);
		Editor editor = sharedPreferences.edit();
		editor.putString(sahifePersianFontKey, paramPersianFonts.toString());
		editor.commit();
	}

	public static void saveArabicFontSize(Context paramContext, int paramAarbicFontSize) {
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(paramContext);
		Editor editor = sharedPreferences.edit();
		editor.putInt(sahifeFontSizeKey, paramAarbicFontSize);
		editor.commit();
	}

	public static void saveTranslateFontSize(Context paramContext, int paramTranslateFontSize) {
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(paramContext);
		Editor editor = sharedPreferences.edit();
		editor.putInt(sahifetranslateFontSizeKey, paramTranslateFontSize);
		editor.commit();
	}

	/**
	 * Returns 1 when setChubAlef has never saved a position.
	 */
	public static int getChubAlefDoaNumber(Context paramContext) {
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(paramContext);
		return sharedPreferences.getInt(sahifeChubAlefDoaNumberKey, 1);
	}

	public static int getChubAlefFarazNumber(Context paramContext) {
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(paramContext);
		return sharedPreferences.getInt(sahifeChubAleffarazNumberKey, 1);
	}

	/**
	 * Maps the app language to the translation shown beside the text. Persian gets the Persian
	 * translation, English, Arabic and Spanish get none, and any other language falls back to
	 * Persian.
	 */
	public static Translation getTranslationByLanguage(Language pLanguage) {
		Translation tempTranslation;
		switch (pLanguage) {
		case Persian:
			tempTranslation = Translation.persian;
			break;
		case English:
			tempTranslation = Translation.non;
			break;
		case Arabic:
			tempTranslation = Translation.non;
			break;
		case Spanish:
			tempTranslation = Translation.non;
			break;

		default:
			tempTranslation = Translation.persian;
			break;
		}
		return tempTranslation;
	}

}
