/*
 * Shows the table of contents of the 114 surahs. It has a surah-number list, a joz/hezb list, a
 * list of surah name rows and a name-search panel, and from these it opens the reading, reciter or
 * in-app purchase screen. onCreate loads the name array and the alphabetical-order array from
 * resources, then builds the rows and adapters. onResume rebuilds the name adapter and restores
 * the saved scroll row. quranSort decides whether a row position maps through quranSureNumber or
 * alphabetSureNumber, so every click handler must use the same mapping the current list was built
 * with.
 */
package com.obbetra.ganjine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.obbetra.ganjine.adapters.ListAdapterCounterHezb;
import com.obbetra.ganjine.adapters.ListAdapterFehrestQuranSurah;
import com.obbetra.ganjine.adapters.ListAdapterNumberSurah;
import com.obbetra.ganjine.adapters.ListAdapterSearchSurahName;
import com.obbetra.ganjine.database.QuranDB;
import com.obbetra.ganjine.enums.ArabicText;
import com.obbetra.ganjine.enums.Translation;
import com.obbetra.ganjine.objects.Aye;
import com.obbetra.ganjine.setting.AppSetting;
import com.obbetra.ganjine.setting.QuranSetting;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityListOfContentQuran extends ActivityMultiLanguage implements
		AdapterView.OnItemClickListener {

	/**
	 * Number of surahs. Every per-surah array here is sized and iterated by it, so the resource
	 * arrays must hold at least this many entries.
	 */
	private static final int surehcount = 114;
	/**
	 * Surah names in Quran order: the name of surah n sits at index n - 1. It is filled in
	 * onCreate before loadHashMap reads it.
	 */
	public static String[] all_surah;
	/**
	 * Alphabetical order as 1-based surah numbers: entry k is the surah shown at row k when sorted
	 * by name. It is static because getAlphabetSortPosition reads it without an instance.
	 */
	private static int[] alphabetSureNumber;
	private ListView listview_number_sureh, listview_hezb_number;
	private ListView listview_sureh_detail, listview_searchsurah;
	/**
	 * Rows of the name list in the current sort order. Each element is a one-entry map from a
	 * surah name to the id of its raw "sname" resource.
	 */
	private ArrayList<HashMap<String, Integer>> ArrayPiscSurahNames;
	private ListAdapterNumberSurah adapterSureNumber;
	private ListAdapterFehrestQuranSurah adapterQuranSureName;
	private ListAdapterCounterHezb hezbListAdapter;
	private QuranDB quranDB;
	private String[] hezb;
	private ListAdapterSearchSurahName adapterSearchSurahName;
	private ArrayList<String> SureSearcResult = new ArrayList<String>();
	private EditText txtSearch;
	private View topView, layoutSearchSurahName;
	/**
	 * True while rows are in Quran order. Only onClickSort flips it.
	 */
	private boolean quranSort = true;
	/**
	 * Identity mapping 1..114, so quranSureNumber[row] is the surah number of a row in Quran
	 * order.
	 */
	private int[] quranSureNumber;
	/**
	 * First visible row of the name list, captured when scrolling stops and restored in onResume.
	 */
	private int listPosition = 0;
	 private SharedPreferences sharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View view = LayoutInflater.from(this).inflate(
				R.layout.activity_listofcontent_quran, null, false);
		AppSetting.overrideFonts(view);
		setContentView(view);
		QuranSetting.cutAudioQuranToExternal(this);
	    sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		quranDB = new QuranDB(getApplicationContext());
		hezb = getResources().getStringArray(R.array.number_hezb);
		quranSureNumber = new int[surehcount];
		alphabetSureNumber = new int[surehcount];
		for (int i = 0; i < quranSureNumber.length; i++)
			quranSureNumber[i] = i + 1;

		String[] alphabetOrder = getResources().getStringArray(
				R.array.alphbet_order);
		// Parses each alphabetical entry. A non-numeric entry, or an array shorter than
		// surehcount, throws here and the screen does not open.
		for (int i = 0; i < alphabetSureNumber.length; i++)
			alphabetSureNumber[i] = Integer.parseInt(alphabetOrder[i]);
		all_surah = getResources().getStringArray(R.array.allSurah);
		// all_surah must be loaded before this call, because loadHashMap indexes it by surah
		// number minus one.
		loadHashMap();
		this.topView = findViewById(R.id.top_activity_fehrest);
		this.adapterSureNumber = new ListAdapterNumberSurah(
				getApplicationContext(), quranSureNumber);
		this.listview_number_sureh = (ListView) findViewById(R.id.listview_number_sureh);
		this.listview_number_sureh.setAdapter(adapterSureNumber);
		this.listview_hezb_number = (ListView) this
				.findViewById(R.id.listview_hezb_number);
		this.hezbListAdapter = new ListAdapterCounterHezb(
				getApplicationContext(), hezb);
		this.listview_hezb_number.setAdapter(hezbListAdapter);
		this.listview_sureh_detail = (ListView) this
				.findViewById(R.id.listview_sureh_detail);
		this.listview_number_sureh.setOnItemClickListener(this);
		this.listview_hezb_number.setOnItemClickListener(this);
		this.layoutSearchSurahName = findViewById(R.id.layoutSearchSurahName);
		this.txtSearch = (EditText) this.findViewById(R.id.txtSearch);
		this.listview_searchsurah = (ListView) this
				.findViewById(R.id.listview_searchsurah);
		listview_searchsurah.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Toast.makeText(getApplicationContext(),
						String.valueOf(arg2),0)
						.show();
			}
		});

		txtSearch.setTypeface(AppSetting.getAppFont());

		this.txtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Rebuilds the results on every edit using a plain, case-sensitive substring match
				// over all names. An empty query leaves the list empty rather than showing all
				// surahs.
				SureSearcResult.clear();
				if (!TextUtils.isEmpty(s.toString())) {
					for (String surname : all_surah) {
						if (surname.indexOf(s.toString()) > -1)
							SureSearcResult.add(surname);
					}
				}

				// A fresh adapter is attached on each edit instead of notifying the old one.
				adapterSearchSurahName = new ListAdapterSearchSurahName(getApplicationContext(), SureSearcResult);
				listview_searchsurah.setAdapter(adapterSearchSurahName);

			}
		});
		this.listview_searchsurah
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					int index = 0;
					String sureName;

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						sureName = adapterSearchSurahName
								.getItemString(position);
						// Maps the chosen name back to its Quran position by a linear scan, and
						// the first match wins. index is then used as a row of quranSureNumber, so
						// index 1 opens surah 2.
						for (index = 0; index < surehcount; index++) {
							if (all_surah[index].equals(sureName)) {
								Log.e("sureName", sureName + "   " + index);
								break;
							}
						}

						Intent intent=new Intent(getApplicationContext(),ActivityShowContentQuran.class);
						intent.putExtra("sure_number",quranSureNumber[index]);
						startActivity(intent);

					}
				});
		this.listview_sureh_detail
				.setOnScrollListener(new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						// State 0 is the idle state, so the row is saved only once scrolling
						// settles, not on every scroll callback.
						if (scrollState == 0)
							listPosition = view.getFirstVisiblePosition();

					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {

					}
				});

	}

	/**
	 * Builds the initial rows in Quran order. getIdentifier returns 0 for a missing "sname"
	 * resource, so such a row carries id 0.
	 */
	private void loadHashMap() {
		ArrayPiscSurahNames = new ArrayList<HashMap<String, Integer>>();
		ArrayPiscSurahNames.clear();
		for (int i = 1; i <= surehcount; i++) {
			HashMap<String, Integer> temp = new HashMap<String, Integer>();
			int getid = getResources().getIdentifier("sname" + i, "raw",
					getPackageName());
			temp.put(all_surah[i - 1], getid);
			ArrayPiscSurahNames.add(temp);
		}

	}

	/**
	 * Rebuilds the rows in Quran order and swaps in the new list. The old list is emptied, so
	 * notifyAdapter must run afterwards to give the name list the new rows.
	 */
	private void sortByQuran() {
		ArrayList<HashMap<String, Integer>> temp = new ArrayList<HashMap<String, Integer>>();

		for (int i : quranSureNumber) {
			int imageId = getResources().getIdentifier("sname" + i, "raw",getPackageName());
			HashMap<String, Integer> map = new HashMap<String, Integer>();
			map.put(all_surah[i - 1], imageId);
			temp.add(map);
		}
		ArrayPiscSurahNames.clear();
		ArrayPiscSurahNames = temp;
	}

	/**
	 * Works like sortByQuran but walks alphabetSureNumber, so row k shows
	 * all_surah[alphabetSureNumber[k] - 1].
	 */
	private void sortByAlphbet() {
		ArrayList<HashMap<String, Integer>> temp = new ArrayList<HashMap<String, Integer>>();

		for (int i : alphabetSureNumber) {
			int imageId = getResources().getIdentifier("sname" + i, "raw",
					getPackageName());
			HashMap<String, Integer> map = new HashMap<String, Integer>();
			map.put(all_surah[i - 1], imageId);
			temp.add(map);
		}
		ArrayPiscSurahNames.clear();
		ArrayPiscSurahNames = temp;
		Log.e("sort finish", "yes");

	}

	/**
	 * EnableLayout(false) shows the search panel and disables the lists beneath it, so taps reach
	 * only the panel.
	 */
	public void onClickSearch(View view) {
		EnableLayout(false);
	}

	public void onClickSurahNameSearch(View view) {

	}

	/**
	 * The rows are re-sorted first, then the flag flips, and notifyAdapter reads the flipped flag.
	 */
	public void onClickSort(View view) {
		Log.e("on click sort", " yes");
		if (quranSort)
			sortByAlphbet();
		else
			sortByQuran();
		quranSort = !quranSort;
		notifyAdapter();
	}

	private void notifyAdapter() {
		Log.e("notifyAdapter", " yes");
		// The adapter receives !quranSort, which is true while the rows are alphabetical.
		adapterQuranSureName = new ListAdapterFehrestQuranSurah(
				getApplicationContext(), ArrayPiscSurahNames, !quranSort);
		adapterQuranSureName
				.setAdapterClick(new ListAdapterFehrestQuranSurah.adapterClick() {

					@Override
					public void setOnSoundClickListener(int position) {
						 // Playback needs the "isPremium" preference. When it is absent it counts
						 // as false, and the in-app purchase screen opens instead.
						 if(!sharedPreferences.getBoolean("isPremium", false))
						 {
							 Intent inApp=new Intent(ActivityListOfContentQuran.this,ActivityInApp.class);
							 inApp.putExtra("reqInApp", true);
							 inApp.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	
							 startActivity(inApp);
						 }
						 else if(AppSetting.internetConnection(getApplicationContext())){
						Intent intent = new Intent(ActivityListOfContentQuran.this,
								ActivityReciterQuran.class);
						// In Quran order the surah is position + 1. In alphabetical order, row 0
						// plays surah alphabetSureNumber[0].
						intent.putExtra("sureNumber",
								(quranSort) ? position + 1
										: alphabetSureNumber[position]);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);}
						 else Toast.makeText(getApplicationContext(),getString( R.string.internet_connection_failed),Toast.LENGTH_LONG).show();
					}

					@Override
					public void setOnNameClickListener(int position) {
						Intent intent = new Intent(
								ActivityListOfContentQuran.this,
								ActivityShowContentQuran.class);
						// Uses the same row-to-surah mapping as the sound click, so both actions
						// of a row refer to one surah.
						intent.putExtra(
								"sure_number",
								(quranSort) ? quranSureNumber[position]
										: alphabetSureNumber[position]);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);

					}
				});
		this.listview_sureh_detail.setAdapter(adapterQuranSureName);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = null;
		// One handler serves both side lists, which it tells apart by the id of the clicked
		// ListView.
		switch (((ListView) arg0).getId()) {
		case R.id.listview_number_sureh:
			intent = new Intent(getApplicationContext(),
					ActivityShowContentQuran.class);
			// The number list follows the current sort, so row arg2 opens the same surah as the
			// name row beside it.
			intent.putExtra("sure_number",
					(quranSort) ? quranSureNumber[arg2]
							: alphabetSureNumber[arg2]);
			intent.putExtra("sure_name",
					(quranSort) ? quranSureNumber[arg2]
							: alphabetSureNumber[arg2]);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			break;
		case R.id.listview_hezb_number:
			Aye ayeDetail = null;
			// Even rows hold a joz number, which is looked up directly. An odd row doubles the
			// number of the row above and uses it as a hezb number, so if row 2 parses to 2, row 3
			// asks for hezb 4.
			if (arg2 % 2 == 0)
				ayeDetail = quranDB.getJozStartAye(
						Integer.parseInt(hezb[arg2]), ArabicText.arabic,
						Translation.persian);
			else
				ayeDetail = quranDB.getHezbStartAye(
						Integer.parseInt(hezb[arg2 - 1]) * 2,
						ArabicText.arabic, Translation.persian);
			intent = new Intent(getApplicationContext(),
					ActivityShowContentQuran.class);
			// Opens the reader at the surah and verse where that joz or hezb starts.
			intent.putExtra("sure_number", ayeDetail.getSureNumber());
			intent.putExtra("start_number", ayeDetail.getAyeNumber());
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			break;

		default:
			break;
		}

		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back always closes the search panel and rebuilds the name adapter in the current
		// order before the saved row is selected.
		EnableLayout(true);
		notifyAdapter();
		this.listview_sureh_detail.setSelection(listPosition);
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open search panel. Only when the panel is hidden does it finish the
		// activity.
		if (this.layoutSearchSurahName.getVisibility() == View.VISIBLE)
			EnableLayout(true);
		else
			finish();
	}

	/**
	 * true hides the search panel and re-enables the three lists and the top view. false shows the
	 * panel and disables them.
	 */
	private void EnableLayout(boolean isEnable) {
		this.layoutSearchSurahName.setVisibility((isEnable) ? View.GONE
				: View.VISIBLE);
		this.listview_number_sureh.setEnabled(isEnable);
		this.listview_sureh_detail.setEnabled(isEnable);
		this.listview_hezb_number.setEnabled(isEnable);
		this.topView.setEnabled(isEnable);
	}

	/**
	 * Turns an alphabetical row into the zero-based Quran index of its surah. It is valid only
	 * after onCreate has filled alphabetSureNumber, and only for rows 0 to 113.
	 */
	public static int getAlphabetSortPosition(int position) {
		return alphabetSureNumber[position] - 1;
	}

}
