/*
 * Builds the hezb counter list, one row per string in the given array. Rows alternate between two
 * background colours and two drawables for the label, and the label uses the appFont inherited
 * from the base adapter.
 */
package com.obbetra.ganjine.adapters;

import com.obbetra.ganjine.AllBooksMethod.adapters.MainAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetra.ganjine.R;

public class ListAdapterCounterHezb extends MainAdapter{

    private Context context;
    private String[] counter_hezb;

    public ListAdapterCounterHezb(Context context, String[] counter_hezb) {
        super(context);

        this.context = context;
        this.counter_hezb = counter_hezb;
    }

    @Override
    public int getCount() {
        // Row count is the length of the array, so there is one row per string.
        return counter_hezb.length;
    }

    @Override
    public Object getItem(int position) {
        return counter_hezb[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder holder = null;

        if (view == null) {

            view = LayoutInflater.from(context).inflate(R.layout.item_list_counter_hezb, parent, false);

            holder = new ViewHolder();

            holder.txt_counter_hezb = (TextView) view.findViewById(R.id.txt_counter_hezb);
            holder.layout_back_hezbIcon = (LinearLayout) view.findViewById(R.id.layout_back_hezbIcon);

            view.setTag(holder);
        }
        else{

            // Recycled rows reuse the views cached in the tag when the row was first inflated.
            holder = (ViewHolder) view.getTag();

        }



        holder.txt_counter_hezb.setText(counter_hezb[position]);

        // Even positions get the first colour and the joz2 drawable, odd positions the second
        // colour and the nimjoz drawable, so neighbouring rows always differ.
        if (position%2 ==0){
            holder.layout_back_hezbIcon.setBackgroundColor(Color.parseColor("#359cc9"));
            holder.txt_counter_hezb.setBackgroundResource(R.drawable.joz2);
        } else {
            holder.layout_back_hezbIcon.setBackgroundColor(Color.parseColor("#1295d2"));
            holder.txt_counter_hezb.setBackgroundResource(R.drawable.nimjoz);
        }


        // appFont comes from the base adapter, so it must be set before the list is drawn.
        holder.txt_counter_hezb.setTypeface(appFont);

        return view;
    }

    private class ViewHolder {

        LinearLayout layout_back_hezbIcon;
        TextView txt_counter_hezb;

    }
}
