/*
 * Reads and updates Mafatih records in a db4o file under the app's private "data" directory, and
 * turns them into MafatihFaraz view objects. Each public method follows the same cycle: openDB,
 * build a SODA query on Mafatih fields, run it, map each hit through farazCreator, and closeDB in
 * finally, so no container stays open between calls. Records are picked by sarfasl_number, which
 * holds a MafatihType ordinal plus one, and usually by subject_number as the part. On an exception
 * the list methods return null rather than an empty list, and getPartTitle returns "".
 */
package com.obbetra.ganjine.database;

import android.content.Context;
import android.util.Log;

import com.db4o.Db4oEmbedded;
import com.db4o.ObjectContainer;
import com.db4o.ext.DatabaseFileLockedException;
import com.db4o.query.Query;
import com.obbetra.ganjine.enums.ArabicText;
import com.obbetra.ganjine.enums.MafatihType;
import com.obbetra.ganjine.enums.Translation;
import com.obbetra.ganjine.objects.Mafatih;
import com.obbetra.ganjine.objects.MafatihFaraz;

import java.util.ArrayList;
import java.util.List;

public class MafatihDB
{
	private Context context;
	/**
	 * Non-null only between the openDB and closeDB of one public method.
	 */
	private ObjectContainer db = null;
	private String dbPath = "";

	public MafatihDB(Context context)
	{
		this.context = context;
		this.dbPath = db4oDBFullPath();
	}

	/**
	 * Opens only when no container is held. If the file is locked, the error is logged and db
	 * stays null, so the caller's db.query() throws and control ends in its catch block.
	 */
	private void openDB()
	{
		if (db == null)
			try
			{
				db = Db4oEmbedded.openFile(db4oDBFullPath());
			}
			catch (DatabaseFileLockedException e)
			{
				Log.e("error", e.getMessage().toString());
			}
	}

	private void closeDB()
	{
		if (db != null)
		{
			db.close();
			db = null;
		}
	}

	/**
	 * 
	 * @param mafatihType
	 * @param partNumber
	 * @param translation
	 * @return
	 * 
	 *         query to get all faraz of a part with all attribute of
	 *         {@link MafatihFaraz}
	 */
	public ArrayList<MafatihFaraz> getAllFarazOfPart(MafatihType mafatihType,
			int partNumber, Translation translation)
	{

		// Filled on success. A query with zero hits returns it empty, while any exception returns
		// null below.
		ArrayList<MafatihFaraz> finalResult = new ArrayList<MafatihFaraz>();

		try
		{
			openDB();
			Query query = db.query();
			query.constrain(Mafatih.class);

			// ordinal() + 1 matches the 1-based sarfasl_number, so the first MafatihType constant
			// selects records with 1; and() ties both constraints together, so only lines of this
			// part match.
			query.descend("sarfasl_number")
					.constrain(mafatihType.ordinal() + 1).equal()
					.and(query.descend("subject_number").constrain(partNumber)
							.equal());
			// Hits here are mapped with the full Arabic text, while the search, note and bookmark
			// methods pass simpleArabic.
			List<Mafatih> resault = query.execute();
			for (Mafatih mafatih : resault)
				finalResult.add(farazCreator(mafatih, ArabicText.arabic,
						translation));

			return finalResult;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.e("error", e.toString());
		}
		finally
		{
			closeDB();
		}

		return null;
	}

	/**
	 * 
	 * @param mafatihType
	 * @param partNumber
	 * @return
	 * 
	 *         query to get part title
	 */
	public String getPartTitle(MafatihType mafatihType, int partNumber)
	{

		try
		{
			openDB();
			Query query = db.query();
			query.constrain(Mafatih.class);

			query.descend("sarfasl_number")
					.constrain(mafatihType.ordinal() + 1).equal()
					.and(query.descend("subject_number").constrain(partNumber)
							.equal());
			// The title is read from the first hit only; with no hit, get(0) throws and the method
			// returns "" from below.
			Mafatih mafatih = (Mafatih) query.execute().get(0);
			return mafatih.getSecondSubject();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.e("error", e.toString());
		}
		finally
		{
			closeDB();
		}

		return "";
	}

