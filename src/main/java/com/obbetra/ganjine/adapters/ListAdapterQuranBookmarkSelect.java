/*
 * Shows Aye objects for choosing a bookmark or a note, each row carrying the aye body and an "aye
 * N" caption over alternating backgrounds. The AdapterMode passed in decides, for the life of the
 * adapter, whether the body is the Arabic text or the saved note. Rows are recycled through a
 * ViewHolder stored in the view tag. The Persian font is applied only when a row is first
 * inflated.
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
import com.obbetra.ganjine.enums.AdapterMode;
import com.obbetra.ganjine.objects.Aye;

import java.util.List;

public class ListAdapterQuranBookmarkSelect extends MainAdapter {

    private List<Aye> results;
    /**
     * Set at construction and not reassigned here, so every row of one adapter takes its body text
     * from the same source.
     */
    private AdapterMode adapterMode;
    public ListAdapterQuranBookmarkSelect(Context context, List<Aye> results,AdapterMode adapterMode) {
        super(context);
        this.context = context;
        this.results = results;
        this.adapterMode = adapterMode;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_bookmark_select,parent,false);
            holder = new ViewHolder();
            holder.txt_aye = (TextView) convertView.findViewById(R.id.txtviewBookmarkAye);
            holder.txt_detail = (TextView) convertView.findViewById(R.id.txtviewBookmarkDetail);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.layoutBookmarkSelect);
            holder.txt_aye.setTypeface(quranPersianFont);
            holder.txt_detail.setTypeface(quranPersianFont);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }
        if (position % 2 == 0)
            holder.layout.setBackgroundColor(Color.parseColor("#d5d2cd"));
        else
            holder.layout.setBackgroundColor(Color.parseColor("#d9dad7"));
        // BookMark mode shows getArabicText and Note mode shows getNote; no other mode sets this
        // text.
        if (adapterMode == AdapterMode.BookMark)
            holder.txt_aye.setText(results.get(position).getArabicText());
        else if (adapterMode == AdapterMode.Note)
            holder.txt_aye.setText(results.get(position).getNote());

        // The caption joins the aye string resource, a space and the aye number, so number 5 gives
        // that word followed by " 5".
        holder.txt_detail.setText(context.getString(R.string.aye) + " " + results.get(position).getAyeNumber());
        return convertView;
    }

    private class ViewHolder{
        TextView txt_aye;
        TextView txt_detail;
        RelativeLayout layout;
    }

}
