/*
 * Binds a list of ResaleDbDownload.ObjectResale entries to rows that show the Persian name on
 * alternating background colors, with an icon chosen from an optional per-position flag array. The
 * caller passes the list in the constructor and may supply flags later with setIsDownloads. Until
 * flags are set, every row shows the download icon. Rows reuse inflated views through a ViewHolder
 * stored in each view's tag.
 */
package com.obbetra.ganjine.Resalat.adapters;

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
import com.obbetra.ganjine.Resalat.resaleDataBases.ResaleDbDownload;

import java.util.ArrayList;

public class ListAdapterReligious extends BaseAdapter {

    private Context context;
    private ArrayList<ResaleDbDownload.ObjectResale> category;
    /**
     * Optional flags indexed by list position. When set, the array must hold at least getCount()
     * entries, because getView reads arrayIsDown[position] directly.
     */
    private Boolean arrayIsDown[];

    public ListAdapterReligious(Context context, ArrayList<ResaleDbDownload.ObjectResale> category) {
        this.context = context;
        this.category = category;
    }

    /**
     * Stores the array reference as it is. Rows already on screen keep their icon until getView
     * runs for them again.
     */
    public void setIsDownloads(Boolean[] arrayIsDown) {
        this.arrayIsDown = arrayIsDown;
    }

    @Override
    public int getCount() {
        return category.size();
    }

    @Override
    public ResaleDbDownload.ObjectResale getItem(int position) {
        return category.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are inflated and looked up only when no recycled row is offered; a recycled
        // row gets its holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_category_mafatih, parent, false);
            holder = new ViewHolder();
            holder.txt_category = (TextView) convertView.findViewById(R.id.txtviewCategory);
            holder.LayoutBackListCategoryMafatih = (RelativeLayout) convertView.findViewById(R.id.layoutListCategoryMafatih);
            holder.imgIsSelected = (ImageView) convertView.findViewById(R.id.imgIsSelected);
            holder.imgReligiousArrow = (ImageView) convertView.findViewById(R.id.imgCategoryReligiousArrow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.imgIsSelected.setVisibility(View.GONE);
        // Even and odd positions get different background colors, so rows 0, 2 and 4 share one
        // shade.
        if (position % 2 == 0) {
            holder.LayoutBackListCategoryMafatih.setBackgroundColor(Color.parseColor("#c4f5d7"));
        } else {
            holder.LayoutBackListCategoryMafatih.setBackgroundColor(Color.parseColor("#defcdd"));
        }
        //set name of category
        holder.txt_category.setText(this.getItem(position).getCOL_NAME_FA());
        holder.txt_category.setTypeface(AppSetting.getAppFont());
        // A true flag shows the arrow, and false or no array shows the download icon. For example,
        // {true, false} gives row 0 an arrow and row 1 the download icon.
        if(arrayIsDown==null)
          holder.imgReligiousArrow.setImageResource(R.drawable.download_blue);
        else{
            if (arrayIsDown[position]) {
                holder.imgReligiousArrow.setImageResource(R.drawable.arrow);
            } else {
                holder.imgReligiousArrow.setImageResource(R.drawable.download_blue);
            }
        }
        return convertView;
    }

    private class ViewHolder {
         RelativeLayout LayoutBackListCategoryMafatih;
         ImageView imgReligiousArrow, imgIsSelected;
         TextView txt_category;
    }
}
