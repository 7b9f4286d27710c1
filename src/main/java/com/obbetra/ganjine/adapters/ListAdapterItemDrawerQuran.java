/*
 * Backs the Quran drawer list, turning each Aye in results into one TextView row whose content
 * depends on the mode fixed at construction. Search mode highlights every occurrence of the search
 * term in the Arabic or translated text. BookMark mode shows the Arabic text and Note mode shows
 * the note. getAyeNumber maps a clicked row back to a verse number, or to the Aye's tag when
 * finishMode is set.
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
import com.obbetra.ganjine.Quran.quranObjects.Aye;

import java.util.ArrayList;

public class ListAdapterItemDrawerQuran extends
		MainAdapter {

	private Context context;
	private ArrayList<Aye> results;
	private String searchItem;
	private Translation translation;
	private AdapterMode adapterMode;
	/**
	 * When true, getAyeNumber returns each Aye's tag instead of its verse number.
	 */
	private boolean finishMode;

	public ListAdapterItemDrawerQuran(Context context, ArrayList<Aye> item,
			String searchCase, Translation translation, AdapterMode adapterMode, boolean finishMode) {
		super(context);
		this.context = context;
		this.results = item;
		this.searchItem = searchCase;
		this.translation = translation;
		this.adapterMode = adapterMode;
		this.finishMode = finishMode;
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
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_list_drawer, parent,
					false);

			holder = new ViewHolder();
			// The inflated root itself is the TextView, so the layout must have a TextView root
			// for this cast to succeed.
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

		// Translation.non selects the Arabic text; every other translation value highlights the
		// translated text instead.
		return translation.equals(Translation.non) ? searchInCell(results.get(
				position).getArabicText()) : searchInCell(results
				.get(position).getTranslateText());
	}

	private SpannableString searchInCell(String cellText) {

		final SpannableString spannableString = new SpannableString(cellText);
		BackgroundColorSpan highlightSpan;
		int color;
		int count = 0;

		color = Color.YELLOW;
		// searchItem must be non-empty, because the next search starts just past the previous
		// match and an empty term would never advance. With the term "ab" in "abab", spans cover
		// 0–2 and 2–4.
		while ((count = cellText.indexOf(searchItem, count)) != -1) {
			highlightSpan = new BackgroundColorSpan(color);
			spannableString.setSpan(highlightSpan, count, count
					+ searchItem.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

			System.out.println(count);

			count += searchItem.length();
		}
		return spannableString;
	}

	public int getAyeNumber(int position) {
		return finishMode ? results.get(position).getTag() : results.get(position).getAyeNumber();
	}

	private class ViewHolder {
		TextView textView;
	}
}
