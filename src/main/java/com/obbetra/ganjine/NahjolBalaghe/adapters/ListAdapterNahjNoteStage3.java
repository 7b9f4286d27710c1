/*
 * Lists the user's notes for one category of Nahj entries, picked by nahjType from four lists
 * given to the constructor. getCount, the note text and the reference line each switch on nahjType
 * and read the same list at the row position. Unknown types fall back to the sermon list. Each row
 * shows the entry's getNote() with the title getter of its type underneath, in striped rows
 * recycled through a ViewHolder.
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
import com.obbetra.ganjine.AllBooksMethod.enums.Translation;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.Hekmat;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.Khotbe;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.Naame;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.SokhananeDoshvar;
import com.obbetra.ganjine.R;

import java.util.List;

public class ListAdapterNahjNoteStage3 extends MainAdapter {

    /**
     * Stored as given; the getters return these same list objects.
     */
    private List<Khotbe> khotbeResults;
    private List<Naame> nameeResults;
    private List<Hekmat> hekmatResults;
    private List<SokhananeDoshvar> doshvarResults;
    private Translation translation = Translation.persian;
    /**
     * Must be non-null, because every switch on it throws NullPointerException for null. It has no
     * setter, so one adapter shows one category for its whole life.
     */
    private NahjType nahjType;
    private Typeface appFont;

    public ListAdapterNahjNoteStage3(Context context, List<Khotbe> khotbeResults, List<Naame> nameeResults,
                                     List<Hekmat> hekmatResults, List<SokhananeDoshvar> doshvars, Translation translation,
                                     NahjType nahjType) {
        super(context);
        this.khotbeResults = khotbeResults;
        this.nameeResults = nameeResults;
        this.hekmatResults = hekmatResults;
        this.doshvarResults = doshvars;
        this.nahjType = nahjType;
        appFont = Typeface.createFromAsset(context.getAssets(),
                "app_font/farhad.ttf");
    }

    @Override
    public int getCount() {
        int size = 0;
        // The row count comes from the list for nahjType. The default arm uses the sermon list, as
        // getText and getRefrenceText do, so the count and the content stay on one list.
        switch (nahjType) {

            case SERMON:
                size = khotbeResults.size();
                break;
            case LETTER:
                size = nameeResults.size();
                break;
            case HEKMAT:
                size = hekmatResults.size();
                break;
            case WISDOM:
                size = doshvarResults.size();
                break;
            default:
                size = khotbeResults.size();
                break;
        }
        return size;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are looked up only when a row is inflated; recycled rows reuse the holder from
        // their tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.item_list_note_select, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.txtNoteText = (TextView) view.findViewById(R.id.txtNoteText);
            viewHolder.txtNoteCaseNumber = (TextView) view
                    .findViewById(R.id.txtNoteNumber);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The background alternates by even or odd position and is reapplied on each bind, since
        // recycled rows move between positions.
        if (i % 2 == 0) {
            view.setBackgroundColor(-792099);
        } else {
            view.setBackgroundColor(-1385011);
        }
        viewHolder.txtNoteText.setText(getText(i));

        viewHolder.txtNoteCaseNumber.setText(getRefrenceText(i));
        viewHolder.txtNoteText.setTypeface(nahjFont);
        viewHolder.txtNoteCaseNumber.setTypeface(AppSetting.getAppFont());

        viewHolder.txtNoteText.setTextColor(-13755637);
        viewHolder.txtNoteCaseNumber.setTextColor(-13755637);
        return view;
    }

    /**
     * The row body is the note stored on the entry, whatever the translation. For example, HEKMAT
     * row i shows hekmatResults.get(i).getNote().
     */
    private String getText(int i) {
        String text = "";
        switch (nahjType) {

            case SERMON:
                text = khotbeResults.get(i).getNote();
                break;

            case LETTER:

                text = nameeResults.get(i).getNote();
                break;
            case HEKMAT:
                text = hekmatResults.get(i).getNote();
                break;
            case WISDOM:

                text = doshvarResults.get(i).getNote();
                break;
            default:
                text = khotbeResults.get(i).getNote();
                break;
        }
        return text;
    }

    private int getFarazCount(int position) {
        int refrence = 0;
        switch (nahjType) {

            case SERMON:
                refrence = khotbeResults.get(position).getKhotbe_faraz();
                break;
            case LETTER:
                refrence = nameeResults.get(position).getName_faraz_shomare();
                break;
            case HEKMAT:
            case WISDOM:
                refrence = 1;
                break;
            default:
                refrence = khotbeResults.get(position).getKhotbe_faraz();
                break;
        }
        return refrence;

    }

    /**
     * The reference line uses faraz titles for sermons and letters and getHekmat_title for hekmat
     * and wisdom entries. The fallback branch reads the sermon's title_persian_simple instead.
     */
    private String getRefrenceText(int position) {
        String refrence = "";
        switch (nahjType) {

            case SERMON:
                refrence = khotbeResults.get(position).getKhotbe_title_faraz();
                break;
            case LETTER:
                refrence = nameeResults.get(position).getName_faraz_title();
                break;
            case HEKMAT:
                refrence = hekmatResults.get(position).getHekmat_title();
                break;
            case WISDOM:
                refrence = doshvarResults.get(position).getHekmat_title();
                break;
            default:
                refrence = khotbeResults.get(position)
                        .getKhotbe_title_persian_simple();
                break;
        }
        return refrence;

    }

    /**
     * These return the constructor's lists unchanged, so a position from this adapter indexes the
     * list for nahjType directly.
     */
    public List<Khotbe> getKhotbeResults() {
        return khotbeResults;

    }

    public List<Hekmat> getHekmatResults() {
        return hekmatResults;
    }

    public List<SokhananeDoshvar> getDoshvarResults() {
        return doshvarResults;
    }

    public List<Naame> getNameeResults() {
        return nameeResults;
    }

    /**
     * Holds the note text view and the reference view of one inflated row, kept in its tag.
     */
    private class ViewHolder {

        TextView txtNoteText;
        TextView txtNoteCaseNumber;
    }
}
