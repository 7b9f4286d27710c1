/*
 * Reads footer entries from the SQLite file footer.db under the app's private "data" directory.
 * openDB opens the file read-write; if that fails, it calls CopyDB.executeDB and tries again. Each
 * public query method opens the database, reads through a cursor, then closes both the cursor and
 * the database. getAllFooters maps every row of the footer table to NahjFooter objects, while
 * getFooter, HaveAFooter and isRazi look up rows by a numeric id and a name.
 */
package com.obbetra.ganjine.NahjolBalaghe.nahjDataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obbetra.ganjine.AllBooksMethod.database.CopyDB;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.NahjFooter;

import java.io.IOException;
import java.util.ArrayList;

public class NahjFooterDb {
	
	/**
	 * Set to null after a failed open, and closed again at the end of each query method.
	 */
	public SQLiteDatabase Sqlitedb;
	private Context context;
	
	public NahjFooterDb(Context context) {
		super();
		this.context = context;
	}

	public void openDB() {
		try {
			Sqlitedb = SQLiteDatabase.openDatabase(sqliteDb(), null,
					SQLiteDatabase.OPEN_READWRITE);
		} catch (Exception e) {
			Sqlitedb = null;
		}
		if (Sqlitedb == null) {
			try {
				CopyDB db = new CopyDB();
				db.executeDB(context, "", "");
				// Retries by recursion once CopyDB has run; an IOException from the copy ends the
				// attempt with Sqlitedb still null.
				openDB();
			} catch (IOException e) {
				e.printStackTrace();

			}
		}
	}
	
	private String sqliteDb() {
		// getDir creates the private directory if needed; databases/footer.db is appended beneath
		// it.
		return (context.getDir("data", 0) + "/databases/" + "footer.db");
	}
	
	public void closeDB() {
		Sqlitedb.close();
	}
	
	public ArrayList<NahjFooter> getAllFooters() {
		openDB();
		ArrayList<NahjFooter> tozihDb = new ArrayList<NahjFooter>();
		Cursor curComment = AjvabeContent();
		curComment.moveToFirst();
		while (!curComment.isAfterLast()) {
			NahjFooter tozih = new NahjFooter();
			tozih.setId(curComment.getInt(curComment.getColumnIndex("id")));
			tozih.setContent(curComment.getString(curComment
					.getColumnIndex("content")));
			tozih.setName(curComment.getString(curComment.getColumnIndex(
					"name")));
			tozih.setU_id(curComment.getInt(curComment.getColumnIndex(
					"u_id")));
			tozihDb.add(tozih);
			curComment.moveToNext();
		}
		curComment.close();
		closeDB();
		return tozihDb;
	}

	private Cursor AjvabeContent() {
		return Sqlitedb.rawQuery("select * from " + "[footer]", null);
	}
	
	public String getFooter(String id,String cat) {
    	   String fo="";
        openDB();
		Cursor curComment = getFooterText(id, cat);
		curComment.moveToFirst();
		// Each matching row overwrites fo, so the last row's content is returned, or an empty
		// string when no row matches.
		while (!curComment.isAfterLast()) {
			fo = curComment.getString(curComment.getColumnIndex("content"));

			curComment.moveToNext();
		}
		curComment.close();
		closeDB();

        return fo;
    }
	
	private Cursor getFooterText(String id,String cat) {
		// id is inserted into the SQL as-is and must therefore be numeric text, while cat is bound
		// as a parameter.
		return Sqlitedb.rawQuery(
				"select * from " + "[footer]" + " where " + "[u_id]" + "="
						+id + " and [name] = ?", new String[]{String.valueOf(cat)});
	}
	public Boolean HaveAFooter(int page,String catalog) {
		openDB();
		Cursor curComment = Sqlitedb.rawQuery(
				"select * from " + "[footer]" + " where " + "[u_id]" + " = "
						+page+ " and [name] = ?", new String[]{String.valueOf(catalog)});

		try {
			return curComment.getCount() > 0;
		} finally {
			curComment.close();
			closeDB();
		}

	}
	
	public Boolean isRazi(int id, String Dbname, String filedName) {
		openDB();
	    Cursor curComment = getIsRAzi(id, Dbname, filedName);

		try {
			return curComment.getCount() > 0;
		} finally {
			curComment.close();
			closeDB();
		}
	}
	
	private Cursor getIsRAzi(int id, String Dbname, String filedName) {
		// The table and column names come from the arguments, so this can check any table in
		// footer.db for a row whose column equals id.
		return Sqlitedb.rawQuery(
				"select * from " + Dbname + " where " + filedName
						+ "=" + id, null);
	}

}
