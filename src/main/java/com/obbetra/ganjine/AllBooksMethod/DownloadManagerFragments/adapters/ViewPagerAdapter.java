/*
 * Pager adapter over the download manager pages. getCount comes from ModeFrag, getItem maps a
 * position to its fragment class, and getPageTitle reads the title array loaded once in the
 * constructor.
 */
package com.obbetra.ganjine.AllBooksMethod.DownloadManagerFragments.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obbetra.ganjine.AllBooksMethod.DownloadManagerFragments.FragmentDownloaded;
import com.obbetra.ganjine.AllBooksMethod.DownloadManagerFragments.FragmentDownloading;
import com.obbetra.ganjine.AllBooksMethod.DownloadManagerFragments.ModeFrag;
import com.obbetra.ganjine.R;

/**
 * Pages of the download manager, in ModeFrag order, titled by R.array.downloadmanager.
 * notifyDataSetChanged rebuilds both pages, so their lists are read again.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

	private String[] titles;

	public ViewPagerAdapter(Context context, FragmentManager fm) {
		super(fm);
		titles = context.getResources().getStringArray(R.array.downloadmanager);
	}

	@Override
	public Fragment getItem(int position) {
		// Only the Downloded ordinal gets the finished page; any other position gets the
		// unfinished page.
		if (position == ModeFrag.Downloded.ordinal())
			return new FragmentDownloaded();
		return new FragmentDownloading();
	}

	@Override
	public int getCount() {
		return ModeFrag.values().length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// R.array.downloadmanager must hold at least as many titles as ModeFrag has values, in the
		// same order, or this index fails.
		return titles[position];
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged.
		return POSITION_NONE;
	}
}
