/*
 * Binds SahifeFaraz items to the rows of a sahife reading list, one row per faraz. Like the Quran
 * adapter, the constructor reads the chub alef doa number from SahifeSetting. When the list's
 * first faraz belongs to that doa, it caches the marked faraz number, which getView and
 * isAyeHasChubAlef then use. getView fills in the Arabic and translated text, a 1-based row
 * counter, the fonts and sizes inherited from MainAdapter, the bookmark and note dots, and
 * alternating row colours.
 */
package com.obbetra.ganjine.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetra.ganjine.R;
import com.obbetra.ganjine.objects.SahifeFaraz;
import com.obbetra.ganjine.setting.AppSetting;
import com.obbetra.ganjine.setting.SahifeSetting;

import java.util.ArrayList;

public class ListAdapterShowContentSahife extends MainAdapter {

	private ArrayList<SahifeFaraz> farazs;
	/**
	 * True when the first faraz's doa number matches the stored chub alef doa; the list is treated
	 * as a single doa.
	 */
	private boolean chubAlefVisble = false;

	/**
	 * The stored faraz number, or -1 when the doa differs.
	 */
	private int chubAlefFarazNumber = -1;
	public ListAdapterShowContentSahife(Context context,
			ArrayList<SahifeFaraz> farazs) {
		super(context);

		this.farazs = farazs;

		// Reads element 0, so the list must not be empty.
		chubAlefVisble = farazs.get(0).getDoaNumber() == SahifeSetting.getChubAlefDoaNumber(context);
		chubAlefFarazNumber = chubAlefVisble ? SahifeSetting.getChubAlefFarazNumber(context)
				: -1;
		Log.e("chub alef number", new StringBuilder(String.valueOf(chubAlefFarazNumber)).toString());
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
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder viewHolder;
		if (v == null) {
			v = LayoutInflater.from(context).inflate(
					R.layout.item_list_show_content_sahife, parent, false);
			viewHolder = new ViewHolder();

			viewHolder.txtDetail = (TextView) v
					.findViewById(R.id.txtviewShowContentSahife);
			viewHolder.txtNumber = (TextView) v
					.findViewById(R.id.txtviewCounterSahife);
			viewHolder.imgNoteDot = (ImageView) v
					.findViewById(R.id.imgNoteDotSahife);
			viewHolder.imgBookmarkDot = (ImageView) v
					.findViewById(R.id.imgBookmarkDotSahife);
			viewHolder.imgChoobeAlefDot = (ImageView) v
					.findViewById(R.id.imgChoobeAlefDotSahife);
			viewHolder.bg_content = (View) v
					.findViewById(R.id.layoutSahifeContent);
			viewHolder.layoutSahife = (View) v
					.findViewById(R.id.layoutBgSahife);
			viewHolder.txtTranslate = (TextView) v
					.findViewById(R.id.txtviewTranslate);

			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}

		viewHolder.txtDetail.setText(farazs.get(position).getArabicText());
		viewHolder.txtTranslate
				.setText(farazs.get(position).getTranslateText());
		// The counter is the row position plus one, so position 0 shows 1; it does not come from
		// the faraz's own number.
		viewHolder.txtNumber.setText((position + 1) + "");

		viewHolder.txtDetail.setTypeface(sahifeArabicFont);
		viewHolder.txtTranslate.setTypeface(sahifePersianFont);
		viewHolder.txtNumber.setTypeface(appFont);

		viewHolder.txtDetail.setTextSize(sahifeFarazFontSize);
		viewHolder.txtTranslate.setTextSize(sahifeFarazTranslateFontSize);
		viewHolder.txtDetail.setLineSpacing(0f, AppSetting.AppLineDistance);
		viewHolder.txtTranslate.setLineSpacing(0f, AppSetting.AppLineDistance);
		// Null or empty translation text hides the translation view.
		viewHolder.txtTranslate.setVisibility(TextUtils.isEmpty(farazs.get(
				position).getTranslateText()) ? View.GONE : View.VISIBLE);

		viewHolder.imgBookmarkDot
				.setVisibility(farazs.get(position).isBookMark() ? View.VISIBLE
						: View.GONE);
		viewHolder.imgNoteDot
				.setVisibility(farazs.get(position).getNote() != null ? View.VISIBLE
						: View.GONE);

		// The match uses getFarazNumber, the same value isAyeHasChubAlef compares against, rather
		// than the row position.
		if (chubAlefVisble) {
			if (farazs.get(position).getFarazNumber() == chubAlefFarazNumber) {
				viewHolder.imgChoobeAlefDot.setVisibility(View.VISIBLE);
			} else {
				viewHolder.imgChoobeAlefDot.setVisibility(View.GONE);
			}
		}

		// Both colours are set on every call, so a recycled row always takes the colour pair of
		// its new position's parity.
		if (position % 2 == 0) {
			viewHolder.bg_content.setBackgroundColor(Color.parseColor("#efd8f4"));
			viewHolder.layoutSahife.setBackgroundColor(Color.parseColor("#761394"));
		} else {
			viewHolder.bg_content.setBackgroundColor(Color.parseColor("#f1e2f5"));
			viewHolder.layoutSahife.setBackgroundColor(Color.parseColor("#aa65be"));
		}

		return v;
	}

	/**
	 * The argument is compared with the stored faraz number, so callers must pass a faraz number;
	 * the result is false whenever this list is not the chub alef doa.
	 */
	public boolean isAyeHasChubAlef(int farazIndex) {
		return chubAlefVisble && chubAlefFarazNumber == farazIndex;
	}

	@SuppressWarnings("unused")
	private ArrayList<Integer> getTajwidSingPosition(CharSequence aye) {
		ArrayList<Integer> singsPosition = new ArrayList<Integer>();

		for (int i = 0; i < aye.length(); i++) {
			if (aye.charAt(i) >= '\u06D6' && aye.charAt(i) <= '\u06DC') {
				singsPosition.add(i);
			}

		}
		return singsPosition;
	}

	private class ViewHolder {
		public TextView txtDetail;
		public TextView txtTranslate;
		public TextView txtNumber;
		public ImageView imgBookmarkDot;
		public ImageView imgNoteDot;
		public ImageView imgChoobeAlefDot;

		public View bg_content;
		public View layoutSahife;
	}

}