	/**
	 * 
	 * @param mafatihType
	 * @param partNumber
	 * @param searchItem
	 * @param translation
	 * @return
	 * 
	 *         query to search on all faraz of a part with simple persian or
	 *         simple arabic string for both arabic and persian
	 */
	public ArrayList<MafatihFaraz> searchAllFarazOfPart(
			MafatihType mafatihType, int partNumber, String searchItem,
			Translation translation)
	{
		ArrayList<MafatihFaraz> finalResult = new ArrayList<MafatihFaraz>();

		String dbFildName;

		// Any translation other than persian searches the simple Arabic column instead.
		if (translation.equals(Translation.persian))
			dbFildName = "persian_simple_text";
		else
			dbFildName = "arabian_simple_text";

		try
		{
			openDB();
			Query query = db.query();
			query.constrain(Mafatih.class);

			query.descend("sarfasl_number")
					.constrain(mafatihType.ordinal() + 1).equal()
					.and(query.descend("subject_number").constrain(partNumber)
							.equal())
					.and(query.descend(dbFildName).constrain(searchItem).like());
			List<Mafatih> resault = query.execute();
			for (Mafatih mafatih : resault)
				finalResult.add(farazCreator(mafatih, ArabicText.simpleArabic,
						translation));

			return finalResult;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.e("error", e.toString());
		}
		finally
		{
			closeDB();
		}

		return null;
	}

	/**
	 * 
	 * @param mafatihType
	 * @param searchCase
	 * @return
	 * 
	 *         query to search on all arabic faraz of all parts of a
	 *         {@link MafatihType}
	 */
	public ArrayList<MafatihFaraz> searchInAllArabicFaraz(
			MafatihType mafatihType, String searchCase)
	{
		ArrayList<MafatihFaraz> finalResult = new ArrayList<MafatihFaraz>();
		try
		{
			openDB();
			Query query = db.query();
			query.constrain(Mafatih.class);

			// No subject_number constraint here, so hits span every part of the type; each result
			// is mapped with the persian translation whatever the caller wants.
			query.descend("sarfasl_number")
					.constrain(mafatihType.ordinal() + 1).equal()
					.and(query.descend("arabian_simple_text")
							.constrain(searchCase).like());
			List<Mafatih> result = query.execute();
			for (Mafatih mafatih : result)
				finalResult.add(farazCreator(mafatih, ArabicText.simpleArabic,
						Translation.persian));

			return finalResult;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.print(e.toString());
		}
		finally
		{
			closeDB();
		}

		return null;
	}

	/**
	 * 
	 * @param mafatihType
	 * @param searchCase
	 * @return
	 * 
	 *         query to search on all persian faraz of all parts of a
	 *         {@link MafatihType}
	 */
	public ArrayList<MafatihFaraz> searchInAllTranslation(
			MafatihType mafatihType, String searchCase)
	{
		ArrayList<MafatihFaraz> finalResult = new ArrayList<MafatihFaraz>();
		try
		{
			openDB();
			Query query = db.query();
			query.constrain(Mafatih.class);

			// Same as the Arabic search, but the like() constraint runs on the Persian simple
			// text.
			query.descend("sarfasl_number")
					.constrain(mafatihType.ordinal() + 1).equal()
					.and(query.descend("persian_simple_text")
							.constrain(searchCase).like());
			List<Mafatih> result = query.execute();
			for (Mafatih mafatih : result)
				finalResult.add(farazCreator(mafatih, ArabicText.simpleArabic,
						Translation.persian));

			return finalResult;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.print(e.toString());
		}
		finally
		{
			closeDB();
		}

		return null;
	}

	/**
	 * 
	 * @param mafatihType
	 * @param partNumber
	 * @param translation
	 * @return
	 * 
	 *         query to get all faraz of a part with BookMark = true
	 */
	public ArrayList<MafatihFaraz> getBookMarksOfPart(
			MafatihType mafatihType, int partNumber, Translation translation)
	{
		ArrayList<MafatihFaraz> finalResult = new ArrayList<MafatihFaraz>();
		try
		{
			openDB();
			Query query = db.query();
			query.constrain(Mafatih.class);

			// In SODA, constrain(true) without an operator means equality, so only bookmarked
			// lines of the part pass.
			query.descend("sarfasl_number")
					.constrain(mafatihType.ordinal() + 1).equal()
					.and(query.descend("subject_number").constrain(partNumber)
							.equal())
					.and(query.descend("bookMark").constrain(true));
			List<Mafatih> result = query.execute();
			for (Mafatih mafatih : result)
				finalResult.add(farazCreator(mafatih, ArabicText.simpleArabic,
						translation));

			return finalResult;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.print(e.toString());
		}
		finally
		{
			closeDB();
		}

		return null;
	}

