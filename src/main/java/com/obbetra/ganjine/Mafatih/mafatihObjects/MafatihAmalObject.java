/*
 * Holds one row of the amal table. Each column has a plain getter, a Cursor overload that reads
 * the column by its name from the cursor's current row, and a setter that returns this so calls
 * can be chained. The cursor must already be positioned on a row.
 */
package com.obbetra.ganjine.Mafatih.mafatihObjects;

import android.database.Cursor;

import com.obbetra.ganjine.Mafatih.mafatihDatabase.MafatihAmalDb;

public class MafatihAmalObject {
    private int id;
    private String title = "";
    /**
     * Day, week, month and decade start at 0 and keep that value when the cursor lacks their
     * column.
     */
    private int day = 0;
    private int week = 0;
    private int month = 0;
    private int decade = 0;
    private int all_main_id = 0;
    private int faraz_number=0;


    public int getId() {
        return id;
    }

    /**
     * Reads from the cursor without storing the value in this object.
     */
    public int getId(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex(MafatihAmalDb.Id));
    }

    public MafatihAmalObject setId(int id) {
        this.id = id;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(MafatihAmalDb.TITLE));
    }

    public MafatihAmalObject setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getDay() {
        return day;
    }

    /**
     * Unlike getId(Cursor), this also stores the read value in the field. When the column is
     * missing (index -1), it returns the previous value, 0 for a new object.
     */
    public int getDay(Cursor cursor) {

        int index = cursor.getColumnIndex(MafatihAmalDb.DAY);
        if (index != -1)
            this.day = cursor.getInt(index);
        return this.day;
    }

    public MafatihAmalObject setDay(int day) {
        this.day = day;
        return this;
    }

    public int getWeek() {
        return week;
    }

    /**
     * Same pattern as getDay(Cursor): stores the value when the column exists and otherwise
     * returns the existing field.
     */
    public int getWeek(Cursor cursor) {

        int index = cursor.getColumnIndex(MafatihAmalDb.WEEK);
        if (index != -1)
            this.week = cursor.getInt(index);
        return this.week;
    }

    public MafatihAmalObject setWeek(int week) {
        this.week = week;
        return this;
    }

    public int getMonth() {
        return month;
    }

    public int getMonth(Cursor cursor) {

        int index = cursor.getColumnIndex(MafatihAmalDb.MONTH);
        if (index != -1) this.month = cursor.getInt(index);
        return this.month;
    }

    public MafatihAmalObject setMonth(int month) {
        this.month = month;
        return this;
    }

    public int getDecade() {
        return decade;
    }

    /**
     * Same pattern as getDay(Cursor), applied to the decade column.
     */
    public int getDecade(Cursor cursor) {
        int index = cursor.getColumnIndex(MafatihAmalDb.DECADE);
        if (index != -1) this.decade = cursor.getInt(index);
        return this.decade;
    }

    public MafatihAmalObject setDecade(int decade) {
        this.decade = decade;
        return this;
    }

    /**
     * Converts the number to text by string concatenation. Example: 12 becomes "12", and the
     * default is "0".
     */
    public String getAll_main_id() {
        return "" + all_main_id;
    }


    /**
     * Returns an int, unlike the String-returning getter, and does not update the field.
     */
    public int getAll_main_id(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex(MafatihAmalDb.ALL_MAIN_ID));
    }

    public MafatihAmalObject setAll_main_id(int all_main_id) {
        this.all_main_id = all_main_id;
        return this;
    }

    public int getFaraz_number() {
        return faraz_number;
    }

    /**
     * Reads from the cursor only; the stored faraz_number is left unchanged.
     */
    public int getFaraz_number(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex(MafatihAmalDb.Faraz_Number));
    }

    public MafatihAmalObject setFaraz_number(int faraz_number) {
        this.faraz_number = faraz_number;
        return this;
    }
}
