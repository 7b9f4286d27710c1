/*
 * Shows parallel arrays of titles and detail texts as list rows, one title and its matching detail
 * per row, with views reused through a cached holder.
 */
package com.obbetra.ganjine.Quran.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.adapters.MainAdapter;
import com.obbetra.ganjine.R;

public class ListAdapterShowDetailSore extends MainAdapter {
    /**
     * Paired by index. The row count comes from txtTitle, so txtDetail must be at least as long or
     * getView throws.
     */
    private String[] txtTitle, txtDetail;

    public ListAdapterShowDetailSore(Context context, String[] txtTitle, String[] txtDetail) {
        super(context);
        this.txtTitle = txtTitle;
        this.txtDetail = txtDetail;
    }

    @Override
    public int getCount() {
        return txtTitle.length;
    }

    @Override
    public Object getItem(int i) {
        return txtTitle[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // context here is the field inherited from MainAdapter.
            view = LayoutInflater.from(context).inflate(R.layout.item_list_show_detail_sore, viewGroup, false);
            holder = new ViewHolder();
            holder.txtTitle = (TextView) view.findViewById(R.id.txtviewDetailSore);
            holder.txtDetail = (TextView) view.findViewById(R.id.txtviewDescriptionSore);

            //set Font
            holder.txtTitle.setTypeface(appFont);
            holder.txtDetail.setTypeface(appFont);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.txtTitle.setText(txtTitle[i]);
        holder.txtDetail.setText(txtDetail[i]);
        return view;
    }

    private class ViewHolder {
        TextView txtTitle, txtDetail;
    }
}
