/*
 * Backs a list of drawer rows that mixes Quran ayat (Aye), Sahife items (SahifeFaraz), Mafatih
 * items and AjvabeContent answers, choosing each row's text by the item's runtime type. For the
 * first three types, adapterMode picks search text, Arabic text or the note. In search mode,
 * translation picks Arabic or translated text before searchInCell paints a yellow background on
 * every match of searchItem. AjvabeContent rows instead build their text through
 * getTextReligiouse, gated by peopleId, and mark matches with an HTML font tag. getAyeNumber and
 * getFarazNumber let callers map a row position back to a verse or item number.
 */
package com.obbetra.ganjine.AllBooksMethod.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.enums.AdapterMode;
import com.obbetra.ganjine.AllBooksMethod.enums.Translation;
import com.obbetra.ganjine.Mafatih.mafatihObjects.Mafatih;
import com.obbetra.ganjine.Quran.quranObjects.Aye;
import com.obbetra.ganjine.R;
import com.obbetra.ganjine.Resalat.resaleObjects.AjvabeContent;
import com.obbetra.ganjine.Sahife.sahifeObjects.SahifeFaraz;

import java.util.ArrayList;

/**
 * T is unconstrained because getView and the number helpers test each item with instanceof, so one
 * list may mix the four supported types.
 */
public class ListItemDrawerAllBooks<T> extends MainAdapter {
    private Context context;
    private ArrayList<T> All_Items;
    /**
     * Text to highlight; searchInCell and the AjvabeContent branch both call methods on it, so it
     * must be non-null whenever those paths run.
     */
    private String searchItem;
    /**
     * Switches getAyeNumber from the aye's number to its tag; only the six-argument constructor
     * sets it, and the others leave it false.
     */
    private boolean finishMode;
    private Translation translation;
    private AdapterMode adapterMode;
    /**
     * Compared with "0" in getTextReligiouse; only the four-argument constructor sets it, and only
     * AjvabeContent rows read it.
     */
    private String peopleId;

    /**
     * Suits AjvabeContent rows: adapterMode and translation stay unset here, and only Aye,
     * SahifeFaraz and Mafatih rows read them.
     */
    public ListItemDrawerAllBooks(Context context, ArrayList<T> all_Items, String searchCase, String peopleId) {
        this.context = context;
        this.All_Items = all_Items;
        this.searchItem = searchCase;
        this.peopleId = peopleId;
    }

    /**
     * Same as the five-argument constructor plus finishMode, which makes getAyeNumber return tags
     * instead of aye numbers.
     */
    public ListItemDrawerAllBooks(Context context, ArrayList<T> all_Items, String searchCase, Translation translation, AdapterMode adapterMode, boolean finishMode) {
        this.context = context;
        this.All_Items = all_Items;
        this.adapterMode = adapterMode;
        this.translation = translation;
        this.searchItem = searchCase;
        this.finishMode = finishMode;
    }

    public ListItemDrawerAllBooks(Context context, ArrayList<T> all_Items, String searchCase, Translation translation, AdapterMode adapterMode) {
        this.context = context;
        this.All_Items = all_Items;
        this.adapterMode = adapterMode;
        this.translation = translation;
        this.searchItem = searchCase;
    }

    @Override
    public int getCount() {
        return All_Items.size();
    }

    @Override
    public Object getItem(int position) {
        return All_Items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a row's id changes whenever items are inserted or
        // removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is passed in; its TextView is kept in a
        // ViewHolder tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_drawer, parent, false);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.txtReligiouse);
            holder.textView.setTypeface(appFont);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        /****************************************************AYE**********************************************/
        if (All_Items.get(position) instanceof Aye) {
            // Search shows text from getText with matches highlighted, while BookMark and Note
            // show the plain Arabic text or the saved note.
            switch (adapterMode) {
                case Search:
                    holder.textView.setText(getText(position));
                    break;
                case BookMark:
                    holder.textView.setText(((Aye) All_Items.get(position)).getArabicText());
                    break;
                case Note:
                    holder.textView.setText(((Aye) All_Items.get(position)).getNote());
                    break;
            }

        }
        if (All_Items.get(position) instanceof Aye) {
        }
        /*****************************************************FARAZ**********************************************************************/
        if (All_Items.get(position) instanceof SahifeFaraz) {

            /*************************************************   Farz mode    ************************************************************/
            switch (adapterMode) {
                case Search:
                    holder.textView.setText(getText(position));
                    break;
                case BookMark:
                    holder.textView.setText(((SahifeFaraz) All_Items.get(position)).getArabicText());
                    break;
                case Note:
                    holder.textView.setText(((SahifeFaraz) All_Items.get(position)).getNote());
                    break;
            }

        }
        /********************************************************MAFATIH************************************************/
        if (All_Items.get(position) instanceof Mafatih) {
            // In Search mode a Mafatih row gets its non-Arabic text from getPersianText rather
            // than getTranslateText (see getText).
            switch (adapterMode) {
                case Search:
                    holder.textView.setText(getText(position));
                    break;
                case BookMark:
                    holder.textView.setText(((Mafatih) All_Items.get(position)).getArabicText());
                    break;
                case Note:
                    holder.textView.setText(((Mafatih) All_Items.get(position)).getNote());
                    break;
            }

        }

        /******************************************************RELIGIOUSE*************************************************************/
        if (All_Items.get(position) instanceof AjvabeContent) {

            // String.replace wraps every literal occurrence of searchItem in a font tag, and
            // Html.fromHtml turns that tag into colour; e.g. "salam ab" with searchItem "ab"
            // becomes "salam <font color='yellow'>ab</font>".
            String text = getTextReligiouse(position, peopleId).toString();
            holder.textView.setText(Html.fromHtml(text.replace(searchItem.toString(), "<font color='yellow'>" + searchItem.toString() + "</font>")));
            holder.textView.setTypeface(appFont);

        }
        return convertView;
    }


