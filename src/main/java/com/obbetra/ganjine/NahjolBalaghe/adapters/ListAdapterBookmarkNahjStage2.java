/*
 * Binds a list of NahjSearchResult parts to bookmark rows. getView inflates item_list_bookmark
 * only when no recycled row is given, keeps the two texts and the background in a ViewHolder tag,
 * and fills them from the part at that position. getResults hands back the list the adapter reads,
 * so a caller that edits it changes what the next getView shows.
 */
package com.obbetra.ganjine.NahjolBalaghe.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.adapters.MainAdapter;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.NahjSearchResult;
import com.obbetra.ganjine.R;

import java.util.ArrayList;

/**
 * Second level of the bookmark list. There is one row per part (sermon, letter, hekmat or doshvar
 * title) of the chosen category, showing its name and how many bookmarks it holds.
 */
public class ListAdapterBookmarkNahjStage2 extends MainAdapter {
    private ArrayList<NahjSearchResult> results;
    /**
     * This field hides MainAdapter's own context field. It is set to the same object passed to
     * super, and getView inflates rows and reads resources through it.
     */
    private Context context;

    public ListAdapterBookmarkNahjStage2(Context c, ArrayList<NahjSearchResult> results) {
        super(c);
        this.context = c;
        this.results = results;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ListAdapterBookmarkNahjStage2.ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_bookmark, parent, false);
            viewHolder = new ListAdapterBookmarkNahjStage2.ViewHolder();
            // txt_left_bookmark holds the part name and txt_right_bookmark holds the bookmark
            // count.
            viewHolder.txtBookMarkText = (TextView) convertView.findViewById(R.id.txt_left_bookmark);
            viewHolder.txtBookMarkCaseNumber = (TextView) convertView.findViewById(R.id.txt_right_bookmark);
            viewHolder.layout = convertView.findViewById(R.id.layoutBookmark);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ListAdapterBookmarkNahjStage2.ViewHolder) convertView.getTag();
        }
        // The colour alternates by position and is set on every bind, so a recycled row takes the
        // colour of its new position.
        if (position % 2 == 0)
            viewHolder.layout.setBackgroundColor(0xfff3e9dd);
        else
            viewHolder.layout.setBackgroundColor(0xffeaddcd);
        viewHolder.txtBookMarkText.setText(results.get(position).getPartName());
        // No space is put between the count and the persian_case string, so a count of 4 shows "4"
        // followed directly by that string.
        viewHolder.txtBookMarkCaseNumber.setText(results.get(position).getResultCount() + context.getResources().getString(R.string.persian_case));
        viewHolder.txtBookMarkText.setTypeface(AppSetting.getAppFont());
        viewHolder.txtBookMarkCaseNumber.setTypeface(AppSetting.getAppFont());

        return convertView;
    }

    private class ViewHolder {
        View layout;
        TextView txtBookMarkText, txtBookMarkCaseNumber;
    }

    /**
     * Returns the same list the adapter reads, not a copy.
     */
    public ArrayList<NahjSearchResult> getResults() {
        return results;
    }
}
