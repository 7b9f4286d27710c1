/*
 * Reads prayer and event records of three stored types (week, day, mounth) from an embedded db4o
 * file kept in the app's private storage. Each record is picked by the current weekday, by today's
 * Hijri month and day from HejriCalenderConvertor, or by a prayer id. Every public method follows
 * the same order: cleaner, openDB, build and run a query, copy or filter the results into a new
 * list, then closeDB. The db field is shared by all of them and is open only during one call.
 * Several methods drop a record when its key equals the key of the record kept just before it, so
 * only adjacent repeats are removed.
 */
package com.obbetra.ganjine.database;

import android.content.Context;

import com.db4o.Db4oEmbedded;
import com.db4o.ObjectContainer;
import com.db4o.query.Query;
import com.obbetra.ganjine.objects.day;
import com.obbetra.ganjine.objects.mounth;
import com.obbetra.ganjine.objects.week;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

public class MafatihRoozha {

	/**
	 * Set once in the constructor from db4oDBFullPath; every openDB reopens this same file.
	 */
	private String dbPath = "";
	/**
	 * Holds the open container only while a public method runs; closeDB closes it and sets it back
	 * to null.
	 */
	private ObjectContainer db;
	private Context context;
	/**
	 * Cached lists that cleaner empties and nulls at the start of each query method.
	 */
	private List<day> mafatihDay;
 	private List<week> mafatihWeek; 
  	private List<mounth> mafatihMonth; 

	public MafatihRoozha(Context context) {
		this.context = context;
		dbPath = db4oDBFullPath();
	}

	private void openDB() {
		db = Db4oEmbedded.openFile(dbPath);
	}

	private void closeDB() {
		db.close();
		db = null;
	}

	/**
	 * Mode 0 is Context.MODE_PRIVATE, and getDir returns the app-private directory, creating it if
	 * missing; Android gives it an "app_" prefix, so the path ends in
	 * app_data/databases/mafatih_roozha.db.
	 */
	private String db4oDBFullPath() {
		return context.getDir("data", 0) + "/databases/mafatih_roozha.db";
	}


	 // Day number in the Persian week, starting with Saturday as 1.
	 private int getCurrentDay()
	    {
	    	Calendar calendar1 = Calendar.getInstance();
			// Calendar numbers Sunday as 1, and the switch shifts each value by one place, e.g.
			// Calendar.WEDNESDAY (4) becomes 5 and Saturday (7) wraps to 1.
			int day1 = calendar1.get(Calendar.DAY_OF_WEEK);
			int reday1=0;
	        switch (day1) {
	            case Calendar.SUNDAY:
	                reday1=2;
	                System.out.println(""+reday1); 
	                break; 
	             case Calendar.MONDAY:
	                reday1=3;
	                System.out.println(""+reday1); 
	                break; 
	            case Calendar.TUESDAY:
	                reday1=4;
	                System.out.println(""+reday1); 
	                break; 
	            case Calendar.WEDNESDAY:
	                reday1=5;
	                System.out.println(""+reday1);
	                break;
	            case Calendar.THURSDAY:
	                reday1=6;
	                System.out.println(""+reday1); 
	                break;
	            case Calendar.FRIDAY:
	                reday1=7;
	                System.out.println(""+reday1); 
	                break;
	            case Calendar.SATURDAY:
	                reday1=1;
	                System.out.println(""+reday1); 
	                break;
	      
	        }
			return reday1;
	    	  
	  }

	  
	 	/**
	 	 * Returns copies of the week records whose week_day matches today's number from
	 	 * getCurrentDay, skipping a record when its week_event equals the last kept one.
	 	 */
	 	public ArrayList<week> getdayEvents() {
			cleaner();
			openDB();
			try {
			Query query = db.query();
			query.constrain(week.class);
			query.descend("week_day").constrain(getCurrentDay()).equal();
			List<week> result = query.execute(); 
			
			

			ArrayList<week> FinalResault = new ArrayList<week>();
		 	String temp="";
		 	for(Iterator<week> it = result.iterator(); it.hasNext();) {
			 		 week ayeDataObject = it.next();
		 		 	week week=new com.obbetra.ganjine.objects.week();
		 		 	// temp starts as "", so a first record with an empty event is skipped. A null
		 		 	// event is always kept, and temp then becomes null for the next comparison. A
		 		 	// sequence A, A, B, A keeps A, B, A.
		 		 	if(ayeDataObject.getWeek_event() == null || !ayeDataObject.getWeek_event().equals(temp))
		 		 	{
		 		 		
		 		 		week.setWeek_event(ayeDataObject.getWeek_event());
		 		 		week.setWeek_day(ayeDataObject.getWeek_day());
		 		 		week.setWeek_lang(ayeDataObject.getWeek_lang());
		 		 		week.setWeek_doa_id(ayeDataObject.getWeek_doa_id());
		 		 		week.setWeek_arabic_text(ayeDataObject.getWeek_arabic_text());
		 		 		week.setWeek_persian_text(ayeDataObject.getWeek_persian_text());
		 		 		week.setWeek_persian_simple_text(ayeDataObject.getWeek_persian_simple_text());
		 		 		
		 		 		
		 		 		// Only kept records update temp, so each comparison is against the most
		 		 		// recently added event.
		 		 		temp=ayeDataObject.getWeek_event();
		 		 		FinalResault.add(week); 
		 		 	}
			 	}
	 	
		 	
			return FinalResault;
			} finally {
				// Runs in finally, so the container is closed even if the query or the copying
				// throws.
				closeDB();
			}
		}
	 	
