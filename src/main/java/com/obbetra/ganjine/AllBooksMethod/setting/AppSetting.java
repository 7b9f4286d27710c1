/*
 * Process-wide static settings and helpers shared by all books. loadSetting reads the stored
 * language from default SharedPreferences, derives first-launch state from whether a language is
 * stored, and loads the matching font. getAppLanguage, getAppFont, overrideFonts and
 * isNewVersionInstaled rely on that having run; setAppLanguage updates the language and font and
 * persists the choice. Version codes are stored per book under a shared key prefix, so each book
 * can tell whether it still needs updating after an upgrade.
 */
package com.obbetra.ganjine.AllBooksMethod.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.database.CopyDB;
import com.obbetra.ganjine.AllBooksMethod.enums.Language;

import java.io.File;

public class AppSetting {
    public static float AppLineDistance = 1.313f;
    private static SharedPreferences sharedPreferences;
    private static Typeface appFont;
    private static Language appLanguage;
    private static boolean appFirstLaunch = false;
    private static final String appLanguageKey = "G_l_n";
    private static final String versionInstaledKey = "G_v_c";
    private static boolean newVersionInstaled = false;

    /**
     * These names are appended to the version key so each book keeps its own last-installed
     * version code.
     */
    public static String QuranForNewVersion = "quran";
    public static String SahifeForNewVersion = "sahife";
    public static String ReligiouseForNewVersion = "religiouse";
    public static String NahjForNewVersion = "nahj";
    public static String MafatihForNewVersion = "mafatih";
    public static String KhatmForNewVersion = "khatm";


    public static void loadSetting(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // no stored language yet means the app has never been configured
        appFirstLaunch = sharedPreferences.getInt(appLanguageKey, -1) == -1;


        // The ordinal indexes Language.values(), so a fresh install reads 0, the first constant.
        // The enum's constant order must stay fixed for stored values to keep their meaning.
        appLanguage = Language.values()[sharedPreferences.getInt(appLanguageKey, 0)];
        setAppFont(context);

    }

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is passed back as the convert view, so the adapter may reuse
            // one view to measure every row.
            view = listAdapter.getView(i, view, listView);
            if (i == 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();

        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Height is the sum of row heights plus one divider between each pair of rows. Three rows
        // of 50 px with a 2 px divider give 150 + 2 × 2 = 154.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    private static void setAppFont(Context context) {
        // Only these four languages set a font; any other language leaves appFont as it was, which
        // is null before the first match.
        if (appLanguage == Language.Persian || appLanguage == Language.Arabic) {
            appFont = Typeface.createFromAsset(context.getAssets(), "app_font/Yekan.ttf");
            Log.e("app font", "Yekan");
        } else if (appLanguage == Language.English || appLanguage == Language.Spanish) {
            appFont = Typeface.createFromAsset(context.getAssets(), "app_font/arial.ttf");
            Log.e("app font", "arial");
        }
    }

