/*
 * Radio button drawn without its indicator, whose text color and background come from a palette
 * index and a corner index read from XML. The check-change listener reruns setStyle, so checked
 * and unchecked states always get their own look.
 */
package com.obbetra.ganjine.AllBooksMethod.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.R;

public class CustomRadioButton extends RadioButton {
    private int bg;
    private int corner;

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 0 of the CustomWidget styleable is read as the palette index and index 1 as the
        // corner index, each defaulting to 0.
        TypedArray custom = getContext().obtainStyledAttributes(attrs, R.styleable.CustomWidget);
        bg = custom.getInt(0, 0);
        corner = custom.getInt(1, 0);
        setButtonDrawable(new ColorDrawable(0));
        setGravity(Gravity.CENTER);
        setStyle(bg);
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setStyle(bg);
            }
        });
        setTypeface(AppSetting.getAppFont());
    }


    /**
     * corner must be 0, 1 or 2 to index the three border drawables.
     */
    public void setCorner(int corner) {
        this.corner = corner;
        Integer[] Allback = {R.drawable.border_radiobutton_search, R.drawable.border_start_radiobutton_search, R.drawable.border_end_radiobutton_search};
        setBackgroundResource(Allback[corner]);
    }

    /**
     * bg must be 0 to 7; for example bg 5 unchecked gets white text on solid 0xFFB18B66, and
     * checked gets that color as text over the corner drawable.
     */
    public void setStyle(int bg) {
        this.bg = bg;
        Integer[] allColor = {
                0xFF001B43, 0xFF2E1B0B, 0xFF082A1B, 0xFF370D44, 0xFF2A8590,
                0xFFB18B66, 0xFF388B53, 0xFF7B539C

        };

        // Resetting the drawable first lets a checked button drop a solid color left by an earlier
        // unchecked pass.
        setCorner(corner);
        setTextColor(isChecked() ? allColor[bg] : 0xFFFFFFFF);
        if ((bg >= 4) && bg <= 7 && !isChecked()) setBackgroundColor(allColor[bg]);
    }


}
