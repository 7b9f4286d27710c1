/*
 * Binds the Quran surah index, where each row shows a surah name image, a sound icon and two tap
 * areas. Each list entry is a HashMap whose first key's value is used as an image id and loaded
 * through ImageHelper.bitmapHelper. The sound icon comes from QuranSetting.soundMark. It is read
 * directly by position, or through ActivityListOfContentQuran.getAlphabetSortPosition when
 * alphabetSort is true, to map the displayed row back to the surah's own index. Taps on the left
 * area and the centre area go to the adapterClick callback. setAdapterClick must therefore be
 * called before any row can be tapped, because the listeners call it directly.
 */
package com.obbetra.ganjine.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obbetra.ganjine.ActivityListOfContentQuran;
import com.obbetra.ganjine.R;
import com.obbetra.ganjine.dashboard.ImageHelper;
import com.obbetra.ganjine.setting.QuranSetting;

import java.util.ArrayList;
import java.util.HashMap;

public class ListAdapterFehrestQuranSurah extends MainAdapter
{
	private Context context;
	private ArrayList<HashMap<String, Integer>> ArrayPiscSurahNames;
	private boolean alphabetSort;
	private adapterClick adapterClick;
    /**
     * holder is an instance field rather than a local, so it refers to whichever row was bound
     * last. getView assigns it at the start of every call before using it.
     */
    private ViewHolder holder;



    /**
     * Implemented by the hosting screen. positionClick is the displayed row position and is not
     * remapped for alphabetSort, so the receiver does any mapping itself.
     */
    public interface adapterClick
    {
        public void setOnNameClickListener(int positionClick);

        public void setOnSoundClickListener(int positionClick);
    }

	private class ViewHolder
	{
		ImageView imgSurah;
		ImageView voice;
		LinearLayout center_list_Sureh;
		View left_list_Sureh;

	}

	public ListAdapterFehrestQuranSurah(Context context, ArrayList<HashMap<String, Integer>> ArrayPiscSurahNames, boolean alphabetSort)
	{
		super(context);
		this.context = context;
		this.ArrayPiscSurahNames = ArrayPiscSurahNames;
		this.alphabetSort = alphabetSort;

	}

	@Override
	public int getCount()
	{
		return ArrayPiscSurahNames.size();
	}

	@Override
	public Object getItem(int arg0)
	{
		return ArrayPiscSurahNames.get(arg0);
	}

	@Override
	public long getItemId(int arg0)
	{
		return arg0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2)
	{
		if (view == null)
		{
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			view = layoutInflater.inflate(R.layout.item_list_quran_surah, arg2, false);
			holder = new ViewHolder();
			holder.imgSurah = (ImageView) view.findViewById(R.id.sureh_name);
			holder.voice = (ImageView) view.findViewById(R.id.icon_voice);
			holder.center_list_Sureh = (LinearLayout) view.findViewById(R.id.center_list_Sureh);
			holder.left_list_Sureh = view.findViewById(R.id.left_list_Sureh);
			view.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) view.getTag();
		}

		// A fresh selector is built on every bind so the alternating base color matches the row's
		// current position, not the position the recycled view had before.
		holder.center_list_Sureh.setBackgroundDrawable(selectorBg(position));
		HashMap<String, Integer> scoreEntry = ArrayPiscSurahNames.get(position);
		// The value stored under the first key of the entry's key set is taken as the image id.
		// For a one-entry map this is its only value.
		int pictureId = scoreEntry.get(scoreEntry.keySet().toArray()[0]);
		Drawable d = ImageHelper.bitmapHelper(context, pictureId);
		holder.imgSurah.setImageDrawable(d);

		holder.voice.setImageResource(alphabetSort ? (QuranSetting.soundMark[ActivityListOfContentQuran
				.getAlphabetSortPosition(position)] ? R.drawable.sound_content : R.drawable.sound_content_disable)
				: (QuranSetting.soundMark[position] ? R.drawable.sound_content : R.drawable.sound_content_disable));

		// Both listeners are replaced on every bind, so the final position they capture is always
		// the row's current one and never a recycled view's old position.
		holder.left_list_Sureh.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				adapterClick.setOnSoundClickListener(position);
			}
		});
		holder.center_list_Sureh.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				adapterClick.setOnNameClickListener(position);
			}
		});

		return view;
	}

	public void setAdapterClick(adapterClick adapterClick)
	{
		this.adapterClick = adapterClick;
	}

	/**
	 * StateListDrawable picks the first state set that matches, in the order they were added. The
	 * selected, focused and pressed states must therefore come before the empty fallback set,
	 * which matches any state. Even and odd counters differ only in the fallback color.
	 */
	private Drawable selectorBg(int counter)
	{

		Drawable bgDrawable, selectorDrawable;
		if (counter % 2 == 0)
		{
			bgDrawable = new ColorDrawable(Color.parseColor("#DAD9D7"));
		}
		else
		{
			bgDrawable = new ColorDrawable(Color.parseColor("#D5D2CD"));
		}
		selectorDrawable = new ColorDrawable(Color.parseColor("#dad899"));

		StateListDrawable sld = new StateListDrawable();

		sld.addState(new int[] { android.R.attr.state_selected }, selectorDrawable);

		sld.addState(new int[] { android.R.attr.state_focused }, selectorDrawable);

		sld.addState(new int[] { android.R.attr.state_pressed }, selectorDrawable);

		sld.addState(new int[] {}, bgDrawable);

		return sld;
	}
}
