/*
 * Shows a run of ayes, each row with its number, Arabic text with enlarged coloured annotation
 * signs, an optional translation, bookmark and note dots, a hezb marker and a sajde icon. The row
 * at playinAyeIndex is highlighted. The translation source comes from
 * QuranSetting.getChooseTransalte: "0" means none, "0.1" uses the text stored on each Aye, and any
 * other id loads entries from TranslateDb for the id range of the first to last aye. The
 * constructor reads the first and last aye, so the list must not be empty.
 */
package com.obbetra.ganjine.Quran.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

import com.obbetra.ganjine.AllBooksMethod.adapters.MainAdapter;
import com.obbetra.ganjine.AllBooksMethod.enums.SejdeMode;
import com.obbetra.ganjine.AllBooksMethod.enums.TajwidSing;
import com.obbetra.ganjine.AllBooksMethod.enums.Translation;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.Quran.quranDatabase.TranslateDb;
import com.obbetra.ganjine.Quran.quranObjects.Aye;
import com.obbetra.ganjine.Quran.quranObjects.TransalteQuranObject;
import com.obbetra.ganjine.R;

import java.util.ArrayList;
import java.util.List;

public class ListAdapterShowContentFinishQuran extends MainAdapter {

	private ArrayList<Aye> ayes;
	private ArrayList<TransalteQuranObject> arrayTranslate;
	private Aye firstAye;
	/**
	 * Scratch value recomputed for every row in getView.
	 */
	private int hezbIndex = -1;
	/**
	 * -1 highlights no row, since positions start at 0.
	 */
	private int playinAyeIndex = -1;
	private Translation trans;
	private TranslateDb translateDb;
	/**
	 * Ids of the first and last aye, used as the range for translation queries.
	 */
	private int firstAyestep;
	private int lastAyestep;
	private Context context;
	/**
	 * Last translation choice read from QuranSetting; getView compares it with "0.1".
	 */
	private String translateId = "0";

	public ListAdapterShowContentFinishQuran(Context context,
			ArrayList<Aye> ayes, Aye firstAye, Translation trans) {
		super(context);
		this.context = context;
		this.ayes = ayes;
		this.firstAye = firstAye;
		// An empty list throws here, from get(0).
		firstAyestep = ayes.get(0).getId();
		lastAyestep = ayes.get(ayes.size() - 1).getId();
		setTranslateArray(trans, firstAyestep, lastAyestep);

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

		Viewholder viewholder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_list_showcontent_quran, parent, false);

			viewholder = new Viewholder();

			viewholder.txtNumbers = (TextView) convertView
					.findViewById(R.id.txtNumbers);

			viewholder.txtSurahArabic = (TextView) convertView
					.findViewById(R.id.txtSurahArabic);

			viewholder.txtTranslation = (TextView) convertView
					.findViewById(R.id.txtSurahFarsi);

			viewholder.bgNumbers = (View) convertView
					.findViewById(R.id.layoutBackSurah);

			viewholder.bgView = (View) convertView
					.findViewById(R.id.layoutSurah);

			viewholder.txthezbnumber = (TextView) convertView
					.findViewById(R.id.txtHezb);
			// Keeps the layout's own background so an even hezb can restore it after a recycled
			// view showed the nimjoz drawable.
			viewholder.hezbBackground = viewholder.txthezbnumber.getBackground();

			viewholder.bookmark_dot = (ImageView) convertView
					.findViewById(R.id.imgBookmarkDot);
			viewholder.choobe_alef_dot = (ImageView) convertView
					.findViewById(R.id.imgChoobeAlefDot);

