/*
 * Lists bookmarked or noted SahifeFaraz entries, and the AdapterMode passed at construction
 * chooses whether each row's main line shows the entry's Arabic text or its note. Rows are
 * inflated once and reused through a ViewHolder kept as the view tag. Every row also carries a
 * label with the faraz number and a background that alternates by position.
 */
package com.obbetra.ganjine.Sahife.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.adapters.MainAdapter;
import com.obbetra.ganjine.AllBooksMethod.enums.AdapterMode;
import com.obbetra.ganjine.R;
import com.obbetra.ganjine.Sahife.sahifeObjects.SahifeFaraz;

import java.util.List;

public class ListAdapterSahifeBookmarkNoteSelect extends MainAdapter {
	private List<SahifeFaraz> results;
    private AdapterMode adapterMode;
	/**
	 * The list is stored by reference rather than copied, so changes made to it appear once the
	 * adapter is notified.
	 */
	public ListAdapterSahifeBookmarkNoteSelect(Context mContext,List<SahifeFaraz> results, AdapterMode mode)
	{
		super (mContext);
		this.context=mContext;
		this.results=results;
		this.adapterMode=mode;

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		if(convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_bookmark_select, parent, false);
			
			holder = new ViewHolder();
			
			holder.txt_aye = (TextView) convertView.findViewById(R.id.txtviewBookmarkAye);
			holder.txt_detail = (TextView) convertView.findViewById(R.id.txtviewBookmarkDetail);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.layoutBookmarkSelect);

			// Fonts are set only when a row is first inflated, and recycled rows keep them.
			holder.txt_aye.setTypeface(quranPersianFont);
			holder.txt_detail.setTypeface(quranPersianFont);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		
		if(position%2 == 0)
    		holder.layout.setBackgroundColor(0xfff1e2f5);
    	else
    		holder.layout.setBackgroundColor(0xffefd8f4);
		
		// Only BookMark and Note modes write the main line; with any other mode it is not set
		// here.
		if(adapterMode ==AdapterMode.BookMark)
			holder.txt_aye.setText(results.get(position).getArabicText());
		else if(adapterMode ==AdapterMode.Note)
			holder.txt_aye.setText(results.get(position).getNote());
		// For faraz number 7 the label reads the faraz string plus " 7".
		holder.txt_detail.setText(context.getString(R.string.faraz) + " " + results.get(position).getFarazNumber());
		return convertView;
	}
	
	private class ViewHolder {
		TextView txt_aye;
		TextView txt_detail;
		RelativeLayout layout;
	}

}
