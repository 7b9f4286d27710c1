/*
 * Checks the Mafatih deeds screen and its three tabs. The expected daily list is rebuilt from
 * today's Hijri date, read from the daily tab's title: a first-of-month entry on day 1, the
 * month's entry, the passed Ramadan decades in month 9, and the weekday's entry. Rows written
 * straight into the deeds table must show only for today's exact day. Opening the weekday's deed
 * then makes it the one entry of the visited tab. The helpers find a tab's list by its fragment's
 * "mode" argument and read each row's title.
 */
package com.obbetra.ganjine.mafatih;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDashBoard;
import com.obbetra.ganjine.AllBooksMethod.enums.Books;
import com.obbetra.ganjine.Flow;
import com.obbetra.ganjine.Mafatih.mafatihActivities.ActivityAmalMafatih;
import com.obbetra.ganjine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.obbetra.ganjine.Flow.click;
import static com.obbetra.ganjine.Flow.mafatihLoaded;
import static com.obbetra.ganjine.Flow.next;
import static com.obbetra.ganjine.Flow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Mafatih book: the daily deeds by the Hijri date, the selected and last visited ones. */
@RunWith(RobolectricTestRunner.class)
public class MafatihDeedsTest {

    @Test
    public void todaysDeedsOpenTheirPartAndAreRememberedAsVisited() throws Exception {
        ActivityDashBoard dashboard = Flow.launch();
        // Dashboard action 6 of the Mafatih book is expected to open the deeds screen, with a
        // pager of three tabs.
        Activity deeds = Flow.action(dashboard, Books.Mafatih, 6);
        assertTrue(deeds instanceof ActivityAmalMafatih);
        ViewPager pager = deeds.findViewById(R.id.viewPagerMafatihAmal);
        assertEquals(3, pager.getAdapter().getCount());

        // the daily tab's title tells today's Hijri date: "( weekday , day month )"
        String[] date = pager.getAdapter().getPageTitle(0).toString().replaceAll(".*\\( (.*) \\)", "$1").split(" , ");
        String weekday = date[0];
        int day = Integer.parseInt(date[1].split(" ")[0]);
        // The month name after the first space is looked up in the app's Hijri month names, and
        // the result is made 1-based. An unknown name would give 0 and fail the sampleMonths
        // lookup below.
        int month = Arrays.asList(deeds.getResources().getStringArray(R.array.hijriMonthNames)).indexOf(date[1].substring(date[1].indexOf(' ') + 1)) + 1;
        String[] sampleMonths = {"محرم", "صفر", "ربیع الاول", "ربیع الثانی", "جمادی الاول", "جمادی الثانی", "رجب", "شعبان",
                "رمضان", "شوال", "ذی القعده", "ذی الحجه"};
        List<String> expected = new ArrayList<>();
        if (day == 1) expected.add("اعمال روز اول ماه " + sampleMonths[month - 1]);
        expected.add("اعمال ماه " + sampleMonths[month - 1]);
        if (month == 9) {
            // In Ramadan each decade whose first day is reached is added. Day 15 passes decade 1
            // (day 1) and decade 2 (day 11) but not decade 3 (day 21), so two entries are
            // expected.
            for (int decade = 1; decade <= 3 && day >= (decade - 1) * 10 + 1; decade++) {
                expected.add("اعمال دهه " + new String[]{"اول", "دوم", "سوم"}[decade - 1] + " رمضان");
            }
        }
        // The weekday's 1-based index in the app's weekday names picks the expected weekday entry
        // and, later, the part the entry should open.
        int weekNumber = Arrays.asList(deeds.getResources().getStringArray(R.array.weekDayNames)).indexOf(weekday) + 1;
        expected.add("اعمال روز " + new String[]{"شنبه", "یکشنبه", "دوشنبه", "سه شنبه", "چهارشنبه", "پنجشنبه", "جمعه"}[weekNumber - 1]);
        ListView daily = list(deeds, 0);
        until(() -> daily.getAdapter() != null);
        assertEquals(expected, titles(daily));
        // The selected tab is expected to list these three fixed entries.
        assertEquals(Arrays.asList("زیارت 1", "زیارت 2", "ملحق 1"), titles(list(deeds, 1)));

        // a deed of today's exact Hijri day shows; one of another day does not
        SQLiteDatabase db = SQLiteDatabase.openDatabase(deeds.getDir("data", 0) + "/databases/new_mafatih.db", null, 0);
        db.insert("amal", null, deed("عمل امروز", day, month, 1100));
        // day % 29 + 1 always gives a day other than today's: day 5 gives 6, day 29 gives 1, day
        // 30 gives 2. So this row must not show.
        db.insert("amal", null, deed("عمل فردا", day % 29 + 1, month, 1101));
        db.close();
        Flow.pauseAndResume(deeds);
        until(() -> titles(daily).contains("عمل امروز"));
        // Only the row for today is expected to be added, so the daily list grows by exactly one.
        assertEquals(expected.size() + 1, titles(daily).size());

        // the weekday's deed opens its part (Adeiye, one after the weekday's number)
        click(daily, expected.size());
        Activity reading = mafatihLoaded(next(deeds));
        // The weekday's deed is expected to open the Adeiye part numbered one past the weekday
        // index; for weekday 3 that is "دعای 4".
        assertEquals("دعای " + (weekNumber + 1), ((TextView) reading.findViewById(R.id.txtHeaderMafatih)).getText().toString());

        reading.finish();
        Flow.pauseAndResume(deeds);
        // Tab 2 is the visited tab; the pause and resume before it lets the screen see the part
        // just opened.
        pager.setCurrentItem(2);
        Flow.run(200);
        ListView visited = list(deeds, 2);
        until(() -> visited.getAdapter() != null);
        assertEquals(Arrays.asList("دعای " + (weekNumber + 1)), titles(visited));
    }

    /**
     * Builds a deeds row tied to one exact Hijri day and month, with week and decade set to 0 and
     * paragraph 1 of the given part.
     */
    private static ContentValues deed(String title, int day, int month, int allMainId) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("day", day);
        values.put("week", 0);
        values.put("month", month);
        values.put("decade", 0);
        values.put("all_main_id", allMainId);
        values.put("faraz_number", 1);
        return values;
    }

    /** The list of the tab whose fragment was made for the given mode (0 daily, 1 selected, 2 visited). */
    private static ListView list(Activity deeds, int mode) {
        // A null entry or a fragment whose view is not yet created is skipped, so a tab can be
        // found only after its view exists.
        for (Fragment fragment : ((FragmentActivity) deeds).getSupportFragmentManager().getFragments()) {
            Bundle arguments = fragment == null ? null : fragment.getArguments();
            if (arguments != null && arguments.getInt("mode") == mode && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.listMafatihAmal);
            }
        }
        throw new AssertionError("no tab " + mode);
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        // The adapter is checked on each pass, so a list with no adapter gives an empty list
        // rather than failing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txtMafatihAmal)).getText().toString());
        }
        return titles;
    }
}
