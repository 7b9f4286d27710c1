/*
 * Binds a dashboard list where each row shows an icon and a label taken from two parallel arrays
 * given to the constructor. getView inflates item_list_dashboarditems only for new rows and keeps
 * the ImageView and TextView in a ViewHolder tag for reuse. On each bind it sets the icon, the
 * text and the AppSetting font.
 */
package com.obbetra.ganjine.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetra.ganjine.R;
import com.obbetra.ganjine.setting.AppSetting;

public class ListAdapterDashboardItems extends MainAdapter
{

	private Context context;
	private String[] items;
	private Integer[] icons;

	/**
	 * menuitem and pics are read at the same position. getCount uses only menuitem's length, so
	 * pics needs at least as many entries, or getView throws ArrayIndexOutOfBoundsException at the
	 * first missing icon.
	 */
	public ListAdapterDashboardItems(Context context, String[] menuitem, Integer[] pics)
	{
		super(context);
		this.context = context;
		this.items = menuitem;
		this.icons = pics;

	}

	public class ViewHolder
	{
		TextView txtDashbord_item;
		ImageView imgDashbord_item;

	}

	@Override
	public int getCount()
	{
		return items.length;
	}

	@Override
	public Object getItem(int arg0)
	{
		return items[arg0];
	}

	@Override
	public long getItemId(int arg0)
	{
		return arg0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		ViewHolder holder;

		if (view == null)
		{
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			view = layoutInflater.inflate(R.layout.item_list_dashboarditems, parent, false);
			holder = new ViewHolder();
			holder.imgDashbord_item = (ImageView) view.findViewById(R.id.imgDashbord_item);
			holder.txtDashbord_item = (TextView) view.findViewById(R.id.txtDashbord_item);
			view.setTag(holder);
		}
		else
			holder = (ViewHolder) view.getTag();

		holder.imgDashbord_item.setImageResource(icons[position]);
		holder.txtDashbord_item.setText(items[position]);
		holder.txtDashbord_item.setTypeface(AppSetting.getAppFont());

		return view;
	}

}
