/*
 * Lists Quran reciters by name. It shows a tick for each reciter whose sound for the current surah
 * exists according to QuranSetting and, in one construction mode, a remove icon on each row. The
 * two-argument constructor shows the list as given; the three-argument one first strips every
 * reciter whose id is not among the given names and turns on delete mode. Tapping a row's remove
 * icon passes that reciter's id to the hosting ActivityShowContentQuran when the context is one.
 * Row views are recycled through a ViewHolder kept in the view tag and also held in a field.
 */
package com.obbetra.ganjine.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetra.ganjine.ActivityShowContentQuran;
import com.obbetra.ganjine.R;
import com.obbetra.ganjine.database.RecitersDB;
import com.obbetra.ganjine.setting.QuranSetting;
import com.obbetra.ganjine.webServices.Reciter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListAdapterReciterQuran extends MainAdapter {
    private ArrayList<Reciter> reciter;
    private Context context;
    private ArrayList<Reciter> removeReciter;
    private SharedPreferences preferences;
    private RecitersDB recitersDB;
    private List<String> reciterName;
    /**
     * Set once in each constructor and not changed afterwards, which is why the remove icon's
     * visibility is decided only when a row is first inflated.
     */
    private boolean deleteMode = false;
    ViewHolder holder;
    private int pos = -1;
    private int surahNumber;

    public ListAdapterReciterQuran(Context context, ArrayList<Reciter> reciter) {
        super(context);
        this.context = context;
        this.reciter = reciter;
        deleteMode = false;
    }

    /**
     * vorsheNameArray holds the ids to keep and is used only during construction.
     */
    public ListAdapterReciterQuran(Context context, ArrayList<Reciter> reciter, String[] vorsheNameArray) {
        super(context);
        this.reciter = reciter;
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        removeReciter = new ArrayList<>();

        // keep only the reciters whose id appears in the given names
        reciterName = Arrays.asList(vorsheNameArray);
        // Candidates are collected first and removed after the loop, since removing from an
        // ArrayList while iterating over it with for-each would throw
        // ConcurrentModificationException.
        for (Reciter r : reciter){
            Log.e("readed name " , r.getId() + " " + reciterName.indexOf(r.getId()));
            // indexOf compares with equals, so an id must match a name exactly; names {"a","c"}
            // with ids a, b and c queue only b for removal.
            if (reciterName.indexOf(r.getId()) == -1){
                removeReciter.add(r);
                Log.e("name to delete" , r.getId());
            }
        }
        // removeAll acts on the same list object the caller passed in, so the caller's list is
        // filtered too, and every copy of a removed reciter goes.
        reciter.removeAll(removeReciter);
        for (Reciter r : reciter){
            Log.e("remain name" , r.getId());
        }

        // The helper collections are dropped once filtering is done; only the filtered list is
        // kept.
        recitersDB = null;
        reciterName = null;
        removeReciter = null;

        deleteMode = true;
    }

    @Override
    public int getCount() {
        return reciter.size();
    }

    @Override
    public Object getItem(int position) {
        return reciter.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Call this before the list is drawn or refreshed for a surah, since each bind reads
     * surahNumber for both the tick tag and the sound check; the value is zero until then.
     */
    public void setSurahNumber(int pos , int surahNumber) {
        this.surahNumber = surahNumber;
        this.pos = pos;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_reciter_quran,parent,false);
            holder = new ViewHolder();
            holder.txt_reciter_quran = (TextView) convertView.findViewById(R.id.txtviewReciterQuran);
            holder.layout_back_reciter_quran = (RelativeLayout) convertView.findViewById(R.id.layoutBgReciterQuran);

            holder.tick = (ImageView) convertView.findViewById(R.id.tick);
            // Hidden at inflate time; the real state is set on every bind below.
            holder.tick.setVisibility(View.GONE);

            holder.imgRemove = (ImageView) convertView.findViewById(R.id.removeReciter);
            holder.imgRemove.setVisibility(deleteMode ? View.VISIBLE : View.GONE);

            convertView.setTag(holder);
            holder.txt_reciter_quran.setTypeface(appFont);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A new listener is attached on every bind because a recycled row now stands for a
        // different position. The anonymous class captures the final position of this call.
        holder.imgRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an ActivityShowContentQuran context handles removal; with any other context
                // the tap does nothing.
                if ( context instanceof ActivityShowContentQuran)
                    ((ActivityShowContentQuran) context).removeReciter(reciter.get(position).getId());
            }
        });
        //check tick
        holder.tick.setTag("tick"+position + "." + this.surahNumber);

        int surahN = surahNumber;
        String reciterN = reciter.get(position).getName();
        // Asks QuranSetting whether a sound exists for this surah number and this row's reciter
        // id. The lookup runs on every bind, so the ticks follow the current surahNumber.
        boolean isExist = QuranSetting.isSoundNameExist(context,this.surahNumber,reciter.get(position).getId());
        if (isExist){
            holder.tick.setVisibility(View.VISIBLE);
        }else
            holder.tick.setVisibility(View.GONE);
        //background
        if ( position % 2 == 0 )
            holder.layout_back_reciter_quran.setBackgroundColor(Color.parseColor("#c1d0e5"));
        else
            holder.layout_back_reciter_quran.setBackgroundColor(Color.parseColor("#e3e9f7"));
        //text
        holder.txt_reciter_quran.setText(reciter.get(position).getName());
        return convertView;
    }

    private class ViewHolder {
        TextView txt_reciter_quran;
        ImageView tick;
        ImageView imgRemove;
        RelativeLayout layout_back_reciter_quran;
    }

    /**
     * Returns the reciter at the given index of the possibly filtered list, so indexes match the
     * rows shown.
     */
    public Reciter getReciter(int pos){
        return reciter.get(pos);
    }

}
