/*
 * Shows the dashboard: a 3D list view of books drawn over a large emblem image, beside a list of
 * actions for the highlighted book. Highlighting a row in the 3D list sets the current book,
 * rebuilds the action list and swaps the background and emblem drawables. Tapping an action stores
 * its position in pendingItem and either opens the matching screen at once or first runs that
 * book's AsyncTask, which copies its database behind a progress dialog and then opens the stored
 * action. onCreate must size the layout from the display metrics before building the 3D list. The
 * list's offset and the emblem's size are fixed once, on the first window focus change, after the
 * views have been measured.
 */
package com.obbetra.ganjine.AllBooksMethod.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obbetra.ganjine.AllBooksMethod.adapters.ListAdapterDashboardItems;
import com.obbetra.ganjine.AllBooksMethod.dashboard.ImageHelper;
import com.obbetra.ganjine.AllBooksMethod.dashboard.customization.ShamsObject;
import com.obbetra.ganjine.AllBooksMethod.dashboard.customization.ThreeDListAdapter;
import com.obbetra.ganjine.AllBooksMethod.dashboard.threed.ThreeDListView;
import com.obbetra.ganjine.AllBooksMethod.database.BookMarkForAllBooks;
import com.obbetra.ganjine.AllBooksMethod.database.CopyDB;
import com.obbetra.ganjine.AllBooksMethod.database.NoteForAllBooks;
import com.obbetra.ganjine.AllBooksMethod.enums.Books;
import com.obbetra.ganjine.AllBooksMethod.enums.MafatihType;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.Mafatih.mafatihActivities.ActivityAmalMafatih;
import com.obbetra.ganjine.Mafatih.mafatihActivities.ActivitySettingMafatih;
import com.obbetra.ganjine.Mafatih.mafatihActivities.ActivityShowContentMafatih;
import com.obbetra.ganjine.Mafatih.mafatihDatabase.newMafatihDb;
import com.obbetra.ganjine.Mafatih.mafatihSetting.MafatihSetting;
import com.obbetra.ganjine.NahjolBalaghe.nahjActivities.ActivitySettingNahj;
import com.obbetra.ganjine.NahjolBalaghe.nahjActivities.ActivityShowContentNahj;
import com.obbetra.ganjine.NahjolBalaghe.nahjDataBase.NahjAnnotateDB;
import com.obbetra.ganjine.NahjolBalaghe.nahjDataBase.NahjDB;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.NahjMoreInfo;
import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.Quran.quranActivities.ActivityFinishQuran;
import com.obbetra.ganjine.Quran.quranActivities.ActivitySettingQuran;
import com.obbetra.ganjine.Quran.quranActivities.ActivityShowContentQuran;
import com.obbetra.ganjine.Quran.quranDatabase.QuranDB;
import com.obbetra.ganjine.Quran.quranObjects.Doa;
import com.obbetra.ganjine.R;
import com.obbetra.ganjine.Resalat.resaleActivities.ActivityBookMarkReligiouse;
import com.obbetra.ganjine.Resalat.resaleActivities.ActivityNoteReligiouse;
import com.obbetra.ganjine.Resalat.resaleActivities.ActivitySearchReligiouse;
import com.obbetra.ganjine.Resalat.resaleActivities.ActivitySettingReligiouse;
import com.obbetra.ganjine.Resalat.resaleDataBases.AjvabeDB;
import com.obbetra.ganjine.Sahife.sahifeActivities.ActivitySettingSahife;
import com.obbetra.ganjine.Sahife.sahifeActivities.ActivityShowContentSahife;
import com.obbetra.ganjine.Sahife.sahifeDatabase.newSahifaDb;
import com.obbetra.ganjine.Sahife.sahifeSetting.SahifeSetting;

import java.util.ArrayList;

public class ActivityDashBoard extends ActivityMultiLanguage {
	/**
	 * Emblem size derived in initMetric as a square of half the list width, with a left padding of
	 * a quarter of that width; it is static and public, so it is held at class level and replaced
	 * on each onCreate.
	 */
	static public ShamsObject shamsObject;
	/**
	 * Set by the first back press and cleared 2000 ms later; a second press while it is set
	 * finishes the activity.
	 */
	private boolean doubleBackToExitPressedOnce;
	/**
	 * Width is two thirds of the screen width and height is the full screen height, both in
	 * pixels; marginList is how far the 3D list is pulled upward, computed once and cached in
	 * preferences.
	 */
	private int listHight,  listWidht, marginList;
	private Animation animationFadeIn;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private ViewGroup layoutList;
	private RelativeLayout.LayoutParams paramsList = null;
	/**
	 * Holds the adapter item id of the highlighted 3D row, and that same number is used as the
	 * index into Books.values() and as the case number in setAdapterListItems.
	 */
	private int selectedPosition=0;
	private Context  context;
	/**
	 * Action tapped while its book's database is being copied; the copy task opens it when done.
	 */
	private int pendingItem;

