package com.obbetra.ganjine.mafatih;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDashBoard;
import com.obbetra.ganjine.AllBooksMethod.Activities.ActivitySplash;
import com.obbetra.ganjine.AllBooksMethod.dashboard.threed.ThreeDListView;
import com.obbetra.ganjine.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app the way a user does: from the launcher to the dashboard, then screen to screen. */
final class MafatihFlow {

    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();

    private MafatihFlow() {
    }

    /** Sends an activity that {@link #next} started to the background and back (it pauses and resumes). */
    static void pauseAndResume(Activity activity) throws InterruptedException {
        CONTROLLERS.get(activity).pause().stop().restart().start().resume();
        run(100);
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
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            run(50);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Launches the app, picks the first language and returns the dashboard. */
    static ActivityDashBoard dashboard() throws Exception {
        CONTROLLERS.clear();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(ActivitySplash.class, launch).setup().get();
        boolean picked = false;
        for (int step = 0; step < 200; step++) {
            run(100);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ListView languages = !picked && dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.listviewLanguage) : null;
            if (languages != null) {
                languages.performItemClick(languages.getAdapter().getView(0, null, languages), 0, 0);
                picked = true;
                continue;
            }
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                ActivityDashBoard dashboard = Robolectric.buildActivity(ActivityDashBoard.class, next)
                        .setup().windowFocusChanged(true).get();
                run(300);
                return dashboard;
            }
        }
        throw new AssertionError("dashboard not reached");
    }

    /** Turns the dashboard's book wheel to the given book (its index) and taps it. */
    static Activity openBook(ActivityDashBoard dashboard, int book) throws Exception {
        ThreeDListView wheel = find(dashboard.getWindow().getDecorView(), ThreeDListView.class);
        assertNotNull(wheel);
        turnWheel(wheel, book);
        View middle = wheel.getChildAt(wheel.getCurrentHighlitePosition() - wheel.getFirstVisiblePosition());
        middle.performClick();
        return next(dashboard);
    }

    /** Turns the dashboard's book wheel so the given book is in the middle (as a user's swipe does). */
    static void turnWheel(ThreeDListView wheel, int book) throws Exception {
        int current = wheel.getCurrentHighlitePosition();
        int target = current - (int) wheel.getAdapter().getItemId(current) + book;
        int top = (wheel.getHeight() - wheel.getChildAt(0).getHeight()) / 2;
        wheel.setSelectionFromTop(target, top);
        run(200);
        assertTrue(wheel.getCurrentHighlitePosition() == target);
    }

    /** Turns the dashboard's wheel to Mafatih and taps an entry of its action list. */
    static Activity dashboardAction(ActivityDashBoard dashboard, int action) throws Exception {
        turnWheel(find(dashboard.getWindow().getDecorView(), ThreeDListView.class), 2);
        ListView actions = dashboard.findViewById(R.id.listviewDoshboard_items);
        actions.performItemClick(actions.getAdapter().getView(action, null, actions), action, action);
        return next(dashboard);
    }

    /** Builds the activity that the given one asked to start, as the system does. */
    static Activity next(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started by " + from.getClass().getSimpleName(), next);
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next).create();
        if (!controller.get().isFinishing()) {
            // an activity that finishes in onCreate goes no further, as on a device
            controller.start().postCreate(null).resume().visible().windowFocusChanged(true);
        }
        CONTROLLERS.put(controller.get(), controller);
        run(100);
        return controller.get();
    }

    /** Taps the row of a list (after the activity has filled it). */
    static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    /** Dashboard, Mafatih, a category row, a part row: the reading screen once its rows are in. */
    static Activity openPart(int category, int part) throws Exception {
        return openPart(dashboard(), category, part);
    }

    static Activity openPart(ActivityDashBoard dashboard, int category, int part) throws Exception {
        Activity categories = openBook(dashboard, 2);
        tapRow(categories.findViewById(R.id.listviewCategoryMafatih), category);
        Activity parts = next(categories);
        ListView partList = parts.findViewById(R.id.listviewListOfContentMafatih);
        until(() -> partList.getAdapter() != null && partList.getAdapter().getCount() > part);
        tapRow(partList, part);
        return loaded(next(parts));
    }

    /** Waits until the reading screen has its rows. */
    static Activity loaded(Activity reading) throws Exception {
        ListView rows = reading.findViewById(R.id.list_ShowContent);
        until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1
                && reading.findViewById(R.id.txtHeaderMafatih).getVisibility() == View.VISIBLE);
        return reading;
    }

    /** Long-presses a row of the reading screen (list position, header included) and picks an action. */
    static void lineAction(Activity reading, int position, int action) throws Exception {
        ListView rows = reading.findViewById(R.id.list_ShowContent);
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, position, position);
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridviewDialog);
        grid.performItemClick(grid.getAdapter().getView(action, null, grid), action, action);
        run(100);
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
