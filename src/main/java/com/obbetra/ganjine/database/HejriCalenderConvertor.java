/*
 * Converts a Gregorian day into a tabular Hijri date. The constructor keeps only the year, month
 * and day of the given calendar and steps one day back. ghamaridate turns that day into a Julian
 * Day number, then into civil fields, a weekday, and a Hijri day, month and year, packed into an
 * eight-slot array. The public getters and writeIslamicDate each call ghamaridate and read single
 * slots.
 */
package com.obbetra.ganjine.database;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class HejriCalenderConvertor
{
	private GregorianCalendar today;

	public HejriCalenderConvertor(GregorianCalendar todaytest)
	{
		today = new GregorianCalendar(todaytest.get(Calendar.YEAR),
				todaytest.get(Calendar.MONTH),
				todaytest.get(Calendar.DAY_OF_MONTH));
		// Every reading therefore reflects the day before the calendar passed in; a 10 March input
		// is read as 9 March.
		today.add(Calendar.DATE, -1);
	}

	double gmod(double n, double m)
	{
		// Java's % keeps the dividend's sign, so adding m and taking % again gives a non-negative
		// result: gmod(-3, 7) = (-3 + 7) % 7 = 4.
		return ((n % m) + m) % m;
	}

	double[] ghamaridate(boolean yesterday)
	{
		double cyc, z, j, im, id, iy;
		int adj, adjustmili;
		if (yesterday)
			adj = 0;
		else
			adj = 1;
		if (yesterday)
		{
			adjustmili = 24 * 60 * 60 * 1000 * adj;
			long todaymili = today.getTimeInMillis() + adjustmili;
			today.setTimeInMillis(todaymili);
		}
		double day = today.get(Calendar.DAY_OF_MONTH), month = today
				.get(Calendar.MONTH), year = today.get(Calendar.YEAR);
		double a, b, jd, wd;
		double[] myRes = new double[8];

		double m = month + 1;
		double y = year;
		// January and February count as months 13 and 14 of the previous year; for 1 January 2000,
		// y = 1999, m = 13, a = 19, b = -13 and jd comes out as 2451545.
		if (m < 3)
		{
			y -= 1;
			m += 12;
		}

		a = Math.floor(y / 100.0);
		b = 2 - a + Math.floor(a / 4.0);

		if (y < 1583)
			b = 0;
		if (y == 1582)
		{
			if (m > 10)
				b = -10;
			if (m == 10)
			{
				b = 0;
				if (day > 4)
					b = -10;
			}
		}

		jd = Math.floor(365.25 * (y + 4716)) + Math.floor(30.6001 * (m + 1))
				+ day + b - 1524;

		b = 0;
		if (jd > 2299160)
		{
			a = Math.floor((jd - 1867216.25) / 36524.25);
			b = 1 + a - Math.floor(a / 4.0);
		}

		double bb = jd + b + 1524;
		double cc = Math.floor((bb - 122.1) / 365.25);
		double dd = Math.floor(365.25 * cc);
		double ee = Math.floor((bb - dd) / 30.6001);

		day = (bb - dd) - Math.floor(30.6001 * ee);
		month = ee - 1;
		if (ee > 13)
		{
			cc += 1;
			month = ee - 13;
		}

		year = cc - 4716;

		wd = gmod(jd + 1, 7) + 1;

		// The offset day count is split into cycles of 10631 days, then into years via
		// 354.3666..., then into months via 29.5; z = 31 gives im = floor(59.5001 / 29.5) = 2 and
		// id = 31 - 30 = 1.
		z = jd - 1948084;
		cyc = Math.floor(z / 10631.0);
		z = z - 10631 * cyc;
		j = Math.floor((z - 0.1335) / 354.3666666666667);
		iy = 30 * cyc + j;
		z = z - Math.floor(354.3666666666667 * j + 0.1335);
		im = Math.floor((z + 28.5001) / 29.5);
		if (im == 13)
			im = 12;
		id = z - Math.floor(29.5001 * im - 29);

		// Slots are: civil day, zero-based month, year, jd - 1, weekday 0-6, Hijri day, zero-based
		// Hijri month, Hijri year.
		myRes[0] = day;
		myRes[1] = month - 1;
		myRes[2] = year;
		myRes[3] = jd - 1;
		myRes[4] = wd - 1;
		myRes[5] = id;
		myRes[6] = im - 1;
		myRes[7] = iy;

		return myRes;
	}

	String writeIslamicDate()
	{
		String[] wdNames =
		{ "Ahad", "Ithnin", "Thulatha", "Arbaa", "Khams", "Jumuah", "Sabt" };
		String[] iMonthNames =
		{ "Muharram", "Safar", "Rabi'ul Awwal", "Rabi'ul Akhir",
				"Jumadal Ula", "Jumadal Akhira", "Rajab", "Sha'ban", "Ramadan",
				"Shawwal", "Dhul Qa'ada", "Dhul Hijja" };
		double[] iDate;
		boolean dayTest = true;
		iDate = ghamaridate(dayTest);
		String outputIslamicDate = wdNames[(int) iDate[4]] + ", "
				+ iDate[5] + " " + iMonthNames[(int) iDate[6]] + " "
				+ iDate[7] + " AH";

		return outputIslamicDate;
	}

	public String dayofhijri()
	{
		double[] iDate;
		boolean dayTest = true;
		iDate = ghamaridate(dayTest);
		// Hijri day 10 of month index 8 gives (510228 - 12960 - 340192) / 1440 + 1 = 110 by
		// integer division; day 1 of month index 0 gives 355.
		int Day = ((int) iDate[5] - 1) * 1440;
		int Mounth = (int) iDate[6] * 42524;
		int sumofminoth = Day + Mounth;
		int minutofyar = (510228 - sumofminoth) / 1440 + 1;

		return minutofyar + "";
	}

	public int hijri_day()
	{
		double[] iDate;
		boolean dayTest = true;
		iDate = ghamaridate(dayTest);
		int Day = (int) iDate[5];

		return Day;

	}

	public int mount_hijri()
	{
		double[] iDate;
		boolean dayTest = true;
		iDate = ghamaridate(dayTest);
		// Slot 6 is zero-based, so adding one gives a month from 1 to 12.
		int mounth = (int) iDate[6] + 1;
		return mounth;

	}

	public int getHijriYear()
	{
		double[] iDate;
		boolean dayTest = false;
		iDate = ghamaridate(dayTest);
		int year = (int) iDate[7];
		return year;

	}

}
