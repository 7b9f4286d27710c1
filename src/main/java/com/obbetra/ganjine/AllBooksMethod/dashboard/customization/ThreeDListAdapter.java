/*
 * Supplies the rotating dashboard list with one view per book entry and opens the chosen book's
 * screen when the highlighted item is tapped. Item positions are repeated many times and folded
 * back with modulo, so the click handler's switch sees only indices of the underlying list. Before
 * opening a book, the handler may start a background task that copies that book's database. Each
 * task's onPreExecute raises a shared counter and copyFinished lowers it, and the target activity
 * is launched only once the counter is back at zero and no copy failed. Some copy tasks also carry
 * old notes and bookmarks into the new database around the copy, and two further tasks move such
 * data and a Nahj marker between stores behind a blocking progress dialog.
 */
package com.obbetra.ganjine.AllBooksMethod.dashboard.customization;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obbetra.ganjine.AllBooksMethod.dashboard.ImageHelper;
import com.obbetra.ganjine.AllBooksMethod.dashboard.threed.ThreeDListView;
import com.obbetra.ganjine.AllBooksMethod.database.BookMarkForAllBooks;
import com.obbetra.ganjine.AllBooksMethod.database.ChubeAlefForAllBooks;
import com.obbetra.ganjine.AllBooksMethod.database.CopyDB;
import com.obbetra.ganjine.AllBooksMethod.database.NoteForAllBooks;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.AllBooksMethod.utils.ConnectionManager;
import com.obbetra.ganjine.Mafatih.mafatihActivities.ActivityCategoryMafatih;
import com.obbetra.ganjine.Mafatih.mafatihDatabase.MafatihDB;
import com.obbetra.ganjine.Mafatih.mafatihDatabase.newMafatihDb;
import com.obbetra.ganjine.NahjolBalaghe.nahjActivities.ActivityCategoryNahj;
import com.obbetra.ganjine.NahjolBalaghe.nahjDataBase.NahjAnnotateDB;
import com.obbetra.ganjine.NahjolBalaghe.nahjDataBase.NahjDB;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.Hekmat;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.Khotbe;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.Naame;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.NahjMoreInfo;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.SokhananeDoshvar;
import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.Quran.quranActivities.ActivityListOfContentQuran;
import com.obbetra.ganjine.Quran.quranDatabase.QuranDB;
import com.obbetra.ganjine.Quran.quranObjects.Doa;
import com.obbetra.ganjine.R;
import com.obbetra.ganjine.Resalat.resaleActivities.ActivityCategoryReligious;
import com.obbetra.ganjine.Resalat.resaleDataBases.AjvabeDB;
import com.obbetra.ganjine.Sahife.sahifeActivities.ActivityListOfContentSahife;
import com.obbetra.ganjine.Sahife.sahifeDatabase.newSahifaDb;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * getView casts its parent to ThreeDListView, so this adapter must only be attached to that list
 * type.
 */
public class ThreeDListAdapter extends BaseAdapter {
	public static final String TAG =ThreeDListAdapter.class.getName();
	private ThreeDListItemView viewItem;
	private Context context;
	/**
	 * Repeat factor for the item list; getCount multiplies by it so the list can keep scrolling
	 * through the same entries.
	 */
	private int size = AdapterItemVO.SIZE_ITEMS;
	private List<AdapterItemVO> items;
    public newSahifaDb sahifeDB;
	private MafatihDB mafatihDB;
	private QuranDB quranDB;
	private NahjDB nahjDB;
	/**
	 * Sahife notes and bookmarks read by getBackUps and handed to sahifeDB by setBackUps; they
	 * start as empty lists, so a write before any read passes empty lists.
	 */
	private ArrayList<Doa> farazNotes;
	private ArrayList<Doa> farazBookMarks;
	private NahjAnnotateDB nahjAnnotateDB;

	public static Point item;
	private ConnectionManager connectionManager;
	private NoteForAllBooks noteForAllBooks;
	private BookMarkForAllBooks bookMarkForAllBooks;

