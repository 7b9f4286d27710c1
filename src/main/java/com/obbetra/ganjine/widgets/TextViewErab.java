/*
 * A TextView with helpers that colour marks in Quranic text. getTajwidSingPosition finds
 * characters from U+06D6 to U+06DC. setColorOnErab colours and enlarges each such mark together
 * with the character after it, then colours and enlarges each position returned by
 * GanjineApp.getAllPositionErab. erabRangi builds an HTML string from the same positions instead
 * of spans. Both helpers overwrite the allPosErab field.
 */
package com.obbetra.ganjine.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obbetra.ganjine.GanjineApp;
import com.obbetra.ganjine.enums.TajwidSing;

import java.util.ArrayList;
import java.util.List;

public class TextViewErab extends TextView{
	private List<Integer> allPosErab;
	private void init(){
	}
	
	public TextViewErab(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}

	public TextViewErab(Context context) {
		super(context);
		
		init();
	}

	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
	}
	
	/**
	 * Returns indexes in ascending order; the range is inclusive at both ends.
	 */
	private ArrayList<Integer> getTajwidSingPosition(CharSequence aye){
		ArrayList<Integer> singsPosition=new ArrayList<Integer>();
		char temp;
		for(int i=0;i<aye.length();i++){
			temp = aye.charAt(i);
			if(temp<0x6D6 || temp>0x6DC)
				continue;
			singsPosition.add(i);
		}
		
		return singsPosition;
	}
	
	/**
	 * Wraps every character on its own: positions in allPosErab get a green font tag and all
	 * others get em. indexOf is a linear search, so cost grows with text length times position
	 * count.
	 */
	private String erabRangi(CharSequence text){
		allPosErab = GanjineApp.getAllPositionErab(text);
		String sRet="";
		for (int i = 0; i < text.length(); i++) {
			if(allPosErab.indexOf(i)!=-1)
				sRet+="<font color='#33761F'>"+text.charAt(i)+"</font>";
			else
				sRet+="<em>"+text.charAt(i)+"</em>";
		}
		return sRet;
	}
	
	private SpannableStringBuilder setColorOnErab(CharSequence text){
		SpannableStringBuilder sbuilder = new SpannableStringBuilder(text);
		List<Integer> singsPosition = getTajwidSingPosition(text);
		for (Integer postion : singsPosition) {
			
			// Each span covers the mark and the next character. When the mark is the last
			// character, a space is appended so the end index stays in bounds. For example, with
			// length 5 and a mark at 4, the builder grows to 6 and the span covers 4–6.
			if(postion>=sbuilder.length()-1)
				sbuilder.append(" ");
			// The flag value 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE. The colour comes from the
			// mark itself through TajwidSing.
			sbuilder.setSpan(new ForegroundColorSpan(TajwidSing.getTajwidColor(text.charAt(postion))),
					postion,postion+2, 17);
			
			sbuilder.setSpan(new RelativeSizeSpan(1.313f),postion,postion+2,17);
		}
		
		allPosErab = GanjineApp.getAllPositionErab(text);
		for (Integer pos : allPosErab) {
			// These spans are added after the tajwid spans and cover a single character, using
			// SPAN_EXCLUSIVE_EXCLUSIVE (33).
			sbuilder.setSpan(new ForegroundColorSpan(Color.argb(255, 0x35, 0x76, 0x1f)), pos, pos+1, 33);
			sbuilder.setSpan(new RelativeSizeSpan(1.313f),pos,pos+1,33);
		}
		
		return sbuilder;
	}

	
}
