/*
 * Shows surah names, such as search results, in rows with alternating backgrounds and a sound
 * icon. The icon is enabled or disabled by QuranSetting.isSoundMarkSurah, using the surah number
 * found from the name's place in the allSurah array. Tapping the icon sends the row's position in
 * this list, not the surah number, to the SoundClick listener if one is set.
 */
package com.obbetra.ganjine.Quran.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.adapters.MainAdapter;
import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.R;

import java.util.ArrayList;
import java.util.Arrays;

public class ListAdapterSearchSurahName extends MainAdapter {

	private ArrayList<String> name;


	public void setSoundClick(SoundClick soundClick) {
		this.soundClick = soundClick;
	}

	/**
	 * Optional; while null, icon taps are ignored.
	 */
	private ListAdapterSearchSurahName.SoundClick soundClick;

	public ListAdapterSearchSurahName(Context context, ArrayList<String> name) {
		super(context);
		this.name = name;
	}

	@Override
	public int getCount() {
		return name.size();
	}

	@Override
	public Object getItem(int position) {
		return name.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_list_searchsurah, parent, false);

			holder = new ViewHolder();
			holder.layoutSurah = convertView.findViewById(R.id.layoutSurah);
			holder.sound = (ImageView) convertView.findViewById(R.id.sound);

			holder.txtSurah = (TextView) convertView
					.findViewById(R.id.txtSurah);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (position % 2 == 0)
			holder.layoutSurah.setBackgroundColor(0xffdad9d7);
		else
			holder.layoutSurah.setBackgroundColor(0xffd5d2cd);
		holder.txtSurah.setText(name.get(position));
		holder.txtSurah.setTypeface(appFont);
		// The listed name is looked up in allSurah, whose index + 1 is the surah number.
		holder.sound.setImageResource(QuranSetting.isSoundMarkSurah(Arrays.asList(context.getResources().getStringArray(R.array.allSurah)).indexOf(name.get(position))+1)?R.drawable.sound_content:R.drawable.sound_content_disable);
		// A new listener is attached on every bind so a recycled row reports its current final
		// position.
		holder.sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (soundClick != null)
					soundClick.soundClick(position);
			}
		});
		return convertView;
	}

	/**
	 * Same value as getItem, typed as String.
	 */
	public String getItemString(int position) {
		return name.get(position);
	}

	private class ViewHolder {
		TextView txtSurah;
		ImageView sound;
		View layoutSurah;
	}

	/**
	 * Callback for icon taps; the argument is the row position in this adapter.
	 */
	public  interface SoundClick {
		public  void soundClick(int position);
	}
}
