/*
 * Lists titles read from SahifeDB beside a number column and lets the user filter them through a
 * search panel. Any choice opens ActivityShowContentSahife with the title's index as doa_number,
 * faraz_number 0 and the title itself. onCreate starts LoadData, which shows a progress dialog and
 * opens the database, reads the titles on a background thread, then attaches both adapters on the
 * UI thread. Widgets are looked up after the task starts. This works because onPostExecute runs on
 * the UI thread only after onCreate returns.
 */
package com.obbetra.ganjine;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.obbetra.ganjine.adapters.DetailItemSahifeAdapter;
import com.obbetra.ganjine.adapters.ListAdapterCounterSahife;
import com.obbetra.ganjine.adapters.ListAdapterSearchTitleSahife;
import com.obbetra.ganjine.database.SahifeDB;
import com.obbetra.ganjine.setting.AppSetting;

import java.util.ArrayList;
import java.util.List;

public class ActivityListOfContentSahife extends ActivityMultiLanguage {

	private SahifeDB sahifeDB;
	/**
	 * Titles in database order; a title's index is the doa_number passed on. It stays null until
	 * LoadData finishes.
	 */
	private List<String> sahifeTitle;
	private ListView listviewSahifeDetail, listviewNumberSahife;
	private ImageView imgShowSearch;
	private View layoutSearchTitle;

	private EditText txtSearch;
	private ListView listSearch;
	private ListAdapterSearchTitleSahife adapterSearch;
	private Button btnCancel;
	/**
	 * Titles matching the current query, rebuilt by searchInTitles.
	 */
	private ArrayList<String> doaSearchResult = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View SahifeLayout = LayoutInflater.from(this).inflate(
				R.layout.activity_list_of_content_sahife, null, false);
		AppSetting.overrideFonts(SahifeLayout);
		setContentView(SahifeLayout);
		// loadData runs before registerWidgets. onPostExecute cannot run until this method
		// returns, so the list views are found by then.
		loadData();
		registerWidgets();
		 setListener();
	}

	private void registerWidgets() {
		btnCancel = (Button) findViewById(R.id.btnCancel);
		layoutSearchTitle = findViewById(R.id.layoutSearchTitle);
		txtSearch = (EditText) findViewById(R.id.txtSearch);
		listSearch = (ListView) findViewById(R.id.list_SearchTitleResult_Sahife);
		// The cancel button is made visible on any focus change, whether gaining or losing, and
		// also on click.
		txtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				btnCancel.setVisibility(View.VISIBLE);
			}
		});
		txtSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnCancel.setVisibility(View.VISIBLE);
			}
		});
		txtSearch.addTextChangedListener(new TextWatcher() {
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
				// Each edit refilters at once, so onClickTitleSearchSahife only repeats the
				// current result.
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
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent intent = new Intent(getApplicationContext(),
						ActivityShowContentSahife.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Both side lists pass the row position as doa_number, so row n of either list
				// opens title n.
				intent.putExtra("doa_number",position);
				intent.putExtra("faraz_number",0);
				intent.putExtra("faraz_title", sahifeTitle.get(position));
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		listviewNumberSahife.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent intent = new Intent(getApplicationContext(),
						ActivityShowContentSahife.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("doa_number",position);
				intent.putExtra("faraz_number",0);
				intent.putExtra("faraz_title", sahifeTitle.get(position));
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long l) {


				Intent intent = new Intent(getApplicationContext(),
						ActivityShowContentSahife.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Search rows are positions in the filtered list, so the title is mapped back to
				// its index in sahifeTitle. Duplicate titles resolve to the first one.
				intent.putExtra("doa_number", sahifeTitle.indexOf(doaSearchResult.get(position)));
				intent.putExtra("faraz_number", 0);
				intent.putExtra("faraz_title",
						sahifeTitle.get(sahifeTitle.indexOf(doaSearchResult.get(position))));
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
	}


	/**
	 * Shows the search panel and disables the search icon and both lists beneath it.
	 */
	public void onClickShowSearch(View view) {
		EnableView(false);
		layoutSearchTitle.setVisibility(View.VISIBLE);

	}

	public void onClickCancel(View view) {
		EnableView(true);
		layoutSearchTitle.setVisibility(View.GONE);
	}

	public void onClickTitleSearchSahife(View view) {
		searchInTitles();

	}

	/**
	 * Runs a case-sensitive substring match over all titles. An empty query gives no results, and
	 * each call replaces the adapter with a new one.
	 */
	private void searchInTitles() {
		doaSearchResult.clear();
		if (!TextUtils.isEmpty(txtSearch.getText().toString())) {
			for (String title : sahifeTitle) {
				if (title.indexOf(txtSearch.getText().toString()) > -1)
					doaSearchResult.add(title);
			}
		}
		adapterSearch = new ListAdapterSearchTitleSahife(
				getApplicationContext(), doaSearchResult);
		listSearch.setAdapter(adapterSearch);
	}

	@Override
	public void onBackPressed() {
		// Back closes an open search panel first and restores the lists. Otherwise it finishes the
		// activity.
		if (layoutSearchTitle.getVisibility() == View.VISIBLE) {
			EnableView(true);
			layoutSearchTitle.setVisibility(View.GONE);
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

	/**
	 * Loads the titles off the UI thread. The dialog is not cancelable, so it stays up until
	 * onPostExecute dismisses it.
	 */
	private class LoadData extends AsyncTask<String, Void, Void> {
		private ProgressDialog pdialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdialog = new ProgressDialog(ActivityListOfContentSahife.this);
			pdialog.setMessage(getString(R.string.please_wait));
			pdialog.show();
			pdialog.setCancelable(false);
			// The database object is created on the UI thread; only the title query runs in the
			// background.
			sahifeDB = new SahifeDB(getApplicationContext());
		}

		@Override
		protected Void doInBackground(String... arg0) {
			// Reads titles in the current app language, so the list follows the locale that
			// ActivityMultiLanguage applied.
			sahifeTitle = sahifeDB.getAllTitle(AppSetting
					.getAppLanguage());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pdialog.dismiss();

			// Adapters are attached here on the UI thread, once sahifeTitle is set.
			ListAdapterCounterSahife adaptNahjNumber = new ListAdapterCounterSahife(
					getApplicationContext());
			listviewNumberSahife.setAdapter(adaptNahjNumber);
			DetailItemSahifeAdapter adaptNahjDetail = new DetailItemSahifeAdapter(
					getApplicationContext(), sahifeTitle);
			listviewSahifeDetail.setAdapter(adaptNahjDetail);
		}

	}

}
