/*
 * Keeps the Sahife reading settings in static state: Arabic and Persian typefaces built from asset
 * files, the enum values they came from, two font sizes, and a saved position made of a doa and a
 * faraz number. loadSetting fills the fonts and sizes from default SharedPreferences, so the font
 * getters return null until it runs. The position is stored both in preferences and, through
 * ChubeAlefForAllBooks, under the key "sahife". The in-memory font size setters do not persist;
 * the save methods write preferences only.
 */
package com.obbetra.ganjine.Sahife.sahifeSetting;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

import com.obbetra.ganjine.AllBooksMethod.database.ChubeAlefForAllBooks;
import com.obbetra.ganjine.AllBooksMethod.enums.ArabicFonts;
import com.obbetra.ganjine.AllBooksMethod.enums.Language;
import com.obbetra.ganjine.AllBooksMethod.enums.PersianFonts;
import com.obbetra.ganjine.AllBooksMethod.enums.Translation;

public class SahifeSetting {

	/**
	 * Preference keys; changing any of them makes previously stored values unreachable.
	 */
	private static final String sahifeArabicFontKey = "s_ar_f";
	private static final String sahifePersianFontKey = "s_pr_f";
	private static final String sahifeFontSizeKey = "s_a_s";
	private static final String sahifetranslateFontSizeKey = "s_tr_s";
	private static final String sahifeChubAlefDoaNumberKey = "s_cha_do";
	private static final String sahifeChubAleffarazNumberKey = "s_cha_fa";

	/**
	 * 25 holds only until loadSetting replaces it with the stored size, or 35 when none is stored.
	 */
	private static int sahifeFontSize = 25;
	/**
	 * Likewise replaced by loadSetting with the stored size, or 20 when none is stored.
	 */
	private static int sahifeTranslateFontSize = 25;
	private static Typeface arabicFont;
	private static Typeface persianFont;
	private static ArabicFonts arabicFonts;
	private static PersianFonts persianFonts;
	/**
	 * Reassigned from the context by every method that reads or writes preferences.
	 */
	private static SharedPreferences sharedPreferences;
	/**
	 * Book key passed to every ChubeAlefForAllBooks call in this class.
	 */
	private static String keyForDb = "sahife";

	public static void loadSetting(Context context) {
		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		String ArabicFontName = sharedPreferences.getString(
				sahifeArabicFontKey, ArabicFonts.NoorZar.toString());
		String persianFontName = sharedPreferences.getString(
				sahifePersianFontKey, PersianFonts.mitra.toString());
		// Typefaces are built before valueOf runs, so a stored name with no matching asset file
		// fails here first.
		arabicFont = createArabicFont(context, ArabicFontName);
		persianFont = createPersianFont(context, persianFontName);
		// valueOf throws IllegalArgumentException when the stored name matches no enum constant.
		arabicFonts = ArabicFonts.valueOf(ArabicFontName);
		persianFonts = PersianFonts.valueOf(persianFontName);
		sahifeFontSize = sharedPreferences.getInt(sahifeFontSizeKey, 35);
		sahifeTranslateFontSize = sharedPreferences.getInt(
				sahifetranslateFontSizeKey, 20);

		// The current position is written back through setChubAlef. Old and new values match here,
		// so an existing database row is updated in place and a missing one is added.
		int DoaNumber = getChubAlefDoaNumber(context);
		int faraznumber = getChubAlefFarazNumber(context);

		setChubAlef(context, DoaNumber, faraznumber);

	}

	/**
	 * The old position must be read before the commit below overwrites it, because the database
	 * row is found by the old values. Example: old 3/7, new 4/1: if a 3/7 row exists it becomes
	 * 4/1; otherwise a 4/1 row is added.
	 */
	public static void setChubAlef(Context context, int doaNumber,
			int farazNumber) {
		int doa = getChubAlefDoaNumber(context);
		int faraz = getChubAlefFarazNumber(context);

		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(sahifeChubAlefDoaNumberKey, doaNumber);
		editor.putInt(sahifeChubAleffarazNumberKey, farazNumber);
		editor.commit();
		ChubeAlefForAllBooks chubeAlefForAllBooks = new ChubeAlefForAllBooks(
				context);

		if (chubeAlefForAllBooks.chekChubeAlefIsExist(keyForDb, doa + "", faraz
				+ "")) {
			chubeAlefForAllBooks.updateChubeAlef(keyForDb, doaNumber + "",
					farazNumber + "", doa + "", faraz + "", "");
		} else {

			chubeAlefForAllBooks.addChubeAlef(keyForDb, doaNumber + "",
					farazNumber + "", "");
		}
	}

