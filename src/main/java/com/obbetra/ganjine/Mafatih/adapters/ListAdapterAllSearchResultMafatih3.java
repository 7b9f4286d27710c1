/*
 * Adapter for Mafatih search results that highlights every occurrence of the search string and
 * shows the match count next to the subject number. getView calls getText, which picks the Arabic
 * or the Persian simple text by translation and passes it to searchInCell. searchInCell rewrites
 * searchCount as it counts, and getView reads that field right after, so the count label depends
 * on that call order. Rows alternate between two background colors.
 */
package com.obbetra.ganjine.Mafatih.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.adapters.MainAdapter;
import com.obbetra.ganjine.AllBooksMethod.enums.Translation;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.Mafatih.mafatihObjects.Mafatih;
import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.R;

import java.util.List;

public class ListAdapterAllSearchResultMafatih3 extends MainAdapter {
    /**
     * Holds the count from the most recent searchInCell call only; it is reset for each cell and
     * is not a total.
     */
    private int searchCount = 0;
    private List<Mafatih> results;
    /**
     * Literal substring to find; String.indexOf makes the match case-sensitive.
     */
    private String searchItem;
    private Translation translation;

    public ListAdapterAllSearchResultMafatih3(Context context, List<Mafatih> results, String searchCase, Translation translation) {
        super(context);
        this.results = results;
        this.searchItem = searchCase;
        this.translation = translation;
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
        final ViewHolder holder;
        if (convertView == null) {
            // context is not assigned in this class, so it comes from MainAdapter.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_allsearch_showresult_mafatih, parent, false);
            holder = new ViewHolder();
            holder.layoutResultSearch = convertView.findViewById(R.id.layoutResultSearch);
            holder.txtFindText = (TextView) convertView.findViewById(R.id.txtFindText);
            holder.txtFindNumber = (TextView) convertView.findViewById(R.id.txtFindNumber);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (position % 2 == 0)
            holder.layoutResultSearch.setBackgroundColor(0xffc4f5d8);
        else
            holder.layoutResultSearch.setBackgroundColor(0xffdffcdd);
        holder.txtFindText.setText(getText(position));
        // Must follow the setText above, whose searchInCell call sets searchCount; with 2 matches
        // in subject 15 this reads 2, then the case_in_faraz string, then 15.
        holder.txtFindNumber.setText(searchCount + context.getResources().getString(R.string.case_in_faraz) + results.get(position).getSubject_number());
        // The font is loaded from assets on every bind, including recycled rows.
        Typeface Alalbnian = Typeface.createFromAsset(context.getAssets(), "app_font/farhad.ttf");
        holder.txtFindText.setTypeface(Alalbnian);
        holder.txtFindNumber.setTypeface(AppSetting.getAppFont());
        holder.txtFindText.setTextSize(17);
        holder.txtFindNumber.setTextSize(20);
        return convertView;
    }

    private SpannableString getText(int position) {
        // Translation.non uses the Arabic text; persian, english and any other value use the
        // Persian text.
        if (translation.equals(Translation.non)) {
            return searchInCell(results.get(position).getArabicSimpleText());
        }

        return searchInCell(results.get(position).getPersian_simple_text());
    }

    //for hightlight search string
    private SpannableString searchInCell(String cellText) {
        // Finds non-overlapping matches from left to right, giving each a span and moving start
        // just past it: "abcab" with "ab" marks 0–2 and 3–5 for a count of 2, while "aaa" with
        // "aa" marks one. The loop advances only when searchItem is non-empty.
        SpannableString content = new SpannableString(cellText);
        int position = 0, start = 0;
        int startPosition = cellText.indexOf(searchItem, start);
        searchCount = 0;
        // When the first lookup misses, the text is returned without highlights and searchCount
        // stays 0.
        if (startPosition != -1) {
            while (position != -1) {

                position = cellText.indexOf(searchItem, start);
                startPosition = position;
                if (startPosition != -1) {

                    content.setSpan(new BackgroundColorSpan(Color.YELLOW), position, position + searchItem.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    searchCount++;
                    start = position + searchItem.length();
                }

            }
        }
        return content;
    }

    private class ViewHolder {
        View layoutResultSearch;
        TextView txtFindText, txtFindNumber;
    }

    /**
     * non maps to the Arabic Mafatih font; persian, english and the default case all map to the
     * Persian one.
     */
    private Typeface getTypface() {
        Typeface typeface;
        switch (translation) {
            case non:
                typeface = mafatihArabicFont;
                break;
            case persian:
                typeface = mafatihPersianFont;
                break;
            case english:
                typeface = mafatihPersianFont;
                break;
            default:
                typeface = mafatihPersianFont;
                break;

        }
        return typeface;
    }

    /**
     * Arabic text (non) uses the Quran font size setting; every translation uses the translate
     * font size.
     */
    private int getTextSize() {
        int size;
        if (translation.equals(Translation.non))
            size = QuranSetting.getQuranFontSize();
        else
            size = QuranSetting.getTranslateFontSize();
        return size;
    }

}
