/*
 * Backs the Sahife drawer list with one TextView row per SahifeFaraz, formatted by the mode fixed
 * at construction. Search mode highlights each occurrence of the search term in yellow within the
 * Arabic or translated text. BookMark mode shows the Arabic text and Note mode shows the note.
 * getFarazNumber lets a caller map a row position back to its faraz number.
 */
package com.obbetra.ganjine.adapters;

import com.obbetra.ganjine.AllBooksMethod.adapters.MainAdapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetra.ganjine.R;
import com.obbetra.ganjine.AllBooksMethod.enums.AdapterMode;
import com.obbetra.ganjine.AllBooksMethod.enums.Translation;
import com.obbetra.ganjine.Sahife.sahifeObjects.SahifeFaraz;

import java.util.ArrayList;

public class ListAdapterItemDrawerSahife extends MainAdapter {

	private Context context;
	private ArrayList<SahifeFaraz> results;
	private String searchItem;
	private Translation translation;
	private AdapterMode adapterMode;

	public ListAdapterItemDrawerSahife(Context context,
			ArrayList<SahifeFaraz> item, String searchCase,
			Translation translation, AdapterMode adapterMode) {
		super(context);
		this.context = context;
		this.results = item;
		this.searchItem = searchCase;
		this.translation = translation;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Inflation and setting the font happen only for new rows; recycled rows reuse the holder
		// stored in the tag and only get new text below.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_list_drawer, parent,
					false);

			holder = new ViewHolder();
			holder.textView = (TextView) convertView;
			holder.textView.setTypeface(appFont);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		switch (adapterMode) {
		case Search:
			holder.textView.setText(getText(position));
			break;
		case BookMark:
			holder.textView.setText(results.get(position).getArabicText());
			break;
		case Note:
			holder.textView.setText(results.get(position).getNote());
			break;
		}

		return convertView;
	}

	private SpannableString getText(int position) {

		// Only Translation.non uses the Arabic text; any other value searches the translated text.
		return translation.equals(Translation.non) ? searchInCell(results.get(
				position).getArabicText()) : searchInCell(results.get(position)
				.getTranslateText());
	}

	private SpannableString searchInCell(String cellText) {

		final SpannableString spannableString = new SpannableString(cellText);
		BackgroundColorSpan highlightSpan;
		int color;
		int count = 0;

		color = Color.YELLOW;

		// Matches are found left to right without overlap, since each step resumes after the full
		// match length. searchItem must be non-empty or the index never moves.
		while ((count = cellText.indexOf(searchItem, count)) != -1) {
			highlightSpan = new BackgroundColorSpan(color);
			spannableString.setSpan(highlightSpan, count, count
					+ searchItem.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

			System.out.println(count);

			count += searchItem.length();
		}
		return spannableString;
	}

	/**
	 * Positions index results directly, because this adapter never filters the list.
	 */
	public int getFarazNumber(int position) {

		return results.get(position).getFarazNumber();
	}

	private class ViewHolder {
		TextView textView;
	}
}
