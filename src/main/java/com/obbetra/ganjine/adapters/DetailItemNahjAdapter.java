/*
 * Supplies list rows that each pair a numbered heading with one string from the list given at
 * construction. getView inflates the row layout only when no recycled view is passed, caches its
 * three views in a ViewHolder stored as the view's tag, and on every call resets fonts, heading,
 * body text and background. That reset happens for fresh and recycled rows alike. The same list
 * gives both the row count and the body text, so its size fixes how many rows appear.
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
import com.obbetra.ganjine.setting.AppSetting;

import java.util.ArrayList;

public class DetailItemNahjAdapter extends MainAdapter {
    private ArrayList<String> title;
    private Context context;
    private String type_title;
    private boolean check;

    public DetailItemNahjAdapter(Context context, ArrayList<String> title,
            String type_title, boolean check) {
        super(context);
        this.context = context;
        this.title = title;
        this.type_title = type_title;
        this.check = check;
    }

    @Override
    public int getCount() {
        return title.size();
    }

    @Override
    public Object getItem(int position) {
        return title.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_list_nahj_detail, parent, false);
            // overrideFonts runs only for newly inflated rows; recycled rows keep whatever it
            // applied when they were first built.
            AppSetting.overrideFonts(convertView);
            holder = new ViewHolder();
            holder.txt_up = (TextView) convertView
                    .findViewById(R.id.txt_NahjItem);
            holder.txt_detail = (TextView) convertView
                    .findViewById(R.id.txt_DetailNahjItem);
            holder.back_detail_item_nahj = (LinearLayout) convertView
                    .findViewById(R.id.back_detail_item_nahj);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txt_up.setTypeface(appFont);
        holder.txt_detail.setTypeface(appFont);
        holder.txt_up.setTextSize(20f);
        // The heading is type_title, then the one-based row number, then a colon; with type_title
        // "X", position 2 reads "X3:".
        holder.txt_up.setText(type_title + (position + 1) + ":");
        holder.txt_detail.setText(this.title.get(position));

        // Even positions get #f8f3ed and odd ones #f3e9dd, so neighbouring rows alternate. Both
        // branches set a colour because a recycled row still carries its previous row's
        // background.
        if (position % 2 == 0)
            holder.back_detail_item_nahj.setBackgroundColor(Color
                    .parseColor("#f8f3ed"));
        else
            holder.back_detail_item_nahj.setBackgroundColor(Color
                    .parseColor("#f3e9dd"));

        return convertView;
    }

    /**
     * Holds the row's views so that recycled rows skip the findViewById lookups.
     */
    private class ViewHolder {
        TextView txt_up;
        TextView txt_detail;
        LinearLayout back_detail_item_nahj;
    }

}
