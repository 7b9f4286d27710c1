/*
 * Stand-in for the PersianCalendar library's com.sahandrc.calendar.PersianCalendar, written for
 * this project: no registry serves it. Only the members the app calls; the Gregorian/Jalali
 * arithmetic is written here.
 */
package com.sahandrc.calendar;

import java.util.GregorianCalendar;

/**
 * A GregorianCalendar that also reads and moves its date in the Jalali (Persian solar hijri)
 * calendar. The conversion counts days from 1600-03-20 (Gregorian), which is 979-01-01 (Jalali),
 * and uses 33-year Jalali cycles from 979 on, in which every fourth year from the first is a
 * leap year (979, 983, ..., 1007) and the 33rd is a common year.
 */
public class PersianCalendar extends GregorianCalendar {

    private static final int[] GREGORIAN_MONTH_DAYS = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    private static final int[] PERSIAN_MONTH_DAYS = {31, 31, 31, 31, 31, 31, 30, 30, 30, 30, 30, 29};

    /** Days of one 33-year Jalali cycle. */
    private static final int DAYS_OF_33_YEARS = 33 * 365 + 8;
    /** Days of 4 Jalali years holding one leap year. */
    private static final int DAYS_OF_4_YEARS = 4 * 365 + 1;
    /** Day number, counted from 1600-01-01, of 1600-03-20 (Jalali 979-01-01). */
    private static final int NOWRUZ_1600 = 79;

    public PersianCalendar() {
        super();
    }

    /**
     * Moves the date by amount Jalali days (DAY_OF_MONTH, DATE, DAY_OF_YEAR), months (MONTH)
     * or years (YEAR). A month or year move keeps the day of the month, cut to the length of
     * the new month.
     */
    public void addPersianDate(int field, int amount) {
        if (amount == 0) {
            return;
        }
        if (field == DAY_OF_MONTH || field == DAY_OF_YEAR || field == DAY_OF_WEEK) {
            add(DAY_OF_MONTH, amount);
            return;
        }
        if (field != MONTH && field != YEAR) {
            throw new IllegalArgumentException("unsupported field " + field);
        }
        int[] jalali = persianDate();
        int months = jalali[0] * 12 + (jalali[1] - 1) + (field == YEAR ? amount * 12 : amount);
        int year = Math.floorDiv(months, 12);
        int month = Math.floorMod(months, 12) + 1;
        int day = Math.min(jalali[2], persianMonthLength(year, month));
        int[] gregorian = toGregorian(year, month, day);
        set(gregorian[0], gregorian[1] - 1, gregorian[2]);
    }

    /**
     * The Jalali date as yyyy/MM/dd, e.g. 1402/01/05.
     */
    public String getPersianShortDate() {
        int[] jalali = persianDate();
        return jalali[0] + "/" + twoDigits(jalali[1]) + "/" + twoDigits(jalali[2]);
    }

    private int[] persianDate() {
        return toPersian(get(YEAR), get(MONTH) + 1, get(DAY_OF_MONTH));
    }

    private static String twoDigits(int value) {
        return value < 10 ? "0" + value : Integer.toString(value);
    }

    /** Gregorian year, month (1-12), day to Jalali {year, month (1-12), day}. */
    static int[] toPersian(int gy, int gm, int gd) {
        long days = gregorianDaysSince1600(gy, gm, gd) - NOWRUZ_1600;
        long cycles = Math.floorDiv(days, DAYS_OF_33_YEARS);
        long inCycle = Math.floorMod(days, DAYS_OF_33_YEARS);
        long year = 979 + 33 * cycles + 4 * (inCycle / DAYS_OF_4_YEARS);
        long rest = inCycle % DAYS_OF_4_YEARS;
        if (rest >= 366) {
            year += (rest - 1) / 365;
            rest = (rest - 1) % 365;
        }
        int month = 0;
        while (month < 11 && rest >= PERSIAN_MONTH_DAYS[month]) {
            rest -= PERSIAN_MONTH_DAYS[month];
            month++;
        }
        return new int[]{(int) year, month + 1, (int) rest + 1};
    }

    /** Jalali year, month (1-12), day to Gregorian {year, month (1-12), day}. */
    static int[] toGregorian(int jy, int jm, int jd) {
        long y = jy - 979;
        long days = 365 * y + Math.floorDiv(y, 33) * 8 + (Math.floorMod(y, 33) + 3) / 4;
        for (int i = 0; i < jm - 1; i++) {
            days += PERSIAN_MONTH_DAYS[i];
        }
        days += jd - 1 + NOWRUZ_1600;

        long gy = 1600 + 400 * Math.floorDiv(days, 146097);
        days = Math.floorMod(days, 146097);
        boolean leap = true;
        if (days >= 36525) {
            days--;
            gy += 100 * (days / 36524);
            days %= 36524;
            if (days >= 365) {
                days++;
            } else {
                leap = false;
            }
        }
        gy += 4 * (days / 1461);
        days %= 1461;
        if (days >= 366) {
            leap = false;
            days--;
            gy += days / 365;
            days %= 365;
        }
        int month = 0;
        while (true) {
            int length = GREGORIAN_MONTH_DAYS[month] + (month == 1 && leap ? 1 : 0);
            if (days < length) {
                break;
            }
            days -= length;
            month++;
        }
        return new int[]{(int) gy, month + 1, (int) days + 1};
    }

    private static long gregorianDaysSince1600(int gy, int gm, int gd) {
        long y = gy - 1600;
        long days = 365 * y + Math.floorDiv(y + 3, 4) - Math.floorDiv(y + 99, 100) + Math.floorDiv(y + 399, 400);
        for (int i = 0; i < gm - 1; i++) {
            days += GREGORIAN_MONTH_DAYS[i];
        }
        if (gm > 2 && isGregorianLeap(gy)) {
            days++;
        }
        return days + gd - 1;
    }

    private static boolean isGregorianLeap(int year) {
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    private static int persianMonthLength(int year, int month) {
        if (month < 12) {
            return PERSIAN_MONTH_DAYS[month - 1];
        }
        int[] nextNowruz = toGregorian(year + 1, 1, 1);
        int[] esfand1 = toGregorian(year, 12, 1);
        return (int) (gregorianDaysSince1600(nextNowruz[0], nextNowruz[1], nextNowruz[2])
                - gregorianDaysSince1600(esfand1[0], esfand1[1], esfand1[2]));
    }
}
