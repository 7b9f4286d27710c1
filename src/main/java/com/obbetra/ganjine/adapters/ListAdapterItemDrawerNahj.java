/*
 * Backs the Nahj drawer list, where each row is one TextView showing a string from results, paired
 * by index with a NahjMoreInfo in infos. The constructor fixes the mode. In BookMark and Note
 * modes it rebuilds both lists so they keep only matching entries and stay index-aligned, which
 * getFarazNumber relies on. In Search mode getView highlights each occurrence of the search term
 * in yellow through searchInCell.
 */
package com.obbetra.ganjine.adapters;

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
import com.obbetra.ganjine.enums.AdapterMode;
import com.obbetra.ganjine.enums.Translation;
import com.obbetra.ganjine.objects.NahjMoreInfo;

import java.util.ArrayList;

public class ListAdapterItemDrawerNahj extends
		MainAdapter {

	private Context context;
	private ArrayList<String> results;
	private ArrayList<NahjMoreInfo> infos;
	/**
	 * Must be non-empty in Search mode: searchInCell advances only by the term's length, so an
	 * empty term would match the same index forever.
	 */
	private String searchItem;
	private Translation translation;
	private AdapterMode adapterMode;

	public ListAdapterItemDrawerNahj(Context context,
			ArrayList<String> item, ArrayList<NahjMoreInfo> info,
			String searchCase, Translation translation, AdapterMode adapterMode) {
		super(context);
		this.context = context;
		this.results = item;
		this.infos = info;
		this.searchItem = searchCase;
		this.translation = translation;
		this.adapterMode = adapterMode;
		// Filtering runs after the fields are set, because both helpers read and then replace
		// results and infos.
		if (adapterMode == AdapterMode.BookMark)
			getBookMarkCells();
		else if (adapterMode == AdapterMode.Note)
			getNoteCells();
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
			// The layout's root view is the TextView itself, so item_list_drawer needs a TextView
			// root or this cast fails.
			holder.textView = (TextView) convertView;
			holder.textView.setTypeface(appFont);

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		switch (adapterMode) {
		case Search:
			holder.textView.setText(getSpanText(position));
			break;
		case BookMark:
			holder.textView.setText(results.get(position));
			break;
		case Note:
			holder.textView.setText(results.get(position));
			break;
		}

		return convertView;
	}

	private SpannableString getSpanText(int position) {

		return translation.equals(Translation.non) ? searchInCell(results
				.get(position)) : searchInCell(results.get(position));
	}

	private SpannableString searchInCell(String cellText) {

		final SpannableString spannableString = new SpannableString(cellText);
		BackgroundColorSpan highlightSpan;
		int color;
		int count = 0;

		color = Color.YELLOW;

		// Each search resumes after the whole previous match, so matches never overlap: the term
		// "aa" in "aaaa" gets spans 0–2 and 2–4, not 1–3.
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
	 * This works on filtered lists only because filtering kept infos aligned with results.
	 */
	public int getFarazNumber(int position) {

		return infos.get(position).getShomare();
	}

	private void getBookMarkCells() {

		ArrayList<String> bookMarkResult = new ArrayList<String>();
		ArrayList<NahjMoreInfo> infoResult = new ArrayList<NahjMoreInfo>();
		int index = -1;
		// index is the position in the unfiltered lists, so infos must be at least as long as
		// results or get throws.
		for (String text : results) {
			index++;
			if (infos.get(index).isBookMark()) {
				bookMarkResult.add(text);
				infoResult.add(infos.get(index));
			}
		}
		results = bookMarkResult;
		infos = infoResult;
	}

	private void getNoteCells() {

		ArrayList<String> noteResult = new ArrayList<String>();
		ArrayList<NahjMoreInfo> infoResult = new ArrayList<NahjMoreInfo>();
		int index = -1;
		for (String text : results) {
			index++;
			if (infos.get(index).getNote() != null) {
				// Note mode keeps the note text rather than the cell string, so its rows show the
				// notes themselves.
				noteResult.add(infos.get(index).getNote());
				infoResult.add(infos.get(index));
			}
		}
		results = noteResult;
		infos = infoResult;
	}

	private class ViewHolder {
		TextView textView;
	}
}
