/*
 * Adapter over a list of AjvabeCat items that renders each title in a row with alternating
 * background colors. It extends MainAdapter and uses that class's inherited font field when a row
 * is first inflated. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.obbetra.ganjine.Resalat.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.adapters.MainAdapter;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.R;
import com.obbetra.ganjine.Resalat.resaleObjects.AjvabeCat;

import java.util.List;

public class ListAdapterReligiousList extends MainAdapter {

    private List<AjvabeCat> ajvabe_cat;
    private Context context;
    /**
     * The holder is a field rather than a local, so every getView call overwrites it and it only
     * holds meaning during a single bind.
     */
    ViewHolder holder;

    public ListAdapterReligiousList(Context context, List<AjvabeCat> ajvabe_cat) {
        super(context);
        this.ajvabe_cat = ajvabe_cat;
        this.context = context;
    }

    /**
     * Returns the same list instance the adapter reads from, so changes made through it show up in
     * getCount and getView.
     */
    public List<AjvabeCat> getAjvabe_cat() {
        return ajvabe_cat;
    }

    @Override
    public int getCount() {
        return ajvabe_cat.size();
    }

    @Override
    public Object getItem(int position) {
        return ajvabe_cat.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_religiouse, parent, false);
            holder = new ViewHolder();
            // set find id
            holder.title = (TextView) convertView.findViewById(R.id.txtviewListOfContentReligiouse);
           holder.back_detail_item_Religious=(RelativeLayout)convertView.findViewById(R.id.layoutListOfContentReligiouse);
            //set Typeface to holder.title
            holder.title.setTypeface(quranPersianFont);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String ss = ajvabe_cat.get(position).getTitle();
        //set text title to holder.title
        holder.title.setText(ss);
        holder.title.setTypeface(AppSetting.getAppFont());

        //alternate row background color
        if(position%2==0){
            holder.back_detail_item_Religious.setBackgroundColor(Color.parseColor("#defcdd"));
        }else{
            holder.back_detail_item_Religious.setBackgroundColor(Color.parseColor("#cef7d8"));
        }
        return convertView;
    }

    private class ViewHolder {
         RelativeLayout back_detail_item_Religious;
         TextView title;
    }
}
