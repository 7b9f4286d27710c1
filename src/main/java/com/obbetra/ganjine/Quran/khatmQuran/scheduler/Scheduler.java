/*
 * Works out how many days a reading plan takes and the calendar date that many days from now. The
 * date comes back as a string, and the day count is left in a shared static field.
 */
package com.obbetra.ganjine.Quran.khatmQuran.scheduler;

import com.sahandrc.calendar.PersianCalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class Scheduler {

    /**
     * Written by each call to finishDateCalculator, so callers read it straight after their own
     * call, before any other call can change it.
     */
    public static int days;

    /**
     * sizeofWindow is the number of ayes read per day and is used as a divisor, so it must be
     * positive. isPersian picks between a Persian short date and a Gregorian year/month/day
     * string.
     */
    public static String finishDateCalculator(int sizeofWindow, int remainAyats, boolean isPersian) {

        String datestr = "";

        // This is ceiling division: 6236 ayes at 50 per day gives 124 remainder 36, so 125 days.
        // One window or less takes one day.
        if (remainAyats > sizeofWindow){
            if (remainAyats % sizeofWindow == 0)
                days = remainAyats / sizeofWindow;
            else
                days = (remainAyats / sizeofWindow) + 1;
        } else
            days = 1;

        // Both branches start from the current time and add the day count to the day of month,
        // letting the calendar roll over months and years.
        if (isPersian) {
            PersianCalendar persianCal = new PersianCalendar();
            Calendar cal = GregorianCalendar.getInstance();
            persianCal.setTimeInMillis(cal.getTimeInMillis());
            persianCal.addPersianDate(PersianCalendar.DAY_OF_MONTH, days);
            datestr = persianCal.getPersianShortDate();
        } else {
            Calendar c = GregorianCalendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, days);
            int year = c.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based
            int month = c.get(Calendar.MONTH) + 1;
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Parts are joined without zero padding, so month 3 prints as 3, not 03.
            datestr = year + "/" + month + "/" + day;
        }
        return datestr;
    }


}