	/**
	 * 
	 * @param mafatihType
	 * @param partNumber
	 * @param translation
	 * @return
	 * 
	 *         query to get all faraz of a part with note not null
	 */
	public ArrayList<MafatihFaraz> getNoteOfPart(MafatihType mafatihType,
			int partNumber, Translation translation)
	{
		ArrayList<MafatihFaraz> finalResult = new ArrayList<MafatihFaraz>();
		try
		{
			openDB();
			Query query = db.query();
			query.constrain(Mafatih.class);

			// constrain(null).not() keeps only lines whose note is set; an empty string still
			// counts as set.
			query.descend("sarfasl_number")
					.constrain(mafatihType.ordinal() + 1).equal()
					.and(query.descend("subject_number").constrain(partNumber)
							.equal()).and(query.descend("note").constrain(null).not());
			List<Mafatih> result = query.execute();
			for (Mafatih mafatih : result)
				finalResult.add(farazCreator(mafatih, ArabicText.simpleArabic,
						translation));

			return finalResult;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.print(e.toString());
		}
		finally
		{
			closeDB();
		}

		return null;
	}

	/**
	 * 
	 * @param farazId
	 * @return
	 * 
	 *         query for get note of faraz
	 */
	public String getNotOfFaraz(int farazId)
	{
		try
		{
			openDB();
			Query query = db.query();
			query.constrain(Mafatih.class);
			query.descend("id").constrain(farazId);
			List<Mafatih> result = query.execute();
			// A stored null note is reported as ""; an id with no match makes get(0) throw, so
			// null is returned instead.
			return (result.get(0).getNote() == null ? "" : result.get(0)
					.getNote());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.print(e.toString());
		}
		finally
		{
			closeDB();
		}

		return null;
	}

	/**
	 * 
	 * @param mafatihType
	 * @param searchCase
	 * @param translation
	 * @return
	 * 
	 *         query to search in all note of all parts of a
	 *         {@link MafatihType}
	 */
	public ArrayList<MafatihFaraz> getAllNoteFaraz(MafatihType mafatihType,
			String searchCase, Translation translation)
	{
		ArrayList<MafatihFaraz> finalResult = new ArrayList<MafatihFaraz>();
		try
		{
			openDB();
			Query query = db.query();
			query.constrain(Mafatih.class);

			// The query filters only on whether a note is present; the text match is done in Java
			// below.
			query.descend("sarfasl_number")
					.constrain(mafatihType.ordinal() + 1).equal()
					.and(query.descend("note").constrain(null).not());
			List<Mafatih> result = query.execute();
			for (Mafatih mafatih : result)
			{
				Log.e("note result",
						mafatih.getNote() + " " + mafatih.getPersianText());
				// String.contains is case-sensitive, and an empty searchCase matches every noted
				// line; getNote is non-null here because the query excluded null notes.
				if (mafatih.getNote().contains(searchCase))
					finalResult.add(farazCreator(mafatih,
							ArabicText.simpleArabic, translation));
			}

			return finalResult;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.print(e.toString());
		}
		finally
		{
			closeDB();
		}

		return null;
	}

	/**
	 * 
	 * @param mafatihType
	 * @param arabicText
	 * @param translation
	 * @return
	 * 
	 *         query to get all BookMark faraz of all parts of a
	 *         {@link MafatihType}
	 * 
	 */
	public ArrayList<MafatihFaraz> getAllBookMarkFaraz(
			MafatihType mafatihType, ArabicText arabicText,
			Translation translation)
	{
		ArrayList<MafatihFaraz> finalResult = new ArrayList<MafatihFaraz>();
		try
		{
			openDB();
			Query query = db.query();
			query.constrain(Mafatih.class);

			query.descend("sarfasl_number")
					.constrain(mafatihType.ordinal() + 1).equal()
					.and(query.descend("bookMark").constrain(true));
			List<Mafatih> result = query.execute();
			for (Mafatih mafatih : result)
				finalResult.add(farazCreator(mafatih, ArabicText.simpleArabic,
						translation));

			return finalResult;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.print(e.toString());
		}
		finally
		{
			closeDB();
		}

		return null;
	}

	/**
	 * 
	 * @param farazId
	 * 
	 *            query to set value of bookmark
	 */
	public void setBookMark(int farazId)
	{
		try
		{
			openDB();
			Query query = db.query();
			query.constrain(Mafatih.class);
			query.descend("id").constrain(farazId);
			// The lookup by id takes the first match only.
			Mafatih mafatih = (Mafatih) query.execute().get(0);

			// Toggles rather than sets, so two calls restore the original state; store() then
			// commit() writes the change before closeDB runs in finally.
			mafatih.setBookMark(!mafatih.isBookMark());
			db.store(mafatih);
			db.commit();
			Log.e("aye numbers", mafatih.isBookMark() + "");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.print(e.toString());
		}
		finally
		{
			closeDB();
		}
	}

