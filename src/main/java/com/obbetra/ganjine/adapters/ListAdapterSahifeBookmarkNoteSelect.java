/*
 * Shows SahifeFaraz entries for choosing a bookmark or a note, reusing the bookmark-select row
 * layout with a body text and a "faraz N" caption. The AdapterMode set at construction picks, for
 * every row, whether the body is the Arabic text or the saved note. Rows are recycled through a
 * ViewHolder in the view tag. The Persian font is set only at inflate time, while the background
 * and texts are rewritten on each bind.
 */
package com.obbetra.ganjine.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetra.ganjine.R;
import com.obbetra.ganjine.enums.AdapterMode;
import com.obbetra.ganjine.objects.SahifeFaraz;

import java.util.List;

public class ListAdapterSahifeBookmarkNoteSelect extends MainAdapter {

    private List<SahifeFaraz> results;
    private AdapterMode adapterMode;
    public ListAdapterSahifeBookmarkNoteSelect(Context context, List<SahifeFaraz> results,AdapterMode adapterMode) {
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
        // The background colours are given as ARGB ints with full alpha, so no parsing is needed;
        // even rows, starting from 0, get the first one.
        if (position % 2 == 0)
            holder.layout.setBackgroundColor(0xFFF1E2F5);
        else
            holder.layout.setBackgroundColor(0xFFEFD8F4);
        // Only BookMark and Note set the body text; the caption below is set in every mode.
        if (adapterMode == AdapterMode.BookMark)
            holder.txt_aye.setText(results.get(position).getArabicText());
        else if (adapterMode == AdapterMode.Note)
            holder.txt_aye.setText(results.get(position).getNote());
        // The caption joins the faraz string resource, a space and the faraz number, so number 12
        // gives that word followed by " 12".
        holder.txt_detail.setText(context.getString(R.string.faraz) + " " + results.get(position).getFarazNumber());
        return convertView;
    }

    private class ViewHolder{
        TextView txt_aye;
        TextView txt_detail;
        RelativeLayout layout;
    }

}
