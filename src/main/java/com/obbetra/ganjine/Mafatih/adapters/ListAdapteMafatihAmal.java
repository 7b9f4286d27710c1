/*
 * List adapter that shows each MafatihAmalObject title in rows with alternating backgrounds. Rows
 * are recycled through a ViewHolder kept in the view tag, and the holder field points to whichever
 * row getView bound last.
 */
package com.obbetra.ganjine.Mafatih.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.adapters.MainAdapter;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.Mafatih.mafatihObjects.MafatihAmalObject;
import com.obbetra.ganjine.R;

import java.util.ArrayList;

public class ListAdapteMafatihAmal extends MainAdapter {
    /**
     * Shared across calls; getView reassigns it on every bind before reading it.
     */
    ViewHolder holder;
    private Context context;
    private ArrayList<MafatihAmalObject> array;

    public ListAdapteMafatihAmal(Context context, ArrayList<MafatihAmalObject> array) {
        super(context);
        this.context = context;
        this.array = array;
    }

    @Override
    public int getCount() {
        return array.size();
    }

    @Override
    public MafatihAmalObject getItem(int position) {
        return array.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_mafatih_amal, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.txtMafatihAmal);
            holder.icon_voice = (ImageView) convertView.findViewById(R.id.icon_voice);
            // This font is overwritten by the app font on every bind below, so the app font is
            // what rows show.
            holder.title.setTypeface(quranPersianFont);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MafatihAmalObject obj = getItem(position);
        holder.title.setTypeface(AppSetting.getAppFont());
        // Even positions get #defcdd and odd ones #cef7d8, so rows 0, 1 and 2 alternate first,
        // second, first.
        convertView.setBackgroundColor(Color.parseColor(position % 2 == 0 ? "#defcdd" : "#cef7d8"));
        holder.title.setText(obj.getTitle());

        return convertView;
    }

    /**
     * Only title is filled in getView; icon_voice is looked up on inflate but not changed
     * afterwards.
     */
    private class ViewHolder {
        View layoutSound;
        TextView title;
        ImageView icon_voice;
        RelativeLayout back_detail_item_mafatih;

    }
}
