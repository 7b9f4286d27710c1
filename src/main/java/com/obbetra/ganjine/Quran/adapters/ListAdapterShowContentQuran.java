/*
 * Binds the verses (Aye items) of one sure to list rows, each showing the verse number, the Arabic
 * text, an optional translation and markers for bookmark, note, chub alef, sejde and hezb
 * positions. The constructor reads the chub alef setting and the chosen translation. Both are
 * keyed on the sure number of the first Aye, so every item is expected to belong to that sure.
 * getView then fills recycled rows through a cached holder. The row background comes from the
 * playing index and the multi-select list, and both are changed from outside through
 * setPlayinAyeIndex and addSelectionItem.
 */
package com.obbetra.ganjine.Quran.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.adapters.MainAdapter;
import com.obbetra.ganjine.AllBooksMethod.enums.SejdeMode;
import com.obbetra.ganjine.AllBooksMethod.enums.Translation;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.AllBooksMethod.widgets.TextViewErab;
import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.Quran.quranDatabase.TranslateDb;
import com.obbetra.ganjine.Quran.quranObjects.Aye;
import com.obbetra.ganjine.Quran.quranObjects.TransalteQuranObject;
import com.obbetra.ganjine.R;

import java.util.ArrayList;

public class ListAdapterShowContentQuran extends MainAdapter {
    /**
     * Must not be empty, because the constructor and setTranslateArray both read element 0 and
     * would throw on an empty list.
     */
    private ArrayList<Aye> ayes;
    private TranslateDb translateDb;
    /**
     * Read in getView at the same positions as ayes, so it needs one entry per Aye in the same
     * order. It is null when no translation database is used or loading failed.
     */
    private ArrayList<TransalteQuranObject> arrayTranslate;
    private boolean chubAlefVisble = false;
    /**
     * hezbIndex is only scratch space for getView and is overwritten on every row. playinAyeIndex
     * is a list position, and -1 means no row is highlighted.
     */
    private int chubAlefAyeNumber = -1, hezbIndex = -1, playinAyeIndex = -1;
    private Translation trans;
    /**
     * "0" hides the translation, "0.1" uses the text stored on each Aye, and any other id loads
     * rows from TranslateDb.
     */
    private String translateId = "0";
    private Context context;
    private ArrayList<Integer> positionsMultiSelect;

    public ListAdapterShowContentQuran(Context context, ArrayList<Aye> objects, Translation trans) {
        super(context);
        this.context = context;
        this.ayes = objects;
        positionsMultiSelect = new ArrayList<>();

        // The chub alef marker applies only when this list's sure matches the stored sure number.
        chubAlefVisble = ayes.get(0).getSureNumber() == QuranSetting.getChubAlefSureNumber(context);

        if (chubAlefVisble)
            chubAlefAyeNumber = QuranSetting.getChubAlefAyeNumber(context);

        this.setTranslateArray();
    }

