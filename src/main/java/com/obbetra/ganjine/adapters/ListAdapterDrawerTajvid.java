/*
 * Lists tajwid signs beside their descriptions. Both are read once in the constructor from the
 * string arrays tajwid_sings and tajwid_description and paired by index. Each sign is colored
 * through TajwidSing.getTajwidColor. The inherited appFont is applied only when a row view is
 * first inflated, since reused views keep their typeface.
 */
package com.obbetra.ganjine.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetra.ganjine.R;
import com.obbetra.ganjine.enums.TajwidSing;

public class ListAdapterDrawerTajvid extends MainAdapter
{
	/**
	 * Paired by index with description. getCount uses sings.length, so description must hold at
	 * least as many entries as sings.
	 */
	private String[] sings;
	private String[] description;
	private Context context;

	public ListAdapterDrawerTajvid(Context context)
	{
		super(context);
		this.context = context;
		sings = context.getResources().getStringArray(R.array.tajwid_sings);
		description = context.getResources().getStringArray(R.array.tajwid_description);
	}

	private class ViewHolder
	{
		TextView txtSign;
		TextView txtDesc;
	}

	@Override
	public int getCount()
	{
		return sings.length;
	}

	@Override
	public Object getItem(int arg0)
	{
		return sings[arg0];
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
			convertView = layoutInflater.inflate(R.layout.item_list_tajvid, parent, false);
			holder = new ViewHolder();
			holder.txtSign = (TextView) convertView.findViewById(R.id.txtSign);
			holder.txtDesc = (TextView) convertView.findViewById(R.id.txtDescription);
			holder.txtSign.setTypeface(appFont);
			holder.txtDesc.setTypeface(appFont);
			convertView.setTag(holder);
		}
		else
			holder = (ViewHolder) convertView.getTag();
		holder.txtSign.setText(sings[position]);
		holder.txtDesc.setText(description[position]);
		// The lookup key is position plus 1750: row 0 asks for 1750 and row 3 for 1753. The colors
		// therefore follow the order of the tajwid_sings array.
		holder.txtSign.setTextColor(TajwidSing.getTajwidColor(position + 1750));

		return convertView;
	}
}
