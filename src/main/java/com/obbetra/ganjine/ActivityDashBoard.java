/*
 * Drives a dashboard screen with two lists: a custom 3D list that picks a book, drawn over a
 * decorative image, and a plain list of actions for that book. Highlighting a row in the 3D list
 * updates the `books` and `selectedPosition` fields, rebuilds the action list and swaps both
 * backgrounds. Clicking an action reads `books` and calls one of the open*Item methods, which
 * builds an Intent and starts the matching screen. Sizes come from screen metrics in initMetric,
 * which must run before initThreeDList. The list offset is computed once, on the first window
 * focus, and cached in shared preferences.
 */
package com.obbetra.ganjine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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

import com.obbetra.ganjine.adapters.ListAdapterDashboardItems;
import com.obbetra.ganjine.dashboard.ImageHelper;
import com.obbetra.ganjine.dashboard.customization.ShamsObject;
import com.obbetra.ganjine.dashboard.customization.ThreeDListAdapter;
import com.obbetra.ganjine.dashboard.threed.ThreeDListView;
import com.obbetra.ganjine.enums.Books;
import com.obbetra.ganjine.setting.AppSetting;
import com.obbetra.ganjine.setting.MafatihSetting;
import com.obbetra.ganjine.setting.NahjSetting;
import com.obbetra.ganjine.setting.QuranSetting;
import com.obbetra.ganjine.setting.SahifeSetting;

public class ActivityDashBoard extends ActivityMultiLanguage {

