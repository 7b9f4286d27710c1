/*
 * Lists ReciterMafatih entries by their Persian name and marks with a tick each reciter whose
 * audio path already exists on the device. For each bound row, getView builds the path from the
 * Mafatih audio root, the entry's main id and its reciter id. It shows the tick only when
 * something exists at that path, so the check runs again each time a row is drawn. The background
 * colour alternates by row parity. The holder is kept in a field and reassigned on every getView
 * call, either from a fresh inflate or from the recycled view's tag.
 */
package com.obbetra.ganjine.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetra.ganjine.R;
import com.obbetra.ganjine.database.RecitersDB;
import com.obbetra.ganjine.objects.ReciterMafatih;
import com.obbetra.ganjine.setting.MafatihSetting;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ListAdapterReciterMafatih extends MainAdapter {
    private ArrayList<ReciterMafatih> reciter;
    private Context context;
    private RecitersDB recitersDB;
    private List<String> reciterName;
    private boolean deleteMode = false;
    ViewHolder holder;
    /**
     * Stored by setSurahNumber together with surahNumber; it starts at -1.
     */
    private int pos = -1;
    /**
     * Zero until setSurahNumber is called; it becomes part of each tick's tag.
     */
    private int surahNumber;

    public ListAdapterReciterMafatih(Context context, ArrayList<ReciterMafatih> reciter) {
        super(context);
        this.context = context;
        this.reciter = reciter;
        deleteMode = false;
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
     * Stores values that are read only on the next bind, so rows already on screen keep their old
     * tags until they are drawn again.
     */
    public void setSurahNumber(int pos , int surahNumber) {
        this.surahNumber = surahNumber;
        this.pos = pos;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_mafatih_reciter,parent,false);
            holder = new ViewHolder();
            holder.txt_reciter_mafatih = (TextView) convertView.findViewById(R.id.txtviewReciterMafatih);
            holder.layout_back_reciter_mafatih = (RelativeLayout) convertView.findViewById(R.id.layoutBgReciterMafatih);
            holder.tick = (ImageView) convertView.findViewById(R.id.tick);
            convertView.setTag(holder);
            holder.txt_reciter_mafatih.setTypeface(appFont);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        //check tick
        holder.tick.setTag("tick"+position + "." + this.surahNumber);
        String mainAllId = reciter.get(position).getMainId();
        String reciterId = reciter.get(position).getReciterId();
        // The path is the root from MafatihSetting, then the main id, a slash and the reciter id,
        // so main id "12" and reciter id "4" give root + "12/4". No separator is added between the
        // root and the main id, so any separator there must come from the root value itself.
        String filePath = MafatihSetting.getRootPathAudioMafatih(context) + mainAllId + "/" + reciterId;
        // File.exists is true for a directory as well as a file, so either one shows the tick.
        boolean isExist = (new File(filePath).exists());
        holder.tick.setVisibility(isExist ? View.VISIBLE : View.GONE);
        //background
        if ( position % 2 == 0 )
            holder.layout_back_reciter_mafatih.setBackgroundColor(Color.parseColor("#defcdd"));
        else
            holder.layout_back_reciter_mafatih.setBackgroundColor(Color.parseColor("#cef7d8"));
        //text
        holder.txt_reciter_mafatih.setText(reciter.get(position).getNameFa());
        return convertView;
    }

    private class ViewHolder {
        TextView txt_reciter_mafatih;
        ImageView tick;
        ImageView imgRemove;
        RelativeLayout layout_back_reciter_mafatih;
    }

    /**
     * Returns the entry at the given list index; the parameter is local and leaves the pos field
     * unchanged.
     */
    public ReciterMafatih getReciter(int pos){
        return reciter.get(pos);
    }

}