	/**
	 * A missing key yields 1; only a stored 0 falls back to the number held by
	 * ChubeAlefForAllBooks.
	 */
	public static int getChubAlefDoaNumber(Context context) {
		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);

		ChubeAlefForAllBooks chubeAlefForAllBooks = new ChubeAlefForAllBooks(
				context);

		int DoaNumber = sharedPreferences.getInt(sahifeChubAlefDoaNumberKey, 1);
		if (DoaNumber == 0) {
			DoaNumber = chubeAlefForAllBooks.getSahifeDoaNumber();
		}
		return DoaNumber;
	}

	/**
	 * Same rule as getChubAlefDoaNumber: a missing key gives 1, and only a stored 0 reads the
	 * database value.
	 */
	public static int getChubAlefFarazNumber(Context context) {
		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		ChubeAlefForAllBooks chubeAlefForAllBooks = new ChubeAlefForAllBooks(
				context);

		int FarazNumber = sharedPreferences.getInt(
				sahifeChubAleffarazNumberKey, 1);
		if (FarazNumber == 0) {
			FarazNumber = chubeAlefForAllBooks.getSahifeFarazNumber();
		}

		return FarazNumber;
	}

	/**
	 * Updates the enum, the typeface and the stored name together, so the next loadSetting keeps
	 * this choice.
	 */
	public static void setArabicFont(Context context, ArabicFonts arabicFonts) {
		SahifeSetting.arabicFonts = arabicFonts;
		arabicFont = createArabicFont(context, arabicFonts.toString());
		saveArabicFont(context, arabicFonts);
	}

	public static void setPersianFont(Context context, PersianFonts persianFonts) {
		SahifeSetting.persianFonts = persianFonts;
		persianFont = createPersianFont(context, persianFonts.toString());
		savePersianFont(context, persianFonts);
	}

	public static ArabicFonts getArabicFonts() {
		return arabicFonts;
	}

	public static PersianFonts getPersianFonts() {
		return persianFonts;
	}

	/**
	 * Asset paths follow the pattern folder/name.ttf, so mitra loads persian_font/mitra.ttf.
	 */
	private static Typeface createPersianFont(Context context, String fontName) {
		return Typeface.createFromAsset(context.getAssets(), "persian_font/"
				+ fontName + ".ttf");
	}

	private static Typeface createArabicFont(Context context, String fontName) {
		return Typeface.createFromAsset(context.getAssets(), "arabic_font/"
				+ fontName + ".ttf");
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
	 * Changes memory only. Call saveArabicFontSize, which writes the key loadSetting reads for
	 * this size, to keep the value after the next load.
	 */
	public static void setSahifeFontSize(int sahifeFontSize) {
		SahifeSetting.sahifeFontSize = sahifeFontSize;
	}

	public static int getSahifeTranslateFontSize() {
		return sahifeTranslateFontSize;
	}

	/**
	 * Memory only; saveTranslateFontSize persists this size.
	 */
	public static void setSahifeTranslateFontSize(int sahifTranslateFontSize) {
		SahifeSetting.sahifeTranslateFontSize = sahifTranslateFontSize;
	}

	private static void saveArabicFont(Context context, ArabicFonts fontName) {
		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(sahifeArabicFontKey, fontName.toString());
		// commit writes synchronously; its boolean result is ignored.
		editor.commit();
	}

	private static void savePersianFont(Context context, PersianFonts fontName) {
		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(sahifePersianFontKey, fontName.toString());
		editor.commit();
	}

	public static void saveArabicFontSize(Context context, int fontSize) {
		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(sahifeFontSizeKey, fontSize);
		editor.commit();
	}

	public static void saveTranslateFontSize(Context context, int fontSize) {
		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(sahifetranslateFontSizeKey, fontSize);
		editor.commit();
	}

	/**
	 * Only Persian, and any constant not listed, map to the Persian translation; Arabic, English
	 * and Spanish map to non. A null language throws NullPointerException at the switch.
	 */
	public static Translation getTranslationByLanguage(Language language) {
		Translation translation;
		switch (language) {
		case Arabic:
			translation = Translation.non;
			break;
		case English:
			translation = Translation.non;
			break;
		case Persian:
			translation = Translation.persian;
			break;
		case Spanish:
			translation = Translation.non;
			break;
		default:
			translation = Translation.persian;
			break;
		}
		return translation;
	}

}
