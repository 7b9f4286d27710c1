package com.obbetra.ganjine.quran;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDashBoard;
import com.obbetra.ganjine.AllBooksMethod.dashboard.threed.ThreeDListView;
import com.obbetra.ganjine.Quran.quranActivities.ActivityListOfContentQuran;
import com.obbetra.ganjine.Quran.quranActivities.ActivityShowContentQuran;
import com.obbetra.ganjine.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drives the Quran screens as a user does: from the dashboard to the index, the reader and back. */
final class QuranFlow {
    static final int QURAN = 0;

    private QuranFlow() {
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

    /** Turns the book wheel to the Quran and taps it: the surah index. */
    static ActivityListOfContentQuran index(ActivityDashBoard dashboard) {
        ThreeDListView wheel = turnToQuran(dashboard);
        wheel.getChildAt(wheel.getCurrentHighlitePosition() - wheel.getFirstVisiblePosition()).performClick();
        return next(dashboard, ActivityListOfContentQuran.class).get();
    }

    /** Taps the Quran's dashboard action at this position; returns what it starts. */
    static <T extends Activity> ActivityController<T> action(ActivityDashBoard dashboard, int position, Class<T> cls) {
        tapAction(dashboard, position);
        return next(dashboard, cls);
    }

    static void tapAction(ActivityDashBoard dashboard, int position) {
        turnToQuran(dashboard);
        click(dashboard.findViewById(R.id.listviewDoshboard_items), position);
    }

    /** Taps the surah number in the index and waits until the reader shows its verses. */
    static ActivityController<ActivityShowContentQuran> reader(ActivityListOfContentQuran index, int surah) {
        click(index.findViewById(R.id.listview_number_sureh), surah - 1);
        ActivityController<ActivityShowContentQuran> reader = next(index, ActivityShowContentQuran.class);
        until(() -> verses(reader.get()).getAdapter() != null);
        run(100);
        return reader;
    }

    /** The reader's verse list (looked up again: the reader inflates its layout on every resume). */
    static ListView verses(Activity reader) {
        return reader.findViewById(R.id.listQuran);
    }

    /** Starts the activity that from asked for, as the system would, and lets it load. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true);
        run(300);
        return controller;
    }

    /** The view with this id in the last shown dialog that has one. */
    @SuppressWarnings("unchecked")
    static <T extends View> T dialogView(int id) {
        T found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) found = (T) dialog.findViewById(id);
        }
        assertNotNull("no dialog shows it", found);
        return found;
    }

    static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, (ViewGroup) list);
    }

    static String text(AdapterView<?> list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    static void click(AdapterView<?> list, int position) {
        list.performItemClick(row(list, position), position, position);
    }

    /** Lets the main looper and background tasks run until the condition holds (at most ~10 s). */
    static void until(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) run(50);
        assertTrue("timed out", done.getAsBoolean());
    }

    static void run(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static ThreeDListView turnToQuran(ActivityDashBoard dashboard) {
        ThreeDListView wheel = (ThreeDListView) ((ViewGroup) dashboard.findViewById(R.id.layoutList)).getChildAt(1);
        int p = wheel.getCurrentHighlitePosition();
        while (wheel.getAdapter().getItemId(p) != QURAN) p++;
        wheel.setSelectionFromTop(p, (wheel.getHeight() - wheel.getChildAt(0).getHeight()) / 2);
        run(300);
        assertEquals(p, wheel.getCurrentHighlitePosition());
        return wheel;
    }
}
