/*
 * Shows the book's contents list: titles are read from newSahifaDb on a background task and bound
 * to two lists, one driven by a ListAdapterCounter and one showing the titles. A search panel
 * filters the titles by substring as the user types. Tapping a row in any of the three lists opens
 * ActivityShowContentSahife at the chosen doa, starting from faraz 0. While the search panel is
 * open the main lists and the search icon are disabled, and back closes the panel before it closes
 * the activity.
 */
package com.obbetra.ganjine.Sahife.sahifeActivities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityMultiLanguage;
import com.obbetra.ganjine.AllBooksMethod.adapters.ListAdapterCounter;
import com.obbetra.ganjine.AllBooksMethod.adapters.ListAdapterSearchTitleAllBooks;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.R;
import com.obbetra.ganjine.Sahife.adapters.DetailItemSahifeAdapter;
import com.obbetra.ganjine.Sahife.sahifeDatabase.newSahifaDb;

import java.util.ArrayList;
import java.util.List;

public class ActivityListOfContentSahife extends ActivityMultiLanguage {
	private View layoutSearchTitle, topTitle;
	private EditText txtSearch;
	private ListView listviewNumberSahife,listviewSahifeDetail,listSearch;
	private ImageView imgShowSearch;
	private ArrayList<String> doaSearchResult = new ArrayList<String>();
	private ListAdapterSearchTitleAllBooks adapterSearch;
	private newSahifaDb sahifeDB;
	private List<String> sahifeTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View SahifeLayout = LayoutInflater.from(this).inflate(R.layout.activity_list_of_content_sahife, null, false);
		AppSetting.overrideFonts(SahifeLayout);
		setContentView(SahifeLayout);
		// loadData runs before the widgets are looked up. This works because onPostExecute is
		// delivered on the main thread only after onCreate has returned, and by then the list
		// fields are assigned.
		loadData();
		registerWidgets();
		setListener();
	}

	private void registerWidgets() {
		layoutSearchTitle = findViewById(R.id.layoutSearchTitle);
		topTitle = findViewById(R.id.top_activity_fehrest_sahife);
		txtSearch = (EditText) findViewById(R.id.txtSearch);
		listSearch = (ListView) findViewById(R.id.list_SearchTitleResult_Sahife);
		txtSearch.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// Searching on every edit keeps the results list in step with the text without the
			// search button.
			public void afterTextChanged(Editable s) {
				searchInTitles();
			}
		});
		imgShowSearch = (ImageView) findViewById(R.id.img_icon_search_sahife);
		listviewNumberSahife = (ListView) findViewById(R.id.listview_Number_sahife);
		listviewSahifeDetail = (ListView) findViewById(R.id.listview_sahife_detail);


	}

	private void setListener() {


		listviewSahifeDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				// The list position is used directly as the doa number, so the first row opens doa
				// 0 and sahifeTitle must be in the same order as the rows.
				Intent intent = new Intent(getApplicationContext(), ActivityShowContentSahife.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("doa_number", pos);
				intent.putExtra("faraz_number", 0);
				intent.putExtra("faraz_title", sahifeTitle.get(pos));
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

			}
		});


		listviewNumberSahife.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				Intent intent = new Intent(getApplicationContext(), ActivityShowContentSahife.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("doa_number", pos);
				intent.putExtra("faraz_number", 0);
				intent.putExtra("faraz_title", sahifeTitle.get(pos));
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});

		listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int doa, long id) {
				Intent intent = new Intent(getApplicationContext(), ActivityShowContentSahife.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The filtered title is mapped back to its position in the full list. With titles
				// [A, B, AB] and query B, tapping the second result opens doa 2. A repeated title
				// maps to its first occurrence.
				intent.putExtra("doa_number", sahifeTitle.indexOf( doaSearchResult.get(doa)));
				intent.putExtra("faraz_number",0);
				intent.putExtra("faraz_title", sahifeTitle.get(sahifeTitle.indexOf( doaSearchResult.get(doa))));
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
	}

	public void onClickShowSearch(View v) {
		EnableView(false);
		layoutSearchTitle.setVisibility(View.VISIBLE);
		topTitle.setVisibility(View.GONE);
		AppSetting.showKeyBoard(true, this, txtSearch);
		// Clearing the text fires afterTextChanged, which reruns the search with an empty query.
		txtSearch.getText().clear();
		listSearch.setVisibility(View.INVISIBLE);

	}

	public void onClickCancel(View v) {
		EnableView(true);
		layoutSearchTitle.setVisibility(View.GONE);
		topTitle.setVisibility(View.VISIBLE);
	}

	public void onClickTitleSearchSahife(View v) {
		searchInTitles();
	}

	private void searchInTitles() {
		doaSearchResult.clear();
		// An empty query yields no results. Otherwise matching is a case-sensitive substring test,
		// so query B matches B and AB but not b.
		if(!TextUtils.isEmpty(txtSearch.getText().toString()) ) {
			for (String doa:sahifeTitle)
				if( doa.indexOf(txtSearch.getText().toString()) > -1)
					doaSearchResult.add(doa);
		}

		listSearch.setVisibility(doaSearchResult.isEmpty() ?  View.INVISIBLE  : View.VISIBLE );
		// A new adapter is built on every search rather than the old one being updated.
		adapterSearch = new ListAdapterSearchTitleAllBooks(getApplicationContext(),doaSearchResult,"sahife");
		listSearch.setAdapter(adapterSearch);
	}

	@Override
	public void onBackPressed() {

		// Back first closes an open search panel and re-enables the lists; only a second press
		// finishes the activity.
		if (layoutSearchTitle.getVisibility() == View.VISIBLE) {
			EnableView(true);
			layoutSearchTitle.setVisibility(View.GONE);
			topTitle.setVisibility(View.VISIBLE);
		} else
			finish();
	}

	private void EnableView(boolean isEnable) {
		imgShowSearch.setEnabled(isEnable);
		listviewSahifeDetail.setEnabled(isEnable);
		listviewNumberSahife.setEnabled(isEnable);
	}

	private void loadData() {
		LoadData loadData = new LoadData();
		loadData.execute();

	}

	private class LoadData extends AsyncTask<String, Void, Void> {
		private ProgressDialog pdialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is made non-cancelable, so it stays up until onPostExecute dismisses it.
			pdialog = new ProgressDialog(ActivityListOfContentSahife.this);
			pdialog.setMessage(getString(R.string.please_wait));
			pdialog.show();
			pdialog.setCancelable(false);
			sahifeDB = new newSahifaDb(getApplicationContext());

		}



		@Override
		protected Void doInBackground(String... params) {
			// Titles are fetched for the current app language off the main thread, and sahifeTitle
			// stays null until this returns.
			sahifeTitle =sahifeDB.getAllTitle(AppSetting.getAppLanguage());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pdialog.dismiss();
			// Both adapters are created only after the titles exist, because the title adapter
			// keeps the list passed to it.
			ListAdapterCounter adaptNahjNumber = new ListAdapterCounter(getApplicationContext(),55,"sahife");
			listviewNumberSahife.setAdapter(adaptNahjNumber);
			DetailItemSahifeAdapter adaptNahjDetail= new DetailItemSahifeAdapter(getApplicationContext(),sahifeTitle);
			listviewSahifeDetail.setAdapter(adaptNahjDetail);

		}

	}
	
}