	/**
	 * Built in code rather than from the layout, so its size and position are set entirely from
	 * the computed metrics.
	 */
	private ThreeDListView listDashboard;
	private ListView listDashboardItems;
	/**
	 * Texts and icons are paired by index for the action list, and both are replaced on every call
	 * to setAdapterListItems.
	 */
	private String[] items_list_dashboard_texts;
	private Integer[] pics;
	private ListAdapterDashboardItems adapter;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private ViewGroup layoutList;
	/**
	 * Width is two thirds of the screen width and height is the full screen height, fixed at
	 * creation.
	 */
	private int listHight, listWidht;
	/**
	 * Replaced on every onCreate; its width, height and left padding are all derived from
	 * listWidht.
	 */
	public static ShamsObject shamsObject;
	private int marginList;
	private ImageView imgShams;
	private View mainLayout;
	private Animation animationFadeIn;
	/**
	 * Both stay null until the first focus callback, so a null paramsList doubles as the "layout
	 * not yet adjusted" flag.
	 */
	private RelativeLayout.LayoutParams paramsList=null, params =null;
	/**
	 * Holds the adapter item id of the highlighted row, which is used directly as a Books ordinal
	 * and as the action-list case number.
	 */
	private int selectedPosition = 0;
	/**
	 * Read at click time to choose the action handler; it starts as Quran to match the initial
	 * action list built with ordinal 0.
	 */
	private Books books =  Books.Quran;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Metrics must be ready before initThreeDList on the next lines, because the 3D list is
		// sized from listWidht and listHight.
		initAnimation();
		initMetric();
		View view = LayoutInflater.from(this).inflate(R.layout.dashboard_activity, null, false);
		// Fonts are overridden on the whole inflated tree before it is attached.
		AppSetting.overrideFonts(view);
		setContentView(view);
		mainLayout = findViewById(R.id.main_linearLayout);
		listDashboard = initThreeDList();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		editor = prefs.edit();
	}
	
	private void initAnimation()
	{
		// Fades from 30% to full opacity over 1.2 seconds, slowing toward the end.
		animationFadeIn = new AlphaAnimation(0.3f, 1.0f);
		animationFadeIn.setDuration(1200);
		animationFadeIn.setInterpolator(new DecelerateInterpolator());
	}
	
	private void initMetric()
	{
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		// Example: on a 1080 px wide screen listWidht is 720, so the image is 360x360 with 180 px
		// left padding, which centres it (180+360+180=720).
		listWidht = (int) (dm.widthPixels * 0.6666666666666666);
		listHight = dm.heightPixels;
		shamsObject  = new ShamsObject() ;
		shamsObject.setWidth((int) (listWidht * 0.5));
		shamsObject.setHeight((int) (listWidht * 0.5));
		shamsObject.setLeftPadding((int) (listWidht * 0.25));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The language is applied before rebuilding the action list, so the string array is
		// re-read in the current locale after returning from another screen.
		super.setLanguage();
		Log.e("first posirtion", listDashboard.getSelectedItemPosition()+"");
		setAdapterListItems((int)listDashboard.getAdapter().getItemId(selectedPosition));
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// This runs after layout, when the first row and the list have real sizes; the null check
		// keeps it to a single pass per activity instance.
		if(paramsList==null)
		{
			// the margin is measured once from the first row and cached in preferences
			int mt = prefs.getInt("marginList", -1);
			// A stored value of -1 means no margin has been cached yet, so it is measured from the
			// first visible row instead.
			if (mt == -1) {
				// Example: a 300 px row gives 300/3-20 = 80, so the list is pulled up by 80 px.
				// Once cached, this value is reused on later launches without re-measuring.
				marginList = listDashboard.getChildAt(0).getHeight() / 3 - 20;
				editor.putInt("marginList", marginList);
				editor.commit();
			} else {
				marginList = mt;
			}

			paramsList = (android.widget.RelativeLayout.LayoutParams) listDashboard
					.getLayoutParams();
			paramsList.topMargin = -marginList;
			listDashboard.setLayoutParams(paramsList);
			params = (android.widget.RelativeLayout.LayoutParams) imgShams
					.getLayoutParams();
			// The image is made square with a side equal to the list width, then centred
			// vertically on the list and raised by the same margin. Example: height 1920, width
			// 720, margin 80 gives 960-360-80 = 520.
			params.width = listDashboard.getWidth();
			params.height = listDashboard.getWidth();
			params.topMargin = (listDashboard.getHeight() / 2) - (listDashboard.getWidth() / 2)
					- marginList;
			imgShams.setLayoutParams(params);
			Log.e("shams objext", shamsObject.getWidth()+"     "+shamsObject.getHeight()+"  "+listDashboard.getWidth());
		}
	}
	
	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return super.onCreateView(name, context, attrs);
	}
	
	private ThreeDListView initThreeDList() {
		layoutList = (ViewGroup) findViewById(R.id.layoutList);
		// The image is added to the container before the list, so the list draws on top of it.
		imgShams = new ImageView(getApplicationContext());
		imgShams.setScaleType(ImageView.ScaleType.FIT_XY);
		imgShams.setImageDrawable(ImageHelper.bitmapHelper(getApplicationContext(), R.drawable.shamse));
		listDashboard = new ThreeDListView(getApplicationContext());
		listDashboard.setVerticalScrollBarEnabled(false);
		listDashboard.setLayoutParams(new ViewGroup.LayoutParams(listWidht, listHight));
		layoutList.addView(imgShams);
		layoutList.addView(listDashboard);
		listDashboardItems = (ListView) findViewById(R.id.listviewDoshboard_items);
		// Shows the Quran actions at start, matching the initial value of books.
		setAdapterListItems(books.ordinal());
		listDashboardItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int positon,
					long arg3) {
				// Dispatch follows the last highlighted book, not the row that was clicked in the
				// 3D list.
				switch (books) {
				case Quran:
					openQuranItem(positon);
					break;
				case Nahj:
					openNahjItem(positon);
					break;
				case Mafatih:
					openMafatihItem(positon);
					break;
				case Safihe:
					openSahifeItem(positon);
					break;
				default:
					break;
				}
			}
		});
		ThreeDListAdapter adapter = new ThreeDListAdapter(ActivityDashBoard.this);
		listDashboard.setAdapter(adapter);
		listDashboard.setonHighlitedPositionListener(new ThreeDListView.onHighlitedPositionListener() {
			
			@Override
			public void getHighlitedPosition(int position) {
				// The row position is mapped to the adapter's item id, which must be a valid Books
				// ordinal, or values()[...] throws.
				selectedPosition =(int)listDashboard.getAdapter().getItemId(position);
				books = Books.values()[selectedPosition];
				setAdapterListItems(selectedPosition);
				setBackground(selectedPosition);
			}
		});
		return listDashboard;
	}
	
	private void setAdapterListItems(int position){
		// Positions outside 0 to 3 fall through to the Quran texts with the six default icons.
		int id = R.array.listitem_doshboard_quran;
		pics = new Integer[] { R.drawable.info, R.drawable.search_drawer, R.drawable.choobealef,
				R.drawable.bookmark, R.drawable.note, R.drawable.setting};
		switch (position) {
		case 0:
			id = R.array.listitem_doshboard_quran;
			// Quran and Mafatih get a seventh icon, matching the extra case 6 that openQuranItem
			// and openMafatihItem handle; Nahj and Sahife keep six.
			pics = new Integer[] { R.drawable.info, R.drawable.search_drawer, R.drawable.choobealef,
					R.drawable.bookmark, R.drawable.note, R.drawable.setting, R.drawable.finishinthequran};
			break;
		case 1:
			id = R.array.listitem_doshboard_nahj;
			break;
		case 2:
			id = R.array.listitem_doshboard_mafatih;
			pics = new Integer[] { R.drawable.info, R.drawable.search_drawer, R.drawable.choobealef,
					R.drawable.bookmark, R.drawable.note, R.drawable.setting, R.drawable.finishinthequran};
			break;
		case 3:
			id = R.array.listitem_doshboard_sahife;
			break;
		default:
			break;
		}
		items_list_dashboard_texts = getResources().getStringArray(id);
		adapter = new ListAdapterDashboardItems(getApplicationContext(), items_list_dashboard_texts, pics);
		listDashboardItems.setAdapter(adapter);
	}
	private void setBackground(int posittion) {

		// This local variable shadows the field, so changing backgrounds does not change which
		// book the click handler uses.
		Books books = Books.values()[posittion];
		int bg = 0, shams = 0;
		switch (books) {
		case Quran:
			bg = R.drawable.bg_quran;
			shams = R.drawable.shamse_quran;
			break;
		case Nahj:
			bg = R.drawable.bg_nahj;
			shams = R.drawable.shamse_nahjol;
			break;
		case Mafatih:
			bg = R.drawable.bg_mafatih;
			shams = R.drawable.shamse_mafatih;
			break;
		case Safihe:
			bg = R.drawable.bg_sahife;
			shams = R.drawable.shamse_sahife;
			break;
		default:
			break;
		}

		mainLayout.setBackgroundDrawable(ImageHelper.bitmapHelper(
				getApplicationContext(), bg));
		imgShams.setImageDrawable(ImageHelper.bitmapHelper(
				getApplicationContext(), shams));
	}

	/**
	 * Positions match the rows of the Quran action list built in setAdapterListItems.
	 */
	private void openQuranItem(int position) {
		Intent intent = null;
		switch (position) {
		case 0:
			intent = new Intent(getApplicationContext(), ActivityAbout.class);
			intent.putExtra("book", Books.Quran.ordinal());
			break;
		case 1:
			intent = new Intent(getApplicationContext(), ActivitySearch.class);
			intent.putExtra("book", Books.Quran.ordinal());
			break;
		case 2:
			// The saved resume point opens the reader only when a sura number above -1 is stored;
			// otherwise intent stays null and the click does nothing.
			int sureNumber = QuranSetting
					.getChubAlefSureNumber(getApplicationContext());
			if (sureNumber > -1) {
				intent = new Intent(getApplicationContext(),
						ActivityShowContentQuran.class);
				intent.putExtra("sure_number", sureNumber);
				intent.putExtra("start_number", QuranSetting
						.getChubAlefAyeNumber(getApplicationContext()));
			}
			break;
		case 3:
			intent = new Intent(getApplicationContext(), ActivityBookMark.class);
			intent.putExtra("book", Books.Quran.ordinal());
			break;
		case 4:
			intent = new Intent(getApplicationContext(), ActivityNote.class);
			intent.putExtra("book", Books.Quran.ordinal());
			break;
		case 5:
			intent = new Intent(getApplicationContext(), ActivitySettingQuran.class);
			break;
		case 6:
			// Users without the premium flag are sent to the in-app purchase screen; the break
			// inside the if leaves the switch before the finish screen is built.
			if(!prefs.getBoolean("isPremium", false))
			{
				intent = new Intent(this, ActivityInApp.class);
				intent.putExtra("reqInApp", true);
				break;
			}
			intent = new Intent(getApplicationContext(),
					ActivityFinishQuran.class);
			break;
		default:
			break;
		}
		// Covers unmatched positions and a missing saved resume point.
		if (intent != null)
			startActivity(intent);
	}

	/**
	 * Positions mirror openQuranItem, without a seventh action.
	 */
	private void openSahifeItem(int position) {
		Intent intent = null;

		switch (position) {
		case 0:
			intent = new Intent(getApplicationContext(), ActivityAbout.class);
			intent.putExtra("book", Books.Safihe.ordinal());
			break;
		case 1:
			intent = new Intent(getApplicationContext(), ActivitySearch.class);
			intent.putExtra("book", Books.Safihe.ordinal());
			break;
		case 2:
			int doaNumber = SahifeSetting
					.getChubAlefDoaNumber(getApplicationContext());
			// The resume point opens only when a prayer number is stored; the paragraph number is
			// passed along as is.
			if (doaNumber > -1) {
				intent = new Intent(getApplicationContext(),
						ActivityShowContentSahife.class);
				intent.putExtra("doa_number", doaNumber);
				intent.putExtra("faraz_number", SahifeSetting
						.getChubAlefFarazNumber(getApplicationContext()));
			}
			break;
		case 3:
			intent = new Intent(getApplicationContext(), ActivityBookMark.class);
			intent.putExtra("book", Books.Safihe.ordinal());
			break;
		case 4:
			intent = new Intent(getApplicationContext(), ActivityNote.class);
			intent.putExtra("book", Books.Safihe.ordinal());
			break;
		case 5:
			intent = new Intent(getApplicationContext(), ActivitySettingSahife.class);
			break;
		default:
			break;
		}
		if (intent != null)
			startActivity(intent);
	}

	/**
	 * Position 6 here opens the category list instead of a premium check.
	 */
	private void openMafatihItem(int position) {

		Intent intent = null;
		switch (position) {
		case 0:
			intent = new Intent(getApplicationContext(), ActivityAbout.class);
			intent.putExtra("book", Books.Mafatih.ordinal());
			break;
		case 1:
			intent = new Intent(getApplicationContext(), ActivitySearch.class);
			intent.putExtra("book", Books.Mafatih.ordinal());
			break;
		case 2:
			int doaNumber = MafatihSetting
					.getChubAlefDoaNumber(getApplicationContext());
			if (doaNumber > -1) {
				intent = new Intent(getApplicationContext(),
						ActivityShowContentMafatih.class);
				// The category is passed as its ordinal, and normal_mode false tells the reader it
				// was opened from the saved resume point.
				intent.putExtra("category", MafatihSetting
						.getChubAlefCategory(getApplicationContext()).ordinal());
				intent.putExtra("mafatih_part_number", doaNumber);
				intent.putExtra("normal_mode", false);
				intent.putExtra("faraz_number", MafatihSetting
						.getChubAlefFarazNumber(getApplicationContext()));
			}
			break;
		case 3:
			intent = new Intent(getApplicationContext(), ActivityBookMark.class);
			intent.putExtra("book", Books.Mafatih.ordinal());
			break;
		case 4:
			intent = new Intent(getApplicationContext(), ActivityNote.class);
			intent.putExtra("book", Books.Mafatih.ordinal());
			break;
		case 5:
			intent = new Intent(getApplicationContext(), ActivitySettingMafatih.class);
			break;
		case 6:
			intent = new Intent(getApplicationContext(),
					ActivityCategoryMafatihActivities.class);
			break;
		default:
			break;
		}
		if (intent != null)
			startActivity(intent);
	}

	/**
	 * Positions mirror openSahifeItem.
	 */
	private void openNahjItem(int position) {
		Intent intent = null;
		switch (position) {
		case 0:
			intent = new Intent(getApplicationContext(), ActivityAbout.class);
			intent.putExtra("book", Books.Nahj.ordinal());
			break;
		case 1:
			intent = new Intent(getApplicationContext(), ActivitySearch.class);
			intent.putExtra("book", Books.Nahj.ordinal());
			break;
		case 2:
			int firstSubject = NahjSetting
					.getChubAlefFirstSubject(getApplicationContext());
			int secondSubject = NahjSetting
					.getChubAlefSecondSubject(getApplicationContext());
			int nahjType = NahjSetting.getChubAlefCategory(getApplicationContext());
			// Only the first subject is checked against -1; the category and second subject are
			// passed unchecked.
			if (firstSubject > -1) {
				intent = new Intent(getApplicationContext(),
						ActivityShowContentNahj.class);
				intent.putExtra("category", nahjType);
				intent.putExtra("id", firstSubject);
				intent.putExtra("cell", secondSubject);
			}
			break;
		case 3:
			intent = new Intent(getApplicationContext(), ActivityBookMark.class);
			intent.putExtra("book", Books.Nahj.ordinal());

			break;
		case 4:
			intent = new Intent(getApplicationContext(), ActivityNote.class);
			intent.putExtra("book", Books.Nahj.ordinal());
			break;
		case 5:
			intent = new Intent(getApplicationContext(), ActivitySettingNahj.class);
			break;
		default:
			break;
		}

		if (intent != null)
			startActivity(intent);
	}


}
