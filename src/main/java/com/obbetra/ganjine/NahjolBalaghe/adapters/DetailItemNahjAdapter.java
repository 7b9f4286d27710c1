/*
 * Binds a list of entries from one category to rows that show a numbered label, the entry's title
 * and an alternating background colour. Each row's views are found once when the row is inflated
 * and are then kept in a ViewHolder on the view's tag, so recycled rows skip the lookups. The
 * title text is picked by checking the element's runtime class against Khotbe, Naame, Hekmat and
 * SokhananeDoshvar, each of which has its own getter.
 */
package com.obbetra.ganjine.NahjolBalaghe.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.adapters.MainAdapter;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.Hekmat;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.Khotbe;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.Naame;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.SokhananeDoshvar;
import com.obbetra.ganjine.R;

import java.util.ArrayList;

/**
 * The type parameter only fixes the list's element type; getView decides what to display from each
 * element's runtime class, not from T.
 */
public class DetailItemNahjAdapter<T> extends MainAdapter {
    private Context context;
    private ArrayList<T> title;
    /**
     * Prefix for the left-hand label; the one-based row number is appended to it.
     */
    private String type_title;

    public DetailItemNahjAdapter(Context context, ArrayList<T> title, String type_title) {
        super(context);
        this.context = context;
        this.title = title;
        this.type_title = type_title;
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
        ViewHolder viewHolder;

        // Inflation and the font override run only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_nahj_detail, parent, false);
            AppSetting.overrideFonts(convertView);
            viewHolder = new ViewHolder();
            viewHolder.txt_up = (TextView) convertView.findViewById(R.id.txt_NahjItem);
            viewHolder.Button = (TextView) convertView.findViewById(R.id.txt_DetailNahjItem);
            viewHolder.back_detail_item_nahj = (LinearLayout) convertView.findViewById(R.id.back_detail_item_nahj);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.txt_up.setTypeface(appFont);
        viewHolder.Button.setTypeface(appFont);
        // Positions are zero-based, so with prefix "P" the first row reads "P 1" and the tenth
        // reads "P 10".
        viewHolder.txt_up.setText(type_title + " " + (position + 1));
        // The instanceof chain picks the title getter; SokhananeDoshvar reuses a getter named like
        // the Hekmat one.
        if (title.get(position) instanceof Khotbe)
            viewHolder.Button.setText(((Khotbe) title.get(position)).getKhotbe_persian());
        else if (title.get(position) instanceof Naame)
            viewHolder.Button.setText(((Naame) title.get(position)).getName_title_persian());
        else if (title.get(position) instanceof Hekmat)
            viewHolder.Button.setText(((Hekmat) title.get(position)).getHekmat_title());
        else if (title.get(position) instanceof SokhananeDoshvar)
            viewHolder.Button.setText(((SokhananeDoshvar) title.get(position)).getHekmat_title());
        // Even rows get the lighter colour and odd rows the darker one. The colour is set on every
        // bind because a recycled view still carries the colour of its previous position.
        if (position % 2 == 0)
            viewHolder.back_detail_item_nahj.setBackgroundColor(Color.parseColor("#f8f3ed"));
        else
            viewHolder.back_detail_item_nahj.setBackgroundColor(Color.parseColor("#f3e9dd"));
        return convertView;
    }

    /**
     * Caches the row's views; the field named Button is a TextView that holds the entry's title.
     */
    private class ViewHolder {
        TextView txt_up, Button;
        LinearLayout back_detail_item_nahj;
    }
}
