/*
 * Shows the about screen for one book, chosen by the "book" intent extra, which is read as an
 * ordinal into Books. onCreate inflates the layout and applies fonts to it, then fills an
 * AboutBook with a title string, a title colour and a detail background drawable, each picked by
 * that ordinal. It then copies these values onto the views. getAboutText maps the book to the
 * string resource used for the body text.
 */
package com.obbetra.ganjine.AllBooksMethod.Activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.obbetra.ganjine.AllBooksMethod.enums.Books;
import com.obbetra.ganjine.AllBooksMethod.objects.AboutBook;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.R;

public class ActivityAbout extends ActivityMultiLanguage {

	private TextView txt_Title_AboutActivity, txt_Details_AboutActivity;
	private RelativeLayout TopLayot_AboutUs, ButtonLayot_AboutUs;
	private AboutBook about;
	private Books book;
	private Button btnOpen;
	private View layoutContentSlider;

	private int h;
	private ValueAnimator animatorToOne;
	private ValueAnimator animatorToZero;
	/**
	 * Indexed by the Books ordinal, so the order of these five colours must match the enum order.
	 */
	private Integer[] colors_title = new Integer[]{
			0xFF001B43,
			0xFF2E1B0B,
			0xFF082A1B,
			0xFF370D44,
			0xFF33656B};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View view = LayoutInflater.from(this).inflate(R.layout.activity_about, null, false);
		// Fonts are applied to the inflated tree before it is attached, so every child view is
		// reached in one pass.
		AppSetting.overrideFonts(view);
		setContentView(view);
		txt_Title_AboutActivity = (TextView) findViewById(R.id.txt_Title_AboutActivity);
		txt_Details_AboutActivity = (TextView) findViewById(R.id.txt_Details_AboutActivity);
		TopLayot_AboutUs = (RelativeLayout) findViewById(R.id.TopLayot_Aboutbook);
		ButtonLayot_AboutUs = (RelativeLayout) findViewById(R.id.ButtonLayot_Aboutbook);

		about = new AboutBook();
		// A missing extra gives 0, the first enum constant; a value outside the enum range throws
		// ArrayIndexOutOfBoundsException.
		book = Books.values()[getIntent().getIntExtra("book", 0)];
		// Uses the same ordinal order as colors_title, so entry i belongs to the same book in both
		// arrays.
		Integer[] img_title = new Integer[]{
				R.drawable.bg_about_quran,
				R.drawable.bg_about_nahj,
				R.drawable.bg_about_mafatih,
				R.drawable.bg_about_sahife,
				R.drawable.bg_about_resale};

		about.setTitle(getResources().getStringArray(R.array.aboute_book_title)[book.ordinal()])
				.setDetail(getResources().getStringArray(R.array.aboute_book_title)[book.ordinal()]);

		about.setBackgroundTitle(colors_title[book.ordinal()]);
		about.setBackgroundDetail(img_title[book.ordinal()]);
		txt_Title_AboutActivity.setText(about.getTitle());
		txt_Details_AboutActivity.setText(getAboutText());

		TopLayot_AboutUs.setBackgroundColor(about.getBackgroundTitle());
		ButtonLayot_AboutUs.setBackgroundResource(about.getBackgroundDetail());

	}

	/**
	 * resourceId starts at about_quran, so any book without a case below keeps that text.
	 */
	private int getAboutText() {
		int resourceId = R.string.about_quran;
		switch (book) {
			case Nahj: {
				resourceId = R.string.about_nahj;
			}
			break;
			case Mafatih: {
				resourceId = R.string.about_mafatih;
			}
			break;
			case Safihe: {
				resourceId = R.string.about_sahife;
			}
			break;
			case RESALEH: {
				resourceId = R.string.AboutResale;
			}
			break;
		}
		return resourceId;
	}


}