	 	/**
	 	 * Uses the same Hijri-date query as getWeekEvents but returns text instead of records. The
	 	 * result is "" when nothing matches. Otherwise it is the Hijri day, a space and the
	 	 * month_events of the last non-null record whose fasl differs from the current text, e.g.
	 	 * "12 " followed by that field.
	 	 */
	 	public String GetWeekEventFaraz() {
	 		
	 		HejriCalenderConvertor Hejri=new HejriCalenderConvertor (new GregorianCalendar());
	 		cleaner();
			openDB();

			Query query = db.query();
			query.constrain(day.class);
			// Selects day records whose events field equals today's Hijri month and whose
			// day_mounth_events equals today's Hijri day. Records whose ispray_mounth_events is 0
			// are left out.
			query.descend("events").constrain((Hejri.mount_hijri())).equal()
			.and(query.descend("day_mounth_events").constrain(Hejri.hijri_day()).equal())
			.and(query.descend("ispray_mounth_events").constrain(0).not());
			List<day> result = query.execute();

			 
			ArrayList<day> FinalResault = new ArrayList<day>();
		 	String temp="";
		 	HejriCalenderConvertor Hejrii=new HejriCalenderConvertor (new GregorianCalendar());
		 	for(Iterator<day> it = result.iterator(); it.hasNext();) {
		 
		 		  day ayeDataObject = it.next();
		 		 if(ayeDataObject!=null)	
		 		 {
		 		 if(!temp.equals(ayeDataObject.getFasl()))
		 		 {
		 		 	 
		 		 	// temp now holds display text rather than a fasl, so the next record's fasl is
		 		 	// compared with this text.
		 		 	temp=(Hejri.hijri_day()+" "+ayeDataObject.getMounth_events());
		 		 	
		 		 }
		 	}
		  }
	
			closeDB();
			return temp;
		}
	 	
	 	
		/**
		 * Returns field-by-field copies of today's day records, dropping a record whose fasl
		 * equals the fasl of the record kept just before it.
		 */
		public ArrayList<day> getWeekEvents() {
			HejriCalenderConvertor Hejri=new HejriCalenderConvertor (new GregorianCalendar());
			cleaner();
			openDB();

			Query query = db.query();
			query.constrain(day.class);
			query.descend("events").constrain((Hejri.mount_hijri())).equal()
			.and(query.descend("day_mounth_events").constrain(Hejri.hijri_day()).equal())
			.and(query.descend("ispray_mounth_events").constrain(0).not());
			List<day> result = query.execute();

			ArrayList<day> FinalResault = new ArrayList<day>();
		 	String temp="";
		 	 
		 	for(Iterator<day> it = result.iterator(); it.hasNext();) {
		 
		 		  day ayeDataObject = it.next();
		 		 if(ayeDataObject!=null)	
		 		 {
		 		 // temp starts as "", so a leading record with an empty fasl is dropped. A null
		 		 // fasl never equals temp, so that record is kept.
		 		 if(!temp.equals(ayeDataObject.getFasl()))
		 		 {
		 		 	day day=new com.obbetra.ganjine.objects.day();
		 		 	
		 		 	day.setId(ayeDataObject.getId());
		 		 	day.setEvents(ayeDataObject.getEvents());
		 		 	day.setMounth_events(ayeDataObject.getMounth_events());
		 		 	day.setDay_mounth_events(ayeDataObject.getDay_mounth_events());
		 		 	day.setIspray_mounth_events(ayeDataObject.getIspray_mounth_events());
		 		 	day.setPray_number(ayeDataObject.getPray_number());
		 		 	day.setSarfasl(ayeDataObject.getSarfasl());
		 		 	day.setFasl(ayeDataObject.getFasl());
		 		 	day.setLang(ayeDataObject.getLang());
		 		 	day.setArabic_text(ayeDataObject.getArabic_text());
		 		 	day.setArabic_simple_text(ayeDataObject.getArabic_simple_text());
		 		 	day.setPersian_text(ayeDataObject.getPersian_text());
		 		 	day.setPersian_simple_text(ayeDataObject.getPersian_simple_text());
		 		 	day.setFaraz_id(ayeDataObject.getFaraz_id());
		 		 	day.setCat_id(ayeDataObject.getCat_id());
		 		 	day.setFaraz_number(ayeDataObject.getFaraz_number());
		 		 	
		 		 	
		 		 	
		 		 	
			 		 FinalResault.add(day);
			 		 temp=ayeDataObject.getFasl();
			 	}
		  }
		 	}

			closeDB();
			return FinalResault;
		}

		 
		
		
		
		
		 
