/*
 * Lists ayahs for a bookmark or note picker. Each row shows either the Arabic text or the user's
 * note, chosen by the adapter mode, above a line with the ayah number. Row backgrounds alternate
 * between two shades.
 */
package com.obbetra.ganjine.Quran.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.adapters.MainAdapter;
import com.obbetra.ganjine.AllBooksMethod.enums.AdapterMode;
import com.obbetra.ganjine.Quran.quranObjects.Aye;
import com.obbetra.ganjine.R;

import java.util.List;

public class ListAdapterQuranBookmarkSelect extends MainAdapter {
    /**
     * Chooses which text fills the main line of each row.
     */
    private AdapterMode adapterMode;
    private List<Aye> results;

    public ListAdapterQuranBookmarkSelect(Context context, List<Aye> results, AdapterMode adapterMode) {
        super(context);
        this.context = context;
        this.results = results;
        this.adapterMode = adapterMode;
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
    public android.view.View getView(final int position, android.view.View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_list_bookmark_select, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.txt_aye = (TextView) view.findViewById(R.id.txtviewBookmarkAye);
            viewHolder.txt_detail = (TextView) view.findViewById(R.id.txtviewBookmarkDetail);
            viewHolder.layout = (RelativeLayout) view.findViewById(R.id.layoutBookmarkSelect);
            // Both text views use the Quran Persian font. It is set once when the row is inflated.
            viewHolder.txt_aye.setTypeface(quranPersianFont);
            viewHolder.txt_detail.setTypeface(quranPersianFont);
            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        if (position % 2 == 0) {
            viewHolder.layout.setBackgroundColor(Color.parseColor("#d5d2cd"));
        } else {
            viewHolder.layout.setBackgroundColor(Color.parseColor("#d9dad7"));
        }


        // Only the BookMark and Note modes set the main text. Under any other mode the row keeps
        // whatever text a recycled view held before.
        if (adapterMode == AdapterMode.BookMark) {
            viewHolder.txt_aye.setText(results.get(position).getArabicText());
        } else if (adapterMode == AdapterMode.Note) {
            viewHolder.txt_aye.setText(results.get(position).getNote());
        }


        // The detail line shows only the ayah number after the ayah label, with no surah.
        viewHolder.txt_detail.setText(context.getString(R.string.aye) + " " + results.get(position).getAyeNumber());
        return view;
    }


    private class ViewHolder {
        TextView txt_aye;
        TextView txt_detail;
        RelativeLayout layout;

    }

}
