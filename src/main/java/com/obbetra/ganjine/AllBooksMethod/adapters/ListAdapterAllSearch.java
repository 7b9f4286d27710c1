/*
 * Binds a list of per-book search summaries to the rows of a search screen. Each row is filled
 * according to the runtime type of its item: SahifeResult, QuranResult and MafatihResult each
 * supply a title and a result count, and the count is followed by a resource string picked per
 * type. Rows are reused through a ViewHolder stored in the view's tag, and each row gets one of
 * two background colors by position parity.
 */
package com.obbetra.ganjine.AllBooksMethod.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.Mafatih.mafatihObjects.MafatihResult;
import com.obbetra.ganjine.Quran.quranObjects.QuranResult;
import com.obbetra.ganjine.R;
import com.obbetra.ganjine.Sahife.sahifeObjects.SahifeResult;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class ListAdapterAllSearch<T> extends MainAdapter {
	private Context context;
	/**
	 * Items of mixed result types. getView decides how to show each one with instanceof checks, so
	 * an item of any other type leaves the recycled row's text unchanged.
	 */
	private ArrayList<T> All_Items;

	public ListAdapterAllSearch(Context context, ArrayList<T> all_Items) {
		this.context = context;
		All_Items = all_Items;
	}

	@Override
	public int getCount() {

		return All_Items.size();
	}

	@Override
	public Object getItem(int position) {

		return All_Items.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The position serves as the id, so ids only stay valid while the list is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup arg2) {
		ViewHolder viewholder;

		// A row is inflated only when no recycled view is offered. The findViewById lookups are
		// done once and kept in the ViewHolder, so later calls reuse them.
		if (v == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			v = inflater.inflate(R.layout.item_list_allsearch, arg2, false);
			viewholder = new ViewHolder();
			viewholder.background = v.findViewById(R.id.layoutAllSearch);
			viewholder.txtFindText = (TextView) v.findViewById(R.id.txtSearch);
			viewholder.txtFindNumber = (TextView) v
					.findViewById(R.id.txtFindNumber);
			v.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) v.getTag();
		}
		// Even positions get the first color and odd positions the second. For example, rows 0 and
		// 2 match and row 1 differs.
		if ((position % 2) == 0) {
			viewholder.background.setBackgroundColor(Color.parseColor("#f1e2f5"));
		} else {
			viewholder.background.setBackgroundColor(Color.parseColor("#efd8f4"));
		}
		if (All_Items.get(position) instanceof SahifeResult) {
			viewholder.txtFindText
					.setText(((SahifeResult) All_Items.get(position))
							.getDoaName());
			// The count and the faraz string are joined with no separator, e.g. a count of 3 gives
			// "3" directly followed by the string.
			viewholder.txtFindNumber
					.setText(((SahifeResult) All_Items.get(position))
							.getResultCount()
							+ context.getResources().getString(R.string.faraz));
		}
		if (All_Items.get(position) instanceof QuranResult) {
			viewholder.txtFindText
					.setText(((QuranResult) All_Items.get(position))
							.getSureName());
			viewholder.txtFindNumber
					.setText(((QuranResult) All_Items.get(position))
							.getResultCount()
							+ context.getResources().getString(R.string.aye));
		}
		if (All_Items.get(position) instanceof MafatihResult) {
			viewholder.txtFindText
					.setText(((MafatihResult) All_Items.get(position))
							.getPartName());
			viewholder.txtFindNumber
					.setText(((MafatihResult) All_Items.get(position))
							.getResultCount()
							+ context.getResources().getString(R.string.faraz));
		}

		// The title font is loaded from the app's assets on every call. The count uses the shared
		// font from AppSetting instead.
		Typeface appFont2 = Typeface.createFromAsset(context.getAssets(),
				"app_font/farhad.ttf");
		viewholder.txtFindText.setTypeface(appFont2);
		viewholder.txtFindNumber.setTypeface(AppSetting.getAppFont());

		viewholder.txtFindText.setTextSize(15);
		viewholder.txtFindNumber.setTextSize(15);

		return v;
	}

	private class ViewHolder {
		View background;
		TextView txtFindText;
		TextView txtFindNumber;
	}
}
