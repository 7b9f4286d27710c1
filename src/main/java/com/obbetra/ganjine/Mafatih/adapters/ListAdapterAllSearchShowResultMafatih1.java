/*
 * Adapts a list of MafatihCategoryResult entries to a ListView in the same way as the second
 * level. It inflates item_list_allsearch only when no recycled row is given and keeps the row's
 * views in a ViewHolder tag. Each row is read from the caller's list by position, and the position
 * also serves as the item id.
 */
package com.obbetra.ganjine.Mafatih.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.adapters.MainAdapter;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.Mafatih.mafatihObjects.MafatihCategoryResult;
import com.obbetra.ganjine.R;

import java.util.ArrayList;

/**
 * First level of the Mafatih search, note and bookmark lists: one row per category, in list order,
 * with the category name and the number of parts found in it.
 */
public class ListAdapterAllSearchShowResultMafatih1 extends MainAdapter {
    private ArrayList<MafatihCategoryResult> results;

    public ListAdapterAllSearchShowResultMafatih1(Context context, ArrayList<MafatihCategoryResult> results) {
        super(context);
        this.results = results;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_allsearch, parent, false);
            holder = new ViewHolder();
            holder.background = convertView.findViewById(R.id.layoutAllSearch);
            holder.txtFindText = (TextView) convertView.findViewById(R.id.txtSearch);
            holder.txtFindNumber = (TextView) convertView.findViewById(R.id.txtFindNumber);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The colour is set on every bind because rows are recycled.
        if (position % 2 == 0)
            holder.background.setBackgroundColor(0xffc4f5d8);
        else
            holder.background.setBackgroundColor(0xffdffcdd);
        holder.txtFindText.setText(results.get(position).getCategoryName());
        // The text is the stored resultCount, a space and the persian_case string. A count of 5
        // shows "5 " followed by that string. The number is never counted from the category's
        // parts here.
        holder.txtFindNumber.setText(results.get(position).getResultCount() + " " + context.getResources().getString(R.string.persian_case));
        // A new Typeface is created from the asset app_font/farhad.ttf on each bind. It is applied
        // to the category name only, while the count keeps the shared font from AppSetting.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "app_font/farhad.ttf");
        holder.txtFindText.setTypeface(typeface);
        holder.txtFindNumber.setTypeface(AppSetting.getAppFont());
        // Both texts are set to 20 here, against 17 in the second level. setTextSize with one
        // argument takes scaled pixels.
        holder.txtFindText.setTextSize(20);
        holder.txtFindNumber.setTextSize(20);
        return convertView;
    }

    private class ViewHolder {
        View background;
        TextView txtFindText, txtFindNumber;
    }
}
