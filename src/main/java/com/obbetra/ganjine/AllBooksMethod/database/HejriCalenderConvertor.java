/*
 * Turns a Gregorian date into a Julian day number, and from that into a tabular Hijri date, a
 * weekday index and a day count. The constructor stores the given date minus one day, with the
 * time of day dropped. Every public getter calls ghamaridate, which reads that stored date and
 * returns an eight-slot array that the getters index into.
 */
package com.obbetra.ganjine.AllBooksMethod.database;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class HejriCalenderConvertor {

	private GregorianCalendar today;
	
	public HejriCalenderConvertor(GregorianCalendar today) {
		this.today = new GregorianCalendar(today.get(Calendar.YEAR),
				today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
		// One day is taken off here, so passing 2 January 2000 yields results for 1 January 2000.
		this.today.add(Calendar.DAY_OF_MONTH, -1);
	}
	
	  /**
	   * Remainder that is never negative for positive m, e.g. gmod(-1, 7) = 6 where % alone gives
	   * -1.
	   */
	  double gmod( double n,  double m) {
		    return ((n % m) + m) % m;
		  }
		  
		  double[] ghamaridate(boolean  adjust) {
		    
		    double day = 0;
		    double month = 0;
		    double wd = 0;
		    double id = 0;
		    double im = 0;
		    double iy = 0;
		    double year = 0;
		    double jd = 0;
		    double iyear = 0;
		    double cyc = 0;
		    double j = 0;
		    double z = 0;
		    double a = 0;
		    double b = 0;
		    double bb = 0;
		    double cc = 0;
		    double dd = 0;
		    double ee = 0;
		    int adj = 1;
		    long adjustmili;
		      if(adjust==true){
		        adj = 0;
		      }
		    
		      if(adjust==true){
		        // adj is 0 whenever this branch runs, so the date moves by 0 ms and both argument
		        // values leave the stored date as the constructor set it.
		        adjustmili = 60 * 60 * 24 * 1000 * adj;
		         long todaymili = today.getTimeInMillis() + adjustmili;
		        today.setTimeInMillis(todaymili);
		      } 
		    day = today.get(Calendar.DAY_OF_MONTH);
		    month = today.get(Calendar.MONTH);
		    year = today.get(Calendar.YEAR);
		    month = month + 1;
		  
		    // The day-count formula below needs January and February counted as months 13 and 14
		    // of the previous year.
		    if (month < 3){    
		      year = year - 1;
		      month = month + 12;
		    }
		  
		    a = Math.floor(year / 100);
		    b = 2 - a + Math.floor(a / 4);
		    if (year < 1583) b = 0;
		    if (year == 1582){
		      if (month > 10) b = -10;
		      if (month == 10){
		        b = 0; 
		        if (day > 4) b = -10;
		      }
		    }
		  
		    // For 1 January 2000: year 1999, month 13, a = 19, b = -13, so jd = 2452653 + 428 + 1
		    // - 13 - 1524 = 2451545.
		    jd = Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + b - 1524;
		  
		    b = 0;
		    // Converts the Julian day back to day, month and year, re-deriving the century
		    // correction for days after 2299160.
		    if (jd > 2299160){
		      a = Math.floor((jd - 1867216.25)/36524.25);
		      b = 1 + a - Math.floor(a/4);
		    }
		  
		    bb = jd + b + 1524;
		    cc = Math.floor((bb - 122.1) / 365.25);
		    dd = Math.floor(365.25 * cc);
		    ee = Math.floor((bb - dd) / 30.6001);
		    day = (bb - dd) - Math.floor(30.6001 * ee);
		    month = ee - 1;
		    if (ee > 13) {
		      cc = cc + 1;
		      month = ee - 13;
		    }
		    year = cc - 4716;
		  
		  
		 
		  
		    // For jd 2451545, gmod(2451546, 7) = 6, so wd = 7, which is stored as index 6, "Sabt".
		    wd = gmod(jd + 1 , 7) + 1;
		  
		    iyear = 10631.0 / 30;
		    {double epochastro = 1948084;
		           double shift1 = 8.01 / 60;
		        
		    // z counts days from epochastro, cyc counts whole 10631-day blocks of 30 years each,
		    // and j is the year inside the block. For jd 2451545: z = 503461, cyc = 47, j = 10, iy
		    // = 1420, and the leftover z is 261.
		    z = jd - epochastro;
		    cyc = Math.floor(z / 10631);
		    z = z - 10631 * cyc;
		    j = Math.floor((z - shift1) / iyear);
		    iy = 30 * cyc + j;
		    z = z - Math.floor(j * iyear + shift1);
		    // A month value of 13 is clamped to 12. For z = 261, im = 9 and id = 261 - 236 = 25,
		    // which after the index shift below reads as 25 Ramadan.
		    im = Math.floor((z + 28.5001) / 29.5);
		    if (im == 13) im = 12;
		    id = z - Math.floor(29.5001 * im - 29);
		  
		    // Slots 0 to 2 hold the Gregorian day, zero-based month and year; 3 holds the Julian
		    // day minus one; 4 the weekday index into wdNames; 5 the Hijri day; 6 the zero-based
		    // Hijri month; 7 the Hijri year.
		    double[] myRes = new double[8];
		  
		    myRes[0] = day; 
		    myRes[1] = month - 1;
		    myRes[2] = year;
		    myRes[3] = jd - 1;
		    myRes[4] = wd - 1;
		    myRes[5] = id;
		    myRes[6] = im - 1;
		    myRes[7] = iy;
		  
		    return(myRes);}
		  }
		  
		  String writeIslamicDate() {
			 
		    String[] wdNames = {"Ahad", "Ithnin", "Thulatha", "Arbaa", "Khams", "Jumuah", "Sabt"};
		    String[] iMonthNames = {"Muharram", "Safar", "Rabi'ul Awwal", "Rabi'ul Akhir", "Jumadal Ula", "Jumadal Akhira", "Rajab", "Sha'ban",
		            "Ramadan", "Shawwal", "Dhul Qa'ada", "Dhul Hijja"}; 
		    boolean dayTest = true;
		  
		     double[] iDate = ghamaridate(dayTest);
		  
		    // Day and year are doubles, so the example date prints as "Sabt, 25.0 Ramadan 1420.0
		    // AH".
		    String outputIslamicDate = (wdNames[(int) iDate[4]] + ", " + iDate[5] + " "
		            + iMonthNames[(int) iDate[6]] + " " + iDate[7] + " AH");
		  
		    
			return outputIslamicDate;
		  }
		    public String dayofhijri(){
		    	boolean dayTest = true;
		    	double[] iDate = ghamaridate(dayTest);
		        // For day 25 of month index 8: 24*1440 + 8*42524 = 374752, and (510228 - 374752) /
		        // 1440 + 1 = 95 with integer division.
		        int Day= (((int)iDate[5])-1)*1440;
		        int Mounth=((int)iDate[6])*42524;
		        int sumofminoth=Day+Mounth;
		        int minutofyar=(510228 - sumofminoth) / 1440 + 1;
		        return minutofyar + "";
		    }
		    public int hijri_day(){
		    	boolean dayTest = true;
		    	double[] iDate = ghamaridate(dayTest);
			    return (int) iDate[5];
		    }
		    public int mount_hijri(){
		    	boolean dayTest = true;
		    	double[] iDate = ghamaridate(dayTest);
			    return (int)iDate[6]+1;
		    }
		    public int getHijriYear() {
		        double[] iDate = ghamaridate(false);
				return (int) iDate[7];
			}
}
