/*
 * Application subclass that prepares app-wide state when the process starts and offers static
 * helpers. onCreate starts crash reporting, stores the application context in a static field, and
 * creates the Mafatih and Quran databases and the note and bookmark helpers. It uses the
 * "checkIsFirst" preference to tell the first launch from later ones; on later launches it copies
 * the saved Nahj position into preferences and deletes a databases folder. It then starts
 * DownloadService. The static helpers find diacritic positions in text, copy text to the clipboard
 * and cache the app font.
 */
package com.obbetra.ganjine.AllBooksMethod;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.mozillaonline.providers.downloads.DownloadService;
import com.obbetra.ganjine.AllBooksMethod.database.BookMarkForAllBooks;
import com.obbetra.ganjine.AllBooksMethod.database.ChubeAlefForAllBooks;
import com.obbetra.ganjine.AllBooksMethod.database.NoteForAllBooks;
import com.obbetra.ganjine.AllBooksMethod.utils.ArabicReshaper;
import com.obbetra.ganjine.Mafatih.mafatihDatabase.MafatihDB;
import com.obbetra.ganjine.Mafatih.mafatihObjects.Mafatih;
import com.obbetra.ganjine.NahjolBalaghe.nahjDataBase.NahjAnnotateDB;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.NahjMoreInfo;
import com.obbetra.ganjine.Quran.quranDatabase.QuranDB;
import com.obbetra.ganjine.Quran.quranObjects.AyeDataObject;
import com.obbetra.ganjine.Quran.quranObjects.Doa;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.FileUtils;

public class GanjineApp extends Application {

	/**
	 * Static so that static methods such as getSui can reach it; it is set in onCreate before
	 * getSui runs there.
	 */
	private static Context context;
	private boolean checkIsFirst;
	private QuranDB quranDB;
	private MafatihDB mafatihDB;
	private NahjAnnotateDB nahjAnnotateDB;
	private ChubeAlefForAllBooks chubeAlefForAllBooks;

	private SharedPreferences sharedPreferences;
	private ArrayList<AyeDataObject> doaOfSahifeNoteQuran;
	private ArrayList<Mafatih> doaOfSahifeNoteMafatih;
	private ArrayList<Doa> doaOfSahifeNoteSahife;
	private ArrayList<AyeDataObject> doaOfbookmarksQuran;
	private ArrayList<Mafatih> doaOfSahifebookmarksMafatih;
	private ArrayList<Doa> doaOfSahifebookmarksSahife;
	private static Typeface appFont;

	@Override
	public void onCreate() {
		super.onCreate();

		Fabric.with(this, new Crashlytics());

		GanjineApp.context = getApplicationContext();
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// The default of false sends a fresh install into the first-launch branch.
		checkIsFirst = sharedPreferences.getBoolean("checkIsFirst", false);

		FlurryAgent.setLogEnabled(false);
		FlurryAgent.init(this, "FLURRY_API_KEY");

		mafatihDB = new MafatihDB(this);
		quranDB = new QuranDB(getApplicationContext());
		new NoteForAllBooks(this);
		new BookMarkForAllBooks(this);

		// The first launch only stores the flag, so every later launch runs the else branch again.
		if (checkIsFirst == false) {
			editor.putBoolean("checkIsFirst", true);
			editor.commit();
		} else {
			// Keep the saved Nahj position in preferences, then remove the old databases folder
			ChubeAlefForAllBooks chubeAlefForAllBooks = new ChubeAlefForAllBooks(getApplicationContext());
			NahjMoreInfo moreInfo = new NahjMoreInfo();

			// A null result means no Nahj position is stored, so none of the four keys are
			// written.
			if (chubeAlefForAllBooks.getChubALefNahj() != null) {
				moreInfo = chubeAlefForAllBooks.getChubALefNahj();
				// The four fields of the saved position are kept under the keys category, farazId,
				// Id and type.
				editor.putInt("category", chubeAlefForAllBooks.getChubALefNahj().getCategory());
				editor.putInt("farazId", chubeAlefForAllBooks.getChubALefNahj().getFarazId());
				editor.putInt("Id", chubeAlefForAllBooks.getChubALefNahj().getId());
				editor.putInt("type", chubeAlefForAllBooks.getChubALefNahj().getType());
				chubeAlefForAllBooks.getChubALefNahj();
				editor.commit();
			}

			try {
				// getDir("data") returns the private app_data directory. If the folder is missing,
				// forceDelete throws an IOException, which is printed here so startup continues.
				FileUtils.forceDelete(new File(getDir("data", Context.MODE_PRIVATE) + "/" + "databases"));

			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		// The returned ID is not kept.
		getSui();

		startService(new Intent(GanjineApp.this, DownloadService.class));
	}


	/**
	 * Builds a list from ArabicReshaper.HARAKATE on every call and searches it linearly; returns
	 * true only when harf is one of those characters.
	 */
	public static boolean isValidErab(Character harf) {
		ArrayList<Character> allErab = new ArrayList<Character>(Arrays.asList(ArabicReshaper.HARAKATE));
		return allErab.indexOf(harf) != -1;
	}

	/**
	 * Collects the index of each diacritic character; for example, if the characters at indexes 1
	 * and 3 are in HARAKATE, the result is [1, 3].
	 */
	public static ArrayList<Integer> getAllPositionErab(CharSequence aye) {
		ArrayList<Integer> allPosition = new ArrayList<Integer>();
		for (int pos = 0; pos < aye.length(); pos++) {
			if (isValidErab(aye.charAt(pos)))
				allPosition.add(pos);
		}
		return allPosition;
	}

	@SuppressLint("NewApi")
	@TargetApi(11)
	public static void CopyToCliboard(Context context, String TextToCopy) {

		// The check is strictly greater than HONEYCOMB (API 11), so API 11 itself takes the older
		// android.text.ClipboardManager path.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			ClipboardManager clipboard = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// "label" is the clip's user-visible description, and the text is stored as plain
			// text.
			ClipData clip = ClipData.newPlainText("label", TextToCopy);
			clipboard.setPrimaryClip(clip);
		} else {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(TextToCopy);
		}

	}

	public static String getSui() {
		// Reads ANDROID_ID through the static context, so it needs onCreate to have run first.
		String temp = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return temp;
	}

	public static Typeface getAppFont(Context context) {
		// The font is loaded from assets on the first call and the same Typeface is returned after
		// that, whatever context is passed.
		if (appFont == null) {
			appFont = Typeface.createFromAsset(context.getAssets(), "app_font/Yekan.ttf");
		}
		return appFont;
	}

}
