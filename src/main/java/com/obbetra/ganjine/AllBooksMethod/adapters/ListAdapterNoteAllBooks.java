/*
 * Shows one list that can mix note results of four item types: SahifeResult, AjvabeContent,
 * QuranResult and MafatihResult. getView inflates a row only when no recycled view is given and
 * caches the row's views in a ViewHolder set as the view's tag. It then styles the row by the
 * item's runtime type, choosing the texts, text colour, alternating background and one of two
 * inherited fonts.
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

public class ListAdapterNoteAllBooks<T> extends MainAdapter {
	private Context context;
	private ArrayList<T> All_Items;

	private class ViewHolder {
		TextView txtright;
		TextView txtleft;
		TextView religiouseName;
		RelativeLayout layout;
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later changes to that list change what
	 * getCount and getView see.
	 */
	public ListAdapterNoteAllBooks( Context context,
		ArrayList<T> all_Items) {
		super();
		this.context = context;
		All_Items = all_Items;
	}
	
	@Override
	public int getCount() {
		return All_Items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return All_Items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The id is just the position, so an item's id changes when items before it are added or
		// removed.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//in in method bayad az converview ke dar behem sakhte listview add mishavad etefadeh konim
		ViewHolder holder;
		// A new row is inflated and its views are looked up once. A recycled row gets the same
		// holder back from its tag, so whatever the previous item wrote stays unless this item
		// overwrites it.
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.item_list_bookmark,parent , false);
			holder = new ViewHolder();
			holder.txtright=(TextView)convertView.findViewById(R.id.txt_right_bookmark);
			holder.txtleft=(TextView)convertView.findViewById(R.id.txt_left_bookmark);
			holder.religiouseName=(TextView)convertView.findViewById(R.id.religiouseName);
			holder.layout=(RelativeLayout)convertView.findViewById(R.id.layoutBookmark);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		// These are separate ifs, not else-if. An item of none of the four types leaves the
		// recycled row's right and left text and colours as they were. Even and odd positions
		// alternate the background shade.
		holder.religiouseName.setText("");
		if(All_Items.get(position) instanceof SahifeResult){
		if (position%2==0) {
			holder.layout.setBackgroundColor(0xfff1e2f5);
		} else {
			holder.layout.setBackgroundColor(0xffefd8f4);
		}
		// The right text is the count, a space and the noteIn string; for a count of 3 it reads "3
		// " followed by that string.
		holder.txtright.setText(((SahifeResult) All_Items.get(position)).getResultCount()+" "+context.getResources().getString(R.string.noteIn));
		holder.txtleft.setText(((SahifeResult) All_Items.get(position)).getDoaName());
		holder.txtright.setTextColor(0xff2e1b0b);
		holder.txtleft.setTextColor(0xff2e1b0b);
		holder.txtleft.setTypeface(quranPersianFont);
		holder.txtright.setTypeface(quranPersianFont);
		
		}
		if(All_Items.get(position) instanceof AjvabeContent){
		if (position%2==0) {
			holder.layout.setBackgroundColor(Color.parseColor("#defcdd"));
		} else {
			holder.layout.setBackgroundColor(Color.parseColor("#cef7d8"));
		}
		holder.txtright.setText(((AjvabeContent) All_Items.get(position)).getContent());
		holder.txtleft.setText(((AjvabeContent) All_Items.get(position)).getNote());
		// Only AjvabeContent writes religiouseName. For the other types it stays cleared.
		holder.religiouseName.setText(((AjvabeContent) All_Items.get(position)).getReligiouseName());
		holder.txtright.setTextColor(0xff2e1b0b);
		holder.txtleft.setTextColor(0xff2e1b0b);
		holder.religiouseName.setTextColor(0xff2e1b0b);
		// Only AjvabeContent rows use religiouseFont; the other three types use quranPersianFont.
		holder.txtleft.setTypeface(religiouseFont);
		holder.txtright.setTypeface(religiouseFont);
		}
		if(All_Items.get(position) instanceof QuranResult){
		if (position%2==0) {
			holder.layout.setBackgroundColor(Color.parseColor("#d5d2cd"));
		} else {
			holder.layout.setBackgroundColor(Color.parseColor("#d9dad7"));
		}
		// Quran and Mafatih rows show the count alone, turned into text by string concatenation.
		holder.txtright.setText(((QuranResult) All_Items.get(position)).getResultCount()+"");
		holder.txtleft.setText(((QuranResult) All_Items.get(position)).getSureName());
		holder.txtright.setTextColor(0xff2e1b0b);
		holder.txtleft.setTextColor(0xff2e1b0b);
		holder.txtleft.setTypeface(quranPersianFont);
		holder.txtright.setTypeface(quranPersianFont);
		}
		
		if (All_Items.get(position) instanceof MafatihResult) {
			if (position % 2 == 0) {
				// Mafatih rows use the same two alternating shades as AjvabeContent rows.
				holder.layout.setBackgroundColor(Color.parseColor("#defcdd"));
			} else {
				holder.layout.setBackgroundColor(Color.parseColor("#cef7d8"));
			}
			holder.txtright.setText(((MafatihResult) All_Items.get(position)).getResultCount()+"");
			holder.txtleft.setText(((MafatihResult) All_Items.get(position)).getPartName());
			holder.txtright.setTextColor(0xff2e1b0b);
			holder.txtleft.setTextColor(0xff2e1b0b);
			holder.txtleft.setTypeface(quranPersianFont);
			holder.txtright.setTypeface(quranPersianFont);
		}
		
		
		return convertView;
	}

}