			viewholder.note_dot = (ImageView) convertView
					.findViewById(R.id.imgNoteDot);
			viewholder.sejde = (ImageView) convertView
					.findViewById(R.id.img_sajde);
			convertView.setTag(viewholder);

		} else {
			viewholder = (Viewholder) convertView.getTag();
		}

		viewholder.txtNumbers.setText("" + ayes.get(position).getAyeNumber());
		viewholder.txtSurahArabic.setText(setColorOnErab(ayes.get(position)
				.getArabicText()));
		String trans = "";
		// Database entries are read by row position, so the loaded translation must have one entry
		// per aye in the same order.
		if (gettranslate() != null && !translateId.equals("0.1")) {
			trans = gettranslate().get(position).getContent();
		} else {
			if (translateId.equals("0.1")) {
				trans = ayes.get(position).getTranslateText();
			} else {
				viewholder.txtTranslation.setVisibility(View.GONE);
			}
		}

		viewholder.txtTranslation.setText(trans);
		viewholder.txtNumbers.setTypeface(appFont);
		viewholder.txthezbnumber.setTypeface(appFont);
		viewholder.txtSurahArabic.setTypeface(quranArabicFont);
		viewholder.txtTranslation.setTypeface(quranPersianFont);
		viewholder.txtSurahArabic.setTextSize(ayeFontSize);
		viewholder.txtTranslation.setTextSize(translateFontSize);
		viewholder.txtSurahArabic.setLineSpacing(0, AppSetting.AppLineDistance);
		viewholder.txtTranslation.setLineSpacing(0, AppSetting.AppLineDistance);
		// Final visibility follows the translation text actually shown and overrides the GONE set
		// above.
		viewholder.txtTranslation
				.setVisibility(TextUtils.isEmpty(trans) ? View.GONE : View.VISIBLE);

		if (position == playinAyeIndex)
			viewholder.bgView.setBackgroundColor(0xffdad899);
		else {
			if (position % 2 == 0) {
				viewholder.bgView.setBackgroundColor(0xffdad9d7);
				viewholder.bgNumbers.setBackgroundColor(0xff0065a1);
			} else {
				viewholder.bgView.setBackgroundColor(0xffd5d2cd);
				viewholder.bgNumbers.setBackgroundColor(0xff2675a2);
			}

		}

		viewholder.bookmark_dot
				.setVisibility(ayes.get(position).isBookMark() ? View.VISIBLE
						: View.GONE);
		viewholder.note_dot
				.setVisibility(ayes.get(position).getNote() != null ? View.VISIBLE
						: View.GONE);
		// Looks up the aye id; -1 means this aye starts no hezb segment.
		hezbIndex = QuranSetting
				.searchJozeStartIndex((ayes.get(position).getId()));
		Log.e("hezb index",hezbIndex+"");
		if (hezbIndex > -1
				&& ayes.get(position).getHezbNumber() != -1) {

			viewholder.txthezbnumber.setVisibility(View.VISIBLE);
			// Even indexes show a number, e.g. index 0 gives (0+2)/2 = 1 and index 4 gives 3; odd
			// indexes show the nimjoz drawable with no text.
			if (hezbIndex % 2 == 0) {
				hezbIndex += 2;
				hezbIndex /= 2;
				viewholder.txthezbnumber.setBackgroundDrawable(viewholder.hezbBackground);
				viewholder.txthezbnumber.setText("" + hezbIndex);
			} else {
				viewholder.txthezbnumber.setText("");
				viewholder.txthezbnumber.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.nimjoz));
			}
		} else
			viewholder.txthezbnumber.setVisibility(View.GONE);

		// INVISIBLE rather than GONE keeps the number's space when the aye number is -1.
		viewholder.txtNumbers
				.setVisibility(ayes.get(position).getAyeNumber() == -1 ? View.INVISIBLE: View.VISIBLE);

		// Only ayes whose sajde mode equals the vajeb ordinal show the icon.
		viewholder.sejde
				.setVisibility(ayes.get(position).getSejdeMode() == SejdeMode.vajeb
						.ordinal() ? View.VISIBLE : View.GONE);

		return convertView;
	}

	/**
	 * Only stores the index; the caller must refresh the list for the highlight to move.
	 */
	public void setPlayinAyeIndex(int number) {
		playinAyeIndex = number;
	}

	public int getAyeNumber(int index) {
		return ayes.get(index).getAyeNumber();
	}

	public int getSureNumber(int index) {
		return ayes.get(index).getSureNumber();
	}

	private class Viewholder {

		TextView txtNumbers, txtSurahArabic, txtTranslation, txthezbnumber;

		ImageView bookmark_dot;
		ImageView sejde;

		ImageView choobe_alef_dot, note_dot;

		View bgNumbers, bgView;

		Drawable hezbBackground;
	}

	/**
	 * Colours each sign and the character after it with the TajwidSing colour for that sign,
	 * enlarged 1.313 times. A sign at the last index gets a space appended so the two-character
	 * span fits, e.g. length 10 with a sign at 9 becomes length 11 with span 9 to 11. Colours come
	 * from the original string, so the appended space does not change them.
	 */
	private SpannableStringBuilder setColorOnErab(String aye) {
		final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
				aye);
		List<Integer> sings = getTajwidSingPosition(aye);
		for (Integer postion : sings) {
			if (postion >= spannableStringBuilder.length() - 1)
				spannableStringBuilder.append(" ");

			spannableStringBuilder.setSpan(new ForegroundColorSpan(
					TajwidSing.getTajwidColor(aye.charAt(postion))), postion,
					postion + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableStringBuilder.setSpan(new RelativeSizeSpan(1.313f),
					postion, postion + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableStringBuilder;
	}

	/**
	 * Indexes come out in ascending order, one per sign character.
	 */
	private ArrayList<Integer> getTajwidSingPosition(String aye) {
		final ArrayList<Integer> singsPosition = new ArrayList<>();
		for (int i = 0; i < aye.length(); i++) {
			// Quranic annotation signs U+06D6..U+06DC
			if (aye.charAt(i) >= '\u06d6'
					&& aye.charAt(i) <= '\u06dc')
				singsPosition.add(i);
		}
		return singsPosition;
	}

	/**
	 * "0" and "0.1" clear the loaded entries. Any other id opens a TranslateDb and loads the given
	 * range. If loading fails, the choice is saved as "0", so later rows show no translation. The
	 * list is refreshed in every case.
	 */
	public void setTranslateArray(Translation trans, final int firstAyeIndex,
			final int lastAyeIndex) {
		translateId = QuranSetting.getChooseTransalte(context);
		if (translateId.equals("0"))
			arrayTranslate = null;
		else
			if (translateId.equals("0.1"))
				arrayTranslate = null;
			else {
			translateDb = new TranslateDb(context, translateId);
			try {
				arrayTranslate = translateDb.getAllDatafinishQuran(
						firstAyeIndex, lastAyeIndex);
			} catch (Exception e) {
				arrayTranslate = null;
				QuranSetting.setChooseTransalte(context, "0");
			}

		}
		notifyDataSetChanged();
	}

	public ArrayList<TransalteQuranObject> gettranslate() {
		return arrayTranslate;
	}

	/**
	 * Uses the range stored by the constructor. Unlike the overload, "0.1" leaves the loaded
	 * entries untouched, and a failed load saves the choice as "0.1", so rows fall back to each
	 * Aye's own text.
	 */
	public void setTranslateArray() {
		translateId = QuranSetting.getChooseTransalte(context);
		if (translateId.equals("0"))
			arrayTranslate = null;
		else if (!translateId.equals("0.1")) {

			translateDb = new TranslateDb(context, translateId);
			try {
				arrayTranslate = translateDb.getAllDatafinishQuran(
						firstAyestep, lastAyestep);
			} catch (Exception e) {
				arrayTranslate = null;
				QuranSetting.setChooseTransalte(context, "0.1");
			}

		}

		notifyDataSetChanged();
	}


}
