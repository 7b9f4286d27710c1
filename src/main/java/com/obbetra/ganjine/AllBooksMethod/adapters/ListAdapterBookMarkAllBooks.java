/*
 * Binds a mixed list of bookmarked items to rows, with one branch per item type. QuranResult,
 * SahifeResult and MafatihResult rows show a result count and the persian_case string on the right
 * and the item's name on the left. AjvabeContent rows show content, question and religiouseName.
 * Each branch sets its own pair of alternating background colors, the text colors and fonts
 * inherited from MainAdapter. Rows are reused through a ViewHolder kept in the tag, so a value one
 * branch sets must be set again by the others or cleared, or a recycled row shows stale content.
 */
package com.obbetra.ganjine.AllBooksMethod.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetra.ganjine.Mafatih.mafatihObjects.MafatihResult;
import com.obbetra.ganjine.Quran.quranObjects.QuranResult;
import com.obbetra.ganjine.R;
import com.obbetra.ganjine.Resalat.resaleObjects.AjvabeContent;
import com.obbetra.ganjine.Sahife.sahifeObjects.SahifeResult;

import java.util.ArrayList;

/**
 * Adapter for showing all book marks
 * 
 */
@SuppressWarnings("unchecked")
public class ListAdapterBookMarkAllBooks<T> extends MainAdapter {
	private Context context;
	/**
	 * Items of the four handled types can be mixed. An item of any other type keeps the recycled
	 * row's content, apart from the cleared religiouseName.
	 */
	private ArrayList<T> All_Items;

	public ListAdapterBookMarkAllBooks(Context context, ArrayList<T> All_Items) {
		this.context = context;
		this.All_Items = All_Items;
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
		// The position is used as the id.
		return position;
	}

	/**
	 * Creates the view for each item in the list
	 */
	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder viewholder;
		// Inflation and view lookups happen only when no recycled view is given. Otherwise the
		// holder comes from the tag.
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.item_list_bookmark, arg2, false);
			viewholder = new ViewHolder();
			viewholder.txtright = (TextView) view
					.findViewById(R.id.txt_right_bookmark);
			viewholder.txtleft = (TextView) view
					.findViewById(R.id.txt_left_bookmark);
			viewholder.religiouseName = (TextView) view
					.findViewById(R.id.religiouseName);
			viewholder.layout = (RelativeLayout) view
					.findViewById(R.id.layoutBookmark);
			view.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) view.getTag();
		}
		// Cleared before the type checks so that a recycled view keeps no name from an earlier
		// row.
		viewholder.religiouseName.setText("");
		/********** quran **********/
		if (All_Items.get(position) instanceof QuranResult) {
			if (position % 2 == 0) {
				viewholder.layout.setBackgroundColor(Color
						.parseColor("#d5d2cd"));
			} else {
				viewholder.layout.setBackgroundColor(Color
						.parseColor("#d9dad7"));
			}
			// For example, a result count of 4 gives "4", a space, then the persian_case string.
			// The other two count branches build the same format.
			viewholder.txtright
					.setText(((QuranResult) All_Items.get(position))
							.getResultCount()
							+ " "
							+ context.getResources().getString(
									R.string.persian_case));
			viewholder.txtleft.setText(((QuranResult) All_Items.get(position))
					.getSureName());
			viewholder.txtright.setTextColor(0xff2e1b0b);
			viewholder.txtleft.setTextColor(0xff2e1b0b);
			// Both texts get quranPersianFont here, so a recycled row that showed religiouseFont
			// switches back.
			viewholder.txtleft.setTypeface(quranPersianFont);
			viewholder.txtright.setTypeface(quranPersianFont);
		}
		/********** end quran **********/

		/********** sahife **********/
		if (All_Items.get(position) instanceof SahifeResult) {
			if (position % 2 == 0) {
				viewholder.layout.setBackgroundColor(Color
						.parseColor("#f1e2f5"));
			} else {
				viewholder.layout.setBackgroundColor(Color
						.parseColor("#efd8f4"));
			}
			viewholder.txtright
					.setText(((SahifeResult) All_Items.get(position))
							.getResultCount()
							+ " "
							+ context.getResources().getString(
									R.string.persian_case));
			viewholder.txtleft.setText(((SahifeResult) All_Items.get(position))
					.getDoaName());
			viewholder.txtright.setTextColor(0xff2e1b0b);
			viewholder.txtleft.setTextColor(0xff2e1b0b);

			viewholder.txtleft.setTypeface(quranPersianFont);
			viewholder.txtright.setTypeface(quranPersianFont);
		}
		/********** end sahife **********/

		/********** mafatih **********/
		if (All_Items.get(position) instanceof MafatihResult) {
			if (position % 2 == 0) {
				viewholder.layout.setBackgroundColor(Color
						.parseColor("#defcdd"));
			} else {
				viewholder.layout.setBackgroundColor(Color
						.parseColor("#cef7d8"));
			}
			viewholder.txtright
					.setText(((MafatihResult) All_Items.get(position))
							.getResultCount()
							+ " "
							+ context.getResources().getString(
									R.string.persian_case));
			viewholder.txtleft
					.setText(((MafatihResult) All_Items.get(position))
							.getPartName());
			viewholder.txtright.setTextColor(0xff2e1b0b);
			viewholder.txtleft.setTextColor(0xff2e1b0b);

			viewholder.txtleft.setTypeface(quranPersianFont);
			viewholder.txtright.setTypeface(quranPersianFont);
		}
		/********** end mafatih **********/

		/********** resale **********/
		if (All_Items.get(position) instanceof AjvabeContent) {
			// This branch uses the same background pair as the mafatih branch.
			if (position % 2 == 0) {
				viewholder.layout.setBackgroundColor(Color
						.parseColor("#defcdd"));
			} else {
				viewholder.layout.setBackgroundColor(Color
						.parseColor("#cef7d8"));
			}
			// In this branch the right text holds the item's content and not a count.
			viewholder.txtright
					.setText(((AjvabeContent) All_Items.get(position))
							.getContent());
			viewholder.txtleft
					.setText(((AjvabeContent) All_Items.get(position))
							.getQuestion());
			// religiouseName is written only for AjvabeContent rows. For other rows it stays cleared.
			viewholder.religiouseName
					.setText(((AjvabeContent) All_Items.get(position))
							.getReligiouseName());
			viewholder.txtright.setTextColor(0xff2e1b0b);
			viewholder.txtleft.setTextColor(0xff2e1b0b);
			viewholder.religiouseName.setTextColor(0xff2e1b0b);

			// Only the left and right texts switch to religiouseFont. No typeface is set on
			// religiouseName here.
			viewholder.txtleft.setTypeface(religiouseFont);
			viewholder.txtright.setTypeface(religiouseFont);
		}
		/********** end resale **********/
		return view;
	}

	private class ViewHolder {
		TextView txtright;
		TextView txtleft;
		TextView religiouseName;
		RelativeLayout layout;

	}
}
