/*
 * Shows search hits in a list of MafatihFaraz entries, highlighting each occurrence of the search
 * term in yellow and reporting how many were found along with the entry's faraz number. getText
 * picks the Arabic or translated text by the Translation value and passes it to searchInCell.
 * searchInCell builds the spans and leaves the hit count in the searchCount field. getView reads
 * searchCount right after calling getText, and that call order is what ties the count to the
 * current row. Translation non selects the Arabic font and the Quran font size; other values
 * select the Persian font and the translation size.
 */
package com.obbetra.ganjine.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetra.ganjine.R;
import com.obbetra.ganjine.enums.Translation;
import com.obbetra.ganjine.objects.MafatihFaraz;
import com.obbetra.ganjine.setting.AppSetting;
import com.obbetra.ganjine.setting.QuranSetting;

import java.util.List;

public class ListAdapterAllSearchResultMafatih3 extends MainAdapter {

    private List<MafatihFaraz> results;
    private String searchItem;
    /**
     * Written by searchInCell for the row being bound and read by getView straight after. It holds
     * the count for the last text searched, not a running total.
     */
    private int searchCount = 0;
    private Translation translation;

    public ListAdapterAllSearchResultMafatih3(Context context,
            List<MafatihFaraz> results, String searchCase,
            Translation translation) {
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_list_allsearch_showresult_mafatih, parent,
                    false);
            holder = new ViewHolder();
            holder.layoutResultSearch = (View) convertView
                    .findViewById(R.id.layoutResultSearch);
            holder.txtFindText = (TextView) convertView
                    .findViewById(R.id.txtFindText);
            holder.txtFindNumber = (TextView) convertView
                    .findViewById(R.id.txtFindNumber);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if ((position % 2) == 0)
            holder.layoutResultSearch.setBackgroundColor(0xffc4f5d8);
        else
            holder.layoutResultSearch.setBackgroundColor(0xffdffcdd);

        holder.txtFindText.setText(getText(position));
        // Relies on getText having run on the line above. Two hits in faraz 5 give "2", the
        // case_in_faraz string, then "5".
        holder.txtFindNumber.setText(searchCount
                + context.getResources().getString(R.string.case_in_faraz)
                + results.get(position).getFarazNumber());
        holder.txtFindText.setTypeface(getTypface());
        holder.txtFindNumber.setTypeface(AppSetting.getAppFont());
        holder.txtFindText.setTextSize(getTextSize());
        holder.txtFindNumber.setTextSize(getTextSize());
        
        
        /*** a fixed size overrides the font size set above ***/
        holder.txtFindText.setTextSize(25f);
        holder.txtFindNumber.setTextSize(25f);
        return convertView;
    }
    
    private SpannableString getText(int position) {
        // Translation.non shows getArabicText; every other value shows getTranslateText.
        return translation.equals(Translation.non) ? searchInCell(results.get(
                position).getArabicText()) : searchInCell(results.get(position)
                .getTranslateText());

    }

    /**
     * Scans left to right and highlights each hit. After a hit the search resumes past its end, so
     * overlapping hits are not counted: "aa" in "aaaa" matches at 0 and 2, a count of 2.
     */
    private SpannableString searchInCell(String cellText) {
        SpannableString spannableString = new SpannableString(cellText);
        int indexOf = 0;
        int item_length = searchItem.length();
        searchCount = 0;
        for (;;) {
            indexOf = cellText.indexOf(searchItem, indexOf);
            // if can't find search item , stope and exited
            if (indexOf == -1)
                break;
            spannableString.setSpan(new BackgroundColorSpan(Color.YELLOW),
                    indexOf, indexOf + item_length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            searchCount++;
            // Stepping by the term length rather than by one is what skips overlapping matches.
            indexOf += searchItem.length();
        }
        return spannableString;
    }

    /**
     * english returns the same Persian font as persian. The trailing return is required because
     * the switch has no default and Java needs every path to return.
     */
    private Typeface getTypface(){
        switch (translation) {
        case persian:
            return mafatihPersianFont;
        case english:
            return mafatihPersianFont;
        case non:
            return mafatihArabicFont;
        }
       return mafatihPersianFont;
    }
    
    private int getTextSize(){        
        // The size is read from QuranSetting on each bind, so a changed setting applies the next
        // time a row is drawn.
        return translation.equals(Translation.non) ? QuranSetting.getQuranFontSize(): QuranSetting.getTranslateFontSize();
    }
    
    private class ViewHolder {
        View layoutResultSearch;
        TextView txtFindText;
        TextView txtFindNumber;

    }
}
