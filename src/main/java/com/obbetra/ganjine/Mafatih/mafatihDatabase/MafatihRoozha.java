/*
 * Reads Mafatih prayer records from an embedded db4o file and returns the ones that match today's
 * date. Each public method clears the cached lists, opens the container at the path fixed in the
 * constructor, and runs a query over one stored class (week, day or mounth). It then copies the
 * matches into a new list or string and closes the container before returning. Week records are
 * matched by today's Persian week day. Day records are matched by the current Hijri month and day
 * from HejriCalenderConvertor. Most list methods drop a record whose grouping field equals that of
 * the last record kept.
 */
package com.obbetra.ganjine.Mafatih.mafatihDatabase;

import android.content.Context;

import com.db4o.Db4oEmbedded;
import com.db4o.ObjectContainer;
import com.db4o.query.Query;
import com.obbetra.ganjine.AllBooksMethod.database.HejriCalenderConvertor;
import com.obbetra.ganjine.Mafatih.mafatihObjects.day;
import com.obbetra.ganjine.Mafatih.mafatihObjects.mounth;
import com.obbetra.ganjine.Mafatih.mafatihObjects.week;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

public class MafatihRoozha {

    private Context context;
    /**
     * Holds the open container only between openDB and closeDB and is null otherwise, so every
     * query must be preceded by openDB.
     */
    private ObjectContainer db;
    /**
     * Computed once in the constructor; every openDB call reuses it.
     */
    private String dbPath = "";
    /**
     * cleaner clears these three lists and sets them to null at the start of each public query.
     */
    private List<day> mafatihDay;
    private List<week> mafatihWeek;
    private List<mounth> mafatihMonth;

    /**
     * The context must be non-null, because the database path is derived from it immediately.
     */
    public MafatihRoozha(Context context)
    {
        this.context = context;
        dbPath = db4oDBFullPath();
    }

    private void openDB()
    {
        // db4o opens the file at dbPath, creating it if it does not exist, and the result becomes
        // the shared container that the query methods use.
        db = Db4oEmbedded.openFile(dbPath);
    }

    private void closeDB()
    {
        // Requires a prior openDB; with db still null this throws NullPointerException. Nulling it
        // afterwards makes any later use without openDB fail instead of reaching a closed
        // container.
        db.close();
        db = null;
    }
    private String db4oDBFullPath( )
    {
        // getDir with mode 0 (Context.MODE_PRIVATE) returns the app's private directory for the
        // name "data", creating it if needed, and the database file sits in a databases subfolder
        // under it.
        return  context.getDir("data" , 0) +"/databases/mafatih_roozha.db";
    }

    // Maps Calendar.DAY_OF_WEEK to the Persian week day (Saturday = 1)
    private int getCurrentDay()
    {
        int  dayofpersianday = 0;
        Calendar calL	    = Calendar.getInstance();
        // Example: on a Wednesday Calendar yields 4, which maps to 5. Saturday (7) wraps to 1 and
        // Sunday (1) becomes 2. Each case also prints the value to standard output. The initial 0
        // survives only if Calendar returns a value outside 1 to 7.
        switch (calL.get(Calendar.DAY_OF_WEEK))
		 {
		 	case 1: dayofpersianday = 2; System.out.println(""+dayofpersianday); break;
		 	case 2: dayofpersianday = 3; System.out.println(""+dayofpersianday); break;
		 	case 3: dayofpersianday = 4; System.out.println(""+dayofpersianday); break;
		 	case 4: dayofpersianday = 5; System.out.println(""+dayofpersianday); break;
		 	case 5: dayofpersianday = 6; System.out.println(""+dayofpersianday); break;
		 	case 6: dayofpersianday = 7; System.out.println(""+dayofpersianday); break;
		 	case 7: dayofpersianday = 1; System.out.println(""+dayofpersianday); break;
		 }
        return dayofpersianday;
    }


