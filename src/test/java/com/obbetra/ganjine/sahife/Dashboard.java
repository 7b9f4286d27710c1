package com.obbetra.ganjine.sahife;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDashBoard;
import com.obbetra.ganjine.AllBooksMethod.dashboard.threed.ThreeDListView;
import com.obbetra.ganjine.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drives the dashboard as a user does: turn the book wheel, tap the book or one of its actions. */
public final class Dashboard {
    public static final int SAHIFE = 3, RESALE = 4;

    private Dashboard() {
    }

    /** The dashboard after a start whose language (Persian) was chosen before. */
    public static ActivityDashBoard open() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("G_l_n", 0).commit();
        ActivityDashBoard dashboard = Robolectric.buildActivity(ActivityDashBoard.class).setup()
                .windowFocusChanged(true).get();
        run(300);
        return dashboard;
    }

    /** Turns the wheel to the book with this id and taps it; returns the activity it starts. */
    public static <T extends Activity> T book(ActivityDashBoard dashboard, int id, Class<T> cls) {
        ThreeDListView wheel = wheel(dashboard.getWindow().getDecorView());
        int p = wheel.getCurrentHighlitePosition();
        while (wheel.getAdapter().getItemId(p) != id) p++;
        View first = wheel.getChildAt(0);
        wheel.setSelectionFromTop(p, (wheel.getHeight() - first.getHeight()) / 2);
        run(300);
        assertTrue(wheel.getCurrentHighlitePosition() == p);
        wheel.getChildAt(p - wheel.getFirstVisiblePosition()).performClick();
        return next(dashboard, cls);
    }

    /** Taps the action at this position of the highlighted book; returns the activity it starts. */
    public static <T extends Activity> T action(ActivityDashBoard dashboard, int book, int position, Class<T> cls) {
        tap(dashboard, book, position);
        return next(dashboard, cls);
    }

    /** Taps the action at this position of the book. */
    public static void tap(ActivityDashBoard dashboard, int book, int position) {
        ThreeDListView wheel = wheel(dashboard.getWindow().getDecorView());
        int p = wheel.getCurrentHighlitePosition();
        while (wheel.getAdapter().getItemId(p) != book) p++;
        wheel.setSelectionFromTop(p, (wheel.getHeight() - wheel.getChildAt(0).getHeight()) / 2);
        run(300);
        ListView actions = dashboard.findViewById(R.id.listviewDoshboard_items);
        actions.performItemClick(actions.getAdapter().getView(position, null, actions), position, position);
    }

    /** Starts the activity that this one asked for, as the system would, and lets it load. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        return started(from, cls).get();
    }

    /** Like next, giving the activity's controller to drive its lifecycle further. */
    public static <T extends Activity> ActivityController<T> started(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(cls.getName()));
        ActivityController<T> activity = Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true);
        run(300);
        return activity;
    }

    /** Takes the device off every network. */
    public static void offline() {
        ShadowConnectivityManager network = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class));
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        network.setActiveNetworkInfo(null);
    }

    /** Lets the main looper and background tasks run until the condition holds (at most ~10 s). */
    public static void until(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) run(50);
        assertTrue("timed out", done.getAsBoolean());
    }

    public static void run(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static ThreeDListView wheel(View view) {
        if (view instanceof ThreeDListView) return (ThreeDListView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ThreeDListView found = wheel(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }
}