	/**
	 * 
	 * @param farazId
	 * @param noteText
	 * 
	 *            query to set note text of faraz
	 */
	public void setNote(int farazId, String noteText)
	{
		try
		{
			openDB();
			Query query = db.query();
			query.constrain(Mafatih.class);
			query.descend("id").constrain(farazId);
			Mafatih mafatih = (Mafatih) query.execute().get(0);
			// Overwrites any previous note; a null noteText makes the line count as note-less, the
			// same as deleteNote.
			mafatih.setNote(noteText);
			db.store(mafatih);
			db.commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.print(e.toString());
		}
		finally
		{
			closeDB();
		}
	}

	/**
	 * 
	 * @param farazId
	 * 
	 *            query to delete Note of faraz
	 */
	public void deleteNote(int farazId)
	{
		try
		{
			openDB();
			Query query = db.query();
			query.constrain(Mafatih.class);
			query.descend("id").constrain(farazId);
			Mafatih mafatih = (Mafatih) query.execute().get(0);
			// A null note drops the line from the results of getNoteOfPart and getAllNoteFaraz.
			mafatih.setNote(null);
			db.store(mafatih);
			db.commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.print(e.toString());
		}
		finally
		{
			closeDB();
		}
	}

	/**
	 * 
	 * @param searchItem
	 * @return
	 * 
	 *         query to search in "second_subject" titles (first faraz of each
	 *         part) of all {@link MafatihType}
	 */
	public ArrayList<MafatihFaraz> searchInAllTitels(String searchItem)
	{
		ArrayList<MafatihFaraz> finalResult = new ArrayList<MafatihFaraz>();
		try
		{
			openDB();
			Query query = db.query();
			query.constrain(Mafatih.class);

			// No type or part constraint here; the getLineNumber() == 1 check below keeps only
			// first lines, dropping later lines whose title also matches.
			query.descend("second_subject").constrain(searchItem).like();
			List<Mafatih> result = query.execute();
			for (Mafatih mafatih : result)
				if (mafatih.getLineNumber() == 1)
					finalResult.add(farazCreator(mafatih,
							ArabicText.simpleArabic, Translation.persian));

			return finalResult;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.print(e.toString());
		}
		finally
		{
			closeDB();
		}

		return null;
	}

	/**
	 * explain is true only when the type equals the second literal. Then the Arabic text slot
	 * carries the Persian text; otherwise arabicText picks the simple or the full Arabic. The
	 * translation text is the Persian text for persian and "" for anything else.
	 */
	private MafatihFaraz farazCreator(Mafatih mafatih,
			ArabicText arabicText, Translation translation)
	{
		MafatihFaraz mafatihFaraz = new MafatihFaraz();
		mafatihFaraz.setExplain(
				!mafatih.getType().equals("عربی")
						&& mafatih.getType().equals("فارسی"));
		mafatihFaraz
				.setArabicText(mafatihFaraz.isExplain() ? mafatih
						.getPersianText()
						: (arabicText == ArabicText.simpleArabic ? mafatih
								.getArabicSimpleText() : mafatih
								.getArabicText()));
		mafatihFaraz.setTranslateText(translation == Translation.persian ? mafatih
				.getPersianText() : "");
		mafatihFaraz.setId(mafatih.getId());
		mafatihFaraz.setBookMark(mafatih.isBookMark());
		mafatihFaraz.setNote(mafatih.getNote());
		mafatihFaraz.setPartNumber(mafatih.getSubjectNumber());
		mafatihFaraz.setPartName(mafatih.getSecondSubject());
		mafatihFaraz.setFarazNumber(mafatih.getLineNumber());
		// Reverses the ordinal() + 1 mapping used in the queries, so sarfasl_number 1 becomes
		// values()[0]; a value outside 1..values().length throws.
		mafatihFaraz.setMafatihType(MafatihType.values()[mafatih
				.getSarfaslNumber() - 1]);

		return mafatihFaraz;
	}

	private String db4oDBFullPath()
	{
		// getDir returns a File whose path string is joined with the relative file name; openDB
		// builds this path again on each call.
		return context.getDir("data", Context.MODE_PRIVATE)
				+ "/databases/mafatih_b.db";
	}
}
