/*
 * A radio button shown as a text-only segment: the check mark is replaced by a transparent
 * drawable, text is centred and the app font applied. Attribute indexes 0 and 1 of CustomWidget
 * pick a colour theme and a corner background. setStyle runs once at creation and again on every
 * check change, so colours always follow the checked state.
 */
package com.obbetra.ganjine.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.obbetra.ganjine.R;
import com.obbetra.ganjine.setting.AppSetting;

public class CustomRadioButton extends RadioButton {
	private int bg=0;
	private int corner=0;

	public CustomRadioButton(final Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.CustomWidget);
		// bg indexes the eight colours in setStyle (0–7), and corner indexes the three border
		// drawables (0–2). Other values throw when the arrays are indexed.
		bg=obtainStyledAttributes.getInt(0, 0);
		corner=obtainStyledAttributes.getInt(1, 0);
		    
		
		setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Set text align center
		setGravity(Gravity.CENTER);

		// Set style at first time when created
		setStyle(bg);

		// Set style for selection change
		setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				setStyle(bg);
			}

		});
		setTypeface(AppSetting.getAppFont());
	}

	public void setCorner(int corner) {
		this.corner = corner;
		Integer[] allBackground= {R.drawable.border_radiobutton_search,
				R.drawable.border_start_radiobutton_search,R.drawable.border_end_radiobutton_search,
		};
		// Replaces any background colour set earlier, so setStyle calls this before deciding on a
		// solid colour.
		setBackgroundResource(allBackground[corner]);
	}

	// set background and color for this radio button
	public void setStyle(int bg) {
		this.bg = bg;

		Integer[] allBackground = { 0xff001B43, 0xff2E1B0B, 0xff082A1B,
				0xff370D44, 0xff2A8590, 0xffB18B66, 0xff388B53, 0xff7B539C };

		// The drawable is restored first on every call. This lets a checked button drop the solid
		// colour it had while unchecked.
		setCorner(corner);

		// With bg = 5, a checked button shows 0xffB18B66 text on the border drawable. Unchecked,
		// it shows white text on a solid 0xffB18B66 fill from the branch below. For themes 0–3 the
		// drawable stays in both states.
		setTextColor(isChecked() ? allBackground[bg] : Color.WHITE);

		if (bg >= 4 && bg <= 7 && !isChecked())
			setBackgroundColor(allBackground[bg]);

	}


}
