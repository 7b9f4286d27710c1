package com.obbetra.ganjine.server;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.LocalServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the tests of the downloads from the server replacement. */
final class ServerSteps {

    private ServerSteps() {
    }

    /**
     * The server replacement on a free port, a device with a mounted external storage that has
     * room (the app refuses downloads under 110 MB free), and the premium purchase made.
     */
    static void device() throws Exception {
        LocalServer.start(0);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("isPremium", true).commit();
    }

    /** Lets the main looper and the app's background tasks run for about ms milliseconds. */
    static void run(long ms) {
        for (long t = 0; t < ms; t += 50) {
            step();
        }
    }

    /** Runs the looper until cond holds (at most about 15 s) and fails if it never does. */
    static void until(String what, BooleanSupplier cond) {
        for (int i = 0; i < 300 && !cond.getAsBoolean(); i++) {
            step();
        }
        assertTrue(what, cond.getAsBoolean());
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity the given one asked for last, as the system does, and returns it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && !intent.getComponent().getClassName().equals(expected.getName())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("no " + expected.getSimpleName() + " started", intent);
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The view with this id in the last shown dialog that has one, or null. */
    @SuppressWarnings("unchecked")
    static <T extends View> T dialogView(int id) {
        T found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) found = (T) dialog.findViewById(id);
        }
        return found;
    }

    /** The texts of a list's rows, each row's texts joined with " | ". */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            StringBuilder text = new StringBuilder();
            texts(list.getAdapter().getView(i, null, list), text);
            rows.add(text.toString());
        }
        return rows;
    }

    private static void texts(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(text.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