    /**
     * Returns copies of the week records for today's Persian week day, with consecutive records
     * that share the same week_event collapsed to the first one.
     */
    public ArrayList<week> getdayEvents()
    {
        cleaner();
        openDB();
        // The finally block closes the container on both the normal return and an exception thrown
        // by the query or the copying.
        try {
        Query query = db.query();
        query.constrain(week.class);
        // The week_day field is compared with getCurrentDay, so stored values must use the
        // Saturday = 1 numbering.
        query.descend("week_day").constrain(getCurrentDay()).equal();
        List<week> result = query.execute();
        ArrayList<week> FinalResault = new ArrayList<week>();
        week week = null;
        String temp  = "";
        Iterator<week> iterator = result.iterator();
        while(iterator.hasNext()) {

	           week ayeDataObject = iterator.next();
	           week = new week();

               // A record is kept when its event is null or differs from the last kept event.
               // Example: events A, A, B, A yield three copies, A, B, A, because only adjacent
               // repeats are dropped.
               if (ayeDataObject.getWeek_event() == null || !ayeDataObject.getWeek_event().equals(temp)){

				   week.setWeek_event( ayeDataObject.getWeek_event());
                   week.setWeek_day( ayeDataObject.getWeek_day());
                   week.setWeek_lang(ayeDataObject.getWeek_lang());
                   week.setWeek_doa_id(ayeDataObject.getWeek_doa_id());
                   week.setWeek_arabic_text(ayeDataObject.getWeek_arabic_text());
                   week.setWeek_persian_text(ayeDataObject.getWeek_persian_text());
                   week.setWeek_persian_simple_text(ayeDataObject.getWeek_persian_simple_text());

                   // Remembering the kept event is what makes the next comparison drop an adjacent
                   // duplicate.
                   temp = ayeDataObject.getWeek_event();

                   FinalResault.add(week);
			   }
        }

        return FinalResault;
        } finally {
            closeDB();
        }
    }

    /**
     * Builds a label from today's matching day records. The label is the current Hijri day, a
     * space, and a record's mounth_events. It is rebuilt on each record whose fasl differs from
     * the current label. If no record matches, the result is an empty string.
     */
    public String GetWeekEventFaraz()
    {
        HejriCalenderConvertor hejri = new HejriCalenderConvertor( new GregorianCalendar());

        cleaner();
        openDB();
        Query query = db.query();
        query.constrain(day.class);
        // The three constraints are combined with "and": events must equal the Hijri month number,
        // day_mounth_events must equal the Hijri day of month, and ispray_mounth_events must be
        // nonzero.
        query.descend("events").constrain(hejri.mount_hijri()).equal().and(query.descend("day_mounth_events").constrain(hejri.hijri_day()).equal()).and(query.descend("ispray_mounth_events").constrain(0).not());
        List<day> result = query.execute();
        ArrayList<day> FinalResault = new ArrayList<day>();
        String temp  = "";
        HejriCalenderConvertor hejrii = new HejriCalenderConvertor(new GregorianCalendar());

            for (day ayeDataObject : result){
                if (ayeDataObject != null){

                    // The comparison is against the record's fasl, while the value stored is the
                    // day-and-event label. A record therefore replaces the label unless its fasl
                    // happens to equal that label.
                    if (!temp.equals(ayeDataObject.getFasl())){
                        temp = hejri.hijri_day() +" "+ ayeDataObject.getMounth_events();
                    }
                }

            }


        closeDB();
        return temp;
    }

    /**
     * Uses the same month, day and nonzero-ispray query as GetWeekEventFaraz and returns
     * field-by-field copies of the matches.
     */
    public ArrayList<day> getWeekEvents()
    {
        HejriCalenderConvertor hejri = new HejriCalenderConvertor( new GregorianCalendar());

        cleaner();
        openDB();
        Query query = db.query();
        query.constrain(day.class);
        query.descend("events").constrain(hejri.mount_hijri()).equal().and(query.descend("day_mounth_events").constrain(hejri.hijri_day()).equal()).and(query.descend("ispray_mounth_events").constrain(0).not());
        List<day> result = query.execute();
        ArrayList<day> FinalResault = new ArrayList<day>();
        day day = null;
        String temp  = "";

        for (day ayeDataObject : result){
            if (ayeDataObject != null){

                // A record is skipped only when its fasl equals that of the last copied record.
                // Example: fasl X, X, Y, X gives three copies.
                if (!temp.equals(ayeDataObject.getFasl())){
                    day = new day();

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
                    temp = ayeDataObject.getFasl();
                }
            }
        }

        closeDB();
        return FinalResault;
    }


    /**
     * Same as getWeekEvents, except that the ispray_mounth_events constraint is left out, so
     * today's records with that field set to 0 are included too.
     */
    public ArrayList<day> getWeekEventsList()
    {
        HejriCalenderConvertor hejri = new HejriCalenderConvertor( new GregorianCalendar());

        cleaner();
        openDB();
        Query query = db.query();
        query.constrain(day.class);
        query.descend("events").constrain(hejri.mount_hijri()).equal().and(query.descend("day_mounth_events").constrain(hejri.hijri_day()).equal());
        List<day> result = query.execute();
        ArrayList<day> FinalResault = new ArrayList<day>();
        day day = null;
        String temp  = "";

        for (day ayeDataObject : result){
            if (ayeDataObject != null){

                if (!temp.equals(ayeDataObject.getFasl())){
                    day = new day();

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
                    temp = ayeDataObject.getFasl();
                }
            }


        }

        closeDB();
        return FinalResault;
    }