	private int firstPosition = 0;
	private ArrayList<Naame> arrayAnnoteNaame;
	private ArrayList<Khotbe> arrayAnnoteKhotbe;
	private ArrayList<Hekmat> arrayAnnoteHekmat;
	private ArrayList<SokhananeDoshvar> arrayAnnoteSokhanan;
	private ChubeAlefForAllBooks chubeAlefForAllBooks;
	/**
	 * Progress dialog shared by every task: each onPreExecute replaces it with a new dialog, and
	 * each onPostExecute dismisses whichever dialog the field holds at that moment.
	 */
	private ProgressDialog pdialog;
	private boolean dataLoaded = false;
	private NahjMoreInfo nahjMoreInfo;
	/**
	 * Per-book lists of old notes and bookmarks, filled before a database copy and written into
	 * the copied database after it; each starts as an empty list.
	 */
	private ArrayList<Doa> farazNotesSahife;
	private ArrayList<Doa> farazBookMarksSahife;
	private ArrayList<Doa> farazNotesQuran;
	private ArrayList<Doa> farazBookMarksQuran;
	private ArrayList<Doa> farazNotesMafatih;
	private ArrayList<Doa> farazBookMarksMafatih;
	private newMafatihDb mafatihDb;
	/**
	 * Number of copy tasks whose onPreExecute has run but whose onPostExecute has not; it is
	 * changed only in those two main-thread callbacks.
	 */
	private int pendingCopies = 0;
	/**
	 * Activity to open once pendingCopies drops to zero; null when nothing is waiting, and cleared
	 * by any failed copy.
	 */
	private Class<?> pendingGoal;