	/**
	 * Notes and bookmarks read from the old data before a copy and written into the new database
	 * after it; the copy tasks assign these on their worker threads.
	 */
	private ArrayList<Doa> farazNotesSahife,farazBookMarksSahife;
	private ArrayList<Doa> farazNotesQuran,farazBookMarksQuran;
	private ArrayList<Doa> farazNotesMafatih,farazBookMarksMafatih;

	private ThreeDListView listDashboard;
	private View mainLayout;
	private ImageView imgShams;
	private ListView listDashboardItems;
	public newSahifaDb sahifeDB;
	private QuranDB quranDB;
	private newMafatihDb mafatihDb;
	private NoteForAllBooks noteForAllBooks;
	private BookMarkForAllBooks bookMarkForAllBooks;
	/**
	 * Shared by all copy tasks: each onPreExecute replaces it with a new dialog, and onPostExecute
	 * dismisses whatever it holds at that time.
	 */
	private ProgressDialog pdialog; 
	private ListAdapterDashboardItems adapter;
	private RelativeLayout.LayoutParams params=null;
	/**
	 * The book whose actions are shown. It stays Quran until the highlight listener first fires,
	 * and it decides which copy task or open method a tap uses.
	 */
	private Books books=Books.Quran;
	private Integer[] pics;
	private String[] items_list_dashboard_texts;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initAnimation();
		// initMetric must run before initThreeDList, which sizes the 3D list from listWidht and
		// listHight.
		initMetric();

		// The layout is inflated by hand so AppSetting.overrideFonts can walk its view tree before
		// it becomes the content view.
		View view = LayoutInflater.from(this).inflate(R.layout.dashboard_activity, null, false);
		AppSetting.overrideFonts(view);
		setContentView(view);

		mainLayout=findViewById(R.id.main_linearLayout);
		// Builds the 3D list and attaches the action list's click listener; the listener reads
		// context and the databases only when tapped, so they may be assigned after this call.
		listDashboard=initThreeDList();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		editor = prefs.edit();

		context = ActivityDashBoard.this;
		farazNotesSahife = new ArrayList<>();
		farazBookMarksSahife = new ArrayList<>();
		farazNotesQuran = new ArrayList<>();
		farazBookMarksQuran = new ArrayList<>();
		farazNotesMafatih = new ArrayList<>();
		farazBookMarksMafatih = new ArrayList<>();