    /**
     * Returns copies of the stored mounth records, dropping a record whose mounth name equals that
     * of the previously kept record. Today's date is not used.
     */
    public ArrayList<mounth> getMounthEvents()
    {
        cleaner();

        openDB();
        Query query = db.query();
        query.constrain(mounth.class);
        query.descend("mounth");

        List<mounth> result = query.execute();
        ArrayList<mounth> FinalResault = new ArrayList<mounth>();
        mounth day = null;
        String temp  = "";

        for (mounth ayeDataObject : result){
            if (ayeDataObject != null){

                // Only adjacent repeats are removed. Example: months M1, M1, M2 produce two
                // copies.
                if (!temp.equals(ayeDataObject.getMounth())){
                    day = new mounth();
                    day.setId(ayeDataObject.getId());
                    day.setMounth_number( ayeDataObject.getMounth_number());
                    day.setMounth(ayeDataObject.getMounth());
                    day.setMounth_event(ayeDataObject.getMounth_event());
                    day.setPraynumber(ayeDataObject.getPraynumber());
                    day.setOld_id(ayeDataObject.getOld_id());
                    day.setSarfasl(ayeDataObject.getSarfasl());
                    day.setFasl(ayeDataObject.getFasl());
                    day.setTitle(ayeDataObject.getTitle());
                    day.setLanguage(ayeDataObject.getLanguage());
                    day.setArabic_text(ayeDataObject.getArabic_text());
                    day.setPersian_text(ayeDataObject.getPersian_text());
                    day.setPersian_simple_text(ayeDataObject.getPersian_simple_text());
                    day.setArabic_simple_text(ayeDataObject.getArabic_simple_text());
                    day.setCat_id(ayeDataObject.getCat_id());
                    day.setFaraz_number(ayeDataObject.getFaraz_number());
                    day.setFaraz_satr(ayeDataObject.getFaraz_satr());

                    FinalResault.add(day);
                    temp = ayeDataObject.getMounth();
                }

            }

        }

        closeDB();
        return FinalResault;
    }
    /**
     * Each null check lets this run safely when a list was never assigned or was already released.
     */
    private void cleaner()
    {
        if(mafatihDay != null)
        {
            mafatihDay.clear();
            mafatihDay = null;
        }
        if(mafatihWeek != null)
        {
            mafatihWeek.clear();
            mafatihWeek = null;
        }
        if(mafatihMonth != null)
        {
            mafatihMonth.clear();
            mafatihMonth = null;
        }
    }



    /**
     * Returns every week record whose week_doa_id equals DoaNumber, without removing duplicates or
     * copying fields.
     */
    public ArrayList<week> getDetailDayevents(int DoaNumber)
    {

        cleaner();
        openDB();
        Query query = db.query();
        query.constrain(week.class);
        query.descend("week_doa_id").constrain(DoaNumber).equal();
        List<week> result = query.execute();
        // The list is filled with the stored objects themselves while the container is still open,
        // before closeDB runs.
        ArrayList<week> FinalResault = new ArrayList<week>(result);
        closeDB();
        return FinalResault;
    }



    /**
     * Returns today's day records, by Hijri month and day, whose faraz_id equals DoaNumber. No
     * ispray filter or duplicate removal is applied.
     */
    public ArrayList<day> getDetailWeekEvents(int DoaNumber)
    {

        HejriCalenderConvertor hejri = new HejriCalenderConvertor( new GregorianCalendar());
        cleaner();
        openDB();
        Query query = db.query();
        query.constrain(day.class);
        // In db4o, constrain with no explicit operator compares for equality, so this matches the
        // equal() form used in the other queries.
        query.descend("events").constrain(hejri.mount_hijri()).and(query.descend("day_mounth_events").constrain(hejri.hijri_day())).and(query.descend("faraz_id").constrain(DoaNumber));
        List<day> result = query.execute();
        ArrayList<day> FinalResault = new ArrayList<day>(result);


        closeDB();
        return FinalResault;
    }




    /**
     * After each iteration temp equals that record's week_event, because it is reassigned whenever
     * it is null or different. The result is therefore the week_event of the last matching record,
     * null if that event is null, or an empty string when nothing matches.
     */
    public String GetNameWeek(int DoaNumber)
    {
        String temp = "";
        cleaner();
        openDB();
        Query query = db.query();
        query.constrain(week.class);
        query.descend("week_doa_id").constrain(DoaNumber).equal();
        List<week> result = query.execute();

        for (week ayeDataObject : result){
            if(temp == null || !temp.equals(ayeDataObject.getWeek_event())){
               temp = ayeDataObject.getWeek_event();
            }
        }
        closeDB();
        return temp;
    }
}
