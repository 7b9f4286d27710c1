/*
 * Turns a list of NahjMoreInfo entries into drawer rows of plain strings, for bookmark, note or
 * search use as set by adapterMode. The constructor builds results once from each entry's
 * getText(), keeping their order, so row i matches getInfos().get(i). In Search mode a row is
 * bound as a SpannableString with each match of searchItem given a yellow background. Bookmark and
 * note rows show the stored string as it is.
 */
package com.obbetra.ganjine.NahjolBalaghe.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.adapters.MainAdapter;
import com.obbetra.ganjine.AllBooksMethod.enums.AdapterMode;
import com.obbetra.ganjine.AllBooksMethod.enums.Translation;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.NahjMoreInfo;
import com.obbetra.ganjine.R;

import java.util.ArrayList;

public class ListAdapterItemDrawerNahj extends MainAdapter {
    private ArrayList<NahjMoreInfo> infos;
    /**
     * Row strings built in the constructor. It stays null unless adapterMode is BookMark, Note or
     * Search, so getCount needs one of those three modes.
     */
    private ArrayList<String> results;
    private Context context;
    private String searchItem;
    private Translation translation;
    private AdapterMode adapterMode;

    public ListAdapterItemDrawerNahj(Context context,
                                     ArrayList<NahjMoreInfo> infos, String searchCase,
                                     Translation translation, AdapterMode adapterMode) {
        super(context);
        this.context=context;
        this.infos = infos;
        this.searchItem = searchCase;
        this.translation = translation;
        this.adapterMode = adapterMode;

        // One builder runs, chosen by mode. All three fill results from infos in the same order,
        // and the bookmark and note builders also log each text under their own tag.
        if (adapterMode == AdapterMode.BookMark)
            getBookMarkCells();
        else
        if (adapterMode == AdapterMode.Note)
            getNoteCells();
        else if (adapterMode == AdapterMode.Search)
            getSeachCell();

    }

    @Override
    public int getCount() {
        return results.size();
    }

    /**
     * The entries the rows were built from, in row order.
     */
    public ArrayList<NahjMoreInfo> getInfos() {
        return infos;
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
        // The typeface is applied only when the row is inflated. A recycled row already carries
        // it, so the bind below only sets text.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.item_list_drawer, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) view.findViewById(R.id.txtReligiouse);
            viewHolder.textView.setTypeface(appFont);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        switch (adapterMode) {
            case BookMark:

                viewHolder.textView.setText(results.get(i));
                break;
            case Note:
                viewHolder.textView.setText(results.get(i));
                break;
            case Search:
                viewHolder.textView.setText(getSpanText(i));
                break;
            default:
                break;
        }

        return view;
    }

    private SpannableString getSpanText(int i) {
        return this.translation.equals(Translation.non) ? searchInCell(results.get(i))
                : searchInCell(results.get(i));
    }

    // Highlights every occurrence of the search term in the cell text.
    private SpannableString searchInCell(String unSpannedString) {
        SpannableString spannedString = new SpannableString(unSpannedString);
        int begin = 0;
        int length = searchItem.length();
        // The scan goes left to right and restarts each search just past the previous match, so
        // matches never overlap. With the term "ab" in "abcab" the spans cover 0–2 and 3–5; with
        // "aa" in "aaa" only 0–2 is marked. The term must be non-empty, since the advance by its
        // length is what moves begin forward.
        while (true) {
            begin = unSpannedString.indexOf(searchItem, begin);
            if (begin == -1) {
                break;
            }
            spannedString.setSpan(
                    new BackgroundColorSpan(Color.YELLOW), begin, begin
                            + length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            System.out.println(begin);
            begin += searchItem.length();
        }
        return spannedString;
    }

    /**
     * Search rows store the raw text; the highlighting is added on each bind by getSpanText.
     */
    private void getSeachCell() {
        ArrayList<String> searchResult = new ArrayList<>();
        for (NahjMoreInfo info : infos) {
            searchResult.add(info.getText());
        }
        this.results = searchResult;
    }

    private void getBookMarkCells() {
        ArrayList<String> bookMarkResult = new ArrayList<>();
        for (NahjMoreInfo info : infos) {
            Log.d("itemBookMarkDrawable", info.getText());
            bookMarkResult.add(info.getText());
        }
        this.results = bookMarkResult;
    }

    private void getNoteCells() {
        ArrayList<String> noteResult = new ArrayList<>();
        for (NahjMoreInfo info : infos) {
            Log.d("itemNoteDrawable", info.getText());
            noteResult.add(info.getText());
        }
        this.results = noteResult;
    }

    private class ViewHolder {
        TextView textView;
    }
}
