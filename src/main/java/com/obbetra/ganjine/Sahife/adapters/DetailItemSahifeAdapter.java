/*
 * Binds a list of title strings to rows of item_list_sahife_detail, reusing inflated rows through
 * a ViewHolder stored as the view tag. Each row shows its title, a reference label built from the
 * row position that is hidden on the first row, and one of two background colours chosen by row
 * parity.
 */
package com.obbetra.ganjine.Sahife.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.adapters.MainAdapter;
import com.obbetra.ganjine.R;

import java.util.List;

public class DetailItemSahifeAdapter extends MainAdapter {

	private Context context;
	private List<String> titles;
	
	public DetailItemSahifeAdapter(Context mContext,List<String> sahifeTitles )
	{
		super (mContext);
		this.context=mContext;
		this.titles=sahifeTitles;
	}
	
	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		return titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		
		// A fresh row is inflated and its child views looked up once; recycled rows reuse the
		// holder saved in the tag, so the lookups are skipped.
		if(convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_sahife_detail, parent, false);
			holder = new ViewHolder();
			
			holder.txt_detail = (TextView) convertView.findViewById(R.id.txt_SahifeItem);
			holder.back_detail_item_sahife = (LinearLayout) convertView.findViewById(R.id.back_detail_item_sahife); 
			holder.txtRefrence=(TextView)convertView.findViewById(R.id.txtNumberRefrence_ShahifeItem);
			holder.txt_detail.setTypeface(quranPersianFont);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		holder.txtRefrence.setTypeface(appFont);
		// The label is the doa string followed by the raw position, so row 3 reads that string
		// plus " 3".
		holder.txtRefrence.setText(context.getString(R.string.doa)+" "+position);
		holder.txtRefrence.setVisibility(position==0 ?View.GONE:View.VISIBLE);
			
		holder.txt_detail.setText(titles.get(position));
		holder.txt_detail.setTypeface(appFont);
		// Even positions get one shade and odd positions the other, which gives a striped list.
		if(position%2 == 0)
		holder.back_detail_item_sahife.setBackgroundColor(Color.parseColor("#f0e2f5"));
		else
			holder.back_detail_item_sahife.setBackgroundColor(Color.parseColor("#eed7f4"));
		return convertView;
	}
	
	private class ViewHolder {
		TextView txt_detail;
		TextView txtRefrence;
		LinearLayout back_detail_item_sahife;
	}

}
