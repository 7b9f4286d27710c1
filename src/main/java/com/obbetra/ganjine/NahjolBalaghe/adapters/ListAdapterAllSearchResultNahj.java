/*
 * Lists the individual items matched within one category. Each row names the item by category word
 * and title_id and shows how many matches were found in it. The category is fixed when the adapter
 * is built and only selects the label word. Callers use getTitle_id or getResults to open the item
 * behind a clicked row.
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
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.NahjSearchResult;
import com.obbetra.ganjine.R;

import java.util.ArrayList;

public class ListAdapterAllSearchResultNahj extends MainAdapter {
    /**
     * One entry per matched item; row order follows this list's order.
     */
    private ArrayList<NahjSearchResult> LList;
    private Context context;
    private NahjType nahjtype;
    private int typeNumber;

    public ListAdapterAllSearchResultNahj(Context c, ArrayList<NahjSearchResult> list, NahjType nahjType, int typeNumber) {
        super(c);
        this.context = c;
        this.LList = list;
        this.nahjtype = nahjType;
        this.typeNumber = typeNumber;
    }

    @Override
    public int getCount() {
        return LList.size();
    }

    @Override
    public Object getItem(int position) {
        return LList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a row is first inflated; recycled rows read the holder
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_allsearchresult_nahj, parent, false);
            holder = new ViewHolder();
            holder.layoutResultSearch = convertView.findViewById(R.id.layoutAllSearch);
            holder.txtFindText = (TextView) convertView.findViewById(R.id.txtFindText);
            holder.txtFindNumber = (TextView) convertView.findViewById(R.id.txtFindNumber);
            holder.txtFindNumberText = (TextView) convertView.findViewById(R.id.txtFindNumberText);
            convertView.setTag(holder);


        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Colours alternate by even and odd position and are reset on each bind so recycled rows
        // do not keep a stale colour.
        if (position % 2 == 0)
            holder.layoutResultSearch.setBackgroundColor(0xfff3e9dd);
        else
            holder.layoutResultSearch.setBackgroundColor(0xffeaddcd);
        // Only SERMON, LETTER and HEKMAT set a label. For example, SERMON with title_id 12 shows
        // the khotbe word followed by " 12"; any other type falls to the default branch, which
        // sets nothing.
        switch (nahjtype) {
            case SERMON:
                holder.txtFindText.setText(context.getString(R.string.khotbe) + " " + LList.get(position).getTitle_id());
                break;
            case LETTER:
                holder.txtFindText.setText(context.getString(R.string.naame) + " " + LList.get(position).getTitle_id());
                break;
            case HEKMAT:
                holder.txtFindText.setText(context.getString(R.string.hekmat) + " " + LList.get(position).getTitle_id());
                break;
            default:
                break;
        }
        // Here the case word comes first and the count follows it, the reverse of the summary
        // adapter's order.
        holder.txtFindNumber.setText(context.getString(R.string.persian_case) + " " + LList.get(position).getResultCount());
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "app_font/farhad.ttf");
        holder.txtFindText.setTypeface(AppSetting.getAppFont());
        holder.txtFindNumber.setTypeface(AppSetting.getAppFont());
        holder.txtFindText.setTextSize(17);
        holder.txtFindNumber.setTextSize(17);
        return convertView;
    }

    private class ViewHolder {
        View layoutResultSearch;
        TextView txtFindText, txtFindNumber, txtFindNumberText;
    }

    /**
     * Returns the title_id of the item at a row so a click can be resolved to a specific item.
     */
    public int getTitle_id(int position) {
        return LList.get(position).getTitle_id();
    }

    public ArrayList<NahjSearchResult> getResults() {
        return LList;
    }
}
