/*
 * Turns a NahjResult into a summary list with one row per category that has at least one hit, in
 * the fixed order sermons, letters, hekmats, doshvars. Each row shows the category's title from a
 * string array and its hit count. Because empty categories are left out, a row position does not
 * map to a fixed category, so callers use getNahjType to recover the category of a clicked row and
 * getNahjResult to reach the full lists.
 */
package com.obbetra.ganjine.NahjolBalaghe.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.adapters.MainAdapter;
import com.obbetra.ganjine.AllBooksMethod.enums.NahjType;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.NahjItemResult;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.NahjResult;
import com.obbetra.ganjine.R;

import java.util.ArrayList;

public class ListAdapterAllSearchNahj extends MainAdapter {
    private ArrayList<NahjItemResult> titr;
    private Context context;
    private NahjResult nahjResult;
    private String[] strings;

    public ListAdapterAllSearchNahj(Context context, NahjResult nahjResult) {
        super(context);
        this.context = context;
        this.nahjResult = nahjResult;
        // The array must hold at least four entries; indexes 0 to 3 are used for the four
        // categories in that order.
        strings = context.getResources().getStringArray(R.array.category_nahj_Title_single);
        titr = new ArrayList<NahjItemResult>();
        // Empty categories add no row. For example, if there are no sermons but five letters,
        // position 0 becomes a LETTER row with count 5.
        if (!nahjResult.getKhotbes().isEmpty()) {
            NahjItemResult nahjItemResult = new NahjItemResult(nahjResult.getKhotbes().size(), strings[0], NahjType.SERMON);
            titr.add(nahjItemResult);
        }
        if (!nahjResult.getNammes().isEmpty()) {
            NahjItemResult nahjItemResult = new NahjItemResult(nahjResult.getNammes().size(), strings[1], NahjType.LETTER);
            titr.add(nahjItemResult);
        }
        if (!nahjResult.getHekmats().isEmpty()) {
            NahjItemResult nahjItemResult = new NahjItemResult(nahjResult.getHekmats().size(), strings[2], NahjType.HEKMAT);
            titr.add(nahjItemResult);
        }
        if (!nahjResult.getDoshvars().isEmpty()) {
            NahjItemResult nahjItemResult = new NahjItemResult(nahjResult.getDoshvars().size(), strings[3], NahjType.WISDOM);
            titr.add(nahjItemResult);
        }
    }

    @Override
    public int getCount() {
        return titr.size();
    }

    @Override
    public Object getItem(int position) {
        return titr.get(position);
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
        // Rows alternate between two colours; the colour is reapplied on each bind because views
        // are recycled.
        if (position % 2 == 0)
            holder.background.setBackgroundColor(0xfff3e9dd);
        else
            holder.background.setBackgroundColor(0xffeaddcd);
        holder.txtFindText.setText(titr.get(position).getTitle());
        // Builds the count text as the number, a space and the case word, for example "5 "
        // followed by the word.
        holder.txtFindNumber.setText(titr.get(position).getCount() + " " + context.getResources().getString(R.string.persian_case));
        // The title uses a font loaded from the assets on each bind, while the count uses the
        // shared app font and is drawn larger.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "app_font/farhad.ttf");
        holder.txtFindText.setTypeface(typeface);
        holder.txtFindNumber.setTypeface(AppSetting.getAppFont());
        holder.txtFindText.setTextSize(20);
        holder.txtFindNumber.setTextSize(25);
        return convertView;
    }

    private class ViewHolder {
        View background;
        TextView txtFindText, txtFindNumber;
    }

    public NahjResult getNahjResult() {
        return nahjResult;
    }

    /**
     * Maps a clicked row back to its category, which is needed because skipped categories shift
     * positions.
     */
    public NahjType getNahjType(int position) {
        return titr.get(position).getType();
    }
}
