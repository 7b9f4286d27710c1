/*
 * Category list adapter whose look depends on a mode string: "catMafatih" and "nahjCategory" each
 * give rows alternating between their own pair of background colors, with the app font. Rows are
 * recycled through a ViewHolder kept in the view tag. The selection image is hidden on every bind
 * whatever the mode.
 */
package com.obbetra.ganjine.Mafatih.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.R;

public class ListAdapterCategory extends BaseAdapter {
    private String[] category;
    private Context context;
    /**
     * Compared with equals in getView, so it must not be null; values other than the two known
     * modes match neither branch.
     */
    private String mode;

    public ListAdapterCategory(Context con, String[] category, String imHere) {
        this.context = con;
        this.category = category;
        this.mode = imHere;
    }

    @Override
    public int getCount() {
        return category.length;
    }

    @Override
    public Object getItem(int position) {
        return category[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_category, parent, false);
            holder = new ViewHolder();
            holder.txt_category = (TextView) convertView.findViewById(R.id.txtviewCategory);
            holder.LayoutBackListCategory = (RelativeLayout) convertView.findViewById(R.id.layoutListCategory);
            holder.imgIsSelected = (ImageView) convertView.findViewById(R.id.imgIsSelected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Hidden on each bind so a recycled row never shows it, since nothing in this adapter
        // makes it visible.
        holder.imgIsSelected.setVisibility(View.GONE);
        // Even positions get #c4f5d7 and odd ones #defcdd.
        if (mode.equals("catMafatih")) {
            if (position % 2 == 0)
                holder.LayoutBackListCategory.setBackgroundColor(Color.parseColor("#c4f5d7"));
            else
                holder.LayoutBackListCategory.setBackgroundColor(Color.parseColor("#defcdd"));
            holder.txt_category.setText(category[position]);
            holder.txt_category.setTypeface(AppSetting.getAppFont());
        }
        // Checked independently of the branch above; even positions get #f3e9dd and odd ones
        // #f8f3ed.
        if (mode.equals("nahjCategory")) {
            if (position % 2 == 0)
                holder.LayoutBackListCategory.setBackgroundColor(Color.parseColor("#f3e9dd"));
            else
                holder.LayoutBackListCategory.setBackgroundColor(Color.parseColor("#f8f3ed"));
            holder.txt_category.setText(category[position]);
            holder.txt_category.setTypeface(AppSetting.getAppFont());
        }



        // For an unknown mode the row keeps whatever text and background the layout or a recycled
        // view already had.
        return convertView;
    }


    private class ViewHolder {
        ImageView imgIsSelected;
        TextView txt_category;
        RelativeLayout LayoutBackListCategory;
    }
}
