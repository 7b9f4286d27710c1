/*
 * Reads and writes Mafatih amal entries in a SQLite file in the app's private "data" directory,
 * and the mode chosen in the constructor picks one of three tables. openDb must be called before
 * any query, and closeDb releases the handle. getTodayAllDate converts today's date to a Hijri
 * month and day and combines four queries: entries for that day, for the whole month, for month
 * decades already reached, and for the current weekday. insertAmal writes only the columns the
 * chosen table has and skips rows whose all_main_id already exists. keepLastSeen trims older rows
 * by id.
 */
package com.obbetra.ganjine.Mafatih.mafatihDatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obbetra.ganjine.AllBooksMethod.database.HejriCalenderConvertor;
import com.obbetra.ganjine.AllBooksMethod.enums.MafatihAmalMode;
import com.obbetra.ganjine.Mafatih.mafatihObjects.MafatihAmalObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class MafatihAmalDb {
	private SQLiteDatabase db;
	private Context context;
	/**
	 * Column names are shared by all three tables, but insertAmal does not assume each table has
	 * the day, week, month and decade columns.
	 */
	public static String Id="id";
	public static String TITLE="title";
	public static String DAY="day";
	public static String WEEK="week";
	public static String MONTH="month";
	public static String DECADE="decade";
	public static String ALL_MAIN_ID="all_main_id";
	public static String Faraz_Number="faraz_number";
	private String table="";
	private String path="";
	private int mode;
	public MafatihAmalDb(Context context,int mode) {
		this.context = context;
		this.mode=mode;
		path=context.getDir("data", Context.MODE_PRIVATE).getAbsolutePath()+"/databases/new_mafatih.db";
		// A mode that matches none of the three values leaves table as an empty string.
		if (mode==MafatihAmalMode.DAILY.getValue())
			table="amal";
		
		else if (mode==MafatihAmalMode.SELECTED.getValue())
			table="selected";
		
		else if (mode==MafatihAmalMode.LASTVISTED.getValue())
			table="visited";
	}
	
	public MafatihAmalDb(Context context) {
		this(context,MafatihAmalMode.DAILY.getValue());
	}

	public void openDb() {
		
			// openOrCreateDatabase creates an empty file when none exists at path.
			db=SQLiteDatabase.openOrCreateDatabase(path, null);
	}

	public synchronized void closeDb() {
		if (db != null)
			if (db.isOpen())
				db.close();

	}

	public Cursor getAllAmal(boolean sortedDSC) {
		String query="select * from " + table;
		if (sortedDSC==true)
			query="select * from " + table + "  ORDER BY "+Id+" DESC ";
		Cursor cursor=db.rawQuery(query, null);
		return cursor;
	}
	
	/**
	 * Day-specific entries are stored with decade 0.
	 */
	private Cursor getAmalData(int month, int day) {
		Cursor cursor=db.rawQuery("select * from " + table + " where "
				+ DAY + "= "+day+" and "
				+ MONTH + " = "+month+ " and "
				+ DECADE + " = 0"
				, null);
		return cursor;
	}

	/**
	 * Entries for a whole month are stored with both day and decade set to 0.
	 */
	private Cursor getAmalMonth(int month) {
		Cursor cursor=db.rawQuery("select * from " + table + " where "
				+ MONTH + " = "+month+ " and "
				+ DAY + " = 0 and  "
				+ DECADE + " = 0"
				, null);
		return cursor;
	}

	/**
	 * Decade entries are stored with a positive decade and are filtered against today's day in
	 * getTodayAllDate.
	 */
	private Cursor getAmalDecade(int month) {
		Cursor cursor=db.rawQuery("select * from " + table + " where "
				+ MONTH + " = "+month+ "  and "
				+ DECADE + " > 0"
				, null);
		return cursor;
	}

	private Cursor getAmalWeek(int week) {
		Cursor cursor=db.rawQuery("select * from " + table + " where "
				+ WEEK + "=" + week, null);
		return cursor;
	}
	
	public ArrayList<MafatihAmalObject> getAllData(boolean sortedDesc){
		ArrayList<MafatihAmalObject> items=new ArrayList<MafatihAmalObject>();
		// The cursor is fully read into objects and closed here, so callers only get the list.
		Cursor cursor=getAllAmal(sortedDesc);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			items.add(cursor2Object(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		return items;
	}
	public ArrayList<MafatihAmalObject> getAllData(){
		return getAllData(false);
	}

	public ArrayList<MafatihAmalObject> getTodayAllDate() {
		MafatihAmalObject amalData;
		ArrayList<MafatihAmalObject> amalArray = new ArrayList<MafatihAmalObject>();
		final GregorianCalendar date = new GregorianCalendar();
		HejriCalenderConvertor calnedar = new HejriCalenderConvertor(date);
		int month = calnedar.mount_hijri();
		int day = calnedar.hijri_day();
		int p = date.get(Calendar.DAY_OF_WEEK);
		// Maps Calendar.DAY_OF_WEEK (Sunday=1) to the table's week numbering
		int engWeek[] = { 0, 2, 3, 4, 5, 6, 7, 1 };
		// DAY_OF_WEEK runs from 1 to 7, so index 0 is never used; for example, Sunday (1) maps to
		// 2 and Saturday (7) maps to 1.
		int week = engWeek[p];
		Cursor cursor;
		cursor = getAmalData(month, day);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			amalArray.add(cursor2Object(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		// Entries for the whole month
		cursor = getAmalMonth(month);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			amalArray.add(cursor2Object(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		// Get all the decades of a month
		cursor = getAmalDecade(month);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			amalData = new MafatihAmalObject();
			// The decade is read first to decide whether to include the row, and the same object
			// is then filled by the second cursor2Object overload.
			int decade = amalData.getDecade(cursor);
			// Decade n starts on day (n-1)*10+1, so decade 2 starts on day 11. A decade stays
			// included for the rest of the month; on day 25, decades 1, 2 and 3 all pass.
			int firstday = (decade - 1) * 10 + 1;
			boolean  condition = false;
			if (day >= firstday)
				condition = true;
			else
				condition = false;
			if (condition)
				amalArray.add(cursor2Object(cursor, amalData));
			cursor.moveToNext();
		}
		cursor.close();
		// Entries for today's weekday
		cursor = getAmalWeek(week);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			amalArray.add(cursor2Object(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		return amalArray;
	}

	 public long insertAmal(MafatihAmalObject object)
	 {
		 // The whole table is queried only to read its column indexes. getColumnIndex returns -1
		 // for a missing column, so such a table only receives the title, all_main_id and
		 // faraz_number columns.
		 Cursor cursor=db.query(table, null, null, null, null, null, null);
		int column_indexOfDay=cursor.getColumnIndex(DAY);
		int column_indexOfWeek=cursor.getColumnIndex(WEEK);
		int column_indexOfMonth=cursor.getColumnIndex(MONTH);
		int column_indexOfDecade=cursor.getColumnIndex(DECADE);
		ContentValues contentValues=new ContentValues();
		contentValues.put(TITLE, object.getTitle());
		if (column_indexOfDay!=-1)
			contentValues.put(DAY, object.getDay());
		if (column_indexOfWeek!=-1)
			contentValues.put(WEEK, object.getWeek());
		if (column_indexOfMonth!=-1)
			contentValues.put(MONTH, object.getMonth());
		if (column_indexOfDecade!=-1)
			contentValues.put(DECADE, object.getDecade());
		contentValues.put(ALL_MAIN_ID, object.getAll_main_id());
		contentValues.put(Faraz_Number, object.getFaraz_number());
		// The method returns 0 when the all_main_id is already present, and otherwise returns the
		// result of db.insert, which is -1 if the insert fails.
		boolean isExist = isExistId(object.getAll_main_id());
		long Id=0;
		if (isExist==false)
			Id = db.insert(table, null, contentValues);
		return Id;
	}
	 
	public boolean keepLastSeen(int countKeep) {
		boolean deleted = false;
		try {
			Cursor cursor = getAllAmal(false);
			int count = cursor.getCount();
			if (cursor == null || count == 0)
				deleted = false;
			else {
				if (count <= countKeep)
					cursor.close();
				else {
					// With 10 rows and countKeep 5, position is 3, and rows whose id is below that
					// row's id are deleted. When count is countKeep+1, position is -1, the read
					// throws, and the catch returns false.
					int position = count - countKeep - 2;
					cursor.moveToPosition(position);
					long findLastId = cursor.getLong(cursor
							.getColumnIndex(Id));
					Log.d("find last id", findLastId + "");
					cursor.close();
					if (db.delete(table, Id + "<" + findLastId, null) > 0)
						deleted = true;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return deleted;
	}
	 
	 /**
	  * Builds a new object from the current cursor row; the overload below fills an object the
	  * caller supplies instead.
	  */
	 private MafatihAmalObject cursor2Object(Cursor cursor)
	 {
		MafatihAmalObject amalObject=new MafatihAmalObject();
		amalObject.setDay(amalObject.getDay(cursor)).setAll_main_id(amalObject.getAll_main_id(cursor)).setDecade(amalObject.getDecade(cursor)).setFaraz_number(amalObject.getFaraz_number(cursor))
		.setTitle(amalObject.getTitle(cursor)).setWeek(amalObject.getWeek(cursor)).setMonth(amalObject.getMonth(cursor));
		return amalObject;
	 }
	 
	 private MafatihAmalObject cursor2Object(Cursor cursor,MafatihAmalObject object)
	 {
		object.setDay(object.getDay(cursor)).setAll_main_id(object.getAll_main_id(cursor)).
		setDecade(object.getDecade(cursor)).setFaraz_number(object.getFaraz_number(cursor))
		.setTitle(object.getTitle(cursor)).setWeek(object.getWeek(cursor)).setMonth(object.getMonth(cursor));
		return object;
	 }
	 
	public boolean isExistId(String all_main_id)
	{
		boolean isExist=false;
		// all_main_id is passed as a bound ? argument rather than joined into the SQL text. The
		// result is true only when at least one matching row is found.
		Cursor cursor=db.rawQuery("select * from "+table+" where "+ALL_MAIN_ID+"=?", new String[]{String.valueOf(all_main_id)});
		if (cursor!=null && cursor.getCount()!=0)
		{
			isExist=true;
			cursor.close();
		}
		return isExist;
	}

}