    /*******************
     * get search item
     ***************/
    private SpannableString getText(int position) {
        // Stays null when the item is none of Aye, SahifeFaraz or Mafatih. Translation.non selects
        // the Arabic text; any other value selects getTranslateText, or getPersianText for
        // Mafatih.
        SpannableString text = null;
        if (All_Items.get(position) instanceof Aye) {
            if (All_Items.get(position) instanceof Aye) {
                if (translation.equals(Translation.non)) {
                    text = searchInCell(((Aye) All_Items.get(position)).getArabicText());
                } else {
                    text = searchInCell(((Aye) All_Items.get(position)).getTranslateText());
                }
            }
        }
        if (All_Items.get(position) instanceof SahifeFaraz) {
            if (translation.equals(Translation.non)) {
                text = searchInCell(((SahifeFaraz) All_Items.get(position)).getArabicText());
            } else {
                text = searchInCell(((SahifeFaraz) All_Items.get(position)).getTranslateText());
            }
        } else if (All_Items.get(position) instanceof Mafatih) {
            if (translation.equals(Translation.non)) {
                text = searchInCell(((Mafatih) All_Items.get(position)).getArabicText());
            } else {
                text = searchInCell(((Mafatih) All_Items.get(position)).getPersianText());
            }
        }
        return text;
    }

    /************************
     * get String form object
     */

    private String getTextReligiouse(int position, String peopleId) {
        // Stays empty for items that are not AjvabeContent.
        String text = "";
        if (All_Items.get(position) instanceof AjvabeContent) {
            // peopleId "0" shows the question and then the content on a new line; any other id
            // shows only the content. peopleId must be non-null here.
            if (peopleId.equals("0")) {
                text = ((AjvabeContent) All_Items.get(position)).getQuestion() + "\n" + ((AjvabeContent) All_Items.get(position)).getContent();
            } else {
                text = ((AjvabeContent) All_Items.get(position)).getContent();
            }
        }
        return text;
    }


    /**
     * Marks each non-overlapping, case-sensitive match of searchItem with a yellow
     * BackgroundColorSpan, scanning left to right. E.g. cellText "abab ab" with searchItem "ab"
     * finds indices 0, 2 and 5 and spans [0,2), [2,4) and [5,7).
     */
    private SpannableString searchInCell(String cellText) {
        SpannableString spannableString = new SpannableString(cellText);
        int start = 0;
        int end;
        int indexOfKeyword;
        int length = searchItem.length();
        // The length > 0 guard is needed: indexOf of an empty string returns start each time, and
        // since start = end would not advance, the loop would never end.
        while (length > 0 && (indexOfKeyword = cellText.indexOf(searchItem, start)) != -1) {
            end = indexOfKeyword + length;
            spannableString.setSpan(new BackgroundColorSpan(Color.YELLOW), indexOfKeyword, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            System.out.println(indexOfKeyword);
            // Resuming at end, not at indexOfKeyword + 1, keeps spans from overlapping: "aaa"
            // searched for "aa" marks only [0,2).
            start = end;
        }
        return spannableString;
    }

    /**
     * Holds the row's only TextView so recycled views skip the lookup.
     */
    private class ViewHolder {
        TextView textView;
    }

    /**
     * Returns the Aye's tag (its row in the khatm step's list) in finishMode, otherwise its aye
     * number in the surah, and 0 for any other item type.
     */
    public int getAyeNumber(int position) {
        int number = 0;
        if (All_Items.get(position) instanceof Aye) {
            if (finishMode) {
                number = ((Aye) All_Items.get(position)).getTag();
            } else {
                number = ((Aye) All_Items.get(position)).getAyeNumber();
            }
        }
        return number;
    }

    /**
     * SahifeFaraz items give their faraz number, Mafatih items their satr number, and any other
     * item 0.
     */
    public int getFarazNumber(int position) {
        int number = 0;
        if (All_Items.get(position) instanceof SahifeFaraz) {
            number = ((SahifeFaraz) All_Items.get(position)).getFarazNumber();
        }
        if (All_Items.get(position) instanceof Mafatih) {
            number = ((Mafatih) All_Items.get(position)).getSatr_number();
        }

        return number;
    }

}
