/*
 * Binds a list of Aye objects to rows of the Quran content layout, with one row per list element.
 * getView recycles rows through a Viewholder tag and fills each row's number, Arabic text and
 * translation; the Arabic text gets coloured, enlarged marks from setColorOnErab. It then applies
 * fonts and sizes inherited from MainAdapter. Row backgrounds alternate by position, except for
 * the row set through setPlayinAyeIndex. A badge is chosen from QuranSetting.searchJozeStartIndex,
 * and the bookmark, note and sejde icons follow fields of each Aye.
 */
package com.obbetra.ganjine.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetra.ganjine.R;
import com.obbetra.ganjine.enums.SejdeMode;
import com.obbetra.ganjine.enums.TajwidSing;
import com.obbetra.ganjine.objects.Aye;
import com.obbetra.ganjine.setting.AppSetting;
import com.obbetra.ganjine.setting.QuranSetting;

import java.util.ArrayList;
import java.util.List;

public class ListAdapterShowContentFinishQuran extends MainAdapter {
    /**
     * Scratch value that every getView call overwrites: first the index found for the current row,
     * then the number shown in its badge.
     */
    private int hezbIndex = -1;
    private Context context;
    private ArrayList<Aye> ayes;
    /**
     * Row position drawn in the highlight colour, and -1 matches no position. Setting it redraws
     * nothing here, so the highlight appears only when getView next runs for the affected rows.
     */
    private int playinAyeIndex = -1;
    private Aye firstAye;

    public ListAdapterShowContentFinishQuran(Context context, ArrayList<Aye> ayes, Aye firstAye) {
        super(context);
        this.context = context;
        this.ayes = ayes;
        this.firstAye = firstAye;
    }

    @Override
    public int getCount() {
        return ayes.size();
    }

