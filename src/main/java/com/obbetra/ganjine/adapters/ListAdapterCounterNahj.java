/*
 * Builds the Nahj counter list, one row per Integer in the given list, with the number drawn on
 * the faraz_nahj background. Rows alternate between two brown shades by position, and the number
 * uses the appFont inherited from the base adapter.
 */
package com.obbetra.ganjine.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetra.ganjine.R;

import java.util.ArrayList;

public class ListAdapterCounterNahj extends MainAdapter {

    private Context context;
    /**
     * Each entry is shown as its decimal text; getItem returns the Integer itself.
     */
    private ArrayList<Integer> item;



    public ListAdapterCounterNahj(Context context, ArrayList<Integer> item) {

        super(context);

        this.context = context;
        this.item = item;

    }



    @Override
    public int getCount() {
        return item.size();
    }



    @Override
    public Object getItem(int position) {
        return item.get(position);
    }



    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder holder = null;

        if (view == null) {

            view = LayoutInflater.from(context).inflate(R.layout.item_list_counter_nahj_number, parent, false);

            holder = new ViewHolder();

            holder.txt_counter_item_nahj = (TextView) view.findViewById(R.id.txt_counter_item_nahj);
            holder.layout_back_nahjIcon = (LinearLayout) view.findViewById(R.id.layout_back_nahjIcon);


            view.setTag(holder);
        }
        else{
            holder = (ViewHolder) view.getTag();
        }



        // String.valueOf turns the Integer into its decimal text, so 12 is shown as "12".
        holder.txt_counter_item_nahj.setText("" + String.valueOf(item.get(position)));
        holder.txt_counter_item_nahj.setTypeface(appFont);
        // Every row gets the same drawable behind its number; only the outer layout colour changes
        // between rows.
        holder.txt_counter_item_nahj.setBackgroundResource(R.drawable.faraz_nahj);


        // Even positions get the darker shade and odd positions the lighter one.
        if (position %2 == 0)
            holder.layout_back_nahjIcon.setBackgroundColor(Color.parseColor("#8c6239"));
        else
            holder.layout_back_nahjIcon.setBackgroundColor(Color.parseColor("#b19273"));




        return view;

    }



    private class ViewHolder {
        LinearLayout layout_back_nahjIcon;
        TextView txt_counter_item_nahj;
    }



}
