/*
 * Shows a generic list in the Mafatih content layout and draws text only for items that are week
 * or day objects. getView recycles rows through a ViewHolder tag, stripes them by position, then
 * picks the main and translation texts by the item's runtime type. A row is styled as a header
 * when its language field equals a fixed marker string or its Arabic text is a single space.
 * Fonts, sizes and line spacing come from fields inherited from MainAdapter and from AppSetting.
 * The bookmark, note and chub alef icons are always hidden.
 */
package com.obbetra.ganjine.adapters;

import com.obbetra.ganjine.AllBooksMethod.adapters.MainAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetra.ganjine.R;
import com.obbetra.ganjine.Mafatih.mafatihObjects.day;
import com.obbetra.ganjine.Mafatih.mafatihObjects.week;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.Mafatih.mafatihSetting.MafatihSetting;

import java.util.ArrayList;

/**
 * T is unconstrained and getView tests each item with instanceof, so items of other types receive
 * only the stripe, fonts and hidden icons.
 */
public class ListAdapterShowContentMafatihActivities<T> extends MainAdapter {
    private Context context;
    private ArrayList<T> farazs;
    private boolean chubAlefVisble = false;
    private int chubAlefFarazNumber = -1;

    public ListAdapterShowContentMafatihActivities(Context context, ArrayList<T> farazs) {
        super(context);
        this.context = context;
        this.farazs = farazs;
        chubAlefFarazNumber = chubAlefVisble ? MafatihSetting.getChubAlefFarazNumber(context) : -1;
    }

    @Override
    public int getCount() {
        return farazs.size();
    }

    @Override
    public Object getItem(int position) {
        return farazs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = (LayoutInflater.from(context)).inflate(R.layout.item_list_show_content_mafatih, parent, false);
            holder = new ViewHolder();
            holder.txtFarazShowContentMafatih = (TextView) convertView.findViewById(R.id.txtFaraz_ShowContentMafatih);
            holder.txtTranslateShowContentMafatih = (TextView) convertView.findViewById(R.id.txtTranslate_ShowContentMafatih);
            holder.layout_itemShoeContentMafatih = (LinearLayout) convertView.findViewById(R.id.layout_itemShoeContentMafatih);
            holder.imgNoteDot = (ImageView) convertView.findViewById(R.id.imgNoteDot_mafatih);
            holder.imgBookmarkDot = (ImageView) convertView.findViewById(R.id.imgBookmarkDot_mafatih);
            holder.imgChoobeAlefDot = (ImageView) convertView.findViewById(R.id.imgChoobeAlefDot_mafatih);
            convertView.setTag(holder);
            // Every bind below replaces these fonts with the Mafatih fonts, so only the later
            // calls decide the look.
            holder.txtFarazShowContentMafatih.setTypeface(appFont);
            holder.txtTranslateShowContentMafatih.setTypeface(appFont);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Stripes are set first so that the header colour in the week and day branches can
        // override them.
        if (position % 2 == 0) {
            holder.layout_itemShoeContentMafatih.setBackgroundColor(Color.parseColor("#bcdfb9"));
        } else {
            holder.layout_itemShoeContentMafatih.setBackgroundColor(Color.parseColor("#dffcdc"));
        }

        // A header row is one whose language equals the marker string (ignoring case) or whose
        // Arabic text is exactly one space. It hides the translation and puts the Persian text in
        // the main view. Both getters are dereferenced, so a null field throws a
        // NullPointerException.
        if (farazs.get(position) instanceof week) {
            week w = (week) farazs.get(position);
            if (w.getWeek_lang().equalsIgnoreCase("?????")
                    || w.getWeek_arabic_text().equalsIgnoreCase(" ")) {
                holder.layout_itemShoeContentMafatih.setBackgroundColor(Color.parseColor("#81c3a5"));
                holder.txtTranslateShowContentMafatih.setVisibility(View.GONE);
                holder.txtFarazShowContentMafatih.setText(((week) farazs.get(position)).getWeek_persian_text());
            } else {
                holder.txtTranslateShowContentMafatih.setVisibility(View.VISIBLE);

                // When one view gets text twice, only the last call is shown, so this row displays
                // the Arabic text with the Persian text as its translation.
                holder.txtFarazShowContentMafatih.setText(((week) farazs.get(position)).getWeek_event());
                holder.txtTranslateShowContentMafatih.setVisibility(View.VISIBLE);
                holder.txtFarazShowContentMafatih.setText(((week) farazs.get(position)).getWeek_arabic_text());
                holder.txtTranslateShowContentMafatih.setText(((week) farazs.get(position)).getWeek_persian_text());
            }
        }

        // Both branches make the translation visible and end with the same texts, Arabic in the
        // main view over the month events and Persian below, so the header test only changes the
        // background colour.
        if (farazs.get(position) instanceof day) {
            day d = (day) farazs.get(position);
            if (d.getLang().equalsIgnoreCase("?????")
                    || d.getArabic_text().equalsIgnoreCase(" ")) {
                holder.layout_itemShoeContentMafatih.setBackgroundColor(Color.parseColor("#81c3a5"));
                holder.txtTranslateShowContentMafatih.setVisibility(View.VISIBLE);
                holder.txtFarazShowContentMafatih.setText(((day) farazs.get(position)).getMounth_events());
                holder.txtFarazShowContentMafatih.setText(((day) farazs.get(position)).getArabic_text());
                holder.txtTranslateShowContentMafatih.setText(((day) farazs.get(position)).getPersian_text());
            } else {
                holder.txtTranslateShowContentMafatih.setVisibility(View.VISIBLE);
                holder.txtFarazShowContentMafatih.setText(((day) farazs.get(position)).getMounth_events());
                holder.txtFarazShowContentMafatih.setText(((day) farazs.get(position)).getArabic_text());
                holder.txtTranslateShowContentMafatih.setText(((day) farazs.get(position)).getPersian_text());
            }
        }

        holder.txtFarazShowContentMafatih.setTypeface(mafatihArabicFont);
        holder.txtTranslateShowContentMafatih.setTypeface(mafatihPersianFont);
        holder.txtFarazShowContentMafatih.setTextSize(mafatihFarazFontSize);
        holder.txtTranslateShowContentMafatih.setTextSize(mafatihFarazTranslateFontSize);
        holder.txtFarazShowContentMafatih.setLineSpacing(0, (float) AppSetting.AppLineDistance);
        holder.txtTranslateShowContentMafatih.setLineSpacing(0, (float) AppSetting.AppLineDistance);

        // Items here carry no bookmark or note state, so all three icons are hidden on every bind.
        // This also clears any icon left on a recycled row.
        holder.imgBookmarkDot.setVisibility(View.GONE);
        holder.imgNoteDot.setVisibility(View.GONE);
        holder.imgChoobeAlefDot.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * With chubAlefVisble false and the number -1, this returns false for every index.
     */
    public boolean isAyeHasChubAlef(int farazIndex) {
        return chubAlefVisble && chubAlefFarazNumber == farazIndex;
    }

    private class ViewHolder {
        TextView txtFarazShowContentMafatih, txtTranslateShowContentMafatih;
        ImageView imgBookmarkDot, imgNoteDot, imgChoobeAlefDot;
        LinearLayout layout_itemShoeContentMafatih;
    }
}
