/*
 * Binds supplication search results to list rows, using the same steps as the Quran search
 * adapter. Each row shows one paragraph's Arabic or translated text with the matches highlighted,
 * plus a count line that ends with the paragraph number. searchInCell adds each match to the
 * searchCount field while building the text, so getView must call getText before it writes the
 * count line, and it resets the field afterwards. The translation value picks the supplication
 * fonts, while the sizes set from the Quran settings are then replaced by a fixed size.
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
import com.obbetra.ganjine.objects.SahifeFaraz;
import com.obbetra.ganjine.setting.AppSetting;
import com.obbetra.ganjine.setting.QuranSetting;

import java.util.List;

public class ListAdapterAllSearchResultSahife extends MainAdapter {



    // count for how many word in a faraz is search item
    private int searchCount = 0;


    // faraz
    private List<SahifeFaraz> results;

    // search item
    private String searchItem;

    /**
     * Translation.non selects the Arabic text and the Arabic supplication font; any other value
     * selects the translated text and the Persian supplication font.
     */
    private Translation translation;



    public ListAdapterAllSearchResultSahife(Context context , List<SahifeFaraz> results ,
                                            String searchItem , Translation translation) {
        super(context);

        this.results = results;
        this.searchItem = searchItem;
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

        // Views are looked up once, when the row is inflated, and then cached in the tag for
        // recycled rows.
        if(convertView==null){

            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_allsearchresult_sahife, parent , false);
            holder = new ViewHolder();

            holder.layoutResultSearch = convertView.findViewById(R.id.layoutResultSearch);
            holder.txtFindText = (TextView) convertView.findViewById(R.id.txtFindText);
            holder.txtFindNumber = (TextView) convertView.findViewById(R.id.txtFindNumber);


            convertView.setTag(holder);
        }
        else{

            holder = (ViewHolder) convertView.getTag();

        }



        // set color layout
        if (position % 2 == 0)
            holder.layoutResultSearch.setBackgroundColor(0xFFF1E2F5);
        else
            holder.layoutResultSearch.setBackgroundColor(0xFFEFD8F4);




        // set text
        holder.txtFindText.setText(getText(position));


        // set case position
        holder.txtFindNumber.setText(searchCount + context.getResources().getString(R.string.case_in_faraz)
                + results.get(position).getFarazNumber());


        holder.txtFindText.setTypeface(getTypface());
        holder.txtFindNumber.setTypeface(AppSetting.getAppFont());
        holder.txtFindText.setTextSize(getTextSize());
        holder.txtFindNumber.setTextSize(getTextSize());


        // These calls run after the setting-based sizes, so both views end up at size 25 whatever
        // the Quran settings hold.
        holder.txtFindText.setTextSize(25);
        holder.txtFindNumber.setTextSize(25);

        // Clears the total so the next row does not start from this row's count.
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

        // Searching resumes after each match, so matches never overlap: "abab" with "ab" gives
        // spans 0-2 and 2-4 and a count of 2.
        while ((position = text.indexOf(searchItem, position)) != -1) {

            wordtoSpan.setSpan(new BackgroundColorSpan(0xFFFFFF00), position, position + offset
                    , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            searchCount++;

            position += searchItem.length();

        }

        return wordtoSpan;

    }


    private Typeface getTypface(){

        // English reuses the Persian supplication font; only Translation.non uses the Arabic one,
        // and any other value falls back to Persian.
        switch (translation){

            case persian:
                return sahifePersianFont;
            case english:
                return sahifePersianFont;
            case non:
                return sahifeArabicFont;


        }

        return sahifePersianFont;

    }


    private int getTextSize(){

        return (translation.equals(Translation.non)) ?
                QuranSetting.getQuranFontSize() : QuranSetting.getTranslateFontSize();

    }




    private class ViewHolder {

        View layoutResultSearch ;

        TextView txtFindText;
        TextView txtFindNumber;


    }



}
