/*
 * Hosts the download manager pages in a ViewPager, with a PagerTabStrip whose tab titles are
 * restyled and a ViewPagerAdapter that supplies the pages. A BroadcastReceiver registered in
 * onResume listens for the "refresh_list" action and calls notifyDataSetChanged on the adapter so
 * the pages redraw. onDestroy unregisters the receiver.
 */
package com.obbetra.ganjine.AllBooksMethod.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.DownloadManagerFragments.adapters.ViewPagerAdapter;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.R;

public class ActivityDownloadManager extends ActivityMultiLanguage {
	private PagerTabStrip tab;
	private ViewPager vp;
	private Context context;
	private ViewPagerAdapter adapter;
	private TextView txtTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_downloadmanager);
		context = this;

		vp = (ViewPager) findViewById(R.id.viewPager);
		tab = (PagerTabStrip) findViewById(R.id.tab);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setTypeface(AppSetting.getAppFont());

		tab.setTabIndicatorColor(Color.BLACK);

		// Only the TextView children the strip holds at this point are styled white at 20sp.
		for (int i = 0; i < tab.getChildCount(); ++i) {
			View nextChild = tab.getChildAt(i);
			if (nextChild instanceof TextView) {
				TextView textViewToConvert = (TextView) nextChild;
				textViewToConvert.setTextColor(Color.WHITE);
				textViewToConvert.setTextSize(20f);
			}
		}

		// ViewPager treats values below 1 as its default of 1, so neighbouring pages are still
		// kept alive.
		vp.setOffscreenPageLimit(0);
		adapter = new ViewPagerAdapter(context, getSupportFragmentManager());
		vp.setAdapter(adapter);
	}

	/**
	 * Depends on adapter being set, which holds because onCreate always runs before onResume
	 * registers this receiver.
	 */
	private BroadcastReceiver downloadsCompleteReciver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();

		// Matches only broadcasts whose action is exactly "refresh_list".
		registerReceiver(downloadsCompleteReciver, new IntentFilter("refresh_list"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field is nulled after unregistering so a repeated call skips it; any exception from
		// unregistering, such as IllegalArgumentException when the receiver is not registered, is
		// swallowed.
		if (downloadsCompleteReciver != null) {
			try {
				unregisterReceiver(downloadsCompleteReciver);
				downloadsCompleteReciver = null;
			} catch (Exception ex) {
				ex.getMessage();
			}
		}
	}
}
