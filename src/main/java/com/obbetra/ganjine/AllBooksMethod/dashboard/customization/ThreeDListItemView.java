package com.obbetra.ganjine.AllBooksMethod.dashboard.customization;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDashBoard;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;

/**
 * Row of the dashboard's 3D list: a book cover with its title under it. The cover takes the size
 * and left padding that ActivityDashBoard.shamsObject holds, so it fits into the shams image.
 */
public class ThreeDListItemView extends LinearLayout {

	private ImageView image;
	private TextView text;

	public ThreeDListItemView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		// Absolute left, so the margin below places the cover the same way in either direction.
		setGravity(Gravity.LEFT);
		ShamsObject shams = ActivityDashBoard.shamsObject;
		int width = shams != null ? shams.getWidth() : 200;
		int height = shams != null ? shams.getHeight() : 200;
		int left = shams != null ? shams.getLeftPadding() : 0;
		setLayoutParams(new android.widget.AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(width, height);
		imageParams.leftMargin = left;
		addView(image, imageParams);

		text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		text.setTextColor(Color.WHITE);
		text.setTextSize(16);
		text.setTypeface(AppSetting.getAppFont());
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
		textParams.leftMargin = left;
		addView(text, textParams);
	}

	public void setText(String title) {
		text.setText(title);
	}

	public void setImage(Drawable drawable) {
		image.setImageDrawable(drawable);
	}
}
