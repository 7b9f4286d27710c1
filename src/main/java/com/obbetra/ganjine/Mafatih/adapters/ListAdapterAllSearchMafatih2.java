/*
 * Adapts a list of MafatihResult groups to a ListView. The count and each item come straight from
 * the list, and the id is the row position. getView inflates one row the first time, keeps its
 * three views in a ViewHolder stored as the view's tag, and reuses that holder for recycled rows.
 * The adapter keeps the caller's list itself, so any change the caller makes is read on the next
 * getView.
 */
package com.obbetra.ganjine.Mafatih.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.adapters.MainAdapter;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.Mafatih.mafatihObjects.MafatihResult;
import com.obbetra.ganjine.R;

import java.util.ArrayList;

/**
 * Second level of the Mafatih search: one row per part of the chosen category, in list order, with
 * the part name and the number of rows found in it.
 */
public class ListAdapterAllSearchMafatih2 extends MainAdapter {
    private ArrayList<MafatihResult> results;

    public ListAdapterAllSearchMafatih2(Context context, ArrayList<MafatihResult> results) {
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
        // The id is the position itself, so a click listener gets the same number twice. It is not
        // a stable id of the part.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_allsearchresult_mafatih, parent, false);
            holder = new ViewHolder();
            holder.background = convertView.findViewById(R.id.layoutAllSearch);
            holder.txtFindText = (TextView) convertView.findViewById(R.id.txtFindText);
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
        holder.txtFindText.setText(results.get(position).getPartName());
        // The count is the group's stored resultCount, not the size of its farazs list, followed
        // by a space and the faraz string. For a count of 3 the text is "3 " plus that string.
        holder.txtFindNumber.setText(results.get(position).getResultCount() + " " + context.getResources().getString(R.string.faraz));
        holder.txtFindText.setTypeface(AppSetting.getAppFont());
        holder.txtFindNumber.setTypeface(AppSetting.getAppFont());
        holder.txtFindText.setTextSize(17);
        holder.txtFindNumber.setTextSize(17);
        return convertView;
    }

    private class ViewHolder {
        View background;
        TextView txtFindText, txtFindNumber;
    }
}