	/**
	 * Builds the item list from AdapterItemVO.getSampleItemList and creates the database helpers
	 * and the note, bookmark and marker stores the tasks use, all bound to the given context.
	 */
	public ThreeDListAdapter(Context theContext)
	{
		this.items = AdapterItemVO.getSampleItemList();
		this.context=theContext;
        if(pdialog!=null) {
            pdialog.dismiss();
        }
        sahifeDB = new newSahifaDb(context);
		mafatihDB = new MafatihDB(context);
		quranDB = new QuranDB(context);
		nahjDB = new NahjDB(context);
		farazNotes = new ArrayList<Doa>();
		farazBookMarks = new ArrayList<Doa>();
		nahjAnnotateDB = new NahjAnnotateDB(context);
		connectionManager = new ConnectionManager(context);
		noteForAllBooks = new NoteForAllBooks(context);
		bookMarkForAllBooks = new BookMarkForAllBooks(context);
		chubeAlefForAllBooks = new ChubeAlefForAllBooks(context);
		nahjMoreInfo = new NahjMoreInfo();
		farazNotesSahife = new ArrayList<Doa>();
		farazBookMarksSahife =new ArrayList<Doa>();
		farazNotesQuran = new ArrayList<Doa>();
		farazBookMarksQuran =new ArrayList<Doa>();
		farazNotesMafatih = new ArrayList<Doa>();
		farazBookMarksMafatih =new ArrayList<Doa>();
		noteForAllBooks = new NoteForAllBooks(context);
		bookMarkForAllBooks = new BookMarkForAllBooks(context);
		sahifeDB = new newSahifaDb(context);
		quranDB = new QuranDB(context);
		mafatihDb = new newMafatihDb(context);
	}
	public void setFirstPosition(int firstPosition)
	{

		this.firstPosition=firstPosition;
	}
	/**
	 * An empty item list gives a count of zero, so the list has no positions to request and the
	 * modulo below is not reached with a zero divisor.
	 */
	@Override
	public int getCount() {
		Log.i("size ", "" + items.size());
		// items are repeated; positions are mapped back with modulo
		return  items.size() * this.size;
	}
	@Override
	public Object getItem(int position) {
		// With five items, position 12 becomes 12 % 5 = 2, the third entry; getItemId returns the
		// same index.
		int pos=position % items.size();
		return items.get(pos);
	}
	@Override
	public long getItemId(int position) {
		int pos=position % items.size();
		// The item id is the index into items, and it is also the value the click switch tests, so
		// ids 0 to 4 select the five book cases.
		return pos;
	}
	@Override
	public View getView(final int thePosition, View theConvertView, final ViewGroup parent) {

		// Recycled views are reused as they are; the text, image, id and click listener below are
		// all overwritten, so no state from an earlier position stays.
		if (theConvertView != null) {
			viewItem = (ThreeDListItemView) theConvertView;	
		} else {
			viewItem = new ThreeDListItemView(this.context);
		}	

		final int id = (int)getItemId(thePosition);
		// id is already below items.size(), so the second modulo inside getItem leaves it
		// unchanged.
		final AdapterItemVO itemVO = (AdapterItemVO) getItem(id);
		viewItem.setText(itemVO.getTitle());
		viewItem.setImage(ImageHelper.bitmapHelper(this.context,itemVO.getImageId()));
		viewItem.setId(id);
		// The listener captures the adapter position, the folded id and the parent, so each tap is
		// judged against the position this view was bound to.
		viewItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// The cast needs the adapter to be attached to a ThreeDListView; any other parent
				// throws ClassCastException on the first tap.
				ThreeDListView list=(ThreeDListView)parent;

				// Only a tap on the item that is currently highlighted does anything; taps on
				// other items start neither a copy nor an activity.
				if(thePosition==list.getCurrentHighlitePosition())
				{

					// Default target; an id outside 0 to 4 starts no copy and opens this activity.
					Class<?> goalClass = ActivityListOfContentQuran.class;
					switch(id)
					{
						case 0:
							// The first check that holds starts one copy task, and the activity
							// below is started once it has finished.
							if (AppSetting.getFirstLunch(context)) {
								new QuranCopy().execute();
							}
							else if (AppSetting.isNewVersionInstaled(context, AppSetting.QuranForNewVersion)) {
								new QuranCopy().execute();
							}
							else if (!new QuranDB(context).isExistFile()) {
								new QuranCopy().execute();
							}
							goalClass =ActivityListOfContentQuran.class;
							break;
						case 1:
							if (AppSetting.getFirstLunch(context)) {
								new NahjCopy().execute();
							}
							else if (AppSetting.isNewVersionInstaled(context, AppSetting.NahjForNewVersion)) {
								new NahjCopy().execute();
							}
							else if (!new NahjDB(context).isExistFile()) {
								new NahjCopy().execute();
							}
							goalClass =ActivityCategoryNahj.class;
							break;
						case 2:
							if (AppSetting.getFirstLunch(context)) {
								new MafatihCopy().execute();
							}
							else if (AppSetting.isNewVersionInstaled(context, AppSetting.MafatihForNewVersion)) {
								new MafatihCopy().execute();
							}
							else if (!new newMafatihDb(context).isExistFile()) {
								new MafatihCopy().execute();
							}
							goalClass =ActivityCategoryMafatih.class;
							break;
						case 3:
							if (AppSetting.getFirstLunch(context)) {
								new SahifaCopy().execute();
							}
							else if (AppSetting.isNewVersionInstaled(context, AppSetting.SahifeForNewVersion)) {
								new SahifaCopy().execute();
							}
							else if (!new newSahifaDb(context).isExistFile()) {
								new SahifaCopy().execute();
							}
							goalClass =ActivityListOfContentSahife.class;
							break;
						case 4:
							if (AppSetting.getFirstLunch(context)) {
								new ResaleCopy().execute();
							}
							else if (AppSetting.isNewVersionInstaled(context, AppSetting.ReligiouseForNewVersion)) {
								new ResaleCopy().execute();
							}
							else if (!new AjvabeDB(context).isExistFile()) {
								new ResaleCopy().execute();
							}
							goalClass =ActivityCategoryReligious.class;
							break;
					}
					// AsyncTask.execute runs onPreExecute on the calling thread before it returns,
					// so a task started above has already raised pendingCopies here. In that case
					// the target is parked and copyFinished opens it when the copy completes. A
					// copy still running from an earlier tap also parks the target.
					if (pendingCopies > 0) {
						pendingGoal = goalClass;
						return;
					}
					Intent data= new Intent(context, goalClass);
					// With FLAG_ACTIVITY_CLEAR_TOP, an instance of the target already in the task
					// is brought forward and the activities above it are finished, instead of a
					// second instance being stacked.
					data.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(data);
				}

			}
		});        
		return viewItem;
	}

	/**
	 * Called from each copy task's onPostExecute on the main thread. Example: with two copies
	 * running the count is 2; the first finish leaves 1 and opens nothing, and the second reaches
	 * 0 and opens pendingGoal if a tap parked one and no failure cleared it.
	 */
	private void copyFinished() {
		pendingCopies--;
		if (pendingCopies == 0 && pendingGoal != null) {
			Intent data = new Intent(context, pendingGoal);
			data.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Cleared before the activity starts, so a later finish without a new tap cannot open
			// it again.
			pendingGoal = null;
			context.startActivity(data);
		}
	}



	/**
	 * Writes farazNotes and farazBookMarks into sahifeDB off the main thread. Then, on the main
	 * thread, it writes the notes and bookmarks read from the shared stores into the Sahife,
	 * Mafatih and Quran databases, all behind a non-cancelable dialog.
	 */
	private class setBackUps extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
            dataLoaded = false;
            pdialog = new ProgressDialog(context);
            pdialog.setMessage(context.getString(R.string.please_wait));
            pdialog.show();
            pdialog.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Runs only when the one-argument version check reports a new version; an exception
			// from the first write skips the second and is discarded.
			if(AppSetting.isNewVersionInstaled(context))
			{
                try {
                    sahifeDB.setNewNotFromOldVersion(farazNotes);
                    sahifeDB.setNewBookMarkFromOldVersion(farazBookMarks);
                } catch (Exception e){}
			}
			return null;
		}


		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			{
				// The version check is repeated here because doInBackground returns nothing to
				// pass on; this block runs on the main thread.
				if(AppSetting.isNewVersionInstaled(context))
				{
                    try {
                        sahifeDB.setNewNotFromOldVersion(noteForAllBooks.getNewVersionNotesFromOldVersionSahife());
                        sahifeDB.setNewBookMarkFromOldVersion(bookMarkForAllBooks.getNewVersionBookMarkFromOldVersionSahife());
                        mafatihDB.setNewNotFromOldVersion(noteForAllBooks.getNewVersionNotesFromOldVersionMafatih());
                        mafatihDB.setNewBookMarkFromOldVersion(bookMarkForAllBooks.getNewVersionBookMarkFromOldVersionMafatih());
                        quranDB.setNewNotFromOldVersion(noteForAllBooks.getNewVersionNotesFromOldVersionQuran());
                        quranDB.setNewBookMarkFromOldVersion(bookMarkForAllBooks.getNewVersionBookMarkFromOldVersionQuran());
                    }catch (Exception ex){}

				}
			}
			// Dismissed outside the try, so the dialog closes even when a transfer throws.
			pdialog.dismiss();
		}
	}


	/**
	 * Reads the Sahife notes and bookmarks into farazNotes and farazBookMarks, moves Mafatih
	 * entries into mafatihDB and records a Nahj marker in the background. It then repeats the
	 * per-book transfers and the marker on the main thread.
	 */
	private class getBackUps extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
            dataLoaded = false;
			pdialog = new ProgressDialog(context);
			pdialog.setMessage(context.getString(R.string.please_wait));
			pdialog.show();
			pdialog.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			if(AppSetting.isNewVersionInstaled(context))
			{
                try {
                    // These are assigned before the Mafatih steps, so if one of those throws, the
                    // Sahife lists are still kept for setBackUps.
                    farazNotes = noteForAllBooks.getNewVersionNotesFromOldVersionSahife();
                    farazBookMarks = bookMarkForAllBooks.getNewVersionBookMarkFromOldVersionSahife();
                    mafatihDB.setNewNotFromOldVersion(noteForAllBooks.getNewVersionNotesFromOldVersionMafatih());
                    mafatihDB.setNewBookMarkFromOldVersion(bookMarkForAllBooks.getNewVersionBookMarkFromOldVersionMafatih());
                    getChoobeAlefNahj();
                }catch (Exception ex){

                }

			}
			return null;
		}




		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			{
				if(AppSetting.isNewVersionInstaled(context))
				{
                    try {
                        sahifeDB.setNewNotFromOldVersion(noteForAllBooks.getNewVersionNotesFromOldVersionSahife());
                        sahifeDB.setNewBookMarkFromOldVersion(bookMarkForAllBooks.getNewVersionBookMarkFromOldVersionSahife());
                        mafatihDB.setNewNotFromOldVersion(noteForAllBooks.getNewVersionNotesFromOldVersionMafatih());
                        mafatihDB.setNewBookMarkFromOldVersion(bookMarkForAllBooks.getNewVersionBookMarkFromOldVersionMafatih());

                        quranDB.setNewNotFromOldVersion(noteForAllBooks.getNewVersionNotesFromOldVersionQuran());
                        quranDB.setNewBookMarkFromOldVersion(bookMarkForAllBooks.getNewVersionBookMarkFromOldVersionQuran());
                        getChoobeAlefNahj();
                    }catch (Exception ex){

                    }

				}
			}
			pdialog.dismiss();
		}
        /**
         * Reads the Id, farazId and category ints from default shared preferences, each 0 when
         * absent. It looks up the matching Nahj record and stores its two identifiers as a marker
         * of that category in nahjAnnotateDB.
         */
        private void getChoobeAlefNahj() {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            int id = preferences.getInt("Id", 0);
            int sounreId = preferences.getInt("farazId", 0);
            int category = preferences.getInt("category", 0);
            // The annotate database is opened just for this write and closed after the switch.
            nahjAnnotateDB.open();
            // Category 0 to 3 picks the record type, and any other value writes nothing. Case 1
            // passes id before farazId while the others pass farazId first, so the argument order
            // must match each lookup.
            switch (category) {
                case 0:
                    Khotbe khotbe = nahjDB.getIDForChoobeAlef(sounreId,
                            id);
                    nahjAnnotateDB.setChubAlef(0,
                            khotbe.getKhotbe_title_id(), khotbe.getId());
                    break;
                case 1:
                    Naame naame = nahjDB.getIDForChoobeAlefNaame(id,
                            sounreId);
                    nahjAnnotateDB.setChubAlef(1, naame.getName_shomare(),
                            naame.getId());
                    break;
                case 2:
                    Hekmat hekmat = nahjDB.getIDForChoobeAlefHekmat(sounreId,
                            id);
                    nahjAnnotateDB.setChubAlef(2,
                            hekmat.getHekmat_title_id(), hekmat.getId());
                    break;
                case 3:
                    SokhananeDoshvar sokhanan = nahjDB
                            .getIDForChoobeAlefSokhananeDoshvar(sounreId,
                                    id);

                    sokhanan.getHekmat_title_id();
                    sokhanan.getId();

                    nahjAnnotateDB.setChubAlef(3,
                            sokhanan.getHekmat_title_id(),
                            sokhanan.getId());
                    break;
            }
            nahjAnnotateDB.close();
        }
	}


	/**
	 * Copies one packed database through CopyDB in the background and reports completion to
	 * copyFinished; unlike the Sahife, Mafatih and Quran tasks, it moves no notes or bookmarks.
	 */
	private class ResaleCopy extends AsyncTask<Void, Void, Void> {
		/**
		 * Set by copyDatabase on IOException and read in onPostExecute; each task instance has its
		 * own flag.
		 */
		private boolean failed;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Raised here, on the thread that calls execute, so the click handler sees it before
			// deciding whether to open the activity now.
			pendingCopies++;
			pdialog = new ProgressDialog(context);
			pdialog.setMessage(context.getString(R.string.please_wait));
			pdialog.setCancelable(false);
			pdialog.show();

		}

		@Override
		protected Void doInBackground(Void... params) {
			// copy database
			copyDatabase();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A failed copy sets no flags and opens nothing, so a later tap copies again.
			if (failed) {
				pendingGoal = null;
			} else {
				// Success clears the first-launch flag and records this book's version, so the
				// first two checks in the click handler fail next time and only a missing file
				// starts another copy.
				AppSetting.setAppFirstLaunch(false);
				AppSetting.setVersionInstaled(context, AppSetting.ReligiouseForNewVersion);
			}
			pdialog.dismiss();
			// Called last, so pendingGoal is already null when the copy failed and the dialog is
			// gone before any activity starts.
			copyFinished();
		}

		private void copyDatabase() {
			Log.e("data base copy", "Start");
			try {
				CopyDB.executeDB(context,"ajvabe.zip","ajvabe.mp3");
				Log.e("data base copy?", "yes");
			} catch (IOException e) {
				failed = true;
				Log.e("data base copy?", "no");
				Log.e("db error", e.toString());
			}
		}
	}

	/**
	 * Same flow as ResaleCopy for the Nahj database, recording NahjForNewVersion on success.
	 */
	private class NahjCopy extends AsyncTask<Void, Void, Void> {
		private boolean failed;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pendingCopies++;
			pdialog = new ProgressDialog(context);
			pdialog.setMessage(context.getString(R.string.please_wait));
			pdialog.setCancelable(false);
			pdialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// copy database
			copyDatabase();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (failed) {
				pendingGoal = null;
			} else {
				AppSetting.setAppFirstLaunch(false);
				AppSetting.setVersionInstaled(context, AppSetting.NahjForNewVersion);
			}
			pdialog.dismiss();
			copyFinished();
		}

		private void copyDatabase() {
			Log.e("data base copy", "Start");
			try {
				CopyDB.executeDB(context,"Lightnahj_b.zip","Lightnahj_b.mp3");
				Log.e("data base copy?", "yes");
			} catch (IOException e) {
				failed = true;
				Log.e("data base copy?", "no");
				Log.e("db error", e.toString());
			}
		}
	}


	/**
	 * Reads the Mafatih notes and bookmarks, copies the database and writes the saved entries into
	 * mafatihDb, all inside doInBackground and in that order.
	 */
	private class MafatihCopy extends AsyncTask<Void, Void, Void> {
		private boolean failed;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pendingCopies++;
			pdialog = new ProgressDialog(context);
			pdialog.setMessage(context.getString(R.string.please_wait));
			pdialog.setCancelable(false);
			pdialog.show();

		}



		@Override
		protected Void doInBackground(Void... params) {
			// Entries are read before the copy so they are held in memory while it runs, then
			// written into the copied database; the write step runs even when the copy failed.
			getMafatihBackups();
			copyDatabase();
			setMafatihBackups();

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pdialog.dismiss();
			if (failed) {
				pendingGoal = null;
			} else {
				AppSetting.setAppFirstLaunch(false);
				AppSetting.setVersionInstaled(context, AppSetting.MafatihForNewVersion);
			}
			copyFinished();
		}

		private void copyDatabase() {
			Log.e("data base copy", "Start");
			try {
				CopyDB.executeDB(context,"new_mafatih.zip","new_mafatih.mp3");
				Log.e("data base copy?", "yes");
			} catch (IOException e) {
				failed = true;
				Log.e("data base copy?", "no");
				Log.e("db error", e.toString());
			}
		}

		private void getMafatihBackups()
		{
            try{
			// If reading throws, the fields keep their earlier lists, which are empty unless a
			// previous task filled them, and setMafatihBackups writes those.
			farazNotesMafatih = noteForAllBooks.getNewVersionNotesFromOldVersionMafatih();
            farazBookMarksMafatih = bookMarkForAllBooks.getNewVersionBookMarkFromOldVersionMafatih();
            }catch (Exception ex){
                ex.getMessage();
            }

		}
		private void setMafatihBackups()
		{

            try{
			mafatihDb.setNewNotFromOldVersion(farazNotesMafatih);
			mafatihDb.setNewBookMarkFromOldVersion(farazBookMarksMafatih);
			}catch (Exception ex){
                ex.getMessage();
            }

		}
	}


	/**
	 * Same three-step flow as MafatihCopy for the Sahife book, writing the saved entries into
	 * sahifeDB.
	 */
	private class SahifaCopy extends AsyncTask<Void, Void, Void> {
		private boolean failed;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pendingCopies++;
			pdialog = new ProgressDialog(context);
			pdialog.setMessage(context.getString(R.string.please_wait));
			pdialog.setCancelable(false);
			pdialog.show();

		}

		@Override
		protected Void doInBackground(Void... params) {
			getsahifeBackups();
			copyDatabase();
			setSahifeBackups();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pdialog.dismiss();
			if (failed) {
				pendingGoal = null;
			} else {
				AppSetting.setAppFirstLaunch(false);
				AppSetting.setVersionInstaled(context, AppSetting.SahifeForNewVersion);
			}
			copyFinished();
		}

		private void copyDatabase() {
			Log.e("data base copy", "Start");
			try {
				CopyDB.executeDB(context,"sahifa.zip","sahifa.mp3");
				Log.e("data base copy?", "yes");
			} catch (IOException e) {
				failed = true;
				Log.e("data base copy?", "no");
				Log.e("db error", e.toString());
			}
		}
		private void getsahifeBackups()
		{
            try{
            farazNotesSahife =	noteForAllBooks.getNewVersionNotesFromOldVersionSahife();

            farazBookMarksSahife = bookMarkForAllBooks.getNewVersionBookMarkFromOldVersionSahife();
            }catch (Exception ex){
                ex.getMessage();
            }

		}
		private void setSahifeBackups()
		{


            try{
			sahifeDB.setNewNotFromOldVersion(farazNotesSahife);
			sahifeDB.setNewBookMarkFromOldVersion(farazBookMarksSahife);
            }catch (Exception ex){
                ex.getMessage();
            }
		}
	}



	/**
	 * Adds a step after the note and bookmark transfer: it reads the Quran completion record from
	 * bookMarkForAllBooks and saves its values through QuranSetting.
	 */
	private class QuranCopy extends AsyncTask<Void, Void, Void> {
		private boolean failed;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pendingCopies++;
			pdialog = new ProgressDialog(context);
			pdialog.setMessage(context.getString(R.string.please_wait));
			pdialog.setCancelable(false);
			pdialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			getQuranBackups();
			copyDatabase();
			setQuranBackups();
			// The record's id becomes the step count, and its note, if not null, is parsed as an
			// integer and stored one higher: a note of "3" gives step 4. A non-null note must hold
			// a decimal integer, or parseInt throws in the background.
			String step = bookMarkForAllBooks.getKhatmQuran().getNote();
			QuranSetting.setQuranTerminationStepCount(context, bookMarkForAllBooks.getKhatmQuran().getId());
			if(step!=null)
			QuranSetting.setQuranTerminationStep(context, Integer
					.parseInt(bookMarkForAllBooks.getKhatmQuran().getNote()) + 1);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pdialog.dismiss();
			if (failed) {
				pendingGoal = null;
			} else {
				AppSetting.setAppFirstLaunch(false);
				AppSetting.setVersionInstaled(context, AppSetting.QuranForNewVersion);
			}
			copyFinished();
		}

		private void getQuranBackups()
		{
            try{
            farazNotesQuran =	noteForAllBooks.getNewVersionNotesFromOldVersionQuran();
            farazBookMarksQuran = bookMarkForAllBooks.getNewVersionBookMarkFromOldVersionQuran();
            }catch (Exception ex)
            {
                ex.getMessage();
            }
		}
		private void setQuranBackups()
		{
            try{
            quranDB.setNewNotFromOldVersion(farazNotesQuran);
            quranDB.setNewBookMarkFromOldVersion(farazBookMarksQuran);
            }catch (Exception ex)
            {
                ex.getMessage();
            }
		}

		private void copyDatabase() {
			Log.e("data base copy", "Start");
			try {
				CopyDB.executeDB(context,"qurandb.zip","qurandb.mp3");
				Log.e("data base copy?", "yes");
			} catch (IOException e) {
				failed = true;
				Log.e("data base copy?", "no");
				Log.e("db error", e.toString());
			}
		}
	}
}
