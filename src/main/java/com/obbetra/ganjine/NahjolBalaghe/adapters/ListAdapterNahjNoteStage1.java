/*
 * Summarises a NahjResult as up to four category rows, one each for sermons, letters, hekmats and
 * wisdoms that have at least one entry, always in that order. Each row shows a title from the
 * category_nahj_Title_single string array and the entry count followed by the persian_case string.
 * getNahjType maps a clicked position back to its category. This mapping is needed because skipped
 * empty categories move the later rows up.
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

public class ListAdapterNahjNoteStage1 extends MainAdapter {

    private Context context;
    private NahjResult nahjResult;
    /**
     * Summary rows in display order; a category's position depends on which categories before it
     * are empty.
     */
    private ArrayList<NahjItemResult> titr;
    private String[] strings;
    private Typeface appFont;

    public ListAdapterNahjNoteStage1(Context context, NahjResult nahjResult) {
        super(context);
        this.context = context;
        this.nahjResult = nahjResult;
        // The array must hold at least four titles, since indexes 0 to 3 are read for the four
        // categories in order.
        strings=context.getResources().getStringArray(R.array.category_nahj_Title_single);
        appFont = Typeface.createFromAsset(context.getAssets(),
                "app_font/farhad.ttf");
        titr = new ArrayList<>();
        // Empty categories get no row, and each list getter must return a non-null list. For
        // example, with no sermons, 3 letters and 5 hekmats, titr becomes LETTER(3) then
        // HEKMAT(5), so position 0 is LETTER.
        if (!nahjResult.getKhotbes().isEmpty()) {
            NahjItemResult itemResult = new NahjItemResult(nahjResult.getKhotbes()
                    .size(), strings[0],
                    NahjType.SERMON);
            titr.add(itemResult);
        }

        if (!nahjResult.getNammes().isEmpty()) {
            NahjItemResult itemResult = new NahjItemResult(nahjResult.getNammes()
                    .size(), strings[1],
                    NahjType.LETTER);
            titr.add(itemResult);
        }
        if (!nahjResult.getHekmats().isEmpty()) {
            NahjItemResult itemResult = new NahjItemResult(nahjResult
                    .getHekmats().size(), strings[2],
                    NahjType.HEKMAT);
            titr.add(itemResult);
        }
        if (!nahjResult.getDoshvars().isEmpty()) {
            NahjItemResult itemResult = new NahjItemResult(nahjResult
                    .getDoshvars().size(), strings[3],
                    NahjType.WISDOM);
            titr.add(itemResult);
        }

    }

    @Override
    public int getCount() {
        return titr.size();
    }

    @Override
    public Object getItem(int i) {
        return titr.get(i);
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
        // Even and odd positions get different backgrounds. The colour is reset on each bind
        // because a recycled row may hold the other one.
        if (i % 2 == 0) {
            view.setBackgroundColor(-792099);
        } else {
            view.setBackgroundColor(-1385011);
        }
        viewHolder.txtNoteText.setText(titr.get(i).getTitle());
        // The count comes first, then the persian_case string; a count of 3 gives "3" followed by
        // that suffix.
        viewHolder.txtNoteCaseNumber.setText(titr.get(i).getCount()
                +context.getResources().getString(R.string.persian_case));
        viewHolder.txtNoteText.setTypeface(appFont);
        viewHolder.txtNoteCaseNumber.setTypeface(AppSetting.getAppFont());
        return view;
    }

    public NahjResult getNahjResult() {
        return nahjResult;
    }

    /**
     * Maps a row position to its category; the position must be below getCount().
     */
    public NahjType getNahjType(int position) {
        return titr.get(position).getType();
    }

    private class ViewHolder {
        TextView txtNoteCaseNumber;
        TextView txtNoteText;
    }
}
