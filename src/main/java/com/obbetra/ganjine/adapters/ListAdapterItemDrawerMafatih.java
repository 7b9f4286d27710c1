/*
 * Fills a drawer list with MafatihFaraz results in one of three modes chosen at construction. In
 * Search mode, every occurrence of the search term is highlighted. BookMark mode shows the Arabic
 * text, and Note mode shows the note text. In search mode the highlighted text is the translation
 * when the translation is anything other than Translation.non, and the Arabic text otherwise.
 * getFarazNumber lets the caller map a displayed row back to its entry's number.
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
import com.obbetra.ganjine.Mafatih.mafatihObjects.MafatihFaraz;

import java.util.ArrayList;

public class ListAdapterItemDrawerMafatih extends MainAdapter
{

	private ArrayList<MafatihFaraz> results;
	private Context context;
	private String searchItem;
	private Translation translation;
	private AdapterMode adapterMode;

	private class ViewHolder
	{
		TextView textView;
	}

	public ListAdapterItemDrawerMafatih(Context context, ArrayList<MafatihFaraz> results, String searchCase, Translation translation, AdapterMode adapterMode)
	{
		super(context);
		this.context = context;
		this.results = results;
		this.searchItem = searchCase;
		this.translation = translation;
		this.adapterMode = adapterMode;
	}

	@Override
	public int getCount()
	{
		return results.size();
	}

	@Override
	public Object getItem(int arg0)
	{
		return results.get(arg0);
	}

	@Override
	public long getItemId(int arg0)
	{
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			convertView = layoutInflater.inflate(R.layout.item_list_drawer, parent, false);
			holder = new ViewHolder();
			// The inflated root is cast to TextView, which holds only while item_list_drawer's
			// root element is a TextView.
			holder.textView = (TextView) convertView;
			holder.textView.setTypeface(appFont);
			convertView.setTag(holder);
		}
		else
			holder = (ViewHolder) convertView.getTag();

		switch (adapterMode)
		{
			case Search:
				holder.textView.setText(getText(position));
				break;
			case BookMark:
				holder.textView.setText(results.get(position).getArabicText());
				break;
			case Note:
				holder.textView.setText(results.get(position).getNote());
				break;
			// Any other mode sets no text, so a recycled view keeps its previous row's text.
			default:
				break;
		}
		return convertView;
	}

	private SpannableString getText(int position)
	{
		return (!translation.equals(Translation.non) ? searchInCell(results.get(position).getTranslateText()) : searchInCell(results.get(position).getArabicText()));
	}

	private SpannableString searchInCell(String cellList)
	{
		SpannableString spannableString = new SpannableString(cellList);
		int current = 0;
		int find = 0;
		int lengDrawerCell = searchItem.length();
		// an empty search term would match at the same index forever
		if (lengDrawerCell == 0)
		{
			return spannableString;
		}
		// String.indexOf matching is case-sensitive. After each hit the scan resumes at the end of
		// that hit, so highlights never overlap: searching aa in aaaa highlights the ranges
		// starting at 0 and 2.
		while ((find = cellList.indexOf(searchItem, current)) != -1)
		{
			spannableString.setSpan(new BackgroundColorSpan(Color.YELLOW), find, find + lengDrawerCell, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			System.out.println(find);
			find += searchItem.length();
			current = find;
		}
		return spannableString;
	}

	/**
	 * position is the displayed row index into results, in the same order the adapter shows them.
	 */
	public int getFarazNumber(int position)
	{

		return results.get(position).getFarazNumber();
	}
}
