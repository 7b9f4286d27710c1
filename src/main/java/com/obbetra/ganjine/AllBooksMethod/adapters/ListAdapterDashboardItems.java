/*
 * Fills dashboard rows from two parallel arrays, one label and one icon resource per position, and
 * draws each label in the shared AppSetting font. Rows are reused through a ViewHolder kept in the
 * view's tag.
 */
package com.obbetra.ganjine.AllBooksMethod.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.R;

public class ListAdapterDashboardItems extends MainAdapter {
	private Context context;
	private String[] items;
	private Integer[] icons;

	public ListAdapterDashboardItems(Context context, String[] menuitem,
			Integer[] pics) {
		super(context);
		this.context =context;
		this.items =menuitem;
		this.icons = pics;
	}

	@Override
	public int getCount() {
		// The count comes from the labels alone, so icons must have at least as many entries as
		// items.
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the row's label string.
		return items[position];
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder viewholder;
		// Only a missing view is inflated. A recycled one brings its holder from the tag.
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.item_list_dashboarditems, arg2, false);
			viewholder = new ViewHolder();
			viewholder.imgDashbord_item = (ImageView) view
					.findViewById(R.id.imgDashbord_item);
			viewholder.txtDashbord_item = (TextView) view
					.findViewById(R.id.txtDashbord_item);
			view.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) view.getTag();
		}
		viewholder.imgDashbord_item.setImageResource(icons[position]);
		viewholder.txtDashbord_item.setText(items[position]);
		viewholder.txtDashbord_item.setTypeface(AppSetting.getAppFont());
		return view;
	}

	public class ViewHolder {

		ImageView imgDashbord_item;
		TextView txtDashbord_item;
	}
}
