/*
 * Binds several parallel lists, all indexed by the same position, to rows of the Nahj content
 * layout: numbers, titles, details, translations, and NahjMoreInfo entries for notes and
 * bookmarks. The row count comes from the number list, so every other list needs at least as many
 * elements or getView throws. The constructor compares the given id with a subject stored in
 * NahjSetting to decide whether one row gets the chub alef icon.
 */
package com.obbetra.ganjine.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetra.ganjine.R;
import com.obbetra.ganjine.database.NahjDB;
import com.obbetra.ganjine.enums.NahjType;
import com.obbetra.ganjine.objects.NahjMoreInfo;
import com.obbetra.ganjine.setting.AppSetting;
import com.obbetra.ganjine.setting.NahjSetting;

import java.util.ArrayList;

public class ListAdapterShowContentNahj extends MainAdapter {
    private ArrayList<Integer> number;
    private ArrayList<String> txtTitle, txtDetail, translate;
    private ArrayList<NahjMoreInfo> moreInfos;
    private NahjType type;
    private boolean chubAlefVisble = false;
    /**
     * -2 means no marked row; it matches no 1-based row number, since position + 1 is never below
     * 1.
     */
    private int chubAlefFarazNumber = -2;
    private NahjDB nahjDB;

    public ListAdapterShowContentNahj(Context context, ArrayList<String> txtTitle,
                                      ArrayList<String> txtDetail, ArrayList<Integer> number,
                                      ArrayList<NahjMoreInfo> moreInfos, NahjType type, int id, ArrayList<String> translate) {
        super(context);
        this.txtTitle = txtTitle;
        this.txtDetail = txtDetail;
        this.number = number;
        this.moreInfos = moreInfos;
        this.type = type;
        this.translate = translate;
        nahjDB = new NahjDB(context);
        // The marker is enabled only when this content's id equals the stored first subject; the
        // second subject then names the marked row.
        chubAlefVisble = id == NahjSetting.getChubAlefFirstSubject(context);
        chubAlefFarazNumber = chubAlefVisble ? NahjSetting.getChubAlefSecondSubject(context) : -2;
    }

    @Override
    public int getCount() {
        return number.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the row's number value, not a content object.
        return number.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = (LayoutInflater.from(context)).inflate(R.layout.item_list_showcontent_nahj, parent, false);
            holder = new ViewHolder();

            holder.txtNumber = (TextView) convertView.findViewById(R.id.txtNumbers_ContentNahj);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.TxtTitle_ShowContentNahj);
            holder.txtDetail = (TextView) convertView.findViewById(R.id.txtContent_ShowContentNahj);
            holder.txttranslate = (TextView) convertView.findViewById(R.id.translate);
            holder.imgNoteDot = (ImageView) convertView.findViewById(R.id.imgNoteDot_nahj);
            holder.imgBookmarkDot = (ImageView) convertView.findViewById(R.id.imgBookmarkDot_nahj);
            holder.imgChoobeAlefDot = (ImageView) convertView.findViewById(R.id.imgChoobeAlefDot_nahj);

            holder.header = convertView.findViewById(R.id.Header_Layout_Item_ShowContentNahj);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtNumber.setText("" + String.valueOf(number.get(position)));
        holder.txtTitle.setText(txtTitle.get(position));
        holder.txtDetail.setText(txtDetail.get(position));
        // The translation text is set but keeps the view's default font and size; only the title
        // and detail follow nahjFont and nahjFontSize.
        holder.txttranslate.setText(translate.get(position));
        holder.txtNumber.setTypeface(appFont);
        holder.txtTitle.setTypeface(nahjFont);
        holder.txtDetail.setTypeface(nahjFont);
        holder.txtTitle.setTextSize(nahjFontSize);
        holder.txtDetail.setTextSize(nahjFontSize);
        holder.txtTitle.setLineSpacing(0,(float) AppSetting.AppLineDistance);
        holder.txtDetail.setLineSpacing(0,(float) AppSetting.AppLineDistance);
        if (moreInfos.get(position).getNote() != null)
            holder.imgNoteDot.setVisibility(View.VISIBLE);
        else
            holder.imgNoteDot.setVisibility(View.GONE);
        if (moreInfos.get(position).isBookMark())
            holder.imgBookmarkDot.setVisibility(View.VISIBLE);
        else
            holder.imgBookmarkDot.setVisibility(View.GONE);
        // Row numbers here are 1-based, so with a stored second subject of 3 the icon shows at
        // position 2. The else branch also hides the icon, so a recycled row does not keep it.
        if (chubAlefVisble) {
            if (position + 1 == chubAlefFarazNumber)
                holder.imgChoobeAlefDot.setVisibility(View.VISIBLE);
            else
                holder.imgChoobeAlefDot.setVisibility(View.GONE);
        } else {
            holder.imgChoobeAlefDot.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Compares the value directly with the stored number, so callers pass the 1-based row number,
     * not the position.
     */
    public boolean isAyeHasChubAlef(int farazIndex) {
        return chubAlefVisble && chubAlefFarazNumber == farazIndex;
    }


    public class ViewHolder {
        ImageView imgBookmarkDot, imgNoteDot, imgChoobeAlefDot;
        public View header;
        TextView txtDetail;
        public TextView txtTitle, txtNumber, txttranslate;
    }
}
