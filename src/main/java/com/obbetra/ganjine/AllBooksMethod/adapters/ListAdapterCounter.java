/*
 * Supplies numbered counter rows for three modes chosen by the mode string: "sahife", "nahj" and
 * "hezb". The row count is either given directly or taken from the length of a label array.
 * getView sets the number text, its background drawable and one of two strip colors by parity, all
 * according to the mode. Any other mode string leaves the row as it was inflated or recycled.
 */
package com.obbetra.ganjine.AllBooksMethod.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetra.ganjine.R;

public class ListAdapterCounter extends MainAdapter {
	private Context context;
	/**
	 * Row count. The array constructor sets it to counter.length, so each position indexes
	 * counter_hezb within range.
	 */
	private int size;
	private String mode;
	/**
	 * Labels for "hezb" mode. Only the array constructor sets them, so that mode needs that
	 * constructor.
	 */
	private String[] counter_hezb;

	public ListAdapterCounter(Context context, int size, String mode) {
		super(context);
		this.context = context;
		this.size = size;
		this.mode = mode;
	}

	/**
	 * constructor for hezb
	 */
	public ListAdapterCounter(Context context, String[] counter, String mode) {
		super(context);
		this.context = context;
		this.counter_hezb = counter;
		this.size = counter.length;
		this.mode = mode;
	}

	@Override
	public int getCount() {

		return size;
	}

	@Override
	public Object getItem(int position) {

		// No data object backs a row. getView builds each row from its position alone.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup arg2) {
		ViewHolder viewholder;
		if (v == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			v = inflater.inflate(R.layout.item_list_counte, arg2, false);
			viewholder = new ViewHolder();
			viewholder.txt_counter_item = (TextView) v
					.findViewById(R.id.txt_counter_item);
			viewholder.layout_back_Icon = (LinearLayout) v
					.findViewById(R.id.layout_back_Icon);
			v.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) v.getTag();
		}
		/********* sahife *********/
		if (mode.equals("sahife")) {
			// Position 0 shows the sanad string, and other positions show the position itself,
			// e.g. row 3 reads "3".
			if (position == 0) {
				viewholder.txt_counter_item.setText(context
						.getString(R.string.sanad));
			} else {
				viewholder.txt_counter_item.setText("" + position);
			}
			viewholder.txt_counter_item.setTypeface(appFont);
			viewholder.txt_counter_item
					.setBackgroundResource(R.drawable.faraz_sahife);
			if ((position % 2) == 0) {
				viewholder.layout_back_Icon.setBackgroundColor(Color
						.parseColor("#761394"));
			} else {
				viewholder.layout_back_Icon.setBackgroundColor(Color
						.parseColor("#a064bd"));
			}
		}
		/********* end sahife *********/

		/********* nahj *********/
		if (mode.equals("nahj")) {
			// Numbering here starts at one, e.g. position 0 reads "1" and position 9 reads "10".
			viewholder.txt_counter_item.setText(position + 1 + "");
			viewholder.txt_counter_item.setTypeface(appFont);
			viewholder.txt_counter_item
					.setBackgroundResource(R.drawable.faraz_nahj);
			if ((position % 2) == 0) {
				viewholder.layout_back_Icon.setBackgroundColor(Color
						.parseColor("#8c6239"));
			} else {
				viewholder.layout_back_Icon.setBackgroundColor(Color
						.parseColor("#b19273"));
			}
		}
		/********* end nahj *********/

		/********* hezb *********/
		if (mode.equals("hezb")) {
			viewholder.txt_counter_item.setText(counter_hezb[position]);
			// Parity picks both the strip color and the drawable: joz2 on even rows and nimjoz on
			// odd rows.
			if ((position % 2) == 0) {
				viewholder.layout_back_Icon.setBackgroundColor(Color
						.parseColor("#359cc9"));
				viewholder.txt_counter_item.setBackgroundResource(R.drawable.joz2);
			} else {
				viewholder.layout_back_Icon.setBackgroundColor(Color
						.parseColor("#1295d2"));
				viewholder.txt_counter_item.setBackgroundResource(R.drawable.nimjoz);
			}
			viewholder.txt_counter_item.setTypeface(appFont);
		}
		/********* end hezb *********/

		return v;
	}

	private class ViewHolder {
		TextView txt_counter_item;
		LinearLayout layout_back_Icon;
	}
}