    public void addSelectionItem(int pos) {
        // indexOf takes an Object, so pos is boxed and matched by value, while remove(find) takes
        // an int index. Together they toggle the position: the first call for position 3 adds it
        // and a second call removes it.
        int find = positionsMultiSelect.indexOf((int) pos);

        if (find == -1) {
            positionsMultiSelect.add(pos);
        } else {
            positionsMultiSelect.remove(find);
        }

        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so a caller's changes also alter the highlighted rows.
     */
    public ArrayList<Integer> getSlectionItems() {
        return this.positionsMultiSelect;
    }

    public void clearSlectionItems() {
        positionsMultiSelect.clear();
        notifyDataSetChanged();
    }

    public void setTranslateArray() {
        // The setting is reread on each call, so calling this again after the user picks another
        // translation reloads the rows.
        translateId = QuranSetting.getChooseTransalte(context);
        // "0" and "0.1" need no translation database
        if (!translateId.equals("0") && !translateId.equals("0.1")) {
            translateDb = new TranslateDb(context, translateId);
            try {
                // If the database has fewer rows than ayes, getView would throw at get(position).
                arrayTranslate = translateDb.getAllData(ayes.get(0).getSureNumber());
            } catch (Exception ex) {
                // On failure the list falls back to showing no translation text.
                arrayTranslate = null;
                QuranSetting.setChooseTransalte(context, translateId);
            }
        } else {
            arrayTranslate = null;
        }

        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return ayes.size();
    }

    @Override
    public Object getItem(int i) {
        return ayes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        Viewholder viewholder;
        if (convertView == null) {
            // Rows are inflated only when no recycled view is supplied. The view lookups are
            // cached in the holder stored as the view's tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_showcontent_quran,
                    viewGroup, false);

            viewholder = new Viewholder();
            viewholder.txtNumbers = (TextView) convertView.findViewById(R.id.txtNumbers);
            viewholder.txtSurahArabic = (TextViewErab) convertView.findViewById(R.id.txtSurahArabic);
            viewholder.txtTranslation = (TextView) convertView.findViewById(R.id.txtSurahFarsi);
            viewholder.bgNumbers = convertView.findViewById(R.id.layoutBackSurah);
            viewholder.bgView = convertView.findViewById(R.id.layoutSurah);
            viewholder.txthezbnumber = (TextView) convertView.findViewById(R.id.txtHezb);
            // Kept so a recycled row that last showed the nimjoz drawable can get its original
            // background back.
            viewholder.hezbBackground = viewholder.txthezbnumber.getBackground();
            viewholder.bookmark_dot = (ImageView) convertView.findViewById(R.id.imgBookmarkDot);
            viewholder.choobe_alef_dot = (ImageView) convertView.findViewById(R.id.imgChoobeAlefDot);
            viewholder.note_dot = (ImageView) convertView.findViewById(R.id.imgNoteDot);
            viewholder.sejde = (ImageView) convertView.findViewById(R.id.img_sajde);
            convertView.setTag(viewholder);

        } else {
            viewholder = (Viewholder) convertView.getTag();
        }

        // Appending "" makes a String, so setText(CharSequence) is called instead of the
        // resource-id overload taking an int.
        viewholder.txtNumbers.setText((ayes.get(position).getAyeNumber()) + "");
        viewholder.txtSurahArabic.setText(ayes.get(position).getArabicText());
        String trans = "";

        if (gettranslate() != null) {
            trans = gettranslate().get(position).getContent();
        } else {
            if (translateId.equals("0.1")) {
                trans = ayes.get(position).getTranslateText();
            }
        }
        viewholder.txtTranslation.setText(trans);
        if (translateId.equals("0"))
            viewholder.txtTranslation.setVisibility(View.GONE);

        //set Fonts
        viewholder.txtNumbers.setTypeface(appFont);
        viewholder.txthezbnumber.setTypeface(appFont);
        viewholder.txtSurahArabic.setTypeface(quranArabicFont);
        viewholder.txtTranslation.setTypeface(quranPersianFont);
        //setSize
        viewholder.txtSurahArabic.setTextSize(ayeFontSize);
        viewholder.txtTranslation.setTextSize(translateFontSize);
        viewholder.txtSurahArabic.setLineSpacing(0, AppSetting.AppLineDistance);
        viewholder.txtTranslation.setLineSpacing(0, AppSetting.AppLineDistance);

        // Overrides the visibility set above. With id "0" the text is empty, so the row still ends
        // up GONE, and recycled rows are made VISIBLE again when text exists.
        viewholder.txtTranslation.setVisibility((TextUtils.isEmpty(trans) ? View.GONE : View.VISIBLE));
        // The playing highlight takes precedence over the multi-select colour.
        if (position == playinAyeIndex) {
            viewholder.bgView.setBackgroundColor(0xffdad899);
        } else {
            int evenColor = Color.argb(255, 237, 228, 213);
            int oddColor = Color.argb(255, 216, 200, 175);
            int multiSelectColot = 0xff515150;
            // Position 0 gets the colour (216,200,175) with number strip 0xff0065a1, and position
            // 1 gets (237,228,213) with 0xff2675a2. A selected row uses 0xff515150 on either.
            if ((position % 2) == 0) {
                if (positionsMultiSelect.indexOf(position) != -1)
                    viewholder.bgView.setBackgroundColor(multiSelectColot);
                else
                    viewholder.bgView.setBackgroundColor(oddColor);
                viewholder.bgNumbers.setBackgroundColor(0xff0065a1);
            } else {
                if (positionsMultiSelect.indexOf(position) != -1)
                    viewholder.bgView.setBackgroundColor(multiSelectColot);
                else
                    viewholder.bgView.setBackgroundColor(evenColor);
                viewholder.bgNumbers.setBackgroundColor(0xff2675a2);
            }

        }

        //if user bookMarked this aye
        viewholder.bookmark_dot.setVisibility(ayes.get(position).isBookMark() ? View.VISIBLE : View.GONE);
        //if user saved note for this aye
        viewholder.note_dot.setVisibility(ayes.get(position).getNote() == null ? View.GONE : View.VISIBLE);
        //if this aye carries the chub alef mark
        if (chubAlefVisble) {
            // Compares the Aye's own number, not the list position, with the stored chub alef
            // number.
            if (ayes.get(position).getAyeNumber() == chubAlefAyeNumber)
                viewholder.choobe_alef_dot.setVisibility(View.VISIBLE);
            else {
                viewholder.choobe_alef_dot.setVisibility(View.GONE);
            }
        }

        // A result of -1 hides the label. For an even index the label shows (index + 2) / 2, so
        // index 0 shows 1 and index 4 shows 3. An odd index shows the nimjoz drawable with no
        // text.
        hezbIndex = QuranSetting.searchJozeStartIndex(ayes.get(position).getId());
        Log.e("hezb index", hezbIndex + "");
        if (hezbIndex > -1) {
            viewholder.txthezbnumber.setVisibility(View.VISIBLE);
            if (hezbIndex % 2 == 0) {
                hezbIndex += 2;
                hezbIndex = hezbIndex / 2;
                viewholder.txthezbnumber.setText(hezbIndex + "");
                viewholder.txthezbnumber.setBackgroundDrawable(viewholder.hezbBackground);
            } else {
                viewholder.txthezbnumber.setText("");
                viewholder.txthezbnumber.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.nimjoz));
            }

        } else
            viewholder.txthezbnumber.setVisibility(View.GONE);

        // The icon shows only when the Aye's sejde mode equals the ordinal of SejdeMode.vajeb,
        // built here as a Byte.
        viewholder.sejde.setVisibility(ayes.get(position).getSejdeMode() == Byte.valueOf(SejdeMode.vajeb.ordinal() + "") ?
                View.VISIBLE : View.GONE);
        return convertView;
    }

    public ArrayList<TransalteQuranObject> gettranslate() {
        return arrayTranslate;
    }

    /**
     * Nothing is refreshed here, so the highlight appears once rows are rebound, for example after
     * notifyDataSetChanged.
     */
    public void setPlayinAyeIndex(int playinAyeIndex) {
        this.playinAyeIndex = playinAyeIndex;
    }

    /**
     * The argument is compared with the stored chub alef verse number. The result is false
     * whenever this list's sure is not the chub alef one.
     */
    public boolean isAyeHasChubAlef(int ayeIndex) {
        return chubAlefVisble && chubAlefAyeNumber == ayeIndex;
    }

    private class Viewholder {
        TextView txtNumbers, txtTranslation, txthezbnumber;
        TextViewErab txtSurahArabic;
        ImageView bookmark_dot, choobe_alef_dot, note_dot, sejde;
        android.graphics.drawable.Drawable hezbBackground;
        View bgNumbers, bgView;
    }
}
