/*
 * Binds Quran search results to list rows. Each row shows one verse's Arabic text, or its
 * translated text when a translation is chosen, with each non-overlapping occurrence of the search
 * string highlighted, plus a line giving the match count and the verse number. getView calls
 * getText, which goes through searchInCell; searchInCell builds the highlighted text and also
 * raises the shared searchCount field. getView then reads that field for the count line and resets
 * it to zero. The translation value also picks the font and the size setting for the row.
 */
package com.obbetra.ganjine.adapters;

import android.content.Context;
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
import com.obbetra.ganjine.objects.Aye;
import com.obbetra.ganjine.setting.AppSetting;
import com.obbetra.ganjine.setting.QuranSetting;

import java.util.List;

public class ListAdapterAllSearchResultQuran extends MainAdapter {


    // count for how many word in a aye is search item
    private int searchCount = 0;


    // aye
    private List<Aye> results;

    // search item
    private String searchItem;

    /**
     * Translation.non shows the Arabic text; any other value shows the translated text with the
     * Persian Quran font and the translation font size.
     */
    private Translation translation;



    public ListAdapterAllSearchResultQuran(Context context , List<Aye> aye ,
                                           String searchCase , Translation translation) {
        super(context);

        this.results = aye;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // Only a newly inflated row looks up its views; a recycled row reuses the holder stored in
        // its tag.
        if(convertView==null){

            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_allsearchresult_quran, parent , false);
            holder = new ViewHolder();

            holder.layoutResultSearch = convertView.findViewById(R.id.layoutResultSearch);
            holder.txtAye = (TextView) convertView.findViewById(R.id.txtAye);
            holder.txtFindNumber = (TextView) convertView.findViewById(R.id.txtFindNumber);


            convertView.setTag(holder);
        }
        else{

            holder = (ViewHolder) convertView.getTag();

        }



        // set color layout
        if (position % 2 == 0)
            holder.layoutResultSearch.setBackgroundColor(0xFFDAD9D7);
        else
            holder.layoutResultSearch.setBackgroundColor(0xFFD5D2CD);




        // set text
        holder.txtAye.setText(getText(position));


        // set case position
        holder.txtFindNumber.setText(searchCount + context.getResources().getString(R.string.case_in_aye)
                + results.get(position).getAyeNumber());


        // The count line always uses the app font, while the verse text uses the font from
        // getTypface; both take the size from getTextSize.
        holder.txtAye.setTypeface(getTypface());
        holder.txtFindNumber.setTypeface(AppSetting.getAppFont());
        holder.txtAye.setTextSize(getTextSize());
        holder.txtFindNumber.setTextSize(getTextSize());

        // Resets the total after it has been shown so the next row counts from zero; without this,
        // totals would add up across rows.
        searchCount = 0;


        return convertView;

    }



    private SpannableString getText(int position) {

        return (translation.equals(Translation.non)) ?
                searchInCell(results.get(position).getArabicText())
                : searchInCell(results.get(position).getTranslateText());

    }

    private SpannableString searchInCell(String text) {

        SpannableString wordtoSpan = new SpannableString(text);

        int position = 0;
        int offset = searchItem.length();

        // Each search starts at the end of the previous match, so matches never overlap: in "abab"
        // with search "ab" the spans cover 0-2 and 2-4 and the count becomes 2, while in "aaa"
        // with "aa" only index 0 is found and the count is 1.
        while ((position = text.indexOf(searchItem, position)) != -1) {

            wordtoSpan.setSpan(new BackgroundColorSpan(0xFFFFFF00), position, position + offset
                    , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            searchCount++;

            position += searchItem.length();

        }

        return wordtoSpan;

    }



    private Typeface getTypface(){

        // Persian and English share the Persian Quran font and only the Arabic-only mode uses the
        // Arabic font; any value the switch does not return for falls back to the Persian font.
        switch (translation){

            case persian:
                return quranPersianFont;
            case english:
                return quranPersianFont;
            case non:
                return quranArabicFont;


        }

        return quranPersianFont;

    }



    private int getTextSize(){

        // Arabic-only text uses the Quran font size setting and translated text uses the
        // translation size setting.
        return (translation.equals(Translation.non)) ?
                QuranSetting.getQuranFontSize() : QuranSetting.getTranslateFontSize();

    }



    private class ViewHolder {

        View layoutResultSearch ;

        TextView txtAye;
        TextView txtFindNumber;


    }



}
