/*
 * Shows pairs of title and detail strings taken from two parallel arrays, one row per index, both
 * drawn in the app font.
 */
package com.obbetra.ganjine.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetra.ganjine.R;

public class ListAdapterShowDetailSore extends MainAdapter {

	private String[] txtTitle;
	private String[] txtDetail;

	public ListAdapterShowDetailSore(Context context, String[] txtTitle,
			String[] txtDetail) {
		super(context);
		this.txtTitle = txtTitle;
		this.txtDetail = txtDetail;

	}

	@Override
	public int getCount() {
		// The row count comes from the titles alone, so txtDetail must be at least as long or
		// getView throws ArrayIndexOutOfBoundsException.
		return txtTitle.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns only the title half of the pair.
		return txtTitle[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder viewHolder;

		// A new row is inflated and its holder stored as the tag; a recycled row reuses that
		// holder.
		if (v == null) {
			v = LayoutInflater.from(context).inflate(
					R.layout.item_list_show_detail_sore, parent, false);
			viewHolder = new ViewHolder();

			viewHolder.txtTitle = (TextView) v
					.findViewById(R.id.txtviewDetailSore);
			viewHolder.txtDetail = (TextView) v
					.findViewById(R.id.txtviewDescriptionSore);

			v.setTag(viewHolder);
		} else
			viewHolder = (ViewHolder) v.getTag();

		viewHolder.txtTitle.setText(txtTitle[position]);
		viewHolder.txtDetail.setText(txtDetail[position]);
		viewHolder.txtTitle.setTypeface(appFont);
		viewHolder.txtDetail.setTypeface(appFont);

		return v;
	}

	private class ViewHolder {
		public TextView txtTitle;
		public TextView txtDetail;
	}
}
