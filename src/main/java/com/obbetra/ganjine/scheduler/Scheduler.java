/*
 * Works out the date a reading plan will finish. The remaining count is divided by a per-day
 * window, rounded up, with a minimum of one day. That many days are added to today in the Persian
 * or the Gregorian calendar, and the date is returned as a short string. The day count is left in
 * the static field days, where callers can read it afterwards.
 */
package com.obbetra.ganjine.scheduler;

import com.sahandrc.calendar.PersianCalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class Scheduler {
    /**
     * Overwritten by every call to finishDateCalculator, so it holds the day count from the most
     * recent call only.
     */
    public static int days;
    public static String finishDateCalculator(int sizeofWindow, int remainAyats, boolean isPersian) {
        Calendar calendar;
        days = 1;
        // Ceiling division, used only when more remains than one window holds. For example, window
        // 10 and 25 remaining gives 25 % 10 = 5, so 2 + 1 = 3 days, while 10 remaining stays at 1
        // day. A window of zero with more than zero remaining throws ArithmeticException.
        if (remainAyats > sizeofWindow) {
            if (remainAyats % sizeofWindow == 0) {
                days = remainAyats / sizeofWindow;
            } else {
                days = remainAyats / sizeofWindow + 1;
            }
        }
        String today = "";
        if (isPersian)  {
            PersianCalendar persianCalendar = new PersianCalendar();
            calendar = GregorianCalendar.getInstance();
            // Starts the Persian calendar from the current instant before the day offset is added.
            persianCalendar.setTimeInMillis(calendar.getTimeInMillis());
            persianCalendar.addPersianDate(PersianCalendar.DAY_OF_MONTH, days);
            today = persianCalendar.getPersianShortDate();
        }
        else {
            calendar = GregorianCalendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, days);
            // Calendar.MONTH is zero-based
            today = calendar.get(calendar.YEAR) + "/" + (calendar.get(calendar.MONTH) + 1) + "/" +calendar.get(calendar.DAY_OF_MONTH);
        }
        return today;
    }
}
