/*
 * TextView subclass that only forwards text to TextView, plus a helper that finds characters
 * within a fixed code-point range.
 */
package com.obbetra.ganjine.AllBooksMethod.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TextViewErab extends TextView {



    public TextViewErab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewErab(Context context) {
        super(context);
        init();
    }


    private List<Integer> allPosErab;

    private void init() {
    }


    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    /**
     * Scans every char and collects the indices of those in 0x06D6 to 0x06DC inclusive, so a
     * single match at index 3 yields [3] and empty input yields an empty list.
     */
    private ArrayList<Integer> getTajwidSingPosition(CharSequence aye) {
        ArrayList<Integer> singsPosition = new ArrayList<>();
        for (int i = 0; i < aye.length(); i++) {
            if (aye.charAt(i) >= 0x6d6 && aye.charAt(i) <= 0x6dc) {
                singsPosition.add(i);
            }
        }
        return singsPosition;
    }
}
