/*
 * Reads and updates verse records stored as AyeDataObject in an embedded db4o file, and turns them
 * into Aye objects for display. Most public methods follow one pattern: openDB opens the container
 * lazily, a SODA query is constrained to AyeDataObject and filtered by stored field names through
 * descend, and closeDB in a finally block shuts the container again. Read methods convert each
 * record through ayeCreator, which picks the Arabic and translation text named by the ArabicText
 * and Translation enums. Failures are printed and logged, and the method returns null or a
 * fallback value. Write methods look a record up by id, change its bookmark or note, then store
 * and commit before the container closes.
 */
package com.obbetra.ganjine.database;

import android.content.Context;
import android.util.Log;

import com.db4o.Db4oEmbedded;
import com.db4o.ObjectContainer;
import com.db4o.ext.DatabaseFileLockedException;
import com.db4o.query.Query;
import com.obbetra.ganjine.enums.ArabicText;
import com.obbetra.ganjine.enums.Books;
import com.obbetra.ganjine.enums.Translation;
import com.obbetra.ganjine.objects.Aye;
import com.obbetra.ganjine.objects.AyeDataObject;
import com.obbetra.ganjine.objects.StoredBookMarks;
import com.obbetra.ganjine.objects.StoredNotes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QuranDB {
	/**
	 * The open container, or null when closed. openDB opens only while this is null and closeDB
	 * sets it back to null, so each open/close pair gets a fresh container.
	 */
	private ObjectContainer db;
	/**
	 * Used only to resolve the database file location in db4oDBFullPath.
	 */
	private Context context;

	public QuranDB(Context mContext){
		this.context=mContext;
	}

	/**
	 * If the file is locked, the exception is only logged and db stays null. The caller's next
	 * db.query() then throws NullPointerException, which most callers catch and turn into a null
	 * result.
	 */
	private void openDB(){
		if(db==null){
			try{
				db = Db4oEmbedded.openFile(db4oDBFullPath());
			}catch(DatabaseFileLockedException e) {
				Log.e("error", e.getMessage().toString());
			}

		}
	}

	/**
	 * Resetting db to null after close lets the next openDB open the file again instead of reusing
	 * a closed container.
	 */
	private void closeDB(){
		if(db!=null){
			db.close();
			db=null;
		}
	}

	/**
	 * Prints the Arabic text of every record to stdout. It has no closeDB, so the container stays
	 * open until a later method reuses it through openDB and closes it in its finally block.
	 */
	public void printAll() {
		openDB();
		Query query = db.query();
		query.constrain(AyeDataObject.class);
		List<AyeDataObject> result = query.execute();
		for (AyeDataObject ayeDataObject : result) {
			System.out.print(ayeDataObject.getArabicText());
		}
	}

	/**
	 * Collects the distinct surah numbers in the order records are returned. ArrayList.contains
	 * compares boxed Integers with equals, so records with surah numbers 1,1,2,2,2 give [1, 2].
	 * Each contains check scans the list linearly. Returns null if anything throws.
	 */
	public ArrayList<Integer> getAllSureNameId() {

		ArrayList<Integer> finalResult = new ArrayList<Integer>();

		try {
			openDB();
			Query query = db.query();
			query.constrain(AyeDataObject.class);
			List<AyeDataObject> result = query.execute();

			for (AyeDataObject ayeDataObject : result) {
				int sureId = ayeDataObject.getSureNumber();
				if (!finalResult.contains(sureId)) {
					finalResult.add(sureId);
				}
			}
			printResult(finalResult);
			return finalResult;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("error", e.toString());
		}finally{
			closeDB();
		}
		// Reached only after the catch block; a successful run has already returned the list.
		return null;
	}


	/**
	 * Orders records by the stored surah_name field before collecting the distinct numbers. The
	 * resulting numbers therefore follow alphabetical surah name order, not numeric order.
	 */
	public ArrayList<Integer> getAllSureNameIdSorted() {

		ArrayList<Integer> finalResult = new ArrayList<Integer>();

		try {
			openDB();
			Query query = db.query();
			query.constrain(AyeDataObject.class);
			// The string passed to descend must match an AyeDataObject field name exactly. If it
			// matches no field, that constraint has nothing to act on.
			query.descend("surah_name").orderAscending();

			List<AyeDataObject> result = query.execute();

			for (AyeDataObject ayeDataObject : result) {
				int sureId = ayeDataObject.getSureNumber();
				if (!finalResult.contains(sureId)) {
					finalResult.add(sureId);
				}
			}
			return finalResult;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print(e.toString());
		}finally{
			closeDB();
		}

		return null;
	}

	/**
	 * like() keeps records whose surah_name contains searchItem. Each matching surah number is
	 * kept once, in the order the records come back.
	 */
	public ArrayList<Integer> searchAllSureNameId(String searchItem) {

		ArrayList<Integer> finalResult = new ArrayList<Integer>();

		try {
			openDB();
			Query query = db.query();
			query.constrain(AyeDataObject.class);
			query.descend("surah_name").constrain(searchItem).like();
			List<AyeDataObject> result = query.execute();

			for (AyeDataObject ayeDataObject : result) {
				int sureId = ayeDataObject.getSureNumber();
				if (!finalResult.contains(sureId)) {
					finalResult.add(sureId);
				}
			}
			return finalResult;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print(e.toString());
		}finally{
			closeDB();
		}

		return null;
	}

	/**
	 * Combines the name ordering of getAllSureNameIdSorted with the name filter of
	 * searchAllSureNameId. Distinct numbers of matching surahs come back in surah name order.
	 */
	public ArrayList<Integer> searchAllSureNameIdSorted(String searchItem) {

		ArrayList<Integer> finalResult = new ArrayList<Integer>();

		try {
			openDB();
			Query query = db.query();
			query.constrain(AyeDataObject.class);
			query.descend("surah_name").orderAscending().constrain(searchItem)
					.like();
			List<AyeDataObject> result = query.execute();

			for (AyeDataObject ayeDataObject : result) {
				int sureId = ayeDataObject.getSureNumber();
				if (!finalResult.contains(sureId)) {
					finalResult.add(sureId);
				}
			}
			return finalResult;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print(e.toString());
		}finally{
			closeDB();
		}

		return null;
	}

	/**
	 * Converts every record whose surah_number equals sureNumber into an Aye. Both text variants
	 * are chosen by the caller's enums.
	 */
	public ArrayList<Aye> getAllAyeOfSure(int sureNumber, ArabicText arabicText, Translation translation) {

		ArrayList<Aye> finalResult = new ArrayList<Aye>();

		try {
			openDB();
			Query query = db.query();
			query.constrain(AyeDataObject.class);
			query.descend("surah_number").constrain(sureNumber);
			List<AyeDataObject> result = query.execute();

			for (AyeDataObject ayeDataObject : result) {
				finalResult.add(ayeCreator(ayeDataObject, arabicText,
						translation));
			}
			printResult(finalResult);
			return finalResult;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print(e.toString());
		}finally{
			closeDB();
		}

		return null;
	}

	/**
	 * Selects an inclusive id range using strict bounds. For startId 8 and endId 14 the query
	 * keeps 7 < id < 15, which is ids 8 to 14. Constraints added to the same query are combined
	 * with AND. If endId is Integer.MAX_VALUE, endId + 1 wraps to Integer.MIN_VALUE and no record
	 * matches.
	 */
	public ArrayList<Aye> getAllAyeOfStage(int startId, int endId, ArabicText arabicText, Translation translation) {

		ArrayList<Aye> finalResult = new ArrayList<Aye>();

		try {
			openDB();
			Query query = db.query();
			query.constrain(AyeDataObject.class);
			query.descend("id").constrain(startId - 1).greater();
			query.descend("id").constrain(endId + 1).smaller();
			List<AyeDataObject> result = query.execute();
			for (AyeDataObject ayeDataObject : result) {
				finalResult.add(ayeCreator(ayeDataObject, arabicText, translation));
				// Writes one error-level log line per matched record, giving its verse and surah
				// number.
				Log.e("finalResult", ayeDataObject.getAyeNumber() + " " + ayeDataObject.getSureNumber());
			}
			printResult(finalResult);
			return finalResult;

		} catch (Exception e) {
			e.printStackTrace();
			System.out.print(e.toString());
		}finally{
			closeDB();
		}
		return null;
	}

	/**
	 * Same id range as getAllAyeOfStage, further limited to records whose simple_arabic_text
	 * contains searchItem. The search always uses the simple text, whichever arabicText variant is
	 * chosen for display.
	 */
	public ArrayList<Aye> searchAllAyeOfStage(int startId, int endId, ArabicText arabicText, Translation translation, String searchItem) {

		ArrayList<Aye> finalResult = new ArrayList<Aye>();

		try {
			openDB();
			Query query = db.query();
			query.constrain(AyeDataObject.class);
			query.descend("id").constrain(startId - 1).greater();
			query.descend("id").constrain(endId + 1).smaller();
			query.descend("simple_arabic_text").constrain(searchItem).like();
			List<AyeDataObject> result = query.execute();

			for (AyeDataObject ayeDataObject : result) {
				finalResult.add(ayeCreator(ayeDataObject, arabicText, translation));
				Log.e("finalResult", ayeDataObject.getAyeNumber() + " " + ayeDataObject.getSureNumber());
			}
			printResult(finalResult);
			return finalResult;

		} catch (Exception e) {
			e.printStackTrace();
			System.out.print(e.toString());
		}finally{
			closeDB();
		}
		return null;
	}

	/**
	 * Same range search, but on the stored translation field that getDbFildName maps from the
	 * translation. Translation.non, or any constant not listed there, searches persian_text.
	 */
	public ArrayList<Aye> searchAllTranslationAyeOfStage(int startId, int endId, ArabicText arabicText, Translation translation,
													  String searchItem) {
		String dbFildName = getDbFildName(translation);
		ArrayList<Aye> finalResult = new ArrayList<Aye>();

		try {
			openDB();
			Query query = db.query();
			query.constrain(AyeDataObject.class);
			query.descend("id").constrain(startId - 1).greater();
			query.descend("id").constrain(endId + 1).smaller();
			query.descend(dbFildName).constrain(searchItem).like();
			List<AyeDataObject> result = query.execute();

			for (AyeDataObject ayeDataObject : result) {
				finalResult.add(ayeCreator(ayeDataObject, arabicText,
						translation));
				Log.e("finalResult", ayeDataObject.getAyeNumber() + " " + ayeDataObject.getSureNumber());
			}
			printResult(finalResult);
			return finalResult;

		} catch (Exception e) {
			e.printStackTrace();
			System.out.print(e.toString());
		}finally{
			closeDB();
		}
		return null;
	}

	/**
	 * Runs one query per id and keeps the order of ayeIds, so a duplicate id gives a duplicate
	 * entry. Text is always the full Arabic with the Persian translation. If an id has no record,
	 * get(0) throws and the whole call returns null, dropping the entries already built.
	 */
	public ArrayList<Aye> getAllStepAye(ArrayList<Integer> ayeIds) {

		ArrayList<Aye> finalResult = new ArrayList<Aye>();

		try {
			openDB();
			for (int id : ayeIds) {
				Query query = db.query();
				query.constrain(AyeDataObject.class);
				query.descend("id").constrain(id);
				finalResult.add(ayeCreator(
						((AyeDataObject)query.execute().get(0)), ArabicText.arabic, Translation.persian));
			}

			printResult(finalResult);
			return finalResult;

		} catch (Exception e) {
			e.printStackTrace();
			System.out.print(e.toString());
		}finally{
			closeDB();
		}
		return null;
	}

	/**
	 * Returns the first record with this id, using full Arabic and Persian text. If no record has
	 * this id, get(0) throws, the exception is caught and the result is null.
	 */
	public Aye getAyeById(int ayeId) {

		ArrayList<Aye> finalResult = new ArrayList<Aye>();

		try {
			openDB();
			Query query = db.query();
			query.constrain(AyeDataObject.class);
			query.descend("id").constrain(ayeId).equal();
			Log.e("aye id", ayeId + "");
			return (ayeCreator(((AyeDataObject) query.execute().get(0)), ArabicText.arabic, Translation.persian));
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print(e.toString());
		}finally{
			closeDB();
		}
		return null;
	}

	/**
	 * and() joins the surah filter and the text filter, so a record must be in sureNumber and
	 * contain searchItem in its simple Arabic text. The translation is always Persian.
	 */
	public ArrayList<Aye> searchAllArabicAyeOfSure(int sureNumber, String searchItem, ArabicText arabicText) {

		ArrayList<Aye> finalResult = new ArrayList<Aye>();

		try {
			openDB();
			Query query = db.query();
			query.constrain(AyeDataObject.class);
			query.descend("surah_number").constrain(sureNumber)
					.and(query.descend("simple_arabic_text").constrain(searchItem).like());
			List<AyeDataObject> result = query.execute();

			for (AyeDataObject ayeDataObject : result) {
				finalResult.add(ayeCreator(ayeDataObject, arabicText, Translation.persian));
			}
			printResult(finalResult);
			return finalResult;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print(e.toString());
		}finally{
			closeDB();
		}

		return null;
	}

	/**
	 * Searches the selected translation field inside one surah. The Arabic shown is always the
	 * full Arabic text.
	 */
	public ArrayList<Aye> searchAllTranslateAyeOfSure(int sureNumber, String searchItem, Translation translation) {

		String dbFildName = getDbFildName(translation);
		ArrayList<Aye> finalResult = new ArrayList<Aye>();

		try {
			openDB();
			Query query = db.query();
			query.constrain(AyeDataObject.class);
			query.descend("surah_number").constrain(sureNumber)
					.and(query.descend(dbFildName).constrain(searchItem).like());
			List<AyeDataObject> result = query.execute();

			for (AyeDataObject ayeDataObject : result) {
				finalResult.add(ayeCreator(ayeDataObject, ArabicText.arabic, translation));
			}
			printResult(finalResult);
			return finalResult;

		} catch (Exception e) {
			e.printStackTrace();
			System.out.print(e.toString());
		}finally{
			closeDB();
		}

		return null;
	}

	/**
	 * Searches the simple Arabic text across every surah. Results carry the English translation,
	 * whatever the caller shows for Arabic.
	 */
	public ArrayList<Aye> searchInAllArabicAye(String searchItem, ArabicText ayeText) {
		ArrayList<Aye> finalResult = new ArrayList<Aye>();

		try {
			openDB();
			Query query = db.query();
			query.constrain(AyeDataObject.class);
			query.descend("simple_arabic_text").constrain(searchItem).like();
			List<AyeDataObject> result = query.execute();

			for (AyeDataObject ayeDataObject : result) {
				finalResult.add(ayeCreator(ayeDataObject, ayeText, Translation.english));
			}
			printResult(finalResult);
			return finalResult;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print(e.toString());
		}finally{
			closeDB();
		}

		return null;
	}

	/**
	 * Searches one translation field across every surah. Results carry the simple Arabic text.
	 */
	public ArrayList<Aye> searchInAllTranslation(String searchItem, Translation translation) {
		String dbFildName = getDbFildName(translation);

		ArrayList<Aye> finalResult = new ArrayList<Aye>();

		try {
			openDB();
			Query query = db.query();
			query.constrain(AyeDataObject.class);
			query.descend(dbFildName).constrain(searchItem).like();
			List<AyeDataObject> result = query.execute();

			for (AyeDataObject ayeDataObject : result) {
				finalResult.add(ayeCreator(ayeDataObject, ArabicText.simpleArabic, translation));
			}
			printResult(finalResult);
			return finalResult;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print(e.toString());
		}finally{
			closeDB();
		}

		return null;
	}

	/**
	 * Takes the surah name from the first record of that surah. If the query fails, including when
	 * no record matches and get(0) throws, the method returns a fixed placeholder string rather
	 * than null.
	 */
	public String getSureNameById(int sureId) {
		String result;
		try {
			openDB();
			Query query = db.query();
			query.constrain(AyeDataObject.class);
			query.descend("surah_number").constrain(sureId);

			return ((AyeDataObject)query.execute().get(0)).getSureName();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print(e.toString());
		}finally{
			closeDB();
		}

		// Runs only when the try block threw, because a successful lookup returns from inside it.
		result = "salam";

		return result;
	}

	/**
	 * Returns the first returned record whose joze field equals jozeNumber; the query has no
	 * ordering. The loop breaks after one conversion. Returns null when nothing matches or the
	 * query throws.
	 */
	public Aye getJozStartAye(int jozeNumber, ArabicText arabicText, Translation translation) {
		Aye ayeJoze = null;
		try {
			openDB();
			Query query = db.query();
			query.constrain(AyeDataObject.class);
			query.descend("joze").constrain(jozeNumber).equal();
			List<AyeDataObject> result = query.execute();

			for (AyeDataObject ayeDataObject : result) {
				ayeJoze = ayeCreator(ayeDataObject, arabicText, translation);
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
			System.out.print(e.toString());
		}finally{
			closeDB();
		}

		return ayeJoze;
	}

	/**
	 * jozeNumber is matched against the hezb field here. Otherwise this works like getJozStartAye,
	 * returning the first returned record or null.
	 */
	public Aye getHezbStartAye(int jozeNumber, ArabicText arabicText, Translation translation) {
		Aye ayeJoze = null;
		try {
			openDB();
			Query query = db.query();
			query.constrain(AyeDataObject.class);
			query.descend("hezb").constrain(jozeNumber).equal();
			List<AyeDataObject> result = query.execute();

			for (AyeDataObject ayeDataObject : result) {
				ayeJoze = ayeCreator(ayeDataObject, arabicText, translation);
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
			System.out.print(e.toString());
		}finally{
			closeDB();
		}

		return ayeJoze;
	}

	/**
	 * Toggles the stored flag rather than setting it. A false flag becomes true, and a second call
	 * restores false. store followed by commit writes the change before closeDB closes the
	 * container.
	 */
	public void setBookMark(int ayeId) {

		try {
			openDB();
			Query query = db.query();
			query.constrain(AyeDataObject.class);
			query.descend("id").constrain(ayeId);
			AyeDataObject aye = ((AyeDataObject) query.execute().get(0));
			aye.setBookMark(!aye.isBookMark());
			db.store(aye);
			db.commit();
			Log.e("aye numbers", aye.getSureNumber() + "   "
					+ aye.getAyeNumber() + " " + aye.isBookMark());

		} catch (Exception e) {
			e.printStackTrace();
			System.out.print(e.toString());
		}finally{
			closeDB();
		}

	}

	/**
	 * Replaces any existing note on the record with noteText. The change is committed before
	 * close.
	 */
	public void setNote(int ayeId, String noteText) {

		try {
			openDB();
			Query query = db.query();
			query.constrain(AyeDataObject.class);
			query.descend("id").constrain(ayeId);
			AyeDataObject aye = ((AyeDataObject) query.execute().get(0));
			aye.setNote(noteText);
			db.store(aye);
			db.commit();
			Log.e("aye numbers", aye.getSureNumber() + "   "
					+ aye.getAyeNumber() + " " + aye.isBookMark());

		} catch (Exception e) {
			e.printStackTrace();
			System.out.print(e.toString());
		}finally{
			closeDB();
		}

	}

	/**
	 * A null note makes the record fail the not-null filter used by getAllNoteAye and
	 * getStoredNote, so it drops out of both.
	 */
	public void deleteNote(int ayeId) {
		try {
			openDB();
			Query query = db.query();
			query.constrain(AyeDataObject.class);
			query.descend("id").constrain(ayeId);
			AyeDataObject aye = ((AyeDataObject) query.execute().get(0));
			aye.setNote(null);
			db.store(aye);
			db.commit();
			Log.e("aye numbers", aye.getSureNumber() + "   "
					+ aye.getAyeNumber() + " " + aye.isBookMark());

		} catch (Exception e) {
			e.printStackTrace();
			System.out.print(e.toString());
		}finally{
			closeDB();
		}

	}

	/**
	 * The query keeps only records with a non-null note; String.contains then filters them in
	 * Java. An empty searchCase matches every note, and a null searchCase throws, so the method
	 * returns null.
	 */
	public ArrayList<Aye> getAllNoteAye(String searchCase, ArabicText arabicText, Translation translation) {

		ArrayList<Aye> finalResult = new ArrayList<Aye>();

		try {
			openDB();
			Query query = db.query();
			query.constrain(AyeDataObject.class);
			query.descend("note").constrain(null).not();

			List<AyeDataObject> result = query.execute();

			for (AyeDataObject ayeDataObject : result) {
				if (ayeDataObject.getNote().contains(searchCase)) {
					finalResult.add(ayeCreator(ayeDataObject, arabicText,
							translation));
				}

			}
			printResult(finalResult);
			return finalResult;

		} catch (Exception e) {
			e.printStackTrace();
			System.out.print(e.toString());
		}finally{
			closeDB();
		}

		return null;
	}

	/**
	 * Converts every record whose bookMark field is true, using the caller's text choices.
	 */
	public ArrayList<Aye> getAllBookMarkAye(ArabicText arabicText, Translation translation) {

		ArrayList<Aye> finalResult = new ArrayList<Aye>();

		try {
			openDB();
			Query query = db.query();
			query.constrain(AyeDataObject.class);
			query.descend("bookMark").constrain(true);

			List<AyeDataObject> result = query.execute();

			for (AyeDataObject ayeDataObject : result) {
				finalResult.add(ayeCreator(ayeDataObject, arabicText, translation));
			}
			printResult(finalResult);
			return finalResult;

		} catch (Exception e) {
			e.printStackTrace();
			System.out.print(e.toString());
		}finally{
			closeDB();
		}

		return null;
	}

	/**
	 * Reads the record of verse 1 of the surah. Slot 0 holds the name, slot 1 the number as text,
	 * slot 2 the surah size as text and slot 3 getNozoolPlace. The null return in the catch still
	 * runs closeDB through finally.
	 */
	public String[] getSureInfo(int sureNumber) {

		String[] sureInfo = new String[4];

		try {
			openDB();
			Query query = db.query();
			query.constrain(AyeDataObject.class);
			query.descend("surah_number").constrain(sureNumber)
					.and(query.descend("verse_number").constrain(1));

			AyeDataObject result = (AyeDataObject) query.execute().get(0);
			sureInfo[0] = result.getSureName();
			sureInfo[1] = result.getSureNumber() + "";
			sureInfo[2] = result.getSurahSize() + "";
			sureInfo[3] = result.getNozoolPlace();

		} catch (Exception e) {
			e.printStackTrace();
			System.out.print(e.toString());
			return null;
		}finally{
			closeDB();
		}
		return sureInfo;
	}

	/**
	 * Builds export entries tagged Books.Quran, holding the record id and note text, for every
	 * record that has a note.
	 */
	public ArrayList<StoredNotes> getStoredNote() {

		ArrayList<StoredNotes> finalResult = new ArrayList<StoredNotes>();

		try {
			openDB();
			Query query = db.query();
			query.constrain(AyeDataObject.class);
			query.descend("note").constrain(null).not();

			List<AyeDataObject> result = query.execute();

			for (AyeDataObject ayeDataObject : result) {
				finalResult.add(new StoredNotes(Books.Quran, ayeDataObject.getId(), ayeDataObject.getNote()));

			}
			return finalResult;

		} catch (Exception e) {
			e.printStackTrace();
			System.out.print(e.toString());
		}finally{
			closeDB();
		}

		return null;
	}

	/**
	 * Builds bookmark export entries tagged Books.Quran, holding only the id of each bookmarked
	 * record.
	 */
	public ArrayList<StoredBookMarks> getStoredBookMark() {

		ArrayList<StoredBookMarks> finalResult = new ArrayList<StoredBookMarks>();

		try {
			openDB();
			Query query = db.query();
			query.constrain(AyeDataObject.class);
			query.descend("bookMark").constrain(true);

			List<AyeDataObject> result = query.execute();

			for (AyeDataObject ayeDataObject : result) {
				finalResult.add(new StoredBookMarks(Books.Quran, ayeDataObject.getId()));
			}
			printResult(finalResult);
			return finalResult;

		} catch (Exception e) {
			e.printStackTrace();
			System.out.print(e.toString());
		}finally{
			closeDB();
		}

		return null;
	}

	/**
	 * Sets the flag to true instead of toggling it, so restoring the same list twice gives the
	 * same result. Each item is committed on its own, so items before an id with no record stay
	 * saved when get(0) throws and ends the loop.
	 */
	public void setRetrievalBookMarks(List<StoredBookMarks> bookMarks) {
		openDB();

		try {
			for (StoredBookMarks bookMark : bookMarks) {
				Query query = db.query();
				query.constrain(AyeDataObject.class);
				query.descend("id").constrain(bookMark.getId());
				AyeDataObject aye = ((AyeDataObject) query.execute().get(0));
				aye.setBookMark(true);
				db.store(aye);
				db.commit();
			}

		} catch (Exception e) {
			e.printStackTrace();
			System.out.print(e.toString());
		}finally{
			closeDB();
		}
	}

	/**
	 * Overwrites each listed record's note with the stored text. Like setRetrievalBookMarks, it
	 * commits per item, so earlier items stay saved if a later one fails.
	 */
	public void setRetrievalNotes(List<StoredNotes> notes) {
		openDB();
		try {
			for (StoredNotes note : notes) {
				Query query = db.query();
				query.constrain(AyeDataObject.class);
				query.descend("id").constrain(note.getId());
				AyeDataObject aye = ((AyeDataObject) query.execute().get(0));
				aye.setNote(note.getNote());
				db.store(aye);
				db.commit();
			}

		} catch (Exception e) {
			e.printStackTrace();
			System.out.print(e.toString());
		}finally{
			closeDB();
		}

	}

	/**
	 * Copies the record's id, sejde mode, bookmark, hezb, note, verse number, surah number and
	 * surah name into a new Aye. The Arabic and translation text are resolved through the two
	 * enum-based helpers.
	 */
	private Aye ayeCreator(AyeDataObject data, ArabicText arabicText, Translation translation) {
		Aye aye = new Aye();
		aye.setArabicText(getArabicText(data, arabicText));
		aye.setTranslateText(getTranslationText(data, translation));
		aye.setId(data.getId());
		aye.setSejdeMode(data.getSejde());
		aye.setBookMark(data.isBookMark());
		aye.setHezbNumber(data.getHezb());
		aye.setNote(data.getNote());
		aye.setAyeNumber(data.getAyeNumber());
		aye.setSureNumber(data.getSureNumber());
		aye.setSureName(data.getSureName());

		return aye;
	}

	/**
	 * simpleArabic selects the simple text. arabic and any other constant give the full Arabic
	 * text.
	 */
	private String getArabicText(AyeDataObject ayeDataObject, ArabicText arabicText) {
		String result;
		switch (arabicText) {
		case arabic:
			result = ayeDataObject.getArabicText();
			break;
		case simpleArabic:
			result = ayeDataObject.getSimpleArabicText();
			break;
		default:
			result = ayeDataObject.getArabicText();
			break;
		}

		return result;
	}

	/**
	 * non gives an empty string. Any constant not listed falls to the default branch, which
	 * returns the Arabic text instead of a translation.
	 */
	private String getTranslationText(AyeDataObject ayeDataObject, Translation translation) {
		String result;
		switch (translation) {
		case persian:
			result = ayeDataObject.getPesrianText();
			break;
		case simplePersian:
			result = ayeDataObject.getSimplePesrianText();
			break;
		case english:
			result = ayeDataObject.getEnglishText();
			break;
		case spanish:
			result = ayeDataObject.getSpanishText();
			break;
        case non:
            result = "";
            break;
		default:
			result = ayeDataObject.getArabicText();
			break;
		}
		return result;
	}

	/**
	 * Maps a translation to the stored field name used in descend queries. non and any unlisted
	 * constant map to persian_text, so a search with Translation.non searches the Persian text.
	 */
	private String getDbFildName(Translation translation) {
		String result;
		switch (translation) {
		case persian:
			result = "persian_text";
			break;
		case simplePersian:
			result = "simple_persian_text";
			break;
		case english:
			result = "english_text";
			break;
		case spanish:
			result = "Spanish";
			break;
		default:
			result = "persian_text";
			break;
		}

		return result;
	}

	/**
	 * Prints each element's toString on its own line of stdout.
	 */
	private void printResult(List<?> result) {
		for (Object aye : result) {
			System.out.println(aye);
		}
	}

	/**
	 * Mode 0 is Context.MODE_PRIVATE. The directory File is converted to its path string, and the
	 * databases subfolder and file name are appended to it.
	 */
	private String db4oDBFullPath() {
		return context.getDir("data", 0) + "/databases/quran_b.db";
	}
}