	  		/**
	  		 * Works like getWeekEvents but has no ispray_mounth_events filter, so records where
	  		 * that field is 0 are included too.
	  		 */
	  		public ArrayList <day> getWeekEventsList() {
	  			HejriCalenderConvertor Hejri=new HejriCalenderConvertor (new GregorianCalendar());
	  			cleaner();
	  			openDB();

	  			Query query = db.query();
	  			query.constrain(day.class);
	  			query.descend("events").constrain((Hejri.mount_hijri())).equal()
	  			.and(query.descend("day_mounth_events").constrain(Hejri.hijri_day()).equal());
	  		 	List<day> result = query.execute();

	  			
	  			ArrayList<day> FinalResault = new ArrayList<day>();
	  		 	String temp="";
	  		 	for(Iterator<day> it = result.iterator(); it.hasNext();) {
	  		  			day ayeDataObject = it.next();
		 		 if(ayeDataObject!=null)	
		 		 {
	 		 		if(!temp.equals(ayeDataObject.getFasl()))
	 		 		 {
		 		 		 	day day=new com.obbetra.ganjine.objects.day();
		 		 		 	
		 		 		 	day.setId(ayeDataObject.getId());
		 		 		 	day.setEvents(ayeDataObject.getEvents());
		 		 		 	day.setMounth_events(ayeDataObject.getMounth_events());
		 		 		 	day.setDay_mounth_events(ayeDataObject.getDay_mounth_events());
		 		 		 	day.setIspray_mounth_events(ayeDataObject.getIspray_mounth_events());
		 		 		 	day.setPray_number(ayeDataObject.getPray_number());
		 		 		 	day.setSarfasl(ayeDataObject.getSarfasl());
		 		 		 	day.setFasl(ayeDataObject.getFasl());
		 		 		 	day.setLang(ayeDataObject.getLang());
		 		 		 	day.setArabic_text(ayeDataObject.getArabic_text());
		 		 		 	day.setArabic_simple_text(ayeDataObject.getArabic_simple_text());
		 		 		 	day.setPersian_text(ayeDataObject.getPersian_text());
		 		 		 	day.setPersian_simple_text(ayeDataObject.getPersian_simple_text());
		 		 		 	day.setFaraz_id(ayeDataObject.getFaraz_id());
		 		 		 	day.setCat_id(ayeDataObject.getCat_id());
		 		 		 	day.setFaraz_number(ayeDataObject.getFaraz_number());
		 		 		 	
				 		 FinalResault.add(day);
				 		 temp=ayeDataObject.getFasl();
	 			 	}
	 		  }
	  		}
			closeDB();
			return FinalResault;
		}
		/**
		 * Returns copies of every stored mounth record, keeping one entry per run of equal month
		 * names: A, A, B, A gives A, B, A.
		 */
		public ArrayList <mounth> getMounthEvents() {
			cleaner();
			openDB();

			Query query = db.query();
			query.constrain(mounth.class);
			// No constraint is placed on this descent, so it does not narrow the query and all
			// mounth objects are returned.
			query.descend("mounth");
		 	List<mounth> result = query.execute();

			
			ArrayList<mounth> FinalResault = new ArrayList<mounth>();
		 	String temp="";
		 	for(Iterator<mounth> it = result.iterator(); it.hasNext();) {
		  			mounth ayeDataObject = it.next();
		 		if(ayeDataObject!=null)	
		 		 {
	 		 		if(!temp.equals(ayeDataObject.getMounth()))
	 		 		 {
		 		 		 	mounth mounth=new com.obbetra.ganjine.objects.mounth();
		 		 		 	
		 		 		 	mounth.setId(ayeDataObject.getId());
		 		 		 	mounth.setMounth_number(ayeDataObject.getMounth_number());
		 		 		 	mounth.setMounth(ayeDataObject.getMounth());
		 		 		 	mounth.setMounth_event(ayeDataObject.getMounth_event());
		 		 		 	mounth.setPraynumber(ayeDataObject.getPraynumber());
		 		 		 	mounth.setOld_id(ayeDataObject.getOld_id());
		 		 		 	mounth.setSarfasl(ayeDataObject.getSarfasl());
		 		 		 	mounth.setFasl(ayeDataObject.getFasl());
		 		 		 	mounth.setTitle(ayeDataObject.getTitle());
		 		 		 	mounth.setLanguage(ayeDataObject.getLanguage());
		 		 		 	mounth.setArabic_text(ayeDataObject.getArabic_text());
		 		 		 	mounth.setPersian_text(ayeDataObject.getPersian_text());
		 		 		 	mounth.setPersian_simple_text(ayeDataObject.getPersian_simple_text());
		 		 		 	mounth.setArabic_simple_text(ayeDataObject.getArabic_simple_text());
		 		 		 	mounth.setCat_id(ayeDataObject.getCat_id());
		 		 		 	mounth.setFaraz_number(ayeDataObject.getFaraz_number());
		 		 		 	mounth.setFaraz_satr(ayeDataObject.getFaraz_satr());
		 		 		 	
		 		 			    		 		 		
		 		 		 	
				 		    		 		    
			 		    	FinalResault.add(mounth); 
				 		 	temp=ayeDataObject.getMounth();
				 		 	
	
			 	}
		  }
		 	}
	 	
		 	
			closeDB();
			return FinalResault;
		}

