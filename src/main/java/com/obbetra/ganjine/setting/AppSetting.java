/*
 * Holds app-wide settings in static fields backed by the default shared preferences: the UI
 * language stored as an enum ordinal, the font derived from that language, a first-launch flag and
 * the last recorded version code. loadSetting fills these fields, so getAppFont, getAppLanguage
 * and isNewVersionInstaled only give meaningful results after it has run. setAppLanguage updates
 * the language, the font and the stored ordinal together. overrideFonts pushes the chosen font
 * through a view tree, and internetConnection reports whether any network is connected.
 */
package com.obbetra.ganjine.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obbetra.ganjine.enums.Language;

public class AppSetting {
    public static float AppLineDistance = 1.313F;
    private static Typeface appFont;
    private static boolean appFirstLaunch = false;
    private static boolean newVersionInstaled = false;
    /**
     * Stored preference keys. Renaming either one leaves earlier saved values unread, so reads
     * fall back to their defaults.
     */
    private static final String versionInstaledKey = "G_v_c";
    private static final String appLanguageKey = "G_l_n";
    private static Language appLanguage;
    private static SharedPreferences sharedPreferences;

     public static void loadSetting(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A first launch is detected by the language key being absent, which reads as -1. Once
        // saveAppLanguage writes an ordinal, later loads see false.
        appFirstLaunch = sharedPreferences.getInt(appLanguageKey, -1) == -1 ? true : false;
        // The stored value is used as an index into Language.values(), and an absent key selects
        // the first constant. Reordering Language changes which language a saved ordinal maps to,
        // and an ordinal past the end throws ArrayIndexOutOfBoundsException.
        appLanguage = Language.values()[sharedPreferences.getInt(appLanguageKey, 0)];
        setAppFont(context);
    }

    private static void setAppFont(Context context) {
        // For a language other than these four, appFont keeps its previous value, which is null if
        // it was never set.
        if (appLanguage == Language.Persian || appLanguage == Language.Arabic) {
            appFont = Typeface.createFromAsset(context.getAssets(), "app_font/Yekan.ttf");
            Log.e("app font", "Yekan");
        } else if (appLanguage == Language.English || appLanguage == Language.Spanish) {
            appFont = Typeface.createFromAsset(context.getAssets(), "app_font/arial.ttf");
             Log.e("app font", "arial");
        }
    }

    public static Typeface getAppFont() {
        return appFont;
    }


    /**
     * Descends into every ViewGroup and sets the typeface on text views. If loadSetting has not
     * chosen a font yet, getAppFont returns null.
     */
    public static void overrideFonts(final View v) {
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    overrideFonts(child);
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(getAppFont());
            }

            if (v instanceof EditText) {
                ((EditText) v).setTypeface(getAppFont());
            }

            if (v instanceof Button) {
                ((Button) v).setTypeface(getAppFont());
            }
        } catch (Exception e) {
        }
    }


    /**
     * Checks Wi-Fi, then mobile, then the active network, and returns true at the first one that
     * is connected.
     */
    public static boolean internetConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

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
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // An absent key reads as 6, so an install that never saved a version is treated as having
        // version code 6.
        int oldVersion = sharedPreferences.getInt(versionInstaledKey, 6); // old version code 6
        int thisVersion = getAppVersionCode(context);
        // True only when this is not the first launch and the installed version code is higher
        // than the saved one. For example, saved 6 and installed 8 gives true. appFirstLaunch
        // comes from loadSetting, so call this after it.
        return (!appFirstLaunch && thisVersion > oldVersion ? true : false);
    }

    /**
     * Records the current version code, so isNewVersionInstaled returns false until the version
     * code rises again.
     */
    public static void setVersionInstaled(Context context) {
        saveVersionInstaled(context);
    }

    private static void saveVersionInstaled(Context context) {
        int versioncode = getAppVersionCode(context);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(versionInstaledKey, versioncode);
        // commit writes to storage synchronously and returns only when the write is done.
        editor.commit();
    }


    /**
     * The font is rebuilt from the new language before the ordinal is saved, so the in-memory font
     * and the stored language match.
     */
    public static void setAppLanguage(Context context, Language appLanguage) {
        AppSetting.appLanguage = appLanguage;
        setAppFont(context);
        saveAppLanguage(context);
        Log.e("app language", AppSetting.appLanguage.name());
    }

    private static  void saveAppLanguage(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Once this is written, isAppFirstLaunch reads false after the next loadSetting.
        editor.putInt(appLanguageKey, appLanguage.ordinal());
        editor.commit();
    }

    public static boolean isAppFirstLaunch() {
        return appFirstLaunch;
    }

    /**
     * Changes only the in-memory flag; nothing is stored, so the next loadSetting recomputes it
     * from the language key.
     */
    public static void setAppFirstLaunch(boolean appFirstLaunch) {
        AppSetting.appFirstLaunch = appFirstLaunch;
    }

    private static int getAppVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to 6, the same value an absent saved key gives, so isNewVersionInstaled
            // then returns false unless the saved value is below 6.
            versionCode = 6; // old version code
            e.printStackTrace();
        }
        return versionCode;
    }
}
