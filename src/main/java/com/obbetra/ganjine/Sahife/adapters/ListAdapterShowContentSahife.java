/*
 * Shows the farazs of one doa as list rows, each with its Arabic text, an optional translation,
 * and small dot icons that mark bookmarks, notes and a single chub alef position. The constructor
 * decides once whether the chub alef dot can appear at all by comparing the first faraz's doa
 * number with the one stored in SahifeSetting. getView and isAyeHasChubAlef both rely on that
 * cached decision. Fonts, sizes and line spacing are reapplied on every bind, so changes to the
 * inherited font fields take effect when rows are rebound.
 */
package com.obbetra.ganjine.Sahife.adapters;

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
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.R;
import com.obbetra.ganjine.Sahife.sahifeObjects.SahifeFaraz;
import com.obbetra.ganjine.Sahife.sahifeSetting.SahifeSetting;

import java.util.ArrayList;

public class ListAdapterShowContentSahife extends MainAdapter {
    private ArrayList<SahifeFaraz> farazs;
    private boolean chubAlefVisble = false;
    private int chubAlefFarazNumber = -1;

    /**
     * The list must hold at least one faraz, because the first entry's doa number is read here.
     * Only that first entry is checked, and the result applies to every row. When the doa does not
     * match, the faraz number stays -1.
     */
    public ListAdapterShowContentSahife(Context mContext, ArrayList<SahifeFaraz> farazs) {
        super(mContext);
        this.farazs = farazs;
        chubAlefVisble = farazs.get(0).getDoaNumber() == SahifeSetting.getChubAlefDoaNumber(mContext);
        chubAlefFarazNumber = chubAlefVisble ? SahifeSetting.getChubAlefFarazNumber(mContext) : -1;
        Log.e("chub alef number", "" + chubAlefFarazNumber);
    }

    @Override
    public int getCount() {
        return farazs.size();
    }

    @Override
    public Object getItem(int position) {
        return farazs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_show_content_sahife, parent, false);
            holder = new ViewHolder();
            holder.txtDetail = (TextView) convertView.findViewById(R.id.txtviewShowContentSahife);
            holder.imgNoteDot = (ImageView) convertView.findViewById(R.id.imgNoteDotSahife);
            holder.imgBookmarkDot = (ImageView) convertView.findViewById(R.id.imgBookmarkDotSahife);
            holder.imgChoobeAlefDot = (ImageView) convertView.findViewById(R.id.imgChoobeAlefDotSahife);
            holder.bg_content = (View) convertView.findViewById(R.id.layoutSahifeContent);
            holder.layoutSahife = (View) convertView.findViewById(R.id.layoutBgSahife);
            holder.txtTranslate = (TextView) convertView.findViewById(R.id.txtviewTranslate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txtDetail.setText(farazs.get(position).getArabicText());
        holder.txtTranslate.setText(farazs.get(position).getTranslateText());

        holder.txtDetail.setTypeface(sahifeArabicFont);
        holder.txtTranslate.setTypeface(sahifePersianFont);
        holder.txtDetail.setTextSize(sahifeFarazFontSize);
        holder.txtTranslate.setTextSize(sahifeFarazTranslateFontSize);

        // The second argument is a spacing multiplier, applied with no extra fixed spacing.
        holder.txtDetail.setLineSpacing(0, AppSetting.AppLineDistance);
        holder.txtTranslate.setLineSpacing(0, AppSetting.AppLineDistance);

        // TextUtils.isEmpty treats both null and an empty string as missing, so the translation
        // line is hidden in either case.
        holder.txtTranslate.setVisibility(TextUtils.isEmpty(farazs.get(position).getTranslateText()) ? View.GONE : View.VISIBLE);

        boolean isFavor = farazs.get(position).isBookMark();
        holder.imgBookmarkDot.setVisibility(isFavor ? View.VISIBLE : View.GONE);

        String note = farazs.get(position).getNote();
        // Any non-null note shows the note dot, even an empty one.
        holder.imgNoteDot.setVisibility(note != null ? View.VISIBLE : View.GONE);


        // When the marker is off, the chub alef dot's visibility is left as the layout or a
        // previous bind set it.
        if (chubAlefVisble) {
            if (farazs.get(position).getFarazNumber() == chubAlefFarazNumber)
                holder.imgChoobeAlefDot.setVisibility(View.VISIBLE);
            else
                holder.imgChoobeAlefDot.setVisibility(View.GONE);
        }

        if (position % 2 == 0) {
            holder.bg_content.setBackgroundColor(Color.parseColor("#efd8f4"));
            holder.layoutSahife.setBackgroundColor(Color.parseColor("#761394"));
        } else {
            holder.bg_content.setBackgroundColor(Color.parseColor("#f1e2f5"));
            holder.layoutSahife.setBackgroundColor(Color.parseColor("#aa65be"));
        }

        return convertView;
    }

    /**
     * Compares against the faraz number, not the list position. With the marker active for faraz
     * 12, passing 12 returns true and any other value returns false.
     */
    public boolean isAyeHasChubAlef(int farazIndex) {
        return chubAlefVisble && chubAlefFarazNumber == farazIndex;
    }

    /**
     * Collects the indices of characters in the range U+06D6 to U+06DC inclusive. For a string
     * whose characters 2 and 8 fall in that range, the result is [2, 8].
     */
    private ArrayList<Integer> getTajwidSingPosition(CharSequence aye) {
        ArrayList<Integer> singsPosition = new ArrayList<Integer>();
        for (int i = 0; i < aye.length(); i++) {
            if (aye.charAt(i) >= '\u06d6' && aye.charAt(i) <= '\u06dc')
                singsPosition.add(i);
        }
        return singsPosition;
    }

    private class ViewHolder {
        TextView txtDetail;
        TextView txtTranslate;
        TextView txtNumber;
        ImageView imgNoteDot;
        ImageView imgBookmarkDot;
        ImageView imgChoobeAlefDot;
        View bg_content;
        View layoutSahife;
    }

}