    @Override
    public Object getItem(int position) {
        return ayes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder holder;
        // Only a newly inflated row looks up its views; recycled rows reuse the Viewholder stored
        // in the tag. Every visible property is therefore set again below on each call, so values
        // from the row's earlier position do not remain.
        if (convertView == null) {
            convertView = (LayoutInflater.from(context)).inflate(R.layout.item_list_showcontent_quran, parent, false);
            holder = new Viewholder();
            holder.txtNumbers = (TextView) convertView.findViewById(R.id.txtNumbers);
            holder.txtSurahArabic = (TextView) convertView.findViewById(R.id.txtSurahArabic);
            holder.txtTranslation = (TextView) convertView.findViewById(R.id.txtSurahFarsi);
            holder.bgNumbers = convertView.findViewById(R.id.layoutBackSurah);
            holder.bgView = convertView.findViewById(R.id.layoutSurah);
            holder.txthezbnumber = (TextView) convertView.findViewById(R.id.txtHezb);
            holder.bookmark_dot = (ImageView) convertView.findViewById(R.id.imgBookmarkDot);
            holder.choobe_alef_dot = (ImageView) convertView.findViewById(R.id.imgChoobeAlefDot);
            holder.note_dot = (ImageView) convertView.findViewById(R.id.imgNoteDot);
            holder.sejde = (ImageView) convertView.findViewById(R.id.img_sajde);
            convertView.setTag(holder);
        } else {
            holder = (Viewholder) convertView.getTag();
        }
        holder.txtNumbers.setText("" + ayes.get(position).getAyeNumber());
        holder.txtSurahArabic.setText(setColorOnErab(ayes.get(position).getArabicText()));
        holder.txtTranslation.setText(ayes.get(position).getTranslateText());

        holder.txtNumbers.setTypeface(appFont);
        holder.txthezbnumber.setTypeface(appFont);
        holder.txtSurahArabic.setTypeface(quranArabicFont);
        holder.txtTranslation.setTypeface(quranPersianFont);
        holder.txtSurahArabic.setTextSize(ayeFontSize);
        holder.txtTranslation.setTextSize(translateFontSize);
        holder.txtSurahArabic.setLineSpacing(0, (float) AppSetting.AppLineDistance);
        holder.txtTranslation.setLineSpacing(0, (float) AppSetting.AppLineDistance);
        // The translation view collapses when its text is null or empty, so the row is only as
        // tall as the Arabic text.
        holder.txtTranslation.setVisibility(TextUtils.isEmpty(ayes.get(position).getTranslateText()) ? View.GONE : View.VISIBLE);
        // In the playing row only bgView is recoloured. Other rows alternate both backgrounds by
        // even and odd position.
        if (position == playinAyeIndex)
            holder.bgView.setBackgroundColor(0xFFDAD899);
        else {
            if (position % 2 == 0) {
                holder.bgView.setBackgroundColor(0xFFDAD9D7);
                holder.bgNumbers.setBackgroundColor(0xFF0065A1);
            } else {
                holder.bgView.setBackgroundColor(0xFFD5D2CD);
                holder.bgNumbers.setBackgroundColor(0xFF2675A2);
            }
        }
        holder.bookmark_dot.setVisibility(ayes.get(position).isBookMark() ? View.VISIBLE : View.GONE);
        holder.note_dot.setVisibility(ayes.get(position).getNote() != null ? View.VISIBLE : View.GONE);
        // A value above -1 gives the row a badge, but only if the Aye's hezb number is also not
        // -1.
        hezbIndex = QuranSetting.searchJozeStartIndex(ayes.get(position).getId());
        Log.e("hezb index", "" + hezbIndex);
        if (hezbIndex > -1 && ayes.get(position).getHezbNumber() != -1) {
            holder.txthezbnumber.setVisibility(View.VISIBLE);
            // Even indices show the number (index + 2) / 2, so 0 gives 1, 2 gives 2 and 4 gives 3.
            // Odd indices show no text and use the other drawable.
            if (hezbIndex % 2 == 0) {
                hezbIndex += 2;
                hezbIndex = hezbIndex / 2;
                holder.txthezbnumber.setText("" + hezbIndex);
                holder.txthezbnumber.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.joz2));
            } else {
                holder.txthezbnumber.setText("");
                holder.txthezbnumber.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.nimjoz));
            }
        } else {
            holder.txthezbnumber.setVisibility(View.GONE);
        }
        // An aye number of -1 hides the number but keeps its space (INVISIBLE, not GONE), so the
        // layout does not shift.
        holder.txtNumbers.setVisibility(ayes.get(position).getAyeNumber() == -1 ? View.INVISIBLE : View.VISIBLE);
        // The sejde icon appears only for SejdeMode.vajeb; any other mode, including null, hides
        // it.
        holder.sejde.setVisibility(ayes.get(position).getSejdeMode() != SejdeMode.vajeb ? View.GONE : View.VISIBLE);

        return convertView;
    }

    public void setPlayinAyeIndex(int playinAyeIndex) {
        this.playinAyeIndex = playinAyeIndex;
    }

    public int getAyeNumber(int position) {
        return ayes.get(position).getAyeNumber();
    }

    public int getSureNumber(int position) {
        return ayes.get(position).getSureNumber();
    }

    /**
     * Returns a copy of the text in which each mark found by getTajwidSingPosition, together with
     * the character after it, gets a colour from TajwidSing.getTajwidColor and a 1.313 relative
     * size. Each span covers two characters, from p to p + 2.
     */
    private SpannableStringBuilder setColorOnErab(String arabicTxt) {
        SpannableStringBuilder builder = new SpannableStringBuilder(arabicTxt);
        List<Integer> sings = getTajwidSingPosition(arabicTxt);
        for (Integer postion : sings) {
            // A mark in the last place would push the span end past the text, so a space is
            // appended first. For a length-5 text with a mark at 4, the builder grows to 6 and the
            // span covers 4 to 6.
            if (postion >= builder.length() - 1) builder.append(" ");
            builder.setSpan(new ForegroundColorSpan(TajwidSing.getTajwidColor(arabicTxt.charAt(postion))), postion, postion + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new RelativeSizeSpan(1.313f), postion, postion + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Collects, in ascending order, every index whose char code lies between 0x6D6 and 0x6DC
     * inclusive; an empty text gives an empty list.
     */
    private ArrayList<Integer> getTajwidSingPosition(String ayeText) {
        ArrayList<Integer> tajwidSingPositionList = new ArrayList<>();
        for (int i = 0; i < ayeText.length(); i++) {
            if (ayeText.charAt(i) >= 0x6d6 && ayeText.charAt(i) <= 0x6dc) tajwidSingPositionList.add(i);
        }
        return tajwidSingPositionList;
    }

    private class Viewholder {
        TextView txtSurahArabic, txtTranslation, txthezbnumber, txtNumbers;
        ImageView bookmark_dot, choobe_alef_dot, note_dot, sejde;
        View bgNumbers, bgView;
    }


}
