/*
 * Lists translation entries with alternating backgrounds, a tick on the entry matching the chosen
 * translation setting and, unless FromContext is true, an icon showing whether each entry is
 * downloaded. The setting is read on every getView call, so refreshing the list after the choice
 * changes moves the tick.
 */
package com.obbetra.ganjine.Quran.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.adapters.MainAdapter;
import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.Quran.quranObjects.TransalteDownloadObject;
import com.obbetra.ganjine.R;

import java.util.ArrayList;

public class ListAdapterTranslateDownloadQuran extends MainAdapter {
    private Context context;
    private ArrayList<TransalteDownloadObject> array;
    /**
     * A Boolean object, unboxed in getView, so passing null makes getView throw
     * NullPointerException.
     */
    private Boolean FromContext;
    /**
     * Shared across calls and reassigned at the start of each getView, so it only holds the row
     * currently being bound.
     */
    ViewHolder holder;
    public ListAdapterTranslateDownloadQuran(Context context, ArrayList<TransalteDownloadObject> array, Boolean FromContext) {
        super(context);
        this.context = context;
        this.array = array;
        this.FromContext = FromContext;
    }

    /**
     * Returns the adapter's own list, so callers that change it should refresh the adapter
     * afterwards.
     */
    public ArrayList<TransalteDownloadObject> getArrayData() {
        return array;
    }

    @Override
    public int getCount() {
        return array.size();
    }

    @Override
    public TransalteDownloadObject getItem(int position) {
        return array.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        {

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_list_transalte_quran, parent, false);
                holder = new ViewHolder();

                holder.txtTransalteaName = (TextView) convertView
                        .findViewById(R.id.txtNameTransalteQuran);
                holder.layoutBgTransalteQuran = convertView.findViewById(R.id.layoutBgTransalteQuran);
                holder.imgSelectTransalte = (ImageView) convertView.findViewById(R.id.imgSelectTransalte);
                // Hidden at inflation. Every bind then sets it to VISIBLE or INVISIBLE, so the row
                // layout keeps its space.
                holder.imgSelectTransalte.setVisibility(View.GONE);
                holder.imgDownloadTransalte = (ImageView) convertView.findViewById(R.id.imgDownloadTransalte);
                convertView.setTag(holder);

                //set Font
                holder.txtTransalteaName.setTypeface(appFont);
            } else
                holder = (ViewHolder) convertView.getTag();
            // Even positions get "#c1d0e5" and odd positions "#e3e9f7".
            holder.layoutBgTransalteQuran.setBackgroundColor(Color.parseColor((position % 2 == 0) ? "#c1d0e5" : "#e3e9f7"));
            if (FromContext)
                holder.imgDownloadTransalte.setVisibility(View.GONE);
            else {
                // Downloaded entries show the arrow icon and the others show download_blue.
                if (array.get(position).isDownload()) {
                    holder.imgDownloadTransalte.setImageResource(R.drawable.arrow);
                } else {
                    holder.imgDownloadTransalte.setImageResource(R.drawable.download_blue);
                }
            }

            String choosedTranslateId = QuranSetting.getChooseTransalte(context);
            String translateId = array.get(position).getTranslation_Id();

            // The ids are compared as Strings with equals, so both must use the same text form to
            // match.
            if (choosedTranslateId.equals(translateId)) {
                holder.imgSelectTransalte.setVisibility(View.VISIBLE);
            } else {
                holder.imgSelectTransalte.setVisibility(View.INVISIBLE);
            }
            String name = array.get(position).getName();

            // Appending "" turns a null name into the text "null" instead of passing null to
            // setText.
            holder.txtTransalteaName.setText(name + "");
        }
        return convertView;
    }

    private class ViewHolder {
        TextView txtTransalteaName;
        ImageView imgDownloadTransalte, imgSelectTransalte;
        View layoutBgTransalteQuran;
    }
}
