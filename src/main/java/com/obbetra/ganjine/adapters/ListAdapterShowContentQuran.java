/*
 * Binds a list of Aye objects to the rows of a Quran reading list, one row per aye. The
 * constructor checks whether the list's sure, taken from its first element, is the sure stored in
 * QuranSetting for the chub alef mark, and if so caches that aye number. getView then fills each
 * row from the fonts and sizes held by the MainAdapter base, and sets the row colours, the
 * bookmark, note, chub alef and sejde markers, and a joz or half-joz badge found through
 * QuranSetting.searchJozeStartIndex. setPlayinAyeIndex stores the row that getView highlights, and
 * isAyeHasChubAlef lets callers query the cached mark.
 */
package com.obbetra.ganjine.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetra.ganjine.R;
import com.obbetra.ganjine.enums.SejdeMode;
import com.obbetra.ganjine.objects.Aye;
import com.obbetra.ganjine.setting.AppSetting;
import com.obbetra.ganjine.setting.QuranSetting;

import java.util.ArrayList;

public class ListAdapterShowContentQuran extends MainAdapter {

	private ArrayList<Aye> ayes;
	private Context context;
	private boolean chubAlefVisble = false;
	/**
	 * Aye number of the chub alef mark within this sure, or -1 when the sure differs, so that no
	 * real aye number can match.
	 */
	private int chubAlefAyeNumber = -1;
	/**
	 * Scratch value that each getView call overwrites; it only has meaning during a single call.
	 */
	private int hezbIndex = -1;
	/**
	 * List position, not aye number, of the row to highlight as playing; -1 means no row is
	 * highlighted.
	 */
	private int playinAyeIndex = -1;

