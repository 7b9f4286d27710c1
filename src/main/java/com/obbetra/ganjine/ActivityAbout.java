/*
 * Shows an about screen for one of four books: the integer "book" intent extra picks the book, and
 * onCreate fills the title, the background colour, the background image and the detail text from
 * tables indexed by that book's ordinal. getAboutText supplies the detail string resource for the
 * chosen book.
 */
package com.obbetra.ganjine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetra.ganjine.enums.Books;
import com.obbetra.ganjine.objects.AboutBook;
import com.obbetra.ganjine.setting.AppSetting;

public class ActivityAbout extends ActivityMultiLanguage {

    private TextView txt_Title_AboutActivity;
    private TextView txt_Details_AboutActivity;
    private RelativeLayout TopLayot_AboutUs;
    private RelativeLayout ButtonLayot_AboutUs;
    /**
     * Title bar colours as ARGB ints, one per book in Books ordinal order; the title string array,
     * the drawable array in onCreate and this array must all follow that same order.
     */
    private Integer[] colors_title = new Integer[]{-16770237, -13755637,
                                                   -16242149, -13169340};
    private AboutBook about;
    private Books book;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_about, null, false);
        AppSetting.overrideFonts(view);
        setContentView(view);

        txt_Title_AboutActivity = (TextView) findViewById(R.id.txt_Title_AboutActivity);
        txt_Details_AboutActivity = (TextView) findViewById(R.id.txt_Details_AboutActivity);
        TopLayot_AboutUs = (RelativeLayout) findViewById(R.id.TopLayot_Aboutbook);
        ButtonLayot_AboutUs = (RelativeLayout) findViewById(R.id.ButtonLayot_Aboutbook);

        about = new AboutBook();

        // A missing extra falls back to 0, the first Books constant; a value outside the range of
        // constants throws ArrayIndexOutOfBoundsException.
        book = Books.values()[getIntent().getIntExtra("book", 0)];

        Integer[] img_title = new Integer[]{R.drawable.bg_about_quran,
                R.drawable.bg_about_nahj, R.drawable.bg_about_mafatih, R.drawable.bg_about_sahife};

        about.setTitle(getResources()
                .getStringArray(R.array.aboute_book_title)[book.ordinal()])
                .setDetail(getResources()
                        .getStringArray(R.array.aboute_book_title)[book.ordinal()]);

        about.setBackgroundTitle(colors_title[book.ordinal()]);

        about.setBackgroundDetail(img_title[book.ordinal()]);

        txt_Title_AboutActivity.setText(about.getTitle());
        // The detail text comes from getAboutText, not from the AboutBook object.
        txt_Details_AboutActivity.setText(getAboutText());

        TopLayot_AboutUs.setBackgroundColor(about.getBackgroundTitle());
        ButtonLayot_AboutUs.setBackgroundResource(about.getBackgroundDetail());
    }

    /**
     * Returns a string resource id that setText resolves; the initial value and the empty default
     * keep the Quran text for any constant not listed.
     */
    private int getAboutText() {

        int aboutText = R.string.about_quran;

        switch (book) {
            case Quran:
                aboutText = R.string.about_quran;
                break;
            case Nahj:
                aboutText = R.string.about_nahj;
                break;
            case Mafatih:
                aboutText = R.string.about_mafatih;
                break;
            case Safihe:
                aboutText = R.string.about_sahife;
                break;

            default:
                break;
        }

        return aboutText;
    }
}
