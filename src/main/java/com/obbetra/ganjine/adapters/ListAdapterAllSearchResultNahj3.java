/*
 * Shows search hits for one Nahj category (sermons, letters or wisdoms), chosen by the NahjType
 * given at construction, out of three result lists supplied together. getCount, getText and
 * getFarazNumber each switch on nahjType to pick a list, and each falls back to the sermon list by
 * default. getText chooses Arabic or Persian simple text by Translation and hands it to
 * searchInCell. searchInCell highlights each match in yellow and leaves the match count in
 * searchCount, which getView reads straight after. Typeface and text size follow Translation, and
 * three getters expose the lists.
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
import com.obbetra.ganjine.enums.NahjType;
import com.obbetra.ganjine.enums.Translation;
import com.obbetra.ganjine.objects.Hekmat;
import com.obbetra.ganjine.objects.Khotbe;
import com.obbetra.ganjine.objects.Naame;
import com.obbetra.ganjine.setting.AppSetting;
import com.obbetra.ganjine.setting.QuranSetting;

import java.util.List;

public class ListAdapterAllSearchResultNahj3 extends MainAdapter {

    private List<Khotbe> khotbeResults;
    private List<Naame> nameeResults;
    private List<Hekmat> hekmatResults;
    private String searchItem;
    /**
     * Fixed at construction, it decides which list every count, text and number lookup reads; the
     * other two lists are never displayed.
     */
    private NahjType nahjType;
    /**
     * A per-row scratch value: searchInCell resets and fills it, then getView reads it on the next
     * statement, so those two calls must stay in that order.
     */
    private int searchCount = 0;
    private Translation translation;

    public ListAdapterAllSearchResultNahj3(Context context,
            List<Khotbe> khotbeResults, List<Naame> nameeResults,
            List<Hekmat> hekmatResults, String searchCase,
            Translation translation, NahjType nahjType) {
        super(context);
        this.khotbeResults = khotbeResults;
        this.nameeResults = nameeResults;
        this.hekmatResults = hekmatResults;
        this.searchItem = searchCase;
        this.translation = translation;
        this.nahjType = nahjType;
    }

    @Override
    public int getCount() {
        int result = 0;
        // Only the list matching nahjType sets the row count. The default uses the sermon list,
        // matching the other switches so that row count and lookups agree.
        switch (nahjType) {
        case SERMON:
            result = khotbeResults.size();
            break;
        case LETTER:
            result = nameeResults.size();
            break;
        case WISDOM:
            result = hekmatResults.size();
            break;
        default:
            result = khotbeResults.size();
            break;
        }
        return result;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers that need a row's data go through the list
        // getters together with nahjType.
        return null;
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
                    R.layout.item_list_allsearch_showresult_nahj, parent, false);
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
            holder.layoutResultSearch.setBackgroundColor(0xfff3e9dd);
        else
            holder.layoutResultSearch.setBackgroundColor(0xffeaddcd);

        holder.txtFindText.setText(getText(position));
        // The text is the hit count, the case_in_faraz string and the faraz number: three hits in
        // sermon faraz 7 read "3", case_in_faraz, then "7".
        holder.txtFindNumber.setText(searchCount
                + context.getResources().getString(R.string.case_in_faraz)
                + getFarazNumber(position));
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
        SpannableString result;
        // Translation.non picks the Arabic simple text; persian and english both pick the Persian
        // simple text.
        switch (nahjType) {
        case SERMON:
            result = translation.equals(Translation.non) ? searchInCell(khotbeResults
                    .get(position).getKhotbe_arabic_simple()) : searchInCell(khotbeResults
                    .get(position).getKhotbe_persian_simple());
            break;
        case LETTER:
            result = translation.equals(Translation.non) ? searchInCell(nameeResults
                    .get(position).getName_arabic_simple()) : searchInCell(nameeResults
                    .get(position).getName_persian_simple());
            break;
        case WISDOM:
            result = translation.equals(Translation.non) ? searchInCell(hekmatResults
                    .get(position).getHekmat_arabic_simple()) : searchInCell(hekmatResults
                    .get(position).getHekmat_persian_simple());
            break;
        default:
            result = translation.equals(Translation.non) ? searchInCell(khotbeResults
                    .get(position).getKhotbe_arabic_simple()) : searchInCell(khotbeResults
                    .get(position).getKhotbe_persian_simple());
            break;
        }
        return result;
    }

    private int getFarazNumber(int position) {
        int result;
        // Sermons and letters read their stored faraz numbers, while wisdoms report 1.
        switch (nahjType) {
        case SERMON:
            result = khotbeResults.get(position).getKhotbe_faraz();
            break;
        case LETTER:
            result = nameeResults.get(position).getName_faraz_shomare();
            break;
        case WISDOM:
            result = 1;
            break;
        default:
            result = khotbeResults.get(position).getKhotbe_faraz();
            break;
        }
        return result;
    }

    /**
     * Highlights each non-overlapping match from left to right. For the term "ab" in "abab", spans
     * cover 0–2 and 2–4 and searchCount ends at 2.
     */
    private SpannableString searchInCell(String cellText) {
        SpannableString spannableString = new SpannableString(cellText);
        int indexOf = 0;
        int item_length = searchItem.length();
        // Reset here so the count covers only this cell's text.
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
            indexOf += searchItem.length();
        }
        return spannableString;
    }

    /**
     * english maps to the Persian font as well. The final return is needed because the switch has
     * no default.
     */
    private Typeface getTypface() {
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

    /**
     * Arabic text uses the Quran font size and translations use the translation size, both read
     * from QuranSetting on each bind.
     */
    private int getTextSize() {
        return translation.equals(Translation.non) ? QuranSetting.getQuranFontSize()
                : QuranSetting.getTranslateFontSize();
    }

    /**
     * Returns the stored list itself, so edits made by a caller change what this adapter displays.
     */
    public List<Khotbe> getKhotbeResults() {
        return khotbeResults;
    }

    public List<Hekmat> getHekmatResults() {
        return hekmatResults;
    }

    public List<Naame> getNameeResults() {
        return nameeResults;
    }

    private class ViewHolder {
        View layoutResultSearch;
        TextView txtFindText;
        TextView txtFindNumber;

    }
}
