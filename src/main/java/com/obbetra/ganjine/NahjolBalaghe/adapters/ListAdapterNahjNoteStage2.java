/*
 * Binds NahjSearchResult parts to note rows in the same way as the bookmark stage-two adapter. It
 * inflates item_list_note only when no recycled row is given and keeps its two texts in a
 * ViewHolder tag. getItemId returns the index, and getResults exposes the backing list itself.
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
 * Second level of the notes list. There is one row per part (sermon, letter, hekmat or doshvar
 * title) of the chosen category, showing its name and how many notes it holds.
 */
public class ListAdapterNahjNoteStage2 extends MainAdapter {

    /**
     * This field hides MainAdapter's context field. It is set to the same object passed to super,
     * and getView uses it for inflating and for resources.
     */
    private Context context;
    private ArrayList<NahjSearchResult> results;

    public ListAdapterNahjNoteStage2(Context context, ArrayList<NahjSearchResult> results) {
        super(context);
        this.context = context;
        this.results = results;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int i) {
        return results.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.item_list_note, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.txtNoteText = (TextView) view
                    .findViewById(R.id.txt_left_note);
            viewHolder.txtNoteCaseNumber = (TextView) view
                    .findViewById(R.id.txt_right_note);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The colour goes on the whole row view rather than an inner layout, and it is set on
        // every bind so a recycled row matches its new position. Both values are packed ARGB ints,
        // as setBackgroundColor takes.
        if (i % 2 == 0) {
            view.setBackgroundColor(-792099);
        } else {
            view.setBackgroundColor(-1385011);
        }
        viewHolder.txtNoteText.setText(results.get(i).getPartName());
        // The count is joined to the persian_case string without a space, so a count of 2 shows
        // "2" followed directly by the string.
        viewHolder.txtNoteCaseNumber.setText(results.get(i).getResultCount()
                + context.getResources().getString(R.string.persian_case));
        viewHolder.txtNoteText.setTypeface(AppSetting.getAppFont());
        viewHolder.txtNoteCaseNumber.setTypeface(AppSetting.getAppFont());
        return view;
    }

    /**
     * Returns the same list the adapter reads, not a copy.
     */
    public ArrayList<NahjSearchResult> getResults() {
        return results;
    }

    private class ViewHolder {
        TextView txtNoteCaseNumber;
        TextView txtNoteText;
    }
}
