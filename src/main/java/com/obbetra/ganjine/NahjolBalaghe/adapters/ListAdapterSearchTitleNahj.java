package com.obbetra.ganjine.NahjolBalaghe.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.adapters.MainAdapter;
import com.obbetra.ganjine.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Titles found by the title search of one category, from a map of title id to title. Rows follow
 * the map's key set order, the order in which ActivityListOfContentNahj maps a tapped position
 * back to its title id.
 */
public class ListAdapterSearchTitleNahj extends MainAdapter {
    private Context context;
    private HashMap<Integer, String> results;
    private List<Integer> keys;

    public ListAdapterSearchTitleNahj(Context context, HashMap<Integer, String> results) {
        super(context);
        this.context = context;
        this.results = results;
        this.keys = new ArrayList<Integer>(results.keySet());
    }

    private class ViewHolder {
        TextView txtTitle;
        View layoutTitle;
    }

    @Override
    public int getCount() {
        return keys.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(keys.get(position));
    }

    @Override
    public long getItemId(int position) {
        return keys.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_searchtitle_nahj, parent, false);
            holder = new ViewHolder();
            holder.layoutTitle = convertView.findViewById(R.id.layoutTitle);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Beige rows, as in the other Nahj lists, alternating by position.
        if (position % 2 == 0) {
            holder.layoutTitle.setBackgroundColor(Color.parseColor("#f3e9dd"));
        } else {
            holder.layoutTitle.setBackgroundColor(Color.parseColor("#f8f3ed"));
        }
        holder.txtTitle.setText(results.get(keys.get(position)));
        holder.txtTitle.setTypeface(appFont);
        return convertView;
    }

}
