/*
 * Lists QuranResult entries using the same row layout as the bookmark list, with the count on the
 * right and the sure name on the left. getView inflates the row only when no recycled view is
 * passed in, keeps its views in a ViewHolder stored as the tag, and sets the Persian font at that
 * time. On every bind it resets the alternating background, both texts and their colour, so a
 * recycled row keeps nothing from its previous item.
 */
package com.obbetra.ganjine.adapters;

import com.obbetra.ganjine.AllBooksMethod.adapters.MainAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetra.ganjine.R;
import com.obbetra.ganjine.Quran.quranObjects.QuranResult;

import java.util.ArrayList;

public class ListAdapterQuranNote extends MainAdapter {

    private ArrayList<QuranResult> ayes;

    public ListAdapterQuranNote(Context context, ArrayList<QuranResult> ayes) {
        super(context);
        this.context = context;
        this.ayes = ayes;
    }

    @Override
    public int getCount() {
        return ayes.size();
    }

    @Override
    public Object getItem(int position) {
        return ayes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            // This reuses item_list_bookmark, so the ids looked up below must match the ids in
            // that layout.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_bookmark,parent,false);
            holder = new ViewHolder();
            holder.txtright = (TextView) convertView.findViewById(R.id.txt_right_bookmark);
            holder.txtleft = (TextView) convertView.findViewById(R.id.txt_left_bookmark);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.layoutBookmark);
            holder.txtleft.setTypeface(quranPersianFont);
            holder.txtright.setTypeface(quranPersianFont);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (position % 2 == 0)
            holder.layout.setBackgroundColor(Color.parseColor("#d5d2cd"));
        else
            holder.layout.setBackgroundColor(Color.parseColor("#d9dad7"));
        // Here the count is shown alone, with no suffix; joining it with an empty string turns 12
        // into "12".
        holder.txtright.setText(ayes.get(position).getResultCount() + "");
        holder.txtleft.setText(ayes.get(position).getSureName());
        holder.txtright.setTextColor(Color.parseColor("#2E1B0B"));
        holder.txtleft.setTextColor(Color.parseColor("#2E1B0B"));
        return convertView;
    }

    private class ViewHolder{
        TextView txtleft;
        TextView txtright;
        RelativeLayout layout;
    }

}
