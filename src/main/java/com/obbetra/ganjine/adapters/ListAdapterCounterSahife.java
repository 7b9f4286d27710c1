/*
 * Supplies a fixed list of 55 rows for an Android list view. Row 0 shows the sanad string
 * resource, and rows 1 to 54 show their own position number. getView inflates
 * item_list_counter_sahife_number only when no view is recycled, and caches the TextView and
 * LinearLayout in a ViewHolder tag. On every bind it then resets the text, the inherited appFont,
 * the faraz_sahife background and the icon layout's color, so a reused row keeps nothing from its
 * old position.
 */
package com.obbetra.ganjine.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetra.ganjine.R;

public class ListAdapterCounterSahife extends MainAdapter
{

	private Context context;

	public ListAdapterCounterSahife(Context context)
	{
		super(context);
		this.context = context;
	}

	private class ViewHolder
	{
		TextView txt_counter_item_nahj;
		LinearLayout layout_back_nahjIcon;
	}

	@Override
	public int getCount()
	{
		return 55;
	}

	@Override
	public Object getItem(int arg0)
	{
		// getItem returns position plus one, so position 0 gives 1 and position 54 gives 55.
		// getView does not call it and labels rows by position.
		return arg0 + 1;
	}

	@Override
	public long getItemId(int arg0)
	{
		return arg0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2)
	{
		ViewHolder holder;
		if (view == null)
		{
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			view = layoutInflater.inflate(R.layout.item_list_counter_sahife_number, arg2, false);
			holder = new ViewHolder();
			holder.txt_counter_item_nahj = (TextView) view.findViewById(R.id.txt_counter_item_sahife);
			holder.layout_back_nahjIcon = (LinearLayout) view.findViewById(R.id.layout_back_sahifeIcon);
			view.setTag(holder);

		}
		else
			holder = (ViewHolder) view.getTag();
		// Position 0 is a header row labelled with R.string.sanad instead of a number, so the
		// numbered rows start at 1.
		if (position == 0)
		{
			holder.txt_counter_item_nahj.setText(context.getString(R.string.sanad));
		}
		else
		{
			holder.txt_counter_item_nahj.setText(position + "");
		}

		holder.txt_counter_item_nahj.setTypeface(appFont);
		holder.txt_counter_item_nahj.setBackgroundResource(R.drawable.faraz_sahife);

		// Even and odd positions get two different fixed colors. Both branches set a color, so a
		// recycled view never keeps the color of its previous row.
		if (position % 2 == 0)
		{
			holder.layout_back_nahjIcon.setBackgroundColor(Color.parseColor("#761394"));
		}
		else
		{
			holder.layout_back_nahjIcon.setBackgroundColor(Color.parseColor("#a064bd"));
		}
		return view;
	}
}
