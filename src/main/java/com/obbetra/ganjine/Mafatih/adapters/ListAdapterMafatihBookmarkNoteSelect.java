/*
 * Shows saved Mafatih entries in one of two modes fixed at construction. In BookMark mode the main
 * text is the entry's Arabic text, or its simple Persian text when the Arabic is empty or a single
 * space. In Note mode the main text is the entry's note. Every row also gets a detail line made of
 * a localized label and the entry's second subject.
 */
package com.obbetra.ganjine.Mafatih.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.adapters.MainAdapter;
import com.obbetra.ganjine.AllBooksMethod.enums.AdapterMode;
import com.obbetra.ganjine.Mafatih.mafatihObjects.Mafatih;
import com.obbetra.ganjine.R;

import java.util.List;

public class ListAdapterMafatihBookmarkNoteSelect extends MainAdapter {
	private List<Mafatih> results;
	private AdapterMode adapterMode;

	public ListAdapterMafatihBookmarkNoteSelect(Context context, List<Mafatih> results, AdapterMode adapterMode) {
		super(context);
		// This is the context field inherited from MainAdapter; this class declares none of its
		// own.
		this.context = context;
		this.results = results;
		this.adapterMode = adapterMode;
	}

	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public Object getItem(int position) {
		return results.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_list_bookmark_select, parent, false);
			holder = new ViewHolder();
			holder.txt_aye = (TextView) view.findViewById(R.id.txtviewBookmarkAye);
			holder.txt_detail = (TextView) view.findViewById(R.id.txtviewBookmarkDetail);
			holder.layout = (RelativeLayout) view.findViewById(R.id.layoutBookmarkSelect);
			// Fonts are set only when a row view is inflated; reused views keep them.
			holder.txt_aye.setTypeface(quranPersianFont);
			holder.txt_detail.setTypeface(quranPersianFont);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		if (position % 2 == 0)
			holder.layout.setBackgroundColor(Color.parseColor("#defcdd"));
		else
			holder.layout.setBackgroundColor(Color.parseColor("#cef7d8"));

		if (adapterMode == AdapterMode.BookMark) {
			// Two blank cases count as "no Arabic": exactly one space, or an empty string. For
			// example, " " falls back to the Persian simple text, while "  " (two spaces) is still
			// shown.
			String temp = results.get(position).getArabicText().toString();
			if (!" ".equals(temp) && !temp.isEmpty()) {
				holder.txt_aye.setText(results.get(position).getArabicText());
			} else {
				holder.txt_aye.setText(results.get(position).getPersian_simple_text());
			}
		} else if (adapterMode == AdapterMode.Note) {
			holder.txt_aye.setText(results.get(position).getNote());
		}

		// The label comes from string resources, so the detail reads as the localized label, a
		// space, then the second subject.
		holder.txt_detail.setText(context.getString(R.string.faraz) + " " + results.get(position).getSecond_subject());
		return view;
	}

	private class ViewHolder {
		TextView txt_aye, txt_detail;
		RelativeLayout layout;
	}
}
