/*
 * Feeds a drawer list of tajwid signs, one row per sign. Each row shows a sign, its description
 * and a colour. The rows come from two string arrays in resources that are paired by index.
 */
package com.obbetra.ganjine.Quran.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.adapters.MainAdapter;
import com.obbetra.ganjine.AllBooksMethod.enums.TajwidSing;
import com.obbetra.ganjine.R;

public class ListAdapterDrawerTajvid extends MainAdapter {

    private String[] sings;
    private String[] description;
    private Context context;


    public ListAdapterDrawerTajvid(Context context) {
        super(context);
        this.context = context;
        // Both arrays are read once and matched by index. getCount uses only the signs array, so
        // the description array must be at least as long, or getView fails for the extra rows.
        sings = context.getResources().getStringArray(R.array.tajwid_sings);
        description = context.getResources().getStringArray(R.array.tajwid_description);

    }

    @Override
    public int getCount() {
        return sings.length;
    }

    @Override
    public Object getItem(int position) {
        return sings[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public android.view.View getView(int position, android.view.View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_list_tajvid, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.txtSign = (TextView) view.findViewById(R.id.txtSign);
            viewHolder.txtDesc = (TextView) view.findViewById(R.id.txtDescription);
            // The typeface is set only when a row is inflated, because recycled rows keep it.
            viewHolder.txtSign.setTypeface(appFont);
            viewHolder.txtDesc.setTypeface(appFont);
            view.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) view.getTag();

        }
        viewHolder.txtSign.setText(sings[position]);
        viewHolder.txtDesc.setText(description[position]);
        // The sign colour is looked up with the row index offset by 1750, so row 0 asks TajwidSing
        // for 1750 and row 2 asks for 1752.
        viewHolder.txtSign.setTextColor(TajwidSing.getTajwidColor(position + 1750));
        return view;
    }

    private class ViewHolder {
        TextView txtSign;
        TextView txtDesc;
    }

}
