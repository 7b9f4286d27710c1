/*
 * Backs a list of bookmarked Nahj entries of one category, chosen by nahjType, out of four result
 * lists handed in by the caller. The count, text and reference lookups each switch on nahjType and
 * read the matching list at the row position, so each case touches one list; the getters hand all
 * four back. A row shows either the arabic_simple or the persian text, depending on whether
 * translation is Translation.non, with the entry's title getter underneath. Row views are recycled
 * through a ViewHolder kept in the view's tag.
 */
package com.obbetra.ganjine.NahjolBalaghe.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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

public class ListAdapterBookmarkNahjStage3 extends MainAdapter {
    /**
     * The four lists are stored as given. The getters below return these same objects, so a change
     * made through them changes what getCount and getView read next.
     */
    private List<Khotbe> khotbeResults;
    private List<Naame> nameeResults;
    private List<Hekmat> hekmatResults;
    private List<SokhananeDoshvar> doshvarResults;
    /**
     * The initial value is always overwritten by the only constructor. A null argument there makes
     * getText throw on its equals call.
     */
    private Translation translation = Translation.persian;
    /**
     * Must be non-null, because each switch on this enum throws NullPointerException for null.
     */
    private NahjType nahjType;

    public ListAdapterBookmarkNahjStage3(Context context, List<Khotbe> khotbeResults, List<Naame> nameeResults,
                                         List<Hekmat> hekmatResults, List<SokhananeDoshvar> doshvarResults, Translation translation,
                                         NahjType nahjType) {
        super(context);
        this.khotbeResults = khotbeResults;
        this.nameeResults = nameeResults;
        this.hekmatResults = hekmatResults;
        this.doshvarResults = doshvarResults;
        this.translation = translation;
        this.nahjType = nahjType;
    }


    @Override
    public int getCount() {
        int size=0;
        // Unknown types fall back to the sermon list, as in getText and getRefrenceText, so the
        // row count and the row content come from the same list.
        switch (nahjType){

            case SERMON:
                size=khotbeResults.size();
                break;
            case LETTER:
                size=nameeResults.size();
                break;
            case HEKMAT:
                size=hekmatResults.size();
                break;
            case WISDOM:
                size=doshvarResults.size();
                break;
            default:
                size=khotbeResults.size();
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
        // A fresh row is inflated and its three views are looked up once. A recycled row brings
        // its ViewHolder back from the tag and skips the findViewById calls.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.item_list_bookmark_select, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.txtviewBookmarText = (TextView) view
                    .findViewById(R.id.txtviewBookmarkAye);
            viewHolder.txtviewBookmarkCaseNumber = (TextView) view
                    .findViewById(R.id.txtviewBookmarkDetail);
            viewHolder.layout = (RelativeLayout) view
                    .findViewById(R.id.layoutBookmarkSelect);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Even and odd positions get two different background colours, giving striped rows. The
        // colour is set on every bind because a recycled view may still carry the other stripe.
        if (i % 2 == 0) {
            viewHolder.layout.setBackgroundColor(-792099);
        } else {
            viewHolder.layout.setBackgroundColor(-1385011);
        }
        viewHolder.txtviewBookmarText.setText(getText(i));

        viewHolder.txtviewBookmarkCaseNumber.setText(getRefrenceText(i));
        viewHolder.txtviewBookmarText.setTypeface(AppSetting.getAppFont());
        viewHolder.txtviewBookmarkCaseNumber.setTypeface(AppSetting.getAppFont());

        viewHolder.txtviewBookmarText.setTextColor(-13755637);
        viewHolder.txtviewBookmarkCaseNumber.setTextColor(-13755637);
        return view;
    }

    /**
     * Picks the row's body text: the entry's arabic_simple getter when translation is
     * Translation.non, otherwise its persian getter. For example, a LETTER row with translation
     * persian shows nameeResults.get(i).getName_persian(). The index is used as is, so it must be
     * below getCount().
     */
    private String getText(int i) {
        String text = "";
        switch (nahjType) {

            case SERMON:
                text = translation.equals(Translation.non) ? khotbeResults.get(i).getKhotbe_arabic_simple()
                        : khotbeResults.get(i).getKhotbe_persian();
                break;

            case LETTER:
                text = translation.equals(Translation.non) ? nameeResults.get(i).getName_arabic_simple()
                        : nameeResults.get(i).getName_persian();
                break;
            case HEKMAT:
                text = translation.equals(Translation.non) ? hekmatResults.get(i).getHekmat_arabic_simple()
                        : hekmatResults.get(i).getHekmat_persian();
                break;
            case WISDOM:
                text = translation.equals(Translation.non) ? doshvarResults.get(i).getHekmat_arabic_simple()
                        : doshvarResults.get(i).getHekmat_persian();
                break;
            default:
                text = translation.equals(Translation.non) ? khotbeResults.get(i).getKhotbe_arabic_simple()
                        : khotbeResults.get(i).getKhotbe_persian();
                break;
        }
        return text;
    }

    /**
     * Sermons and letters use their faraz title getters and hekmat and wisdom entries use
     * getHekmat_title. The fallback branch reads the sermon's title_persian_simple instead.
     */
    private String getRefrenceText(int position)
    {
        String refrence="";
        switch (nahjType){

            case SERMON:
                refrence = khotbeResults.get(position).getKhotbe_title_faraz();
                break;
            case LETTER:
                refrence = nameeResults.get(position).getName_faraz_title();
                break;
            case HEKMAT:
                refrence =hekmatResults.get(position).getHekmat_title();
                break;
            case WISDOM:
                refrence =doshvarResults.get(position).getHekmat_title();
                break;
            default:
                refrence =khotbeResults.get(position).getKhotbe_title_persian_simple();
                break;
        }
        return refrence;

    }


    private int getFarazCount(int position)
    {
        int refrence=0;
        switch (nahjType){

            case SERMON:
                refrence = khotbeResults.get(position).getKhotbe_faraz();
                break;
            case LETTER:
                refrence = nameeResults.get(position).getName_faraz_shomare();
                break;
            case HEKMAT:
                refrence =hekmatResults.get(position).getHekmat_shomare();
                break;
            case WISDOM:
                refrence =doshvarResults.get(position).getHekmat_shomare();
                break;
            default:
                refrence =khotbeResults.get(position).getKhotbe_faraz();
                break;
        }
        return refrence;

    }
    /**
     * These return the constructor's lists unchanged, so a position from this adapter indexes the
     * list for the current nahjType directly.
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
     * Caches a row's two text views and its background layout; one instance lives in each inflated
     * row's tag.
     */
    private class ViewHolder {

        TextView txtviewBookmarText;
        TextView txtviewBookmarkCaseNumber;
        RelativeLayout layout;
    }
}
