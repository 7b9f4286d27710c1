/*
 * Lists QuranResult entries one row each, with a count and a localized suffix on the right and the
 * sure name on the left, over alternating backgrounds. getView inflates item_list_bookmark only
 * when there is no recycled view. It caches the row's views in a ViewHolder held in the view tag
 * and sets the Persian font at that point. Every bind then rewrites the background, both texts and
 * their colour, since a recycled row still carries the values of the row it showed before.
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

public class ListAdapterQuranBookMark extends MainAdapter {

    /**
     * Held by reference; getCount reads its size on every call, so the row count follows this
     * list.
     */
    private ArrayList<QuranResult> ayes;

    public ListAdapterQuranBookMark(Context context, ArrayList<QuranResult> ayes) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_bookmark,parent,false);
            holder = new ViewHolder();
            holder.txtright = (TextView) convertView.findViewById(R.id.txt_right_bookmark);
            holder.txtleft = (TextView) convertView.findViewById(R.id.txt_left_bookmark);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.layoutBookmark);
            holder.txtleft.setTypeface(quranPersianFont);
            holder.txtright.setTypeface(quranPersianFont);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }
        if (position % 2 == 0)
            holder.layout.setBackgroundColor(Color.parseColor("#d5d2cd"));
        else
            holder.layout.setBackgroundColor(Color.parseColor("#d9dad7"));
        // The right text is the result count, a space and the persian_case string, so a count of 3
        // gives "3 " followed by that string.
        holder.txtright.setText(ayes.get(position).getResultCount() + " " +
                                        context.getResources().getString(R.string.persian_case));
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
