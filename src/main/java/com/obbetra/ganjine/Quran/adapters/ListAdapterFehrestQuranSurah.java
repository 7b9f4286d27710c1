/*
 * Feeds the surah index list, in either Quran order or alphabetical order. For each row it shows
 * the surah name image, a Mecca or Medina icon and a sound icon. It then passes taps on the name
 * area or the sound area back through the adapterClick callback. Per-surah data is kept in Quran
 * order, so in alphabetical mode each row position is mapped through
 * ActivityListOfContentQuran.getAlphabetSortPosition before that data is read. setAdapterClick
 * must be called before any row is tapped.
 */
package com.obbetra.ganjine.Quran.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obbetra.ganjine.AllBooksMethod.adapters.MainAdapter;
import com.obbetra.ganjine.AllBooksMethod.dashboard.ImageHelper;
import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.Quran.quranActivities.ActivityListOfContentQuran;
import com.obbetra.ganjine.Quran.quranDatabase.QuranReciterDB;
import com.obbetra.ganjine.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ListAdapterFehrestQuranSurah extends MainAdapter {
    /**
     * Each map is expected to hold one entry, whose value is the drawable id of the surah name
     * image. Its key is not read.
     */
    private ArrayList<HashMap<String, Integer>> ArrayPiscSurahNames;
    private Context context;
    private QuranReciterDB reciterDB;
    private adapterClick adapterClick;
    private String[] nozool;
    /**
     * When true, row positions are translated to Quran order before nozool or the sound mark is
     * looked up.
     */
    private boolean alphabetSort;

    public ListAdapterFehrestQuranSurah(Context context, ArrayList<HashMap<String, Integer>> ArrayPiscSurahNames, boolean alphabetSort, String[] nozool) {
        super(context);
        this.context = context;
        this.ArrayPiscSurahNames = ArrayPiscSurahNames;
        this.alphabetSort = alphabetSort;
        this.nozool = nozool;
        reciterDB = new QuranReciterDB(context);

    }

    @Override
    public int getCount() {
        return ArrayPiscSurahNames.size();
    }

    @Override
    public Object getItem(int position) {
        return ArrayPiscSurahNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public android.view.View getView(final int position, android.view.View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_list_quran_surah, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imgSurah = (ImageView) view.findViewById(R.id.sureh_name);
            viewHolder.imgNozoolPlaceQuran = (ImageView) view.findViewById(R.id.imgNozoolPlaceQuran);
            viewHolder.voice = (ImageView) view.findViewById(R.id.icon_voice);
            viewHolder.center_list_Sureh = view.findViewById(R.id.center_list_Sureh);
            viewHolder.left_list_Sureh = view.findViewById(R.id.left_list_Sureh);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // A new selector is built on every bind so that a recycled row takes the shade that
        // matches its new position.
        viewHolder.center_list_Sureh.setBackgroundDrawable(selectorBg(position));
        HashMap<String, Integer> sure = ArrayPiscSurahNames.get(position);
        // Only the first key of the map is used. With more than one entry, which key comes first
        // depends on HashMap iteration order.
        int id = sure.get(sure.keySet().toArray()[0]);
        viewHolder.imgSurah.setImageDrawable(ImageHelper.bitmapHelper(context, id));
        // If nozool matches neither string, the icon is not reset, and a recycled row keeps the
        // previous row's background. nozool is in Quran order, so alphabetical rows are mapped.
        int nozoolIndex = alphabetSort ? ActivityListOfContentQuran.getAlphabetSortPosition(position) - 1 : position;
        if (nozool[nozoolIndex].equals(context.getString(R.string.mecca))) {
            viewHolder.imgNozoolPlaceQuran.setBackgroundResource(R.drawable.mecca);
        } else if (nozool[nozoolIndex].equals(context.getString(R.string.medina))) {
            viewHolder.imgNozoolPlaceQuran.setBackgroundResource(R.drawable.madani);
        }
        Log.d("isPos", "" + position);
        // Both branches give a 1-based surah number. For example, row 0 in Quran order asks about
        // surah 1. The alphabetical mapping already returns a 1-based number, which is why the
        // nozool lookup above subtracts 1.
        viewHolder.voice.setImageResource(QuranSetting.isSoundMarkSurah(alphabetSort ? ActivityListOfContentQuran.getAlphabetSortPosition(position) : position + 1) ? R.drawable.sound_content : R.drawable.sound_content_disable);
        // The listeners are set again on each bind so that the final position they capture belongs
        // to the row now shown, not to the row the view was first made for.
        viewHolder.left_list_Sureh.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The callback gets the displayed position, not the surah number, so in
                // alphabetical mode the receiver must map it itself.
                adapterClick.setOnSoundClickListener(position);
            }
        });

        viewHolder.center_list_Sureh.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                adapterClick.setOnNameClickListener(position);
            }
        });
        return view;
    }


    /**
     * Rows alternate between two base shades: position 4 gets the first one and position 3 the
     * second. A selected, focused or pressed row shows the highlight colour. StateListDrawable
     * uses the first state that matches, so the empty state set has to be added last as the
     * fallback.
     */
    private Drawable selectorBg(int position) {
        Drawable normal = (position % 2 == 0) ? new ColorDrawable(Color.parseColor("#DAD9D7")) : new ColorDrawable(Color.parseColor("#D5D2CD"));
        Drawable pressed = new ColorDrawable(Color.parseColor("#dad899"));
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, pressed);
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, pressed);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        stateListDrawable.addState(new int[]{}, normal);
        return stateListDrawable;
    }

    /**
     * Must be called before any tap reaches getView's listeners, because they call adapterClick
     * without a null check.
     */
    public void setAdapterClick(adapterClick adapterclick) {
        this.adapterClick = adapterclick;
    }

    private class ViewHolder {
        ImageView imgSurah;
        ImageView imgNozoolPlaceQuran;
        ImageView voice;
        View center_list_Sureh;
        View left_list_Sureh;
    }

    public interface adapterClick {
        abstract void setOnSoundClickListener(int position);

        abstract void setOnNameClickListener(int position);
    }
}
