package com.obbetra.ganjine.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetra.ganjine.R;
import com.obbetra.ganjine.enums.NahjType;
import com.obbetra.ganjine.enums.Translation;
import com.obbetra.ganjine.objects.Hekmat;
import com.obbetra.ganjine.objects.Khotbe;
import com.obbetra.ganjine.objects.Naame;
import com.obbetra.ganjine.setting.AppSetting;

import java.util.List;

/**
 * Lists the bookmarked items of one Nahj category: sermons, letters or wisdoms, chosen by
 * nahjType. Each row shows the item's simple text, in Arabic when the translation is
 * Translation.non and in Persian otherwise, and a label followed by a paragraph number. All three
 * lists are held, but getCount, getText and getFarazCount read only the one matching nahjType.
 * getItem returns null, so callers reach the bound items through the three list getters.
 */
public class ListAdapterBookmarkNahjStage3 extends MainAdapter {


    /**
     * Only the list matching nahjType is read; the other two may be left unread for the whole life
     * of the adapter.
     */
    private List<Khotbe> khotbeResults ;

    private List<Naame> nameeResults   ;

    private List<Hekmat> hekmatResults  ;


    // type for translation
    private Translation translation = Translation.persian;

    // type nahj result
    private NahjType nahjType ;



    /**
     * The constructor overwrites the field's Persian default with the translation passed in.
     */
    public ListAdapterBookmarkNahjStage3(Context context , List<Khotbe> khotbes ,
                                         List<Naame> namme , List<Hekmat> hekmats ,
                                         Translation translation , NahjType nahjType ){
        super(context);


        this.khotbeResults = khotbes;
        this.nameeResults   = namme;
        this.hekmatResults  = hekmats;

        this.translation = translation;
        this.nahjType = nahjType;


    }





    @Override
    public int getCount() {

        // The row count is the size of the list for the current category.
        switch (nahjType){

            case SERMON:
                return khotbeResults.size();
            case LETTER:
                return nameeResults.size();
            case WISDOM:
                return hekmatResults.size();

        }

        // A value the switch does not return for counts sermon rows.
        return khotbeResults.size();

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
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder = null;

        if (view==null){

            view = LayoutInflater.from(context).inflate(R.layout.item_list_bookmark_select, parent, false);
            holder = new ViewHolder();

            holder.txtviewBookmarText = (TextView) view.findViewById(R.id.txtviewBookmarkAye);
            holder.txtviewBookmarkCaseNumber = (TextView) view.findViewById(R.id.txtviewBookmarkDetail);
            holder.layout = (RelativeLayout) view.findViewById(R.id.layoutBookmarkSelect);

            view.setTag(holder);

        }
        else {

            holder = (ViewHolder) view.getTag();

        }


        if (position % 2 == 0)
            holder.layout.setBackgroundColor(0xFFF3E9DD);
        else
            holder.layout.setBackgroundColor(0xFFEADDCD);




        // Row text comes from getText and the detail line from getFarazCount, both indexed by the
        // same position in the current category's list.
        holder.txtviewBookmarText.setText(getText(position));

        holder.txtviewBookmarkCaseNumber.setText(context.getResources().getString(R.string.faraz) + getFarazCount(position));



        holder.txtviewBookmarText.setTypeface(AppSetting.getAppFont());
        holder.txtviewBookmarkCaseNumber.setTypeface(AppSetting.getAppFont());

        holder.txtviewBookmarText.setTextColor(0xFF2E1B0B);
        holder.txtviewBookmarkCaseNumber.setTextColor(0xFF2E1B0B);

        return view;

    }







    private String getText(int position) {

        String text = "";

        switch (nahjType){

            case SERMON:

                // The Arabic simple text is chosen only for Translation.non; every other
                // translation shows the Persian simple text.
                text = (translation.equals(Translation.non)) ?
                        khotbeResults.get(position).getKhotbe_arabic_simple():
                        khotbeResults.get(position).getKhotbe_persian_simple();

                break;

            case LETTER:

                text = (translation.equals(Translation.non)) ?
                        nameeResults.get(position).getName_arabic_simple():
                        nameeResults.get(position).getName_persian_simple();

                break;

            case WISDOM:

                      text = (translation.equals(Translation.non)) ?
                        hekmatResults.get(position).getHekmat_arabic_simple():
                        hekmatResults.get(position).getHekmat_persian_simple();

                break;

        }


        return text;

    }





    private int getFarazCount(int position){

        // Starts at 1 so wisdom rows, which have no paragraph field read here, always show
        // paragraph 1.
        int faraz = 1 ;

        switch (nahjType){

            case SERMON:
                faraz = khotbeResults.get(position).getKhotbe_faraz();
                break;
            case LETTER:
                faraz = nameeResults.get(position).getName_faraz_shomare();
                break;
            case WISDOM:
                break;

        }

        return faraz;

    }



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

        RelativeLayout layout;

        TextView txtviewBookmarText;
        TextView txtviewBookmarkCaseNumber;

    }



}