    public static void showKeyBoard(boolean show, Context context, EditText txt) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            txt.requestFocus();
            inputMethodManager.showSoftInput(txt, InputMethodManager.SHOW_IMPLICIT);
        } else {
            inputMethodManager.hideSoftInputFromWindow(txt.getWindowToken(), 0);
        }
    }

    public static Typeface getAppFont() {
        return appFont;
    }

    /**
     * Walks the view tree depth first and applies the app font to every leaf TextView, EditText or
     * Button. Any exception ends the walk without being reported.
     */
    public static void overrideFonts(final View v) {
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    overrideFonts(child);
                }
            } else {
                if (v instanceof TextView) {
                    ((TextView) v).setTypeface(getAppFont());
                }
                if (v instanceof EditText) {
                    ((EditText) v).setTypeface(getAppFont());
                }
                if (v instanceof Button) {
                    ((Button) v).setTypeface(getAppFont());
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Checks Wi-Fi, then mobile, then the active network, and returns true as soon as any one
     * reports connected.
     */
    public static boolean internetConnection(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetwork != null && wifiNetwork.isConnected()) {
            return true;
        }

        NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetwork != null && mobileNetwork.isConnected()) {
            return true;
        }

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        }

        return false;
    }

    public static Language getAppLanguage() {
        return appLanguage;
    }


    public static boolean isNewVersionInstaled(Context context) {
        return isNewVersionInstaled(context, "");
    }

    /**
     * The same check for one book (one of the ForNewVersion names), whose database was copied at
     * the version stored under its own key; a book not yet stored reads the app-wide version.
     */
    public static boolean isNewVersionInstaled(Context context, String book) {
        // The lookup falls back from the book key to the app-wide key, then to 6. If 6 is stored
        // and 8 is running, the result is true until setVersionInstaled stores 8. The result is
        // always false on first launch, which loadSetting must already have determined.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        int oldVersion = sharedPreferences.getInt(versionInstaledKey + book, sharedPreferences.getInt(versionInstaledKey, 6));
        int thisVersion = getAppVersionCode(context);
        return !appFirstLaunch && thisVersion > oldVersion;
    }



    public static void setVersionInstaled(Context context) {
        saveVersionInstaled(context, "");
    }

    /**
     * Stores the running version code for one book only, so the other books still see the update.
     */
    public static void setVersionInstaled(Context context, String book) {
        saveVersionInstaled(context, book);
    }

    private static void saveVersionInstaled(final Context context, String book) {
        // The running version code is written under the prefix plus the book name. An empty book
        // name writes the app-wide key that books with no stored value fall back to.
        int versioncode = getAppVersionCode(context);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(versionInstaledKey + book, versioncode);
        editor.commit();
    }

    public static void setAppLanguage(Context context, Language appLanguage) {
        AppSetting.appLanguage = appLanguage;
        setAppFont(context);
        // The font is reloaded before saving, so getAppFont matches the new language at once.
        saveAppLanguage(context);
        Log.e("app language", AppSetting.appLanguage.name());
    }

    private static void saveAppLanguage(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(appLanguageKey, appLanguage.ordinal());
        editor.commit();
    }

    public static boolean isAppFirstLaunch() {
        return appFirstLaunch;
    }

    public static void setAppFirstLaunch(boolean appFirstLaunch) {
        AppSetting.appFirstLaunch = appFirstLaunch;
    }

    private static int getAppVersionCode(Context context) {
        // 6 is returned if the package lookup fails, the same default used for stored versions.
        int versionCode = 6;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Recurses into subfolders listed before the first zip in f, then extracts that zip into f
     * with CopyDB.unzip and deletes it. One call extracts at most one archive per folder, and
     * failures are ignored.
     */
    public static void autoUnZipFiles(File f) {

        if (f == null ||
                f.listFiles() == null
                || f.listFiles().length == 0)
            return;

        File fileZip = null;
        for (File inFile : f.listFiles()) {
            if (inFile.isDirectory()) {
                autoUnZipFiles(inFile);
                Log.d("zip parent", inFile.getAbsolutePath());
            } else if (inFile.getName().endsWith(".zip")) {
                fileZip = inFile;
                Log.d("zipzip", fileZip.getName());
                break;
            }
        }

        if (fileZip == null || !fileZip.exists() || !f.exists()) return;

        try {
            String path = f.getAbsolutePath();
            File zip = new File(path + "/" + fileZip.getName());
            if (zip != null && zip.exists() && zip.getName().endsWith(".zip")) {
                CopyDB.unzip(zip.getAbsolutePath(), path);
                zip.delete();
            }

        } catch (Exception e) {
        }
    }

    /**
     * Searches depth first but stops at the first entry that is a folder or has the ending. If a
     * folder comes first, its result, possibly null, is returned without checking the remaining
     * entries.
     */
    public static File findFileIntoFolder(File folder, String extention) {
        File file = null;
        for (File f : folder.listFiles()) {
            if (f.isDirectory()) {
                file = findFileIntoFolder(f, extention);
                break;
            } else if (f.getName().endsWith(extention)) {
                file = f;
                break;
            }
        }

        return file;
    }


    /**
     * Each root helper builds a folder path under external storage, creates the folder and its
     * parents if missing, and returns the path with a trailing slash so callers can append file
     * names.
     */
    public static String getRootPathChubeAlef(Context context) {
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ganjineh/data/ChubeAlefs/";
        File f = new File(rootPath);
        if (!f.exists())
            f.mkdirs();
        return rootPath;
    }

    public static String getRootNoteAllBooks() {

        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ganjineh/data/Nots/";
        File f = new File(rootPath);
        if (!f.exists())
            f.mkdirs();
        return rootPath;
    }

    public static String getRootBookMarkAllBooks() {

        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ganjineh/data/BookMark/";
        File f = new File(rootPath);
        if (!f.exists())
            f.mkdirs();
        return rootPath;
    }


    /**
     * Returns the boolean stored under "check", or false when nothing is stored there.
     */
    public static boolean getFirstLunch(Context context) {
        boolean check = false;
        String key = "check";

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (!check) {
            editor.putBoolean(key, true);
        }

        sharedPreferences.getBoolean(key, false);

        return sharedPreferences.getBoolean(key, false);

    }

}
