/*
 * Shows a list of mixed day, week and mounth objects, one line of text per item, with alternating
 * row background colors. getView inflates item_list_content_mafatih_activities for new rows and
 * caches the title TextView and its RelativeLayout in a ViewHolder. On every bind it picks the row
 * text from the item's runtime type.
 */
package com.obbetra.ganjine.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetra.ganjine.R;
import com.obbetra.ganjine.database.HejriCalenderConvertor;
import com.obbetra.ganjine.objects.day;
import com.obbetra.ganjine.objects.mounth;
import com.obbetra.ganjine.objects.week;
import com.obbetra.ganjine.setting.AppSetting;

import java.util.GregorianCalendar;
import java.util.List;

public class ListAdapterDetailMafatihActivites extends MainAdapter
{
	private Context context;
	/**
	 * Held as List<?> because items of different types share one list. getView chooses the text by
	 * instanceof checks on each element.
	 */
	private List<?> mafatihDay;

	private class ViewHolder
	{
		TextView title;
		RelativeLayout back_detail_item_mafatih;
	}

	public ListAdapterDetailMafatihActivites(Context context, List<?> mafatihDay)
	{
		super(context);
		this.context = context;
		this.mafatihDay = mafatihDay;
	}

	@Override
	public int getCount()
	{
		return mafatihDay.size();
	}

	@Override
	public Object getItem(int arg0)
	{
		return mafatihDay.get(arg0);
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
			view = layoutInflater.inflate(R.layout.item_list_content_mafatih_activities, arg2, false);
			holder = new ViewHolder();
			holder.title = (TextView) view.findViewById(R.id.txtviewListOfContentActivities);
			holder.back_detail_item_mafatih = (RelativeLayout) view.findViewById(R.id.layoutListOfContentActivities);
			holder.title.setTypeface(AppSetting.getAppFont());

			view.setTag(holder);

		}
		else
			holder = (ViewHolder) view.getTag();
		// A new HejriCalenderConvertor is built from the current date on every bind. Its
		// hijri_day() value is prefixed only to day rows, so every day row shows today's value
		// followed by its own getMounth_events() text.
		HejriCalenderConvertor hejriCalenderConvertor = new HejriCalenderConvertor(new GregorianCalendar());
		// An item that is none of the three types keeps this empty title. Setting it still
		// overwrites any text left on a recycled view.
		String title = "";
		if (getItem(position) instanceof day)
		{
			title = hejriCalenderConvertor.hijri_day() + " " + ((day) getItem(position)).getMounth_events();
		}
		else if (getItem(position) instanceof week)
		{
			title = ((week) getItem(position)).getWeek_event();
		}
		else if (getItem(position) instanceof mounth)
		{
			title = ((mounth) getItem(position)).getMounth();
		}
		holder.title.setText(title);
		holder.title.setTypeface(AppSetting.getAppFont());
		// The even and odd colors alternate by position, and both branches set one so recycled
		// rows are recolored.
		if (position % 2 == 0)
		{
			holder.back_detail_item_mafatih.setBackgroundColor(Color.parseColor("#defcdd"));
		}
		else
		{
			holder.back_detail_item_mafatih.setBackgroundColor(Color.parseColor("#cef7d8"));
		}
		return view;
	}
}
