/*
 * Shows the Quran's table of contents as three side-by-side lists (surah numbers, juz/hezb numbers
 * and surah names), plus a name search and a toggle between Quran order and alphabetical order.
 * onCreate loads the resource arrays that every other method indexes by surah number minus one,
 * builds the name list with loadHashMap and wires the listeners. Sorting swaps in a new name list
 * and quranSort records the current order, so notifyAdapter must rebuild the adapter before clicks
 * map a row back to a surah number. onResume and the "refresh_list" broadcast also rebuild the
 * adapter.
 */
package com.obbetra.ganjine.Quran.quranActivities;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDownloadManager;
import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityMultiLanguage;
import com.obbetra.ganjine.AllBooksMethod.adapters.ListAdapterCounter;
import com.obbetra.ganjine.AllBooksMethod.enums.ArabicText;
import com.obbetra.ganjine.AllBooksMethod.enums.Translation;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.Quran.adapters.ListAdapterFehrestQuranSurah;
import com.obbetra.ganjine.Quran.adapters.ListAdapterFehrestQuranSurah.adapterClick;
import com.obbetra.ganjine.Quran.adapters.ListAdapterNumberSurah;
import com.obbetra.ganjine.Quran.adapters.ListAdapterSearchSurahName;
import com.obbetra.ganjine.Quran.quranDatabase.QuranDB;
import com.obbetra.ganjine.Quran.quranObjects.Aye;
import com.obbetra.ganjine.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityListOfContentQuran  extends ActivityMultiLanguage implements OnItemClickListener
{
	@SuppressLint("UseSparseArrays")
	private ListView listview_number_sureh, listview_sureh_detail ,listview_hezb_number;
	/**
	 * Size of every per-surah array; loadHashMap uses the literal 114 for the same count.
	 */
	private static final int surehcount= 114;
	private int[] quranSureNumber ;
	private String[]hezb;
	/**
	 * Surah names in Quran order, so the name of surah n sits at index n-1; it is reloaded on
	 * every onCreate.
	 */
	public static String[] all_surah;
	/**
	 * One single-entry map per row, from surah name to the id of raw resource "snameN" (0 when no
	 * such resource exists). Row order follows the current sort, and the sort methods replace the
	 * list rather than reorder it.
	 */
	private ArrayList<HashMap<String,Integer>>ArrayPiscSurahNames;
	private ListAdapterNumberSurah adapterSureNumber;
	private ListAdapterFehrestQuranSurah adapterQuranSureName;
	private QuranDB quranDB;
	private String[] nozooles;
	/**
	 * Surah numbers in alphabetical row order, read by the static getAlphabetSortPosition; it
	 * stays null until an instance has run onCreate.
	 */
	private static int[]alphabetSureNumber  ;
	private ListAdapterCounter hezbListAdapter;
	private ListAdapterSearchSurahName adapterSearchSurahName;
	private View layoutSearchSurahName;
	private EditText txtSearch;
	/**
	 * Reused for every keystroke and cleared before each new search.
	 */
	private ArrayList<String> sureSearchResult = new ArrayList<String>();
	private ListView listview_searchsurah;
	private ImageView img_icon_download ;
	/**
	 * True while the name list is in Quran order; click handlers read it to turn a row position
	 * back into a surah number.
	 */
	private boolean quranSort = true;
	private View topView;
	/**
	 * First visible row of the name list, saved when scrolling stops and restored in onResume
	 * after the adapter is rebuilt.
	 */
	private int listPosition = 0;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(this).inflate(R.layout.activity_listofcontent_quran,null,false);
		setContentView(view);
		AppSetting.overrideFonts(view);
		QuranSetting.cutAudioQuranToExternal(this);
		quranDB = new QuranDB(getApplicationContext());
		nozooles = getResources().getStringArray(R.array.nozoolPayces);
		hezb = getResources().getStringArray(R.array.number_hezb);
		quranSureNumber = new int[surehcount];
		alphabetSureNumber = new int[surehcount];
		// Fills 1..114, so quranSureNumber[i] is always i+1.
		for (int i = 0; i < quranSureNumber.length; i++)
		{
			quranSureNumber[i]= i+1;
		}
		String[]alphabet_order;
		alphabet_order = getResources().getStringArray(R.array.alphbet_order);
		// The alphbet_order array must hold at least 114 integer strings; a shorter array throws
		// ArrayIndexOutOfBoundsException and a non-numeric entry throws NumberFormatException.
		for (int i=0; i<alphabetSureNumber.length; i++)
		{
			alphabetSureNumber[i]= Integer.parseInt(alphabet_order[i]);
		}
		// Must be loaded before loadHashMap, which reads all_surah.
		all_surah = getResources().getStringArray(R.array.allSurah);
		loadHashMap();
		topView = findViewById(R.id.top_activity_fehrest);
		adapterSureNumber = new ListAdapterNumberSurah(getApplicationContext(),quranSureNumber);
		listview_number_sureh = (ListView) findViewById(R.id.listview_number_sureh);
		listview_number_sureh.setAdapter(adapterSureNumber);
		listview_hezb_number = (ListView)findViewById(R.id.listview_hezb_number);
		hezbListAdapter = new ListAdapterCounter(getApplicationContext(),hezb,"hezb");
		listview_hezb_number.setAdapter(hezbListAdapter);
		listview_sureh_detail = (ListView) findViewById(R.id.listview_sureh_detail);
		// All three lists share this activity's onItemClick, which branches on the list's view id.
		// Clicks on the name list reach its default branch and do nothing; those rows act through
		// the adapter callbacks set in notifyAdapter.
		listview_number_sureh.setOnItemClickListener(this);
		listview_hezb_number.setOnItemClickListener(this);
		listview_sureh_detail.setOnItemClickListener(this);
		layoutSearchSurahName = findViewById(R.id.layoutSearchSurahName);
		txtSearch = (EditText)findViewById(R.id.txtSearch);
		listview_searchsurah = (ListView)findViewById(R.id.listview_searchsurah);
		img_icon_download = (ImageView)findViewById(R.id.img_icon_download);
		listview_searchsurah.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
			}
		});
		txtSearch.setTypeface(AppSetting.getAppFont());
		txtSearch.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after)
			{

			}
			@Override
			public void afterTextChanged(Editable s)
			{
				// Substring match with indexOf, case-sensitive. Empty text leaves the result list
				// empty, which hides the list; a fresh adapter is built on each change.
				sureSearchResult.clear();
				if ( !TextUtils.isEmpty(s.toString()))
				{
					for (String sureName : all_surah)
					{						
						if (sureName.indexOf(s.toString()) > -1)
						{							
							sureSearchResult.add(sureName);
						}
					}
				}
				listview_searchsurah.setVisibility((sureSearchResult.isEmpty())	? View.INVISIBLE : View.VISIBLE);
				adapterSearchSurahName =  new ListAdapterSearchSurahName(getApplicationContext(), sureSearchResult);
				listview_searchsurah.setAdapter(adapterSearchSurahName);
				adapterSearchSurahName.setSoundClick(new ListAdapterSearchSurahName.SoundClick()
				{
					String sureName ;
					int index ;
					@Override
					public void soundClick(int position)
					{
						// Finds the name's index in all_surah; quranSureNumber[index] is then
						// index+1, so a match at index 0 sends surah 1.
						sureName  = adapterSearchSurahName.getItemString(position);
						for (index = 0; index < surehcount; index++)
						{
							if (all_surah[index].equals(sureName))
							{
								Log.e("sureName",sureName+"   "+index);
								break;
							}
						}
						
						// Recitation needs a connection; without one only a toast is shown.
						if(AppSetting.internetConnection(getApplicationContext()))
						{
							Intent intent = new Intent(getApplicationContext(), ActivityReciterQuran.class);
							intent.putExtra("sureNumber", quranSureNumber[index]);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						}
						else 
						{
							Toast.makeText(getApplicationContext(),getString(R.string.internet_connection_failed), Toast.LENGTH_LONG).show();
						}
					}
				});
			}
		});
		
		listview_searchsurah.setOnItemClickListener(new OnItemClickListener()
		{
			String sureName ;
			int index ;
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Same name-to-index lookup as the sound click, but opens the surah text instead
				// of the reciter.
				sureName  = adapterSearchSurahName.getItemString(position);
				for (index = 0; index < surehcount; index++)
				{
					if (all_surah[index].equals(sureName))
					{
						Log.e("sureName", sureName+"   "+index);
						break;
					}
				}
				Intent intent = new Intent(getApplicationContext(), ActivityShowContentQuran.class);
				intent.putExtra("sure_number", quranSureNumber[index]);
				intent.putExtra("fomlist",true);
				startActivity(intent);			}
		});

		listview_sureh_detail.setOnScrollListener(new OnScrollListener()
		{
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{

			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Saves the position only when the list comes to rest, not on every scroll frame.
				if(scrollState == SCROLL_STATE_IDLE)
					listPosition = view.getFirstVisiblePosition();
			}
		});


		img_icon_download.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(getApplicationContext(), ActivityDownloadManager.class);
				startActivity(intent);
			}
		});
	}
	private void loadHashMap() 
	{
		ArrayPiscSurahNames = new ArrayList<HashMap<String,Integer>>();
		ArrayPiscSurahNames.clear();
		for (int i = 1; i <= 114; i++) 
		{
			HashMap<String,Integer> map = new HashMap<String,Integer>();
			// getIdentifier returns 0 when no raw resource named "sname"+i exists, and that 0 is
			// stored as is.
			int getid = getResources().getIdentifier("sname"+i, "raw", getPackageName());
			map.put(all_surah[i-1], getid);
			ArrayPiscSurahNames.add(map);
		}
	}

	private  void sortByQuran()
	{
		ArrayList<HashMap<String,Integer>>temp = new ArrayList<HashMap<String,Integer>>();
		for(Integer surah : quranSureNumber)
		{
			// Rebuilds the rows in Quran order 1..114, pairing each name with its "snameN" raw id.
			int id  = getResources().getIdentifier("sname"+surah, "raw", getPackageName());
			HashMap<String, Integer> map = new HashMap<String, Integer>();
			map.put(all_surah[surah-1], id);
			temp.add(map);	
		}
		ArrayPiscSurahNames.clear();
		ArrayPiscSurahNames = temp;
	}

	private void sortByAlphbet() 
	{

		ArrayList<HashMap<String,Integer>>temp = new ArrayList<HashMap<String,Integer>>();
		// Same as sortByQuran, but iterates alphabetSureNumber so row k shows surah
		// alphabetSureNumber[k].
		for(Integer surah : alphabetSureNumber)
		{
			int id  = getResources().getIdentifier("sname"+surah, "raw", getPackageName());
			HashMap<String, Integer> map = new HashMap<String, Integer>();
			map.put(all_surah[surah-1], id);
			temp.add(map);	
		}
		ArrayPiscSurahNames.clear();
		ArrayPiscSurahNames = temp;
		Log.e("sort finish","yes");
	}

    public void onClickSearch(View v)
    {
        // Shows the search layout and disables the lists behind it until EnableLayout(true) closes
        // the search.
        EnableLayout(false);
        AppSetting.showKeyBoard(true,this,txtSearch);
        // Clearing the text fires afterTextChanged with empty input, which empties the results
        // before the list is hidden.
        txtSearch.getText().clear();
        listview_searchsurah.setVisibility(View.INVISIBLE);
    }

    public void onClickSurahNameSearch(View v)
    {

    }

	public void onClickSort(View v)
	{

		Log.e("on click sort", " yes");
		// quranSort still holds the old order here; for example, true means the list is in Quran
		// order now and is switched to alphabetical.
		if (quranSort == true)
		{

			Toast.makeText(getApplicationContext(),R.string.sort, Toast.LENGTH_SHORT).show();
			sortByAlphbet();
		}
		else
		{
			Toast.makeText(getApplicationContext(),R.string.sortQuran, Toast.LENGTH_SHORT).show();
			  sortByQuran();
		 }

		// Flips the flag after sorting and before notifyAdapter, so the new adapter and its click
		// callbacks see the new order. Starting from true, the list sorts alphabetically, the flag
		// becomes false and the adapter receives true.
		quranSort = !quranSort ? true:false;

		notifyAdapter();
	}
	
	private void notifyAdapter() 
	{
		Log.e("notifyAdapter", " yes");
		// A new adapter is built on each call because sorting replaces ArrayPiscSurahNames with a
		// different list object. The third argument is true while the order is alphabetical.
		adapterQuranSureName = new ListAdapterFehrestQuranSurah(getApplicationContext(), ArrayPiscSurahNames,!quranSort,nozooles);
		adapterQuranSureName.setAdapterClick(new adapterClick()
		{
			@Override
			public void setOnNameClickListener(int position)
			{
				Intent intent = new Intent(getApplicationContext(), ActivityShowContentQuran.class);
				// In alphabetical order, row k maps to alphabetSureNumber[k]; otherwise row k is
				// surah k+1.
				intent.putExtra("sure_number", quranSort? quranSureNumber[position]:alphabetSureNumber[position]);
				intent.putExtra("fomlist",true);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			@Override
			public void setOnSoundClickListener(int position)
			{				
				if(AppSetting.internetConnection(getApplicationContext()))
				{					
					Intent intent = new Intent(getApplicationContext(), ActivityReciterQuran.class);
					// position+1 equals quranSureNumber[position], so both branches give a surah
					// number from 1 to 114.
					intent.putExtra("sureNumber", quranSort ? position+1:alphabetSureNumber[position]);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
				else 
				{
					Toast.makeText(getApplicationContext(), getString(R.string.internet_connection_failed),Toast.LENGTH_LONG).show();
				}

			}
		});
		listview_sureh_detail.setAdapter(adapterQuranSureName);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,int position, long id)
	{
		// Stays null only on the default branch, which returns before startActivity.
		Intent intent = null;
		Aye aye ;
		switch (adapterView.getId())
		{
		case R.id.listview_number_sureh:
			intent = new Intent(getApplicationContext(),ActivityShowContentQuran.class);
			// The number list's row is mapped through the current sort as well. The "sure_name"
			// extra carries this same surah number.
			intent.putExtra("sure_number", quranSort? quranSureNumber[position]:alphabetSureNumber[position]);
			intent.putExtra("fomlist", true);
			intent.putExtra("sure_name", quranSort? quranSureNumber[position]:alphabetSureNumber[position]);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			break;

		case R.id.listview_hezb_number:

			// even rows open a juz, odd rows a hezb
			if (position % 2 == 0)
				aye = quranDB.getJozStartAye( Integer.parseInt(hezb[position]),ArabicText.arabic, Translation.persian);
			else
				aye = quranDB.getHezbStartAye((Integer.parseInt(hezb[position-1]) * 2), ArabicText.arabic,  Translation.persian);

			// Opens the surah that holds the aye found above, starting at that aye's number.
			intent = new Intent(getApplicationContext(), ActivityShowContentQuran.class);
			intent.putExtra("sure_number", aye.getSureNumber());
			intent.putExtra("fomlist", true);
			intent.putExtra("start_number",aye.getAyeNumber());
			intent.putExtra("surahName",aye.getSureName());
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			break;

		default:
			return;
		}
		startActivity(intent);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Closes any open search, then rebuilds the name list so it matches the current sort
		// before the saved scroll position is restored.
		EnableLayout(true);
		notifyAdapter();
		listview_sureh_detail.setSelection(listPosition);
		// Listens for the "refresh_list" action so the list is rebuilt while this activity is
		// running.
		registerReceiver(downloadsCompleteReciver,new IntentFilter("refresh_list"));
	}
	
	@Override
	public void onBackPressed()
	{
		// Back first closes an open search; it finishes the activity only when no search is
		// showing.
		if (layoutSearchSurahName.getVisibility() == View.VISIBLE)
			EnableLayout(true);
		else
			finish();
	}

	private void EnableLayout(boolean enable)
	{
		// Passing true hides the search layout (GONE) and enables the lists; passing false shows
		// it and disables them.
		layoutSearchSurahName.setVisibility(enable ?  View.GONE : View.VISIBLE);
		listview_number_sureh.setEnabled(enable);
		listview_sureh_detail.setEnabled(enable);
		listview_hezb_number.setEnabled(enable);
		topView.setEnabled(enable);
	}
	
	public static int getAlphabetSortPosition(int position)
	{
		// Maps an alphabetical row (0..113) to its surah number; any other position throws
		// ArrayIndexOutOfBoundsException.
		return alphabetSureNumber[position];
	}

	@Override
    protected void onDestroy() 
    {
		super.onDestroy();
		if (downloadsCompleteReciver != null)
		{
			try
			{
				// unregisterReceiver throws if the receiver is not registered; that exception is
				// swallowed. The field is then set to null so this block is skipped on any later
				// call.
				unregisterReceiver(downloadsCompleteReciver);
				downloadsCompleteReciver = null;
			}
			catch (Exception ignored)
			{ignored.getMessage();}
		}
	}
	
	private BroadcastReceiver downloadsCompleteReciver = new BroadcastReceiver() 
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			 // Rebuilds the name adapter in the current sort order whenever a "refresh_list"
			 // broadcast arrives.
			 notifyAdapter();
		}
	};
}
