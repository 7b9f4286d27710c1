/*
 * Shows the matched passages of one category with every occurrence of the search string
 * highlighted in yellow. getCount, getText and getFarazNumber choose among the sermon, letter and
 * hekmat lists by nahjType and fall back to the sermon list for other types. The translation
 * decides whether the simplified Arabic text or the Persian text is searched and shown.
 * searchInCell both builds the highlighted text and stores that row's match count in a shared
 * field, which getView reads immediately afterwards.
 */
package com.obbetra.ganjine.NahjolBalaghe.adapters;

import android.content.Context;
import android.content.Intent;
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
import com.obbetra.ganjine.AllBooksMethod.enums.NahjType;
import com.obbetra.ganjine.AllBooksMethod.enums.Translation;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.Hekmat;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.Khotbe;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.Naame;
import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.R;

import java.util.List;

public class ListAdapterAllSearchResultNahj3 extends MainAdapter {
    private List<Khotbe> khotbeResults;
    private List<Hekmat> hekmatResults;
    private List<Naame> nameeResults;
    private String searchItem;
    /**
     * Scratch value that is valid only for the row most recently passed through searchInCell; it
     * is reset to zero at the start of each scan.
     */
    private int searchCount = 0;
    private Intent intent;
    private Translation translation;
    private NahjType nahjType;

    /**
     * @param searchCase search item
     */
    public ListAdapterAllSearchResultNahj3(Context context, List<Khotbe> khotbe, List<Naame> name, List<Hekmat> hekmat, String searchCase, Translation translation, NahjType nahjType) {
        super(context);

        this.khotbeResults = khotbe;
        this.nameeResults = name;
        this.hekmatResults = hekmat;
        this.searchItem = searchCase;
        this.translation = translation;
        this.nahjType = nahjType;
        intent = new Intent();
    }

    /**
     * The list that is sized depends only on nahjType, so the lists for the other categories are
     * never read here and may be empty.
     */
    @Override
    public int getCount() {
        int size;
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
            default:
                size = khotbeResults.size();
                break;
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_allsearch_showresult_nahj, parent, false);

            holder = new ViewHolder();
            holder.layoutResultSearch = convertView.findViewById(R.id.layoutResultSearch);
            holder.txtFindText = (TextView) convertView.findViewById(R.id.txtFindText);
            holder.txtFindNumber = (TextView) convertView.findViewById(R.id.txtFindNumber);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (position % 2 == 0)
            holder.layoutResultSearch.setBackgroundColor(0xfff3e9dd);
        else
            holder.layoutResultSearch.setBackgroundColor(0xffeaddcd);

        Typeface tf = Typeface.createFromAsset(context.getAssets(), "app_font/farhad.ttf");
        // This must run before the count text below is built, because searchInCell sets
        // searchCount. Swapping the two lines would show the previous row's count.
        holder.txtFindText.setText(getText(position));
        // Example: three matches in the row at position 4 give "3", then the case_in_satr string,
        // then "5".
        holder.txtFindNumber.setText(searchCount + context.getResources().getString(R.string.case_in_satr) + (position + 1));
        holder.txtFindText.setTypeface(tf);
        holder.txtFindNumber.setTypeface(AppSetting.getAppFont());
        holder.txtFindText.setTextSize(17);
        holder.txtFindNumber.setTextSize(20);
        return convertView;
    }

    private class ViewHolder {
        View layoutResultSearch;
        TextView txtFindText, txtFindNumber;
    }

    /**
     * Translation.non selects the simplified Arabic text and any other translation selects the
     * Persian text. In the default case the Persian side uses the khotbe persian_simple variant
     * instead.
     */
    private SpannableString getText(int position) {
        SpannableString text = null;

        switch (nahjType) {
            case SERMON:
                if (translation.equals(Translation.non))
                    text = searchInCell(khotbeResults.get(position).getKhotbe_arabic_simple());
                else
                    text = searchInCell(khotbeResults.get(position).getKhotbe_persian());
                break;
            case LETTER:
                if (translation.equals(Translation.non))
                    text = searchInCell(nameeResults.get(position).getName_arabic_simple());
                else
                    text = searchInCell(nameeResults.get(position).getName_persian());
                break;
            case HEKMAT:
                if (translation.equals(Translation.non))
                    text = searchInCell(hekmatResults.get(position).getHekmat_arabic_simple());
                else
                    text = searchInCell(hekmatResults.get(position).getHekmat_persian());
                break;
            default:
                if (translation.equals(Translation.non))
                    text = searchInCell(khotbeResults.get(position).getKhotbe_arabic_simple());
                else
                    text = searchInCell(khotbeResults.get(position).getKhotbe_persian_simple());
                break;
        }


        return text;
    }

    /**
     * Returns the passage number stored on the item at a row; the field that is read differs by
     * category, and the default case reads the sermon field.
     */
    public int getFarazNumber(int position) {
        int farazCount = 0;
        switch (nahjType) {
            case SERMON:
                farazCount = khotbeResults.get(position).getKhotbe_faraz();
                break;
            case LETTER:
                farazCount = nameeResults.get(position).getName_faraz_shomare();
                break;
            case HEKMAT:
                farazCount = hekmatResults.get(position).getHekmat_shomare();
                break;
            default:
                farazCount = khotbeResults.get(position).getKhotbe_faraz();
                break;
        }
        return farazCount;
    }

    /**
     * Scans with indexOf and restarts just after each match, so matches never overlap. For
     * example, cellText "abab ab" searched for "ab" gives matches at 0, 2 and 5, so the count is
     * 3. Searching "aaa" for "aa" gives only the match at 0, because the next scan starts at 2.
     */
    private SpannableString searchInCell(String cellText) {
        SpannableString text = new SpannableString(cellText);

        int startPosition = 0;
        int length = searchItem.length();
        searchCount = 0;
        while ((startPosition = cellText.indexOf(searchItem, startPosition)) != -1) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the highlight from spreading to text inserted at
            // either edge of the match.
            text.setSpan(new BackgroundColorSpan(Color.YELLOW), startPosition, startPosition + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            searchCount++;
            startPosition += searchItem.length();
        }

        return text;
    }

    /**
     * The Arabic font is used only for Translation.non; the persian, english and default branches
     * all use the Persian font.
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
     * Arabic text takes the Quran font size and any translation takes the translation font size.
     */
    private int getTextSize() {
        return translation.equals(Translation.non) ? QuranSetting.getQuranFontSize() : QuranSetting.getTranslateFontSize();
    }

    /**
     * These getters return the same list instances the adapter reads from.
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
}
