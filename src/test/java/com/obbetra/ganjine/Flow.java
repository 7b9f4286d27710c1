package com.obbetra.ganjine;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDashBoard;
import com.obbetra.ganjine.AllBooksMethod.Activities.ActivitySplash;
import com.obbetra.ganjine.AllBooksMethod.dashboard.threed.ThreeDListView;
import com.obbetra.ganjine.AllBooksMethod.enums.Books;
import com.obbetra.ganjine.NahjolBalaghe.nahjActivities.ActivityShowContentNahj;
import com.obbetra.ganjine.Quran.quranActivities.ActivityListOfContentQuran;
import com.obbetra.ganjine.Quran.quranActivities.ActivityShowContentQuran;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric as a user does, for the tests of every area: runs the main
 * looper, starts the activities the app asks for as the system does, turns the dashboard's book
 * wheel and taps its books and actions, reads and taps list rows, sets the device up, and takes
 * the steps that reach each book's reading screen.
 */
public final class Flow {

    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();

    private Flow() {
    }

    /** Lets the main looper and the app's background tasks run for about ms milliseconds. */
    public static void run(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            pause(5);
        }
    }

    /** Real time for the app's own threads (database copies, HTTP). */
    public static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the looper until the condition holds and fails if it never does. */
    public static void until(BooleanSupplier done) {
        until("condition not reached", done);
    }

    /**
     * Runs the looper until the condition holds (at most 400 steps of 50 ms on the looper's clock,
     * about 10 s of real time) and fails with the message what if it never does.
     */
    public static void until(String what, BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            run(50);
            pause(20);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** The intent of the activity that from asked for last, checked to be of this class. */
    public static Intent started(Activity from, Class<? extends Activity> cls) {
        waitStarted(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Runs the looper until from has asked for an activity, as a book opens once its database is copied (taps clear older asks). */
    private static void waitStarted(Activity from) {
        for (int i = 0; i < 400 && shadowOf(from).peekNextStartedActivity() == null; i++) {
            run(50);
            pause(20);
        }
    }

    /** Starts, as the system does, the activity that from asked for last, checked to be of this class. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        return start(cls, started(from, cls));
    }

    /** Starts, as the system does, the activity that from asked for last, whatever its class. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        waitStarted(from);
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        try {
            return (T) next(from, Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Builds the activity and lets it load; one that finishes in onCreate goes no further, as on a device. */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).create();
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible().windowFocusChanged(true);
        }
        CONTROLLERS.put(controller.get(), controller);
        run(300);
        return controller.get();
    }

    /** The controller of an activity started here, to drive its lifecycle further. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> controller(T activity) {
        return (ActivityController<T>) CONTROLLERS.get(activity);
    }

    /** Sends an activity started here to the background and back (it pauses and resumes). */
    public static void pauseAndResume(Activity activity) {
        CONTROLLERS.get(activity).pause().stop().restart().start().resume();
        run(200);
    }

    /** The dashboard as a later launch opens it: the language (Persian) was chosen before. */
    public static ActivityDashBoard dashboard() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("G_l_n", 0).commit();
        CONTROLLERS.clear();
        return start(ActivityDashBoard.class, null);
    }

    /** A first launch from the launcher: the splash, its language list (Persian picked), the dashboard. */
    public static ActivityDashBoard launch() {
        CONTROLLERS.clear();
        Activity splash = Robolectric.buildActivity(ActivitySplash.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        boolean picked = false;
        for (int step = 0; step < 200 && shadowOf(splash).peekNextStartedActivity() == null; step++) {
            run(100);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (!picked && dialog != null && dialog.isShowing() && dialog.findViewById(R.id.listviewLanguage) != null) {
                click(dialog.findViewById(R.id.listviewLanguage), 0);
                picked = true;
            }
        }
        ActivityDashBoard dashboard = next(splash, ActivityDashBoard.class);
        run(200);
        return dashboard;
    }

    public static ThreeDListView wheel(ActivityDashBoard dashboard) {
        return (ThreeDListView) ((ViewGroup) dashboard.findViewById(R.id.layoutList)).getChildAt(1);
    }

    /** Turns the book wheel forward until this book stops in the middle, as after a fling. */
    public static void turnTo(ActivityDashBoard dashboard, Books book) {
        ThreeDListView wheel = wheel(dashboard);
        int target = wheel.getCurrentHighlitePosition();
        while (wheel.getAdapter().getItemId(target) != book.ordinal()) {
            target++;
        }
        wheel.setSelectionFromTop(target, (wheel.getHeight() - wheel.getChildAt(0).getHeight()) / 2);
        run(300);
        assertEquals(target, wheel.getCurrentHighlitePosition());
    }

    /** Taps the highlighted book of the wheel. */
    public static void tapBook(ActivityDashBoard dashboard) {
        shadowOf(dashboard).clearNextStartedActivities();
        ThreeDListView wheel = wheel(dashboard);
        View middle = wheel.getChildAt(wheel.getCurrentHighlitePosition() - wheel.getFirstVisiblePosition());
        assertTrue(middle.performClick());
    }

    /** Turns the wheel to the book and taps it; returns the activity it starts. */
    public static <T extends Activity> T openBook(ActivityDashBoard dashboard, Books book) {
        turnTo(dashboard, book);
        tapBook(dashboard);
        return next(dashboard);
    }

    public static <T extends Activity> T openBook(ActivityDashBoard dashboard, Books book, Class<T> cls) {
        turnTo(dashboard, book);
        tapBook(dashboard);
        return next(dashboard, cls);
    }

    /** Taps the action at this position of the highlighted book's action list. */
    public static void tapAction(ActivityDashBoard dashboard, int position) {
        shadowOf(dashboard).clearNextStartedActivities();
        click(dashboard.findViewById(R.id.listviewDoshboard_items), position);
    }

    /** Turns the wheel to the book and taps its action at this position. */
    public static void tap(ActivityDashBoard dashboard, Books book, int position) {
        turnTo(dashboard, book);
        tapAction(dashboard, position);
    }

    /** Turns the wheel to the book and taps its action at this position; returns what it starts. */
    public static <T extends Activity> T action(ActivityDashBoard dashboard, Books book, int position) {
        tap(dashboard, book, position);
        return next(dashboard);
    }

    public static <T extends Activity> T action(ActivityDashBoard dashboard, Books book, int position, Class<T> cls) {
        tap(dashboard, book, position);
        return next(dashboard, cls);
    }

    /** The row of the list at this position, as its adapter makes it. */
    public static View row(View list, int position) {
        AdapterView<?> rows = (AdapterView<?>) list;
        return rows.getAdapter().getView(position, null, rows);
    }

    /** The text of the view with this id in the list's row. */
    public static String text(View list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Taps the row of the list, as a user does. */
    public static void click(View list, int position) {
        AdapterView<?> rows = (AdapterView<?>) list;
        rows.performItemClick(row(rows, position), position, rows.getAdapter().getItemId(position));
    }

    /** Long-presses the list's row and taps a cell of the options grid it opens; returns the dialog then shown. */
    public static Dialog option(View list, int position, int cell) {
        AdapterView<?> rows = (AdapterView<?>) list;
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, position, position);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.gridviewDialog), cell);
        run(100);
        return ShadowDialog.getLatestDialog();
    }

    /** The number of rows of the list (0 without an adapter). */
    public static int count(View list) {
        AdapterView<?> rows = (AdapterView<?>) list;
        return rows.getAdapter() == null ? 0 : rows.getAdapter().getCount();
    }

    /** The texts shown in one row of the list, joined by " | ". */
    public static String rowText(View list, int position) {
        return texts(row(list, position));
    }

    /** The texts shown in each row of the list. */
    public static List<String> rows(View list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            rows.add(rowText(list, i));
        }
        return rows;
    }

    /** The texts shown in a view and its children, joined by " | ". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        texts(view, out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The view with this id in the last shown dialog that has one. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T dialogView(int id) {
        T found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) found = (T) dialog.findViewById(id);
        }
        assertNotNull("no dialog shows it", found);
        return found;
    }

    /** A mounted external storage with room (the app refuses downloads under 110 MB free). */
    public static void mountedStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
    }

    /** The server replacement on a free port, a mounted storage with room, and the premium purchase made. */
    public static void device() throws IOException {
        LocalServer.start(0);
        mountedStorage();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("isPremium", true).commit();
    }

    /** Takes the device off every network. */
    public static void offline() {
        ShadowConnectivityManager network = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class));
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        network.setActiveNetworkInfo(null);
    }

    /** Dashboard, Quran: the surah index. */
    public static ActivityListOfContentQuran quranIndex(ActivityDashBoard dashboard) {
        return openBook(dashboard, Books.Quran, ActivityListOfContentQuran.class);
    }

    /** Taps the surah number in the index and waits until the reader shows its verses. */
    public static ActivityShowContentQuran quranReader(ActivityListOfContentQuran index, int surah) {
        click(index.findViewById(R.id.listview_number_sureh), surah - 1);
        ActivityShowContentQuran reader = next(index, ActivityShowContentQuran.class);
        until(() -> verses(reader).getAdapter() != null);
        run(100);
        return reader;
    }

    /** The Quran reader's verse list (looked up again: the reader inflates its layout on every resume). */
    public static ListView verses(Activity reader) {
        return reader.findViewById(R.id.listQuran);
    }

    /** Dashboard, Mafatih, a category row, a part row: the reading screen once its rows are in. */
    public static Activity openMafatihPart(ActivityDashBoard dashboard, int category, int part) {
        Activity categories = openBook(dashboard, Books.Mafatih);
        click(categories.findViewById(R.id.listviewCategoryMafatih), category);
        Activity parts = next(categories);
        ListView partList = parts.findViewById(R.id.listviewListOfContentMafatih);
        until(() -> partList.getAdapter() != null && partList.getAdapter().getCount() > part);
        click(partList, part);
        return mafatihLoaded(next(parts));
    }

    /** Waits until the Mafatih reading screen has its rows. */
    public static Activity mafatihLoaded(Activity reading) {
        ListView rows = reading.findViewById(R.id.list_ShowContent);
        until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1
                && reading.findViewById(R.id.txtHeaderMafatih).getVisibility() == View.VISIBLE);
        return reading;
    }

    /** A first launch in touch mode, as in a new process, with the Nahj book in the middle of the wheel. */
    public static ActivityDashBoard dashboardOnNahj() {
        // a phone's user works by touch: windows are in touch mode, where lists jump to any row
        new Instrumentation().setInTouchMode(true);
        // as in a new process
        ActivityShowContentNahj.fromSetting = false;
        ActivityDashBoard dashboard = launch();
        turnTo(dashboard, Books.Nahj);
        return dashboard;
    }

    /**
     * From the dashboard (Nahj in the middle): the book, the category, and the part at the given
     * row of its contents; returns the reader once its paragraphs are shown.
     */
    public static ActivityShowContentNahj openNahjPart(ActivityDashBoard dashboard, int category, int row) {
        tapBook(dashboard);
        Activity categories = next(dashboard);
        click(categories.findViewById(R.id.listviewCategoryNahj), category);
        Activity contents = next(categories);
        ListView titles = contents.findViewById(R.id.listview_nahj_detail);
        until(() -> titles.getAdapter() != null);
        click(titles, row);
        return nahjReader(contents);
    }

    /** Follows to the Nahj reader that from started and waits until its paragraphs are shown. */
    public static ActivityShowContentNahj nahjReader(Activity from) {
        ActivityShowContentNahj reader = next(from, ActivityShowContentNahj.class);
        ExpandableListView list = reader.findViewById(R.id.listNahj_ShowContentNahj);
        until(() -> list.getExpandableListAdapter() != null && list.getChildCount() > 2);
        run(200);
        return reader;
    }

    /** The paragraph row of the Nahj reader showing this Arabic text, or null unless wholly in view. */
    public static View nahjRow(Activity reader, String text) {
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

    /** Long-presses a Nahj paragraph and picks an option (0 note, 1 reading mark, 2 bookmark, 3 share). */
    public static void nahjOption(Activity reader, String text, int option) {
        nahjRow(reader, text).performLongClick();
        run(100);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.gridviewDialog), option);
        run(200);
    }

    /** Whether the Nahj row's dot (imgNoteDot_nahj, imgBookmarkDot_nahj, imgChoobeAlefDot_nahj) shows. */
    public static boolean nahjDot(Activity reader, String text, int dotId) {
        return nahjRow(reader, text).findViewById(dotId).getVisibility() == View.VISIBLE;
    }
}
