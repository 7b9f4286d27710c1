/*
 * Lists the tafsir options that can be downloaded. Each row shows a name, an icon telling whether
 * that tafsir already exists locally and a tick on the option currently chosen. The chosen
 * interpreter id and Persian name are read from the default SharedPreferences once, when the
 * adapter is built. The download state is checked against TafsirDownloadDb each time a row is
 * bound.
 */
package com.obbetra.ganjine.Quran.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.Quran.WebServices.Response.TafsirQuranDownload;
import com.obbetra.ganjine.Quran.quranDatabase.TafsirDownloadDb;
import com.obbetra.ganjine.R;

import java.util.ArrayList;

public class ListAdapterQuranTafsir extends BaseAdapter {
    private Context context;
    private ArrayList<TafsirQuranDownload> category;
    private boolean isDownloaded;
    private TafsirDownloadDb tafsirDownloadDb;
    private SharedPreferences sharedPreferences;
    /**
     * Both values default to an empty string when nothing has been saved. Because they are read
     * only in the constructor, a later change to the selection shows up only in a new adapter.
     */
    private String common_id;
    private String nameFA;

    public ListAdapterQuranTafsir(Context context, ArrayList<TafsirQuranDownload> category, boolean isDownloaded) {
        this.context = context;
        this.category = category;
        this.isDownloaded = isDownloaded;
        tafsirDownloadDb = new TafsirDownloadDb(context);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        common_id = sharedPreferences.getString("interpreterId", "");
        nameFA = sharedPreferences.getString("nameFA", "");
    }

    @Override
    public int getCount() {
        return category.size();
    }

    @Override
    public Object getItem(int position) {
        return category.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            // The row layout is shared with the mafatih category list, which is why the view and
            // id names refer to it.
            view = LayoutInflater.from(context).inflate(R.layout.item_list_category_mafatih, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.txt_category = (TextView) view.findViewById(R.id.txtviewCategory);
            viewHolder.LayoutBackListCategoryMafatih = (RelativeLayout) view.findViewById(R.id.layoutListCategoryMafatih);
            viewHolder.imgReligiousArrow = (ImageView) view.findViewById(R.id.imgCategoryReligiousArrow);
            viewHolder.imgIsSelected = (ImageView) view.findViewById(R.id.imgIsSelected);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        if (position % 2 == 0) {
            viewHolder.LayoutBackListCategoryMafatih.setBackgroundColor(Color.parseColor("#c4f5d7"));
        } else {
            viewHolder.LayoutBackListCategoryMafatih.setBackgroundColor(Color.parseColor("#defcdd"));
        }


        viewHolder.txt_category.setText(category.get(position).getName());
        viewHolder.txt_category.setTypeface(AppSetting.getAppFont());


        // A row counts as downloaded when the database has an entry for both its English name and
        // its commentator id. Such a row shows the arrow; otherwise it shows the download icon.
        if (tafsirDownloadDb.checkDbIsExist(category.get(position).getName_en(), category.get(position).getCommentator_id())) {
            viewHolder.imgReligiousArrow.setImageResource(R.drawable.arrow);
        } else {
            viewHolder.imgReligiousArrow.setImageResource(R.drawable.download_blue);
        }

        // The tick appears only when both the commentator id and the Persian name match the saved
        // selection, so two tafsirs by the same commentator are told apart by name.
        if (common_id.equals(category.get(position).getCommentator_id()) && nameFA.equals(category.get(position).getName())) {
            viewHolder.imgIsSelected.setVisibility(View.VISIBLE);
            viewHolder.imgIsSelected.setImageResource(R.drawable.tick);
        } else
            viewHolder.imgIsSelected.setVisibility(View.INVISIBLE);
        return view;
    }


    private class ViewHolder {
        TextView txt_category;
        RelativeLayout LayoutBackListCategoryMafatih;
        ImageView imgReligiousArrow;
        ImageView imgIsSelected;
    }
}