		/**
		 * Empties and nulls each cached list that is non-null, so the next query starts without
		 * leftovers.
		 */
		private void cleaner() {
			if (mafatihDay != null) {
				mafatihDay.clear();
				mafatihDay = null;
			}
			if (mafatihWeek != null) {
				mafatihWeek.clear();
				mafatihWeek = null;
			}
			if (mafatihMonth != null) {
				mafatihMonth.clear();
				mafatihMonth = null;
			}
		}

		
	 	/**
	 	 * Returns every week record whose week_doa_id equals DoaNumber, in query order, with no
	 	 * de-duplication. An empty list means no match.
	 	 */
	 	public ArrayList<week> getDetailDayevents(int DoaNumber) {
			cleaner();
			openDB();

			Query query = db.query();
			query.constrain(week.class);
			query.descend("week_doa_id").constrain(DoaNumber).equal();
			List<week> result = query.execute();

			ArrayList<week> FinalResault = new ArrayList<week>(result);
			
		 	
		 	
			closeDB();
			return FinalResault;
		}
	 	
	 	public ArrayList<day> getDetailWeekEvents(int DoaNumber) {
	 		HejriCalenderConvertor Hejri=new HejriCalenderConvertor (new GregorianCalendar());
	 		cleaner();
			openDB();
			Query query = db.query();
			query.constrain(day.class);
			// db4o compares by equality when no operator is given, so this matches today's Hijri
			// month and day and the faraz_id DoaNumber. Unlike getWeekEvents, it does not filter
			// on ispray_mounth_events.
			query.descend("events").constrain((Hejri.mount_hijri())).
			and(query.descend("day_mounth_events").constrain(Hejri.hijri_day())).
			and(query.descend("faraz_id").constrain(DoaNumber));
			List<day> result = query.execute();
			ArrayList<day> FinalResault = new ArrayList<day>(result);
			closeDB();
			return FinalResault;
		}
	 		 	
	 	/**
	 	 * Returns the week_event of the last record with the given week_doa_id, because temp is
	 	 * overwritten whenever the next event differs. If nothing matches, the result is "". It is
	 	 * null when the last event is null.
	 	 */
	 	public String GetNameWeek (int DoaNumber) {
	 		
	 		cleaner();
			openDB();

			Query query = db.query();
			query.constrain(week.class);
			query.descend("week_doa_id").constrain(DoaNumber).equal();
			List<week> result = query.execute();

		 	String temp = "";

		 	for(Iterator<week> it = result.iterator(); it.hasNext();) {
			 		 week ayeDataObject = it.next();
		 		 		
		 		 		// The null check lets the loop go on after temp has taken a null event
		 		 		// from an earlier record.
		 		 		if(temp == null || !temp.equals(ayeDataObject.getWeek_event()))
		 		 		{
		 		 			temp=ayeDataObject.getWeek_event();
		 		 		}
		 		 	 
		 		 
		 		
			}
			closeDB();
			return temp;
		}
	
	
	
}
