package com.obbetra.ganjine.nahj;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDashBoard;
import com.obbetra.ganjine.AllBooksMethod.Activities.ActivitySplash;
import com.obbetra.ganjine.AllBooksMethod.dashboard.threed.ThreeDListView;
import com.obbetra.ganjine.NahjolBalaghe.nahjActivities.ActivityShowContentNahj;
import com.obbetra.ganjine.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's steps shared by the Nahj tests: start the app, reach the Nahj book, follow screens. */
final class NahjSteps {

    private NahjSteps() {
    }

    /** Lets the main looper and the app's background tasks run for about ms milliseconds. */
    static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /** Runs the looper until cond holds (at most about 10 s) and fails if it never does. */
    static void until(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 400 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        assertTrue("condition not reached", cond.getAsBoolean());
    }

    /** Launches the app, picks Persian and returns the dashboard with the Nahj book in the middle. */
    static ActivityDashBoard dashboardOnNahj() throws InterruptedException {
        // a phone's user works by touch: windows are in touch mode, where lists jump to any row
        new Instrumentation().setInTouchMode(true);
        // as in a new process
        ActivityShowContentNahj.fromSetting = false;
        Activity splash = Robolectric.buildActivity(ActivitySplash.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        boolean picked = false;
        Intent next = null;
        for (int step = 0; step < 100 && next == null; step++) {
            run(100);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (!picked && dialog != null && dialog.isShowing()) {
                ListView list = dialog.findViewById(R.id.listviewLanguage);
                if (list != null) {
                    list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
                    picked = true;
                }
            }
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("splash opened nothing", next);
        ActivityController<ActivityDashBoard> controller = Robolectric.buildActivity(ActivityDashBoard.class, next).setup()
                .windowFocusChanged(true);
        ActivityDashBoard dash = controller.get();
        CONTROLLERS.put(dash, controller);
        run(500);
        ThreeDListView drum = (ThreeDListView) ((ViewGroup) dash.findViewById(R.id.layoutList)).getChildAt(1);
        // Book ids follow Books: the Nahj row (id 1) follows the first Quran row in the middle.
        int nahj = drum.getCurrentHighlitePosition() + 1;
        View middle = drum.getChildAt(0);
        drum.setSelectionFromTop(nahj, (drum.getHeight() - middle.getHeight()) / 2);
        until(() -> drum.getCurrentHighlitePosition() == nahj);
        return dash;
    }

    /** Taps the Nahj book on the drum. */
    static void tapBook(ActivityDashBoard dash) {
        ThreeDListView drum = (ThreeDListView) ((ViewGroup) dash.findViewById(R.id.layoutList)).getChildAt(1);
        int pos = drum.getCurrentHighlitePosition();
        drum.getChildAt(pos - drum.getFirstVisiblePosition()).performClick();
    }

    /** Taps row position of a list, as a user does. */
    static void tap(AdapterView<?> list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
    }

    /** Taps the dashboard action (0 about, 1 search, 2 resume, 3 bookmarks, 4 notes, 5 settings). */
    static void dashboardAction(ActivityDashBoard dash, int position) {
        tap((ListView) dash.findViewById(R.id.listviewDoshboard_items), position);
    }

    /**
     * From the dashboard (Nahj in the middle): the book, the category, and the part at the given
     * row of its contents; returns the reader once its paragraphs are shown.
     */
    static ActivityShowContentNahj openPart(ActivityDashBoard dash, int category, int row) throws Exception {
        tapBook(dash);
        Activity categories = follow(dash);
        tap((ListView) categories.findViewById(R.id.listviewCategoryNahj), category);
        Activity contents = follow(categories);
        ListView titles = contents.findViewById(R.id.listview_nahj_detail);
        until(() -> titles.getAdapter() != null);
        tap(titles, row);
        return reader(contents);
    }

    /** Follows to the reader that from started and waits until its paragraphs are shown. */
    static ActivityShowContentNahj reader(Activity from) throws Exception {
        ActivityShowContentNahj reader = follow(from);
        ExpandableListView list = reader.findViewById(R.id.listNahj_ShowContentNahj);
        until(() -> list.getExpandableListAdapter() != null && list.getChildCount() > 2);
        run(200);
        return reader;
    }

    /** The paragraph row of the reader showing this Arabic text, or null unless wholly in view. */
    static View row(Activity reader, String text) {
        ExpandableListView list = reader.findViewById(R.id.listNahj_ShowContentNahj);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView content = child.findViewById(R.id.txtContent_ShowContentNahj);
            if (content != null && content.getText().toString().equals(text)
                    && child.getTop() >= 0 && child.getBottom() <= list.getHeight()) {
                return child;
            }
        }
        return null;
    }

    /** Long-presses a paragraph and picks an option (0 note, 1 reading mark, 2 bookmark, 3 share). */
    static void option(Activity reader, String text, int option) throws InterruptedException {
        row(reader, text).performLongClick();
        run(100);
        tap((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.gridviewDialog), option);
        run(200);
    }

    /** Whether the row's dot (imgNoteDot_nahj, imgBookmarkDot_nahj, imgChoobeAlefDot_nahj) shows. */
    static boolean dot(Activity reader, String text, int dotId) {
        return row(reader, text).findViewById(dotId).getVisibility() == View.VISIBLE;
    }

    /** The texts a drawer list shows. */
    static List<String> texts(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            texts.add(((TextView) row.findViewById(R.id.txtReligiouse)).getText().toString());
        }
        return texts;
    }

    /** Starts, as the system does, the activity that from asked for last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", next);
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next).setup();
        CONTROLLERS.put(controller.get(), controller);
        run(200);
        return (T) controller.get();
    }

    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();

    /** Brings a screen back to the front after the one it started has finished. */
    static void back(Activity activity) throws InterruptedException {
        CONTROLLERS.get(activity).pause().stop().restart().start().resume();
        run(200);
    }
}
