/*
 * Shows a list of MafatihFaraz search hits. The constructor swaps a null list for an empty one and
 * loads the category_mafatih names once. getView then builds each row title by indexing those
 * names with the hit's MafatihType ordinal. getItemAt returns the same object as getItem, but
 * typed, so a click handler can read the part without a cast.
 */
package com.obbetra.ganjine.Mafatih.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.adapters.MainAdapter;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.Mafatih.mafatihObjects.MafatihFaraz;
import com.obbetra.ganjine.R;

import java.util.ArrayList;

/**
 * Title search results of the Mafatih category screen: one row per found part, showing its name
 * after the name of its category.
 */
public class ListAdapterSearchCategotyMafatih extends MainAdapter {
    private ArrayList<MafatihFaraz> results;
    /**
     * The names are read once in the constructor. Their order must follow MafatihType's
     * declaration order, because getView indexes them by ordinal.
     */
    private String[] category;

    /**
     * A null list (the search failed) shows as an empty list.
     */
    public ListAdapterSearchCategotyMafatih(Context context, ArrayList<MafatihFaraz> results) {
        super(context);
        this.results = results == null ? new ArrayList<MafatihFaraz>() : results;
        category = context.getResources().getStringArray(R.array.category_mafatih);
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public MafatihFaraz getItemAt(int position) {
        return results.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_category, parent, false);
            holder = new ViewHolder();
            holder.txtTitle = (TextView) convertView.findViewById(R.id.txtviewCategory);
            holder.background = convertView.findViewById(R.id.layoutListCategory);
            holder.imgIsSelected = (ImageView) convertView.findViewById(R.id.imgIsSelected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The selection image of the item_list_category layout is hidden on every bind, so a
        // recycled row never shows it.
        holder.imgIsSelected.setVisibility(View.GONE);
        // The colour is set on every bind because rows are recycled.
        if (position % 2 == 0)
            holder.background.setBackgroundColor(0xffc4f5d7);
        else
            holder.background.setBackgroundColor(0xffdefcdd);
        MafatihFaraz faraz = results.get(position);
        // For a hit whose type has ordinal 2 and part name P, the title is category[2] + " : " +
        // P. A null mafatihType throws here, and so does an ordinal past the end of the array.
        holder.txtTitle.setText(category[faraz.getMafatihType().ordinal()] + " : " + faraz.getPartName());
        holder.txtTitle.setTypeface(AppSetting.getAppFont());
        return convertView;
    }

    private class ViewHolder {
        View background;
        TextView txtTitle;
        ImageView imgIsSelected;
    }
}
