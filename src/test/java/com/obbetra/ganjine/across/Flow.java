package com.obbetra.ganjine.across;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDashBoard;
import com.obbetra.ganjine.AllBooksMethod.dashboard.threed.ThreeDListView;
import com.obbetra.ganjine.AllBooksMethod.enums.Books;
import com.obbetra.ganjine.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app as a user does: the dashboard's book wheel and action list, list rows. */
final class Flow {

    private Flow() {
    }

    /** The dashboard after a start whose language (Persian) was chosen before. */
    static ActivityDashBoard dashboard() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("G_l_n", 0).commit();
        ActivityDashBoard dashboard = Robolectric.buildActivity(ActivityDashBoard.class).setup()
                .windowFocusChanged(true).get();
        run(300);
        return dashboard;
    }

    /** Turns the wheel to the book and taps its action at this position; returns what it starts. */
    static <T extends Activity> T action(ActivityDashBoard dashboard, Books book, int position, Class<T> cls) {
        tap(dashboard, book, position);
        return next(dashboard, cls);
    }

    /** Turns the wheel to the book and taps its action at this position. */
    static void tap(ActivityDashBoard dashboard, Books book, int position) {
        ThreeDListView wheel = (ThreeDListView) ((ViewGroup) dashboard.findViewById(R.id.layoutList)).getChildAt(1);
        int target = wheel.getCurrentHighlitePosition();
        while (wheel.getAdapter().getItemId(target) != book.ordinal()) target++;
        wheel.setSelectionFromTop(target, (wheel.getHeight() - wheel.getChildAt(0).getHeight()) / 2);
        run(300);
        assertEquals(target, wheel.getCurrentHighlitePosition());
        click(dashboard.findViewById(R.id.listviewDoshboard_items), position);
    }

    /** Starts the activity that from asked for, as the system would, and lets it load. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = started(from, cls);
        T activity = Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true).get();
        run(300);
        return activity;
    }

    /** The intent of the activity that from asked for, checked to be of this class. */
    static Intent started(Activity from, Class<? extends Activity> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void click(View list, int position) {
        ListView l = (ListView) list;
        l.performItemClick(l.getAdapter().getView(position, null, l), position, l.getAdapter().getItemId(position));
    }

    /** The texts of one row of the list, joined by " | ". */
    static String row(View list, int position) {
        ListView l = (ListView) list;
        StringBuilder out = new StringBuilder();
        texts(l.getAdapter().getView(position, null, l), out);
        return out.toString();
    }

    /** The texts shown in a view and its children, joined by " | ". */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        texts(view, out);
        return out.toString();
    }

    static int count(View list) {
        ListView l = (ListView) list;
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount();
    }

    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(out.length() > 0 ? " | " : "").append(((TextView) v).getText());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * Lets the main looper and background tasks run until the condition holds (at most 200 steps
     * of 50 ms on the looper's clock, about 5 s of real time).
     */
    static void until(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            run(50);
            pause(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static void run(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            pause(5);
        }
    }

    /** Real time for the app's own threads (database copies, HTTP). */
    static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