		// The two AllBooks helpers read old notes and bookmarks for the copy tasks, and the three
		// book databases receive them after a copy.
		noteForAllBooks=new NoteForAllBooks(context);
		bookMarkForAllBooks=new BookMarkForAllBooks(context);
		sahifeDB=new newSahifaDb(context);
		quranDB=new QuranDB(context);
		mafatihDb=new newMafatihDb(context);

	}

	@Override
	public void onBackPressed() {
		setAlrtDialog();
	}


	/**
	 * Exit needs two back presses within 2000 ms: the first shows a toast and arms the flag, a
	 * posted Runnable disarms it, and a press while it is armed finishes the activity. Example:
	 * presses at 0 ms and 1500 ms exit; presses at 0 ms and 2500 ms only show the toast twice.
	 */
	private void setAlrtDialog() {
		if(doubleBackToExitPressedOnce){
			finish();
		}else{
			this.doubleBackToExitPressedOnce = true;
			Toast.makeText(this, R.string.alertDialog, Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					doubleBackToExitPressedOnce=false;
				}
			}, 2000);
		}
	}

	/**
	 * Builds a fade from 30% to full opacity over 1200 ms that slows toward its end.
	 */
	private void initAnimation() {
		//animation fade in
		animationFadeIn = new AlphaAnimation(0.3f,1.0f);
		animationFadeIn.setDuration(1200);
		animationFadeIn.setInterpolator(new DecelerateInterpolator());
	}

	/**
	 * Example on a 1080 by 1920 screen: listWidht = 720 and listHight = 1920, so shamsObject is
	 * 360 by 360 with a left padding of 180.
	 */
	private void initMetric() {
		DisplayMetrics metrices = getResources().getDisplayMetrics();
		listWidht = (int)(metrices.widthPixels*0.6666666666666666d);
		listHight= metrices.heightPixels;
		shamsObject=new ShamsObject();
		shamsObject.setWidth((int) (listWidht*0.5));
		shamsObject.setHeight((int) (listWidht*0.5));
		shamsObject.setLeftPadding((int) (listWidht*0.25));

	}

	@Override
	protected void onResume() {
		super.onResume();
		super.setLanguage();
		Log.e("first posirtion", listDashboard.getSelectedItemPosition()+"");
		// Runs on every resume, including the first one after onCreate, so the action list is
		// rebuilt and its texts are read from resources again after setLanguage.
		setAdapterListItems((int)listDashboard.getAdapter().getItemId(selectedPosition));
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// paramsList is null only until this block first runs, so the offset and emblem size are
		// computed once per activity instance even though focus changes many times. Row heights
		// are read here because the list has been measured by the time the window first gains
		// focus.
		if(paramsList == null) {
			// -1 means no margin is stored yet; the first run computes a third of the first row's
			// height minus 20 px and caches it, so later launches reuse it. Example: a 300 px row
			// gives 300 / 3 - 20 = 80.
			int mt=prefs.getInt("marginList", -1);
			if(mt==-1){
				marginList = (int) (listDashboard.getChildAt(0).getHeight() / 3) - 20;
				editor.putInt("marginList", marginList);
				editor.commit();
			}else{
				marginList=mt;
			}

			paramsList = (RelativeLayout.LayoutParams) listDashboard.getLayoutParams();
			// The negative top margin pulls the 3D list upward by marginList pixels.
			paramsList.topMargin = -marginList;
			listDashboard.setLayoutParams(paramsList);

			// The emblem becomes a square as wide as the list, centred on the list's vertical
			// middle and shifted up by the same margin. Example: a list 720 wide and 1920 high
			// with margin 80 gives 960 - 360 - 80 = 520 px top margin.
			params = (RelativeLayout.LayoutParams)imgShams.getLayoutParams();
			params.width = listDashboard.getWidth();
			params.height = listDashboard.getWidth();
			params.topMargin = listDashboard.getHeight()/2 - listDashboard.getWidth()/2 - marginList;
			imgShams.setLayoutParams(params);
			Log.e("shams objext", shamsObject.getWidth()+"     "+shamsObject.getHeight()+"  "+listDashboard.getWidth());


		}
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return super.onCreateView(name, context, attrs);
	}

	/**
	 * Creates the emblem and the 3D list in code and adds them to layoutList, emblem first so that
	 * the list is drawn over it; then it wires the action list and the highlight listener.
	 */
	private ThreeDListView initThreeDList() {
		layoutList	= (ViewGroup) findViewById(R.id.layoutList);
		imgShams= new ImageView(getApplicationContext());
		imgShams.setScaleType(ImageView.ScaleType.FIT_XY);
		// The emblem starts with the generic shamse drawable until the first highlight replaces it
		// with the book's own.
		imgShams.setImageDrawable(ImageHelper.bitmapHelper(getApplicationContext(), R.drawable.shamse));

		listDashboard= new ThreeDListView(getApplicationContext());
		listDashboard.setVerticalScrollBarEnabled(false);
		listDashboard.setLayoutParams(new ViewGroup.LayoutParams(listWidht, listHight));

		layoutList.addView(imgShams);
		layoutList.addView(listDashboard);

		listDashboardItems = (ListView) findViewById(R.id.listviewDoshboard_items);
		// Fills the action list for the initial book before any highlight event arrives.
		setAdapterListItems(books.ordinal());

		listDashboardItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int positon, long id) {

				// The first check that holds starts one copy task, which opens the item once the
				// copy has succeeded. If no check holds, the item opens at once.
				pendingItem=positon;
				switch (books) {

					// For every book the checks run in this order: first launch, then a new
					// version recorded under that book's own AppSetting key, then the absence of
					// the book's database file.
					case Quran:
						if(AppSetting.getFirstLunch(context)) {
							new QuranCopy().execute();
						}
						else if(AppSetting.isNewVersionInstaled(context, AppSetting.QuranForNewVersion)){
							new QuranCopy().execute();
						}
						else if(!new QuranDB(context).isExistFile())
							new QuranCopy().execute();
						else
							openQuranItem(positon);
						break;

					case Mafatih:
						if(AppSetting.getFirstLunch(context)) {
							new MafatihCopy().execute();
						}
						else if(AppSetting.isNewVersionInstaled(context, AppSetting.MafatihForNewVersion)){
							new MafatihCopy().execute();
						}
						else if(!new newMafatihDb(context).isExistFile())
							new MafatihCopy().execute();
						else
							openMafatihItem(positon);
						break;

					case Safihe:
						if(AppSetting.getFirstLunch(context)) {
							new SahifaCopy().execute();
						}
						else if(AppSetting.isNewVersionInstaled(context, AppSetting.SahifeForNewVersion)){
							new SahifaCopy().execute();
						}
						else if(!new newSahifaDb(context).isExistFile())
							new SahifaCopy().execute();
						else
							openSahifeItem(positon);
						break;

					case Nahj:
						if(AppSetting.getFirstLunch(context)) {
							new NahjCopy().execute();
						}
						else if(AppSetting.isNewVersionInstaled(context, AppSetting.NahjForNewVersion)){
							new NahjCopy().execute();
						}
						else if(!new NahjDB(context).isExistFile())
							new NahjCopy().execute();
						else
							openNahjItem(positon);
						break;

					case RESALEH:
						if(AppSetting.getFirstLunch(context)) {
							new ResaleCopy().execute();
						}
						else if(AppSetting.isNewVersionInstaled(context, AppSetting.ReligiouseForNewVersion)){
							new ResaleCopy().execute();
						}
						else if(!new AjvabeDB(context).isExistFile())
							new ResaleCopy().execute();
						else
							openReligiouseItem(positon);

						break;
				}

			}
		});

		final ThreeDListAdapter adapter= new ThreeDListAdapter(this);
		listDashboard.setAdapter(adapter);
		listDashboard.setonHighlitedPositionListener(new ThreeDListView.onHighlitedPositionListener() {
			@Override
			public void getHighlitedPosition(int position) {
				// On each highlight the row's adapter item id becomes selectedPosition, and that
				// one number picks the Books constant, the action list and the drawables, so the
				// three stay in step.
				selectedPosition=(int)listDashboard.getAdapter().getItemId(position);
				books=Books.values()[selectedPosition];
				setAdapterListItems(selectedPosition);
				setBackground(selectedPosition);

			}
		});

		return listDashboard;	
	}

	/**
	 * Picks the string array and icon array for a book index. Cases 1 and 3 keep the six default
	 * icons; cases 0 and 2 add a seventh icon and case 4 has five in a different order. Each icon
	 * array's order must match the positions handled by the matching open method.
	 */
	private void setAdapterListItems(int position) {
		int id=R.array.listitem_doshboard_quran;
		pics= new Integer[]{ R.drawable.info, R.drawable.search_drawer, R.drawable.choobealef,
				R.drawable.bookmark, R.drawable.note,R.drawable.setting};
		switch (position) {
			case 0:
				id=R.array.listitem_doshboard_quran;
				pics= new Integer[]{ R.drawable.info, R.drawable.search_drawer, R.drawable.choobealef,R.drawable.bookmark,R.drawable.note,R.drawable.setting,R.drawable.finishinthequran };
				break;
			case 1:
				id=R.array.listitem_doshboard_nahj;
				break;
			case 2:
				id=R.array.listitem_doshboard_mafatih;
				pics= new Integer[]{ R.drawable.info, R.drawable.search_drawer, R.drawable.choobealef,
						R.drawable.bookmark, R.drawable.note,R.drawable.setting,R.drawable.finishinthequran};
				break;
			case 3:
				id=R.array.listitem_doshboard_sahife;
				break;
			case 4:
				id=R.array.listitem_doshboard_religiouse;
				pics= new Integer[]{ R.drawable.info, R.drawable.search_drawer,R.drawable.note,R.drawable.bookmark, R.drawable.setting };
				break;
		}
		if(id==0)
			items_list_dashboard_texts= new String[0];
		else
			items_list_dashboard_texts= getResources().getStringArray(id);
		// A new adapter is built on every call, so switching books replaces the whole list.
		adapter= new ListAdapterDashboardItems(getApplicationContext(), items_list_dashboard_texts, pics);
		listDashboardItems.setAdapter(adapter); 
	}

	/**
	 * Maps the book index to a background drawable and an emblem drawable and applies both; the
	 * index is read as a Books ordinal, as in the highlight listener.
	 */
	private void setBackground(int posittion) {
		int shams=0,bg=0;
		Books books=Books.values()[posittion];
		switch (books) {
			case Quran:
				bg=R.drawable.bg_quran;
				shams=R.drawable.shamse_quran;
				break;
			case Mafatih:
				bg=R.drawable.bg_mafatih;
				shams=R.drawable.shamse_mafatih;
				break;
			case Safihe:
				bg=R.drawable.bg_sahife;
				shams=R.drawable.shamse_sahife;
				break;
			case Nahj:
				bg=R.drawable.bg_nahj;
				shams=R.drawable.shamse_nahjol;
				break;
			case RESALEH:
				bg=R.drawable.bg_resale;
				shams=R.drawable.shamse_resale;
				break;
		}

		mainLayout.setBackgroundDrawable(ImageHelper.bitmapHelper(getApplicationContext(), bg));
		imgShams.setImageDrawable(ImageHelper.bitmapHelper(getApplicationContext(), shams));
	}
	
	// ....................................................................................... QURAN ...............................................................
	private void openQuranItem(int position) {
		// Positions follow the Quran action list: 0 about, 1 search, 2 chub alef, 3 bookmarks, 4
		// notes, 5 settings, 6 khatm. The about, search, bookmark and note screens are shared by
		// the books and learn which one from the book ordinal extra.
		Intent intent=null;
		switch (position) {
			case 0:// about
				intent = new Intent(getApplicationContext(), ActivityAbout.class);
				intent.putExtra("book",Books.Quran.ordinal());
				break;
			case 1:// search
				intent = new Intent(getApplicationContext(), ActivitySearch.class);
				intent.putExtra("book",Books.Quran.ordinal());
				break;
			case 2:	// chub alef				
				int sureNumber = QuranSetting.getChubAlefSureNumber (getApplicationContext());
				// A negative saved sure number leaves intent null, so nothing opens; otherwise the
				// screen starts at the saved sure and aye numbers.
				if (sureNumber > -1) {
					intent = new Intent(getApplicationContext(), ActivityShowContentQuran.class);
					intent.putExtra("sure_number", sureNumber);
					intent.putExtra("start_number", QuranSetting.getChubAlefAyeNumber (getApplicationContext()));
				}
				break;
			case 3:// bookMark
				intent = new Intent(getApplicationContext(), ActivityBookMark.class);
				intent.putExtra("book",Books.Quran.ordinal());
				break;
			case 4:// note
				intent = new Intent(getApplicationContext(), ActivityNote.class);
				intent.putExtra("book",Books.Quran.ordinal());
				break;
			case 5:// Setting
				intent = new Intent(getApplicationContext(), ActivitySettingQuran.class);
				break;
			case 6: // khatm quran
				intent = new Intent(getApplicationContext(), ActivityFinishQuran.class);
				break;
		}

		// Null means either a position with no case or no saved chub alef position, and the tap is
		// then ignored.
		if(intent!=null)
			startActivity(intent);

	}


	
	// ....................................................................................... SAHIFE ...............................................................
	
	private void openSahifeItem(int position) {
		// Same layout as the Quran actions but with six positions; chub alef opens only when a doa
		// number of at least 0 is saved, and it passes the saved faraz number too.
		Intent intent =null;
		switch (position) {
		case 0:// about
			intent = new Intent(getApplicationContext(), ActivityAbout.class);
			intent.putExtra("book",Books.Safihe.ordinal());
			break;
		case 1:// search
			intent = new Intent(getApplicationContext(), ActivitySearch.class);
			intent.putExtra("book",Books.Safihe.ordinal());
			break;
		case 2:	// chub alef				
			int doaNumber = SahifeSetting.getChubAlefDoaNumber (getApplicationContext());
			if (doaNumber > -1) {
				intent = new Intent(getApplicationContext(), ActivityShowContentSahife.class);
				intent.putExtra("doa_number", doaNumber);
				intent.putExtra("faraz_number", SahifeSetting.getChubAlefFarazNumber (getApplicationContext()));
			}
			break;
		case 3:// bookMark
			intent = new Intent(getApplicationContext(), ActivityBookMark.class);
			intent.putExtra("book",Books.Safihe.ordinal());
			break;
		case 4:// note
			intent = new Intent(getApplicationContext(), ActivityNote.class);
			intent.putExtra("book",Books.Safihe.ordinal());
			break;
		case 5:// Setting
			intent = new Intent(getApplicationContext(), ActivitySettingSahife.class);
			break;
		}
		
		if(intent!=null)
			startActivity(intent);
	}
	

	
	// ....................................................................................... MAFATIH ...............................................................
	
	private void openMafatihItem(int position) {
		// Position 2 rebuilds the saved chub alef location: the saved category, every main id of
		// that type, the part found by the saved name within that type, the doa and faraz numbers,
		// with normal_mode false. Position 6 opens ActivityAmalMafatih, matching the seventh icon.
		Intent intent =null;
		MafatihType mafatihType;
		switch (position) {
		case 0:// about
			intent = new Intent(getApplicationContext(), ActivityAbout.class);
			intent.putExtra("book",Books.Mafatih.ordinal());
			break;
		case 1:// search
			intent = new Intent(getApplicationContext(), ActivitySearch.class);
			intent.putExtra("book",Books.Mafatih.ordinal());
			break;
		case 2:	// chub alef				
			int doaNumber = MafatihSetting.getChubAlefDoaNumber (getApplicationContext());
			if (doaNumber > -1) {
				intent = new Intent(getApplicationContext(), ActivityShowContentMafatih.class);
				mafatihType = MafatihSetting.getChubAlefCategory(getApplicationContext());
				String name=MafatihSetting.getPartName(this);
				String[] allMainId=MafatihSetting.getAllMainIdByType(this, mafatihType);
				intent.putExtra("category", mafatihType.ordinal());
				intent.putExtra("allMainId", allMainId);
				intent.putExtra("selectedPart", MafatihSetting.findSelectPartByNameAndType(this, mafatihType, name));
				intent.putExtra("mafatih_part_number", doaNumber);
				intent.putExtra("normal_mode", false);
				intent.putExtra("faraz_number", MafatihSetting.getChubAlefFarazNumber(getApplicationContext()));
			}
			break;
		case 3:// bookMark
			intent = new Intent(getApplicationContext(), ActivityBookMark.class);
			intent.putExtra("book",Books.Mafatih.ordinal());
			break;
		case 4:// note
			intent = new Intent(getApplicationContext(), ActivityNote.class);
			intent.putExtra("book",Books.Mafatih.ordinal());
			break;
		case 5:// Setting
			intent = new Intent(getApplicationContext(), ActivitySettingMafatih.class);
			break;
		case 6:
			intent = new Intent(getApplicationContext(), ActivityAmalMafatih.class);
			break;
		}
		
		if(intent!=null)
			startActivity(intent);
	}
	

	
	// ....................................................................................... NAHJ ...............................................................
	private void openNahjItem(int selectedItem) {
		// Unlike the other books, chub alef here is read from NahjAnnotateDB, which is opened and
		// closed around the single read; the intent is then built from the returned record's id,
		// category and faraz id.
		Intent intent=null;
		switch (selectedItem) {
		case 0:// about
			intent = new Intent(getApplicationContext(), ActivityAbout.class);
			intent.putExtra("book",Books.Nahj.ordinal());
			break;
		case 1: // search
			intent = new Intent(getApplicationContext(), ActivitySearch.class);
			intent.putExtra("book",Books.Nahj.ordinal());
			break;
		case 2: // chub alef
			NahjAnnotateDB nhjADb = new NahjAnnotateDB(this);
			nhjADb.open();
			NahjMoreInfo nmi = nhjADb.getChubALef();
			nhjADb.close();
			intent = new Intent(this, ActivityShowContentNahj.class);
			intent.putExtra("objectId", nmi.getId());
			intent.putExtra("category", nmi.getCategory());
			intent.putExtra("id", nmi.getFarazId());
			break;
		case 3:// bookMark
			intent = new Intent(getApplicationContext(), ActivityBookMark.class);
			intent.putExtra("book",Books.Nahj.ordinal());
			break;
		case 4:// note
			intent = new Intent(getApplicationContext(), ActivityNote.class);
			intent.putExtra("book",Books.Nahj.ordinal());
			break;
		case 5:// Setting
			intent = new Intent(getApplicationContext(), ActivitySettingNahj.class);
			break;
		}
		
		if(intent!=null)
			startActivity(intent);
	}
	

	
	// ....................................................................................... RELIGIOUSE ...............................................................
	
	
	private void openReligiouseItem(int position) {
		// Religiouse positions differ from the other books: 2 is notes and 3 is bookmarks,
		// matching its five-icon array, and every position except about opens a
		// religiouse-specific screen.
		Intent intent =null;
		switch (position) {
		case 0: // about
			intent = new Intent(getApplicationContext(), ActivityAbout.class);
			intent.putExtra("book",Books.RESALEH.ordinal());
			break;
		case 1://search
			intent = new Intent(getApplicationContext(), ActivitySearchReligiouse.class);
			intent.putExtra("book",Books.RESALEH.ordinal());
			break;
		case 2: // note
			intent = new Intent(getApplicationContext(), ActivityNoteReligiouse.class);
			intent.putExtra("book",Books.RESALEH.ordinal());
			break;
		case 3:// bookMark
			intent = new Intent(getApplicationContext(), ActivityBookMarkReligiouse.class);
			intent.putExtra("book",Books.RESALEH.ordinal());
			break;
		case 4: // setting
			intent = new Intent(getApplicationContext(), ActivitySettingReligiouse.class);
			intent.putExtra("book",Books.RESALEH.ordinal());
			break;
		}
		if(!intent.equals(null))
			startActivity(intent);
	}




	/**
	 * Copies the religiouse database in the background. An IOException is logged and leaves first
	 * launch and the book's installed version unrecorded, so a later tap copies again. On success the
	 * pending action opens.
	 */
	private class ResaleCopy extends AsyncTask<Void,Void,Void> {
		private boolean failed;

		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			// The dialog cannot be cancelled, so it stays in front of the dashboard until
			// onPostExecute dismisses it.
			pdialog=new ProgressDialog(context);
			pdialog.setMessage(context.getString(R.string.please_wait));
			pdialog.setCancelable(false);
			pdialog.show();
		}


		@Override
		protected Void doInBackground(Void... params) {
			copyDatabase();
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid){
			super.onPostExecute(aVoid);
			pdialog.dismiss();
			if(!failed) {
				AppSetting.setAppFirstLaunch(false);
				AppSetting.setVersionInstaled(context, AppSetting.ReligiouseForNewVersion);
				openReligiouseItem(pendingItem);
			}
		}

		private void copyDatabase(){
			Log.e("data base copy", "Start");
			try{
				// CopyDB.executeDB receives the archive name and the target name; an IOException
				// from it is the only thing that sets failed.
				CopyDB.executeDB(context, "ajvabe.zip","ajvabe.mp3");
				Log.e("data base copy?", "yes");
			}catch(java.io.IOException e){
				failed=true;
				Log.e("data base copy?", "no");
				Log.e("db error", e.toString());
			}
		}

	}


	/**
	 * Copies the Nahj database the same way ResaleCopy does, with no notes or bookmarks carried
	 * over; success records first launch as done and this book's version, then opens the pending
	 * action.
	 */
	private class NahjCopy extends AsyncTask<Void,Void,Void> {
		private boolean failed;

		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			pdialog=new ProgressDialog(context);
			pdialog.setMessage(context.getString(R.string.please_wait));
			pdialog.setCancelable(false);
			pdialog.show();
		}


		@Override
		protected Void doInBackground(Void... params) {
			copyDatabase();
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid){
			super.onPostExecute(aVoid);
			pdialog.dismiss();
			if(!failed) {
				AppSetting.setAppFirstLaunch(false);
				AppSetting.setVersionInstaled(context, AppSetting.NahjForNewVersion);
				openNahjItem(pendingItem);
			}
		}

		private void copyDatabase(){
			Log.e("data base copy", "Start");
			try{
				CopyDB.executeDB(context, "Lightnahj_b.zip", "Lightnahj_b.mp3");
				Log.e("data base copy?", "yes");
			}catch(java.io.IOException e){
				failed=true;
				Log.e("data base copy?", "no");
				Log.e("db error", e.toString());
			}
		}

	}

	/**
	 * Wraps the Mafatih copy between reading the old notes and bookmarks and writing them into the
	 * new database, so the read has to come before the copy and the write after it.
	 */
	private class MafatihCopy extends AsyncTask<Void,Void,Void> {
		private boolean failed;

		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			pdialog=new ProgressDialog(context);
			pdialog.setMessage(context.getString(R.string.please_wait));
			pdialog.setCancelable(false);
			pdialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The three steps run on the worker thread in this order; only copyDatabase can set
			// failed, so an error while carrying notes over still lets the pending action open.
			getMafatihBackups();
			copyDatabase();
			setMafatihBackups();
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid){
			super.onPostExecute(aVoid);
			pdialog.dismiss();
			if(!failed) {
				AppSetting.setAppFirstLaunch(false);
				AppSetting.setVersionInstaled(context, AppSetting.MafatihForNewVersion);
				openMafatihItem(pendingItem);
			}
		}

		private void copyDatabase(){
			Log.e("data base copy", "Start");
			try{
				CopyDB.executeDB(context, "new_mafatih.zip","new_mafatih.mp3");
				Log.e("data base copy?", "yes");
			}catch(java.io.IOException e){
				failed=true;
				Log.e("data base copy?", "no");
				Log.e("db error", e.toString());
			}

		}

		/**
		 * Any exception is swallowed, and the fields then keep the lists they held before: the
		 * empty lists from onCreate unless an earlier task or the first of these two calls
		 * assigned them.
		 */
		private void getMafatihBackups(){
			try {
				farazNotesMafatih = noteForAllBooks.getNewVersionNotesFromOldVersionMafatih();
				farazBookMarksMafatih = bookMarkForAllBooks.getNewVersionBookMarkFromOldVersionMafatih();
			} catch (Exception ex) {
				ex.getMessage();
			}

		}

		/**
		 * Runs whether or not the copy succeeded, writing the saved lists through mafatihDb;
		 * exceptions are swallowed as in the read.
		 */
		private void setMafatihBackups(){
			try{
				mafatihDb.setNewNotFromOldVersion(farazNotesMafatih);
				mafatihDb.setNewBookMarkFromOldVersion(farazBookMarksMafatih);
			}catch(Exception ex){
				ex.getMessage();
			}
		}
	}

	/**
	 * Same steps as MafatihCopy, for the Sahife database and its notes and bookmarks, written
	 * through sahifeDB.
	 */
	private class SahifaCopy extends AsyncTask<Void,Void,Void> {
		private boolean failed;

		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			pdialog=new ProgressDialog(context);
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
		protected void onPostExecute(Void aVoid){
			super.onPostExecute(aVoid);
			pdialog.dismiss();
			if(!failed) {
				AppSetting.setAppFirstLaunch(false);
				AppSetting.setVersionInstaled(context, AppSetting.SahifeForNewVersion);
				openSahifeItem(pendingItem);
			}
		}

		private void copyDatabase(){
			Log.e("data base copy", "Start");
			try{
				CopyDB.executeDB(context, "sahifa.zip","sahifa.mp3");
				Log.e("data base copy?", "yes");
			}catch(java.io.IOException e){
				failed=true;
				Log.e("data base copy?", "no");
				Log.e("db error", e.toString());
			}

		}

		private void getsahifeBackups(){
			try {
				farazNotesSahife = noteForAllBooks.getNewVersionNotesFromOldVersionSahife();
				farazBookMarksSahife = bookMarkForAllBooks.getNewVersionBookMarkFromOldVersionSahife();
			} catch (Exception ex) {
				ex.getMessage();
			}

		}

		private void setSahifeBackups(){
			try{
				sahifeDB.setNewNotFromOldVersion(farazNotesSahife);
				sahifeDB.setNewBookMarkFromOldVersion(farazBookMarksSahife);
			}catch(Exception ex){
				ex.getMessage();
			}
		}
	}


	/**
	 * After the restore this task moves the khatm record into QuranSetting.
	 */
	private class QuranCopy extends AsyncTask<Void,Void,Void>{
		private boolean failed;

		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			pdialog=new ProgressDialog(context);
			pdialog.setMessage(context.getString(R.string.please_wait));
			pdialog.setCancelable(false);
			pdialog.show();
		}

		@Override
		protected Void doInBackground(Void[] params) {
			getQuranBackups();
			copyDatabase();
			setQuranBackups();
			// The khatm record's id becomes the termination step count, and its note, when
			// present, is parsed as an integer and stored plus one as the termination step.
			// Example: a note of "3" stores step 4.
			String note=bookMarkForAllBooks.getKhatmQuran().getNote();
			QuranSetting.setQuranTerminationStepCount(context,bookMarkForAllBooks.getKhatmQuran().getId());
			if(note!=null)
				QuranSetting.setQuranTerminationStep(context, Integer.parseInt(bookMarkForAllBooks.getKhatmQuran().getNote())+1);
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid){
			super.onPostExecute(aVoid);
			pdialog.dismiss();
			if(!failed) {
				AppSetting.setAppFirstLaunch(false);
				AppSetting.setVersionInstaled(context, AppSetting.QuranForNewVersion);
				openQuranItem(pendingItem);
			}
		}

		/**
		 * Reads the old Quran notes and bookmarks before the copy; exceptions are swallowed,
		 * leaving the fields' earlier lists.
		 */
		private void getQuranBackups(){
			try {
				farazNotesQuran = noteForAllBooks.getNewVersionNotesFromOldVersionQuran();
				farazBookMarksQuran = bookMarkForAllBooks.getNewVersionBookMarkFromOldVersionQuran();
			} catch (Exception ex) {
				ex.getMessage();
			}

		}

		private void setQuranBackups(){
			try{
				quranDB.setNewNotFromOldVersion(farazNotesQuran);
				quranDB.setNewBookMarkFromOldVersion(farazBookMarksQuran);
			}catch(Exception ex){
				ex.getMessage();
			}
		}


		/**
		 * Copies qurandb; as in the other tasks, only this method sets failed.
		 */
		private void copyDatabase(){
			Log.e("data base copy", "Start");
			try{
				CopyDB.executeDB(context, "qurandb.zip","qurandb.mp3");
				Log.e("data base copy?", "yes");
			}catch(java.io.IOException e){
				failed=true;
				Log.e("data base copy?", "no");
				Log.e("db error", e.toString());
			}

		}
	}	  
}