	public ListAdapterShowContentQuran(Context context, ArrayList<Aye> objects) {
		super(context);
		this.context = context;
		ayes = objects;
		// Reads element 0, so the list must hold at least one aye or this throws
		// IndexOutOfBoundsException; the whole list is treated as a single sure.
		chubAlefVisble = ayes.get(0).getSureNumber() == QuranSetting
				.getChubAlefSureNumber(context);
		chubAlefAyeNumber = chubAlefVisble ? QuranSetting
				.getChubAlefAyeNumber(context) : -1;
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
	public View getView(int pos, View v, ViewGroup parent) {
		Viewholder viewHolder;

		// Child views are inflated and looked up only for a new row; a recycled row reuses the
		// holder stored with setTag below.
		if (v == null) {
			v = LayoutInflater.from(context).inflate(
					R.layout.item_list_showcontent_quran, parent, false);
			viewHolder = new Viewholder();

			viewHolder.txtNumbers = (TextView) v
					.findViewById(R.id.txtNumbers);
			viewHolder.txtSurahArabic = (TextView) v
					.findViewById(R.id.txtSurahArabic);
			viewHolder.txtTranslation = (TextView) v
					.findViewById(R.id.txtSurahFarsi);
			viewHolder.bgNumbers = v
					.findViewById(R.id.layoutBackSurah);
			viewHolder.bgView = v
					.findViewById(R.id.layoutSurah);
			viewHolder.txthezbnumber = (TextView) v
					.findViewById(R.id.txtHezb);
			// Keeps the layout's own hezb background so that an even-index row can put it back
			// after an odd-index row on the same recycled view swapped in the half-joz drawable.
			viewHolder.hezbBackground = viewHolder.txthezbnumber.getBackground();
			viewHolder.bookmark_dot = (ImageView) v
					.findViewById(R.id.imgBookmarkDot);
			viewHolder.choobe_alef_dot = (ImageView) v
					.findViewById(R.id.imgChoobeAlefDot);
			viewHolder.note_dot = (ImageView) v.findViewById(R.id.imgNoteDot);
			viewHolder.sejde = (ImageView) v.findViewById(R.id.img_sajde);
			v.setTag(viewHolder);
		} else {
			viewHolder = (Viewholder) v.getTag();
		}

		viewHolder.txtNumbers.setText(ayes.get(pos).getAyeNumber() + "");
		viewHolder.txtTranslation.setText(ayes.get(pos).getTranslateText());

		viewHolder.txtNumbers.setTypeface(appFont);
		viewHolder.txthezbnumber.setTypeface(appFont);
		viewHolder.txtSurahArabic.setTypeface(quranArabicFont);
		viewHolder.txtTranslation.setTypeface(quranPersianFont);

		viewHolder.txtSurahArabic.setTextSize(ayeFontSize);
		viewHolder.txtTranslation.setTextSize(translateFontSize);

		viewHolder.txtSurahArabic.setLineSpacing(0f, AppSetting.AppLineDistance);
		viewHolder.txtTranslation.setLineSpacing(0f,
				AppSetting.AppLineDistance);
		// TextUtils.isEmpty is true for both null and empty text, so the translation line is
		// hidden in either case.
		viewHolder.txtTranslation.setVisibility(TextUtils.isEmpty(ayes.get(pos)
				.getTranslateText()) ? View.GONE : View.VISIBLE);
		viewHolder.txtSurahArabic.setText(ayes.get(pos).getArabicText());
		// The playing highlight takes precedence over the alternating colours; for example, with
		// playinAyeIndex 4, row 4 gets the highlight even though it is an even row.
		if (pos == playinAyeIndex) {
			viewHolder.bgView.setBackgroundColor(0xffdad899);
		} else if (pos % 2 == 0) {
			viewHolder.bgView.setBackgroundColor(Color.argb(255, 237, 228, 213));
			viewHolder.bgNumbers.setBackgroundColor(0xff0065a1);
		} else {
			viewHolder.bgView.setBackgroundColor(Color.argb(255, 216, 200, 175));
			viewHolder.bgNumbers.setBackgroundColor(0xff2675a2);
		}
		viewHolder.bookmark_dot.setVisibility(ayes.get(pos).isBookMark() ? View.VISIBLE
				: View.GONE);
		// Any non-null note shows the dot, including an empty one.
		viewHolder.note_dot.setVisibility(ayes.get(pos).getNote() != null ? View.VISIBLE
				: View.GONE);

		// When this list is not the chub alef sure, the dot's visibility is not set here and keeps
		// whatever the layout or an earlier binding gave it.
		if (chubAlefVisble) {
			if (ayes.get(pos).getAyeNumber() == chubAlefAyeNumber) {
				viewHolder.choobe_alef_dot.setVisibility(View.VISIBLE);
			} else {
				viewHolder.choobe_alef_dot.setVisibility(View.GONE);
			}
		}

		// -----------------------------------------------------------------hezb
		// even index: show the joz number, odd index: show the half-joz mark
		hezbIndex = QuranSetting.searchJozeStartIndex(ayes.get(pos).getId());
		Log.e("hezb index", hezbIndex + "");
		// searchJozeStartIndex gives -1 when this aye starts no section. For a non-negative index,
		// even values become a joz number through (index + 2) / 2, so 0 gives 1, 2 gives 2 and 10
		// gives 6; odd values such as 3 show the half-joz drawable with no text.
		if (hezbIndex > -1) {
			viewHolder.txthezbnumber.setVisibility(View.VISIBLE);

			if (hezbIndex % 2 == 0) {
				hezbIndex += 2;
				hezbIndex = hezbIndex / 2;
				viewHolder.txthezbnumber.setBackgroundDrawable(viewHolder.hezbBackground);
				viewHolder.txthezbnumber.setText(hezbIndex + "");
			} else {
				viewHolder.txthezbnumber.setText("");
				viewHolder.txthezbnumber.setBackgroundDrawable(context
						.getResources().getDrawable(R.drawable.nimjoz));
			}
		} else {
			viewHolder.txthezbnumber.setVisibility(View.GONE);
		}
		viewHolder.sejde.setVisibility(ayes.get(pos).getSejdeMode() == SejdeMode.vajeb ? View.VISIBLE
				: View.GONE);

		return v;
	}

	/**
	 * Only stores the position; rows show the new highlight when the list next calls getView for
	 * them.
	 */
	public void setPlayinAyeIndex(int playinAyeIndex) {
		this.playinAyeIndex = playinAyeIndex;
	}

	private class Viewholder {
		public TextView txtNumbers;
		public TextView txtSurahArabic;
		public TextView txtTranslation;
		public View bgNumbers;
		public View bgView;
		public TextView txthezbnumber;
		public Drawable hezbBackground;
		public ImageView bookmark_dot;
		public ImageView choobe_alef_dot;
		public ImageView note_dot;
		public ImageView sejde;
	}

	/**
	 * True only when this list is the chub alef sure and ayeNumber equals the stored aye number;
	 * the flag check keeps the -1 placeholder out of the comparison.
	 */
	public boolean isAyeHasChubAlef(int ayeNumber) {
		return chubAlefVisble && chubAlefAyeNumber == ayeNumber;
	}

}
