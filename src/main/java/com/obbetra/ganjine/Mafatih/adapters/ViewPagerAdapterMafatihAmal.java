/*
 * Builds the pages of the amal pager: one FragmentMafatihAmal per title in the titleMafatihAmal
 * resource array, with each page position mapped to a mode value in the fixed order daily,
 * selected, last visited. The constructor loads the titles and the modes, then computes today's
 * Hijri day, Hijri month name and weekday name once. Only the first page's title shows that date.
 */
package com.obbetra.ganjine.Mafatih.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.obbetra.ganjine.AllBooksMethod.database.HejriCalenderConvertor;
import com.obbetra.ganjine.AllBooksMethod.enums.MafatihAmalMode;
import com.obbetra.ganjine.Mafatih.fragments.FragmentMafatihAmal;
import com.obbetra.ganjine.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class ViewPagerAdapterMafatihAmal extends FragmentStatePagerAdapter {
    private String[] titles;
    private Context context;
    /**
     * Indexed by page position in getItem, so titleMafatihAmal must not hold more entries than
     * these three modes.
     */
    private int[] mafatihAmalMode;
    private String weekName;
    private int day;
    private String monthName;

    public ViewPagerAdapterMafatihAmal(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
        titles = context.getResources().getStringArray(R.array.titleMafatihAmal);
        mafatihAmalMode = new int[]{
                MafatihAmalMode.DAILY.getValue(),
                MafatihAmalMode.SELECTED.getValue(),
                MafatihAmalMode.LASTVISTED.getValue()
        };
        dateLoad();
    }

    /**
     * Builds the date text once at construction from the current time, so a pager that stays open
     * past midnight keeps the old date.
     */
    private void dateLoad() {
        GregorianCalendar g_calender = new GregorianCalendar();
        HejriCalenderConvertor calnedar = new HejriCalenderConvertor(g_calender);
        int month = calnedar.mount_hijri();
        day = calnedar.hijri_day();

        int weekEn = g_calender.get(Calendar.DAY_OF_WEEK);
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and slot 0 is padding. The
        // map makes Saturday 1 and Sunday 2, so weekDayNames is read with Saturday first. For
        // example, Sunday gives 1, then 2, then index 1; Saturday gives 7, then 1, then index 0.
        int[] weekMap = new int[]{0, 2, 3, 4, 5, 6, 7, 1};
        int week = weekMap[weekEn];
        weekName = context.getResources().getStringArray(R.array.weekDayNames)[week - 1];
        // Reads month - 1, treating the converter's month as one-based, so the value must lie
        // between 1 and the length of hijriMonthNames.
        monthName = context.getResources().getStringArray(R.array.hijriMonthNames)[month - 1];
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentMafatihAmal.getInstance(mafatihAmalMode[position]);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = titles[position];
        if (position == 0) {
            // For example, day 15 gives "title ( weekName , 15 monthName )".
            title += " ( " + weekName + " , " + day + " " + monthName + " )";
        }

        return title;
    }
}
