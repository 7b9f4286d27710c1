/*
 * Tests the Quran reading plan. ActivityFinishQuran flips between child 0 after saving, the
 * settings at child 1 and the step list at child 2. It works with the step screen
 * ActivityShowContentFinishQuran and the reminder NotificationService. A plan is set with wheel
 * drags and confirmed in a dialog, then stored in QuranSetting and in the khatm bookmark. It is
 * listed as steps whose row colours mark the current step. Finishing a step on its screen advances
 * the saved step. The reminder is a daily alarm that the boot broadcast sets again, and its
 * service posts the current step. Every test runs as a premium user unless it turns that off
 * itself.
 */
package com.obbetra.ganjine.khatm;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.icu.text.SimpleDateFormat;
import android.icu.util.ULocale;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.robolectric.shadows.ShadowInstrumentation;

import com.obbetra.ganjine.AllBooksMethod.ActivityInApp;
import com.obbetra.ganjine.AllBooksMethod.database.BookMarkForAllBooks;
import com.obbetra.ganjine.AllBooksMethod.enums.Books;
import com.obbetra.ganjine.AllBooksMethod.notification.NotificationService;
import com.obbetra.ganjine.Flow;
import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.Quran.quranActivities.ActivityFinishQuran;
import com.obbetra.ganjine.Quran.quranActivities.ActivityShowContentFinishQuran;
import com.obbetra.ganjine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kankan.wheel.widget.WheelView;

import static com.obbetra.ganjine.Flow.click;
import static com.obbetra.ganjine.Flow.row;
import static com.obbetra.ganjine.Flow.run;
import static com.obbetra.ganjine.Flow.text;
import static com.obbetra.ganjine.Flow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Quran reading plan (khatm): the plan, one step, and the daily reminder. */
@RunWith(RobolectricTestRunner.class)
public class KhatmTest {
    private static final Books QURAN = Books.Quran;
    /**
     * Dashboard action index that opens ActivityFinishQuran for the Quran book.
     */
    private static final int KHATM = 6;
    /**
     * Text colours of the step number for the current step and for the steps still to come, as
     * read by color.
     */
    private static final int CURRENT = -6328513, LATER = -8355712;

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void premium() {
        // Without this flag, both plan screens finish at once and open the purchase screen, as the
        // last test checks. commit writes synchronously, so the screen sees the flag when it is
        // created.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isPremium", true).commit();
    }

    @Test
    public void planOfFiftyVersesAStepListsItsStepsWithFinishDateAndDaysLeft() {
        ActivityFinishQuran plan = Flow.action(Flow.dashboard(), QURAN, KHATM, ActivityFinishQuran.class);
        ViewFlipper flipper = plan.findViewById(R.id.viewFlipperFinishQuran);
        plan.findViewById(R.id.btnSettingFinishQuran).performClick();
        assertEquals(1, flipper.getDisplayedChild());
        WheelView counter = plan.findViewById(R.id.wheelViewAyeCounter);
        TextView predicted = plan.findViewById(R.id.perdictTextView);
        // The counter's item index is the verses per step minus 10, so its default item gives 50.
        assertEquals(50, 10 + counter.getCurrentItem());
        // Ten items up gives 60 verses a step, and 6236 / 60 rounds up to 104 steps, so the
        // prediction shows the date 104 days ahead. Ten items back returns to 50 verses and 125
        // days.
        turn(counter, 10);
        assertTrue(predicted.getText().toString(), predicted.getText().toString().contains(persianDate(104)));
        turn(counter, -10);
        assertTrue(predicted.getText().toString(), predicted.getText().toString().contains(persianDate(125)));

        plan.findViewById(R.id.btnSaveFinishQuran).performClick();
        // Saving asks for confirmation, and once confirmed the flipper returns to child 0.
        confirm();
        assertEquals(0, flipper.getDisplayedChild());
        // For the 50-verse plan both the setting and the khatm bookmark's id hold 49, and the
        // bookmark note starts at "0".
        assertEquals(49, QuranSetting.getQuranTerminationStepCount());
        assertEquals(49, new BookMarkForAllBooks(app).getKhatmQuran().getId());
        assertEquals("0", new BookMarkForAllBooks(app).getKhatmQuran().getNote());

        ListView steps = start(plan);
        // 50 verses a step over the Quran's 6236 verses gives 125 steps: 124 full ones and a last
        // one of 36 that ends at Nas 6.
        assertEquals(125, steps.getAdapter().getCount());
        assertEquals(verse(1, "فاتحه"), text(steps, 0, R.id.txtStartQuran));
        // Step 1 runs from Fatiha 1 to Baqara 43, because the 7 verses of Fatiha and 43 of Baqara
        // make 50.
        assertEquals(verse(43, "بقره"), text(steps, 0, R.id.txtEndQuran));
        // On a fresh plan, step 1 has the current colour and step 2 the later colour.
        assertEquals(CURRENT, color(steps, 0));
        assertEquals(LATER, color(steps, 1));
        assertEquals(verse(6, "ناس"), text(steps, 124, R.id.txtEndQuran));
        // The finish date and the days left assume one step a day starting today.
        assertEquals(persianDate(125), ((TextView) plan.findViewById(R.id.finish_date_textView)).getText().toString());
        assertEquals("125", ((TextView) plan.findViewById(R.id.finish_steps_textView)).getText().toString());
    }

