package com.obbetra.ganjine.start;

import android.app.Activity;
import android.content.Intent;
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

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drives the start of the app as a user does: the dashboard's book wheel, its books and actions. */
final class StartFlow {

    private StartFlow() {
    }

    /** Lets the main looper and the app's background tasks run for about ms milliseconds. */
    static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /** Runs the looper until the condition holds (at most about ten seconds). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            run(50);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** The dashboard as a later launch opens it: the language (Persian) was chosen before. */
    static ActivityDashBoard dashboard() throws InterruptedException {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("G_l_n", 0).commit();
        ActivityDashBoard dashboard = Robolectric.buildActivity(ActivityDashBoard.class).setup()
                .windowFocusChanged(true).get();
        run(300);
        return dashboard;
    }

    /** Starts the activity that from asked for, as the system would, and checks its class. */
    static <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true).get();
        run(300);
        return activity;
    }

    static ThreeDListView wheel(ActivityDashBoard dashboard) {
        return (ThreeDListView) ((ViewGroup) dashboard.findViewById(R.id.layoutList)).getChildAt(1);
    }

    /**
     * Turns the book wheel forward until the book with this id (its Books ordinal) stops in the
     * middle, as after a fling.
     */
    static void turnTo(ActivityDashBoard dashboard, int book) throws InterruptedException {
        ThreeDListView wheel = wheel(dashboard);
        int target = wheel.getCurrentHighlitePosition();
        while (wheel.getAdapter().getItemId(target) != book) {
            target++;
        }
        wheel.setSelectionFromTop(target, (wheel.getHeight() - wheel.getChildAt(0).getHeight()) / 2);
        run(300);
        assertEquals(target, wheel.getCurrentHighlitePosition());
    }

    /** Taps the highlighted book of the wheel. */
    static void tapBook(ActivityDashBoard dashboard) {
        ThreeDListView wheel = wheel(dashboard);
        View middle = wheel.getChildAt(wheel.getCurrentHighlitePosition() - wheel.getFirstVisiblePosition());
        assertTrue(middle.performClick());
    }

    /** Taps the action at this position of the highlighted book's action list. */
    static void tapAction(ActivityDashBoard dashboard, int position) {
        ListView actions = dashboard.findViewById(R.id.listviewDoshboard_items);
        actions.performItemClick(actions.getAdapter().getView(position, null, actions), position, position);
    }
}
