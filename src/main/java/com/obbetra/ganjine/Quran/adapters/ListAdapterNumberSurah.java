/*
 * Shows an int array as a list of numbers, one per row, on alternating blue backgrounds. getItem
 * returns the boxed value at the row's index.
 */
package com.obbetra.ganjine.Quran.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.adapters.MainAdapter;
import com.obbetra.ganjine.R;

public class ListAdapterNumberSurah extends MainAdapter {
    /**
     * The values are shown exactly as given, and the list has one row per element.
     */
    private int[] counter_sureh;
    private Context context;

    public ListAdapterNumberSurah(Context context, int[] counter_sureh) {
        super(context);
        this.context = context;
        this.counter_sureh = counter_sureh;
    }

    @Override
    public int getCount() {
        return counter_sureh.length;
    }

    @Override
    public Object getItem(int position) {
        return counter_sureh[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public android.view.View getView(final int position, android.view.View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_list_number_surah, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.txt_number_sureh = (TextView) view.findViewById(R.id.txt_number_sureh);
            viewHolder.layout_back_sureh_number = (LinearLayout) view.findViewById(R.id.layout_back_sureh_number);
            view.setTag(viewHolder);
            // The font is set only on inflate. Recycled views keep it.
            viewHolder.txt_number_sureh.setTypeface(appFont);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Even and odd rows alternate backgrounds, and the colour is reset on every bind so
        // recycled rows don't keep a stale one.
        if (position % 2 == 0) {
            viewHolder.layout_back_sureh_number.setBackgroundColor(Color.parseColor("#4582A3"));
        } else {
            viewHolder.layout_back_sureh_number.setBackgroundColor(Color.parseColor("#0065A1"));
        }

        // The number is joined to an empty string so it goes to setText as text. An int argument
        // would be looked up as a string resource id.
        viewHolder.txt_number_sureh.setText(counter_sureh[position] + "");
        return view;
    }

    private class ViewHolder {
        TextView txt_number_sureh;
        LinearLayout layout_back_sureh_number;

    }
}