    @Test
    public void stepOneShowsItsVersesWithActionsAndCompletingItMovesThePlanOn() {
        ActivityFinishQuran plan = Flow.action(Flow.dashboard(), QURAN, KHATM, ActivityFinishQuran.class);
        ListView steps = start(plan);
        click(steps, 0);
        ActivityShowContentFinishQuran step = Flow.next(plan, ActivityShowContentFinishQuran.class);
        ListView verses = step.findViewById(R.id.listQuran);
        until(() -> verses.getAdapter() != null);
        // The list holds one row more than the 50 verses of step 1, and position 49 is the 50th
        // verse, Baqara 43.
        assertEquals(50 + 1, verses.getAdapter().getCount());
        assertEquals("نصّ الآية 1 من سورة فاتحه", text(verses, 0, R.id.txtSurahArabic));
        assertEquals("ترجمه آیه 1 سوره فاتحه", text(verses, 0, R.id.txtSurahFarsi));
        assertEquals("نصّ الآية 43 من سورة بقره", text(verses, 49, R.id.txtSurahArabic));

        // Cell 0 on row 2 opens the note dialog, where a note is typed and saved.
        Dialog note = option(verses, 2, 0);
        ((EditText) note.findViewById(R.id.txtNote)).setText("یادداشت من");
        note.findViewById(R.id.btnSaveNote).performClick();
        // Cell 1 bookmarks row 4. Cell 2 copies row 0, putting its Arabic text and its
        // translation, joined by a newline, on the clipboard.
        option(verses, 4, 1);
        option(verses, 0, 2);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("نصّ الآية 1 من سورة فاتحه\nترجمه آیه 1 سوره فاتحه", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Cell 3 shares the same text through an sms: intent with sms_body, and cell 4 through a
        // chooser wrapping an intent with EXTRA_TEXT.
        option(verses, 0, 3);
        Intent sms = shadowOf(step).getNextStartedActivity();
        assertEquals("sms:", sms.getDataString());
        assertEquals("نصّ الآية 1 من سورة فاتحه\nترجمه آیه 1 سوره فاتحه", sms.getStringExtra("sms_body"));
        option(verses, 0, 4);
        Intent mail = shadowOf(step).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        assertEquals("نصّ الآية 1 من سورة فاتحه\nترجمه آیه 1 سوره فاتحه",
                ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        ListView notes = step.findViewById(R.id.listNote), bookmarks = step.findViewById(R.id.listBookmark);
        // The note panel lists the one saved note, and clicking it scrolls the verses so that row
        // 2 comes first.
        step.onCLickOpenNote(null);
        assertEquals(1, notes.getAdapter().getCount());
        click(notes, 0);
        run(100);
        assertEquals(2, verses.getFirstVisiblePosition());
        // Likewise, the single bookmark scrolls the list to row 4.
        step.onCLickOpenBookMark(null);
        assertEquals(1, bookmarks.getAdapter().getCount());
        click(bookmarks, 0);
        run(100);
        assertEquals(4, verses.getFirstVisiblePosition());
        step.onCLickOpenSearch(null);
        ((EditText) step.findViewById(R.id.txtSearchFinishQuran)).setText("7 من سوره فاتحه");
        step.onClickSearch(null);
        ListView found = step.findViewById(R.id.listSearchFinish);
        until(() -> found.getAdapter() != null);
        assertEquals(1, found.getAdapter().getCount());
        click(found, 0);
        run(100);
        assertEquals(6, verses.getFirstVisiblePosition());
        step.onCLickOpenTajvid(null);
        // The tajvid panel lists 7 entries.
        assertEquals(7, ((ListView) step.findViewById(R.id.listTajvid)).getAdapter().getCount());

        View footer = step.findViewById(R.id.btnFinish);
        assertEquals(View.VISIBLE, footer.getVisibility());
        // The finish button is visible on the current step. Pressing it closes the step screen and
        // saves step 2 as current.
        footer.performClick();
        assertTrue(step.isFinishing());
        assertEquals(2, QuranSetting.getQuranTerminationStep());
        // Resuming the plan screen relists the steps. Row 1 now has the current colour and row 0,
        // the finished step, turns 0xFF000000.
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(plan);
        assertEquals(CURRENT, color(steps, 1));
        assertEquals(0xFF000000, color(steps, 0));
    }

    @Test
    public void reminderAtTwentyThirtyPostsTheStepDailyAndAgainAfterReboot() {
        ActivityFinishQuran plan = Flow.action(Flow.dashboard(), QURAN, KHATM, ActivityFinishQuran.class);
        plan.findViewById(R.id.btnSettingFinishQuran).performClick();
        ((CheckBox) plan.findViewById(R.id.chboxRememberQuran)).performClick();
        // The check box enables the time wheels. The drags reach 20:30 on the premise that the
        // hour wheel starts at 12 and the minute wheel at 0.
        turn(plan.findViewById(R.id.wheelViewHour), 20 - 12);
        turn(plan.findViewById(R.id.wheelViewMinute), 30);
        // Leaving the settings with Back asks to keep the changes, and confirming them schedules
        // the alarm.
        plan.onBackPressed();
        confirm();
        assertDailyAt(20, 30);

        // A reboot: the alarm is gone, the saved state stays (here the plan has reached step 7).
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // A reboot clears alarms, so every scheduled alarm is cancelled here. "q_t_s", which holds
        // the current step the reminder shows, is then set to 7.
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) alarms.cancel(alarm.operation);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("q_t_s", 7).commit();
        // The boot broadcast must schedule the same daily 20:30 alarm again.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        run(50);
        ScheduledAlarm alarm = assertDailyAt(20, 30);

        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // The service started with the alarm's saved intent posts the reminder text for the saved
        // step 7.
        Robolectric.buildService(NotificationService.class, fired).create().startCommand(0, 1);
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.finish_quran_step) + " 7", shadowOf(posted).getContentText().toString());

        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        // The notification opens the plan screen, which goes on by itself to the current step's
        // screen.
        ActivityFinishQuran reopened = Robolectric.buildActivity(ActivityFinishQuran.class, open).setup().get();
        ActivityShowContentFinishQuran step = null;
        // Polls for at most 200 rounds of run(50) until the plan screen has started the step
        // screen.
        for (int i = 0; i < 200 && step == null; i++) {
            run(50);
            if (shadowOf(reopened).peekNextStartedActivity() != null)
                step = Flow.next(reopened, ActivityShowContentFinishQuran.class);
        }
        // Step 7 of a 50-verse plan spans verse ids (7 - 1) × 50 + 1 = 301 to 7 × 50 = 350.
        assertEquals(301, step.getIntent().getIntExtra("start_id", 0));
        assertEquals(350, step.getIntent().getIntExtra("end_id", 0));
        step.findViewById(R.id.btnFinish).performClick();
        // Finishing step 7 saves step 8. The bookmark keeps id 49, and its note becomes "7", the
        // step just finished.
        assertEquals(8, QuranSetting.getQuranTerminationStep());
        assertEquals(49, new BookMarkForAllBooks(app).getKhatmQuran().getId());
        assertEquals("7", new BookMarkForAllBooks(app).getKhatmQuran().getNote());
    }

    @Test
    public void daysLeftCountTheStepsFromTheCurrentOneAndTheLastStepTakesOneDay() {
        ActivityFinishQuran plan = Flow.action(Flow.dashboard(), QURAN, KHATM, ActivityFinishQuran.class);
        TextView days = plan.findViewById(R.id.finish_steps_textView);
        // Days left are counted from the current step inclusive, so at step 37 of 125 there are
        // 125 - 37 + 1 = 89.
        QuranSetting.setQuranTerminationStep(app, 37);
        start(plan);
        assertEquals("89", days.getText().toString());
        plan.onBackPressed();
        // At the last step one day remains, and the finish date is tomorrow.
        QuranSetting.setQuranTerminationStep(app, 125);
        start(plan);
        assertEquals("1", days.getText().toString());
        assertEquals(persianDate(1), ((TextView) plan.findViewById(R.id.finish_date_textView)).getText().toString());
    }

    @Test
    public void onlyTheCurrentStepCanBeCompletedAndLaterStepsDoNotOpen() {
        // With step 2 current, row 2 (step 3) starts nothing. Row 0 (step 1, done) opens, but its
        // finish button is hidden.
        QuranSetting.setQuranTerminationStep(app, 2);
        ActivityFinishQuran plan = Flow.action(Flow.dashboard(), QURAN, KHATM, ActivityFinishQuran.class);
        ListView steps = start(plan);
        click(steps, 2);
        assertNull(shadowOf(plan).getNextStartedActivity());
        click(steps, 0);
        ActivityShowContentFinishQuran done = Flow.next(plan, ActivityShowContentFinishQuran.class);
        assertEquals(View.GONE, done.findViewById(R.id.btnFinish).getVisibility());
    }

    @Test
    public void withoutPremiumThePlanAndAStepOpenThePurchaseScreen() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isPremium", false).commit();
        // Only created: Android does not resume an activity that finished in onCreate.
        for (Class<?> screen : new Class<?>[]{ActivityFinishQuran.class, ActivityShowContentFinishQuran.class}) {
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).create().get();
            // Each screen finishes during onCreate and starts ActivityInApp in its place.
            assertTrue(activity.isFinishing());
            assertEquals(ActivityInApp.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Confirms the changed plan settings in the dialog that leaving them asks. */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Gives the work started by the positive button time to run before the test reads its
        // result.
        run(50);
    }

    /** Shows the plan (flipper child 2) and waits until its steps are listed. */
    private static ListView start(ActivityFinishQuran plan) {
        plan.findViewById(R.id.btnStartFinishQuran).performClick();
        ListView steps = plan.findViewById(R.id.listviewFinishQuran);
        TextView days = plan.findViewById(R.id.finish_steps_textView);
        // The steps count as listed only when the adapter is set and the days-left field is
        // visible, so callers can read both at once.
        until(() -> steps.getAdapter() != null && days.getVisibility() == View.VISIBLE);
        return steps;
    }

    /** Drags the wheel by this many items (positive: to higher values) in one gesture. */
    private static void turn(WheelView wheel, int items) {
        // One wheel item is taken as twice 18sp in pixels, so a move of items × row pixels turns
        // the wheel by that many items.
        float row = 2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, wheel.getResources().getDisplayMetrics());
        long t = SystemClock.uptimeMillis();
        // All three events share one time. y moves from 1000 to 1000 - items × row, so a positive
        // count drags upward; for example, 10 items end at 1000 - 10 × row.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 1000, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 1000 - items * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 1000 - items * row, 0));
    }

    /** The one alarm scheduled: daily, waking, at hour:minute. */
    private ScheduledAlarm assertDailyAt(int hour, int minute) {
        List<ScheduledAlarm> all = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertEquals(1, all.size());
        ScheduledAlarm alarm = all.get(0);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // Hour and minute are compared as unpadded strings such as "20:30", in the default time
        // zone.
        assertEquals(hour + ":" + minute, at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(NotificationService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        return alarm;
    }

    /** Long-presses a verse and taps a cell of the options grid (note, bookmark, copy, SMS, mail). */
    private static Dialog option(ListView verses, int position, int cell) {
        // The long-click listener is called directly, with a null view and the position also
        // passed as the id.
        verses.getOnItemLongClickListener().onItemLongClick(verses, null, position, position);
        Dialog grid = ShadowDialog.getLatestDialog();
        GridView cells = grid.findViewById(R.id.gridviewDialog);
        // The options grid must have exactly five cells.
        assertEquals(5, cells.getAdapter().getCount());
        click(cells, cell);
        // Returns the latest dialog, which for cell 0 is the note dialog the cell opened.
        return ShadowDialog.getLatestDialog();
    }

    /** Today plus days, as the Persian (Jalali) date yyyy/MM/dd, by ICU. */
    private static String persianDate(int days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", new ULocale("en@calendar=persian"));
        // Days are multiplied as a long: 125 days are about 1.08 × 10^10 ms, beyond the int range.
        return format.format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    private String verse(int number, String surah) {
        // For example, verse(43, "بقره") gives the aye label, " 43 ", the surah label and " بقره",
        // in the form the step rows show.
        return app.getString(R.string.aye) + " " + number + " " + app.getString(R.string.sure) + " " + surah;
    }

    private static int color(AdapterView<?> list, int position) {
        // The text colour of the step number tells current, later and finished steps apart.
        return ((TextView) row(list, position).findViewById(R.id.txtMarhaleQuran)).getCurrentTextColor();
    }
}
