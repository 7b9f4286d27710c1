/*
 * Lists the day entries of a Mafatih day view, each row showing the Arabic text and, when there is
 * one, its Persian text. Rows flagged through ispray_mounth_events get their own background and
 * never show a translation, while other rows alternate colours by parity. Fonts, text sizes and
 * line spacing come from inherited fields and AppSetting and are applied on each bind, so new
 * values take effect as rows are redrawn. A chub alef faraz number is read at construction only
 * when chubAlefVisble is true, and isAyeHasChubAlef compares against it.
 */
package com.obbetra.ganjine.adapters;

import com.obbetra.ganjine.AllBooksMethod.adapters.MainAdapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetra.ganjine.R;
import com.obbetra.ganjine.Mafatih.mafatihObjects.day;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.Mafatih.mafatihSetting.MafatihSetting;

import java.util.ArrayList;

public class ListAdapterShowContentDay extends MainAdapter {
    private ArrayList<day> dayEvents;
    private Context context;
    /**
     * Starts false and decides whether the constructor reads the stored chub alef number.
     */
    private boolean chubAlefVisble = false;
    private int chubAlefFarazNumber = -1;

    public ListAdapterShowContentDay(Context context, ArrayList<day> dayEvents){
        super(context);
        this.context = context;
        this.dayEvents = dayEvents;
        // With chubAlefVisble false, this stores -1 and skips the MafatihSetting read.
        this.chubAlefFarazNumber = chubAlefVisble ? MafatihSetting.getChubAlefFarazNumber(context) : -1;
    }


    @Override
    public int getCount() {
        return dayEvents.size();
    }

    @Override
    public Object getItem(int position) {
        return dayEvents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_show_content_mafatih,parent,false);
            holder = new ViewHolder();
            holder.txtFarazShowContentMafatih = (TextView) convertView.findViewById(R.id.txtFaraz_ShowContentMafatih);
            holder.txtTranslateShowContentMafatih = (TextView) convertView.findViewById(R.id.txtTranslate_ShowContentMafatih);
            holder.layout_itemShoeContentMafatih = (LinearLayout) convertView.findViewById(R.id.layout_itemShoeContentMafatih);
            holder.imgNoteDot = (ImageView) convertView.findViewById(R.id.imgNoteDot_mafatih);
            holder.imgBookmarkDot = (ImageView) convertView.findViewById(R.id.imgBookmarkDot_mafatih);
            holder.imgChoobeAlefDot = (ImageView) convertView.findViewById(R.id.imgChoobeAlefDot_mafatih);
            convertView.setTag(holder);
            holder.txtFarazShowContentMafatih.setTypeface(appFont);
            holder.txtTranslateShowContentMafatih.setTypeface(appFont);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        //background
        if ( position % 2 == 0 )
            holder.layout_itemShoeContentMafatih.setBackgroundColor(Color.parseColor("#bcdfb9"));
        else
            holder.layout_itemShoeContentMafatih.setBackgroundColor(Color.parseColor("#dffcdc"));

        // A nonzero flag overrides the parity colour just set and hides the translation. The else
        // branch must make the translation visible again because a recycled view may come from a
        // flagged row.
        if (dayEvents.get(position).ispray_mounth_events != 0){
            holder.layout_itemShoeContentMafatih.setBackgroundColor(Color.parseColor("#81c3a5"));
            holder.txtTranslateShowContentMafatih.setVisibility(View.GONE);
        }
        else {
            holder.txtTranslateShowContentMafatih.setVisibility(View.VISIBLE);
            holder.txtTranslateShowContentMafatih.setText(dayEvents.get(position).getPersian_text());
            // Hidden again when the Persian text is empty or null, since TextUtils.isEmpty treats
            // both the same way.
            holder.txtTranslateShowContentMafatih.setVisibility(TextUtils.isEmpty(dayEvents.get(position).getPersian_text()) ? View.GONE : View.VISIBLE);
        }

        //text
        holder.txtFarazShowContentMafatih.setText(dayEvents.get(position).getArabic_simple_text());

        holder.txtFarazShowContentMafatih.invalidate();
        // Font, size and spacing are reapplied on every bind, not only at inflate time, so they
        // replace the appFont set when the row was created.
        holder.txtFarazShowContentMafatih.setTypeface(mafatihArabicFont);
        holder.txtTranslateShowContentMafatih.setTypeface(mafatihPersianFont);
        holder.txtFarazShowContentMafatih.setTextSize(mafatihFarazFontSize);
        holder.txtTranslateShowContentMafatih.setTextSize(mafatihFarazTranslateFontSize);

        // Adds no extra spacing and scales the line height by AppSetting.AppLineDistance, so a
        // value of 1.5 gives one and a half times the normal height.
        holder.txtFarazShowContentMafatih.setLineSpacing(0, AppSetting.AppLineDistance);
        holder.txtTranslateShowContentMafatih.setLineSpacing(0, AppSetting.AppLineDistance);

        return convertView;
    }

    private class ViewHolder{
        TextView txtFarazShowContentMafatih;
        TextView txtTranslateShowContentMafatih;
        LinearLayout layout_itemShoeContentMafatih;
        ImageView imgNoteDot;
        ImageView imgBookmarkDot;
        ImageView imgChoobeAlefDot;
    }

    /**
     * True only when chubAlefVisble is set and the stored number equals farazNum. When the flag is
     * false, the stored value is -1 and the result is false.
     */
    public boolean isAyeHasChubAlef(int farazNum){
        return chubAlefVisble && ( chubAlefFarazNumber == farazNum);
    }



}
