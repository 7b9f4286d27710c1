/*
 * Stand-in for the QuickScroll library's com.andraskindler.quickscroll.QuickScroll, written for
 * this project: no registry serves QuickScroll. Only the members the app calls.
 */
package com.andraskindler.quickscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A narrow strip beside a list. Touching or dragging it maps the touch height to a list
 * position, scrolls the list there and (TYPE_POPUP) shows the adapter's indicator text in a
 * label that init() puts just before the strip in its parent; the label hides when the finger
 * lifts. The strip draws a track and a handle at the list's scroll position.
 */
public class QuickScroll extends View {

    public static final int TYPE_POPUP = 0;
    public static final int TYPE_INDICATOR = 1;
    public static final int STYLE_NONE = 0;
    public static final int STYLE_HOLO = 1;

    private int type;
    private ListView list;
    private Scrollable scrollable;
    private TextView indicator;
    private boolean dragging;
    private final Paint trackPaint = new Paint();
    private final Paint handlePaint = new Paint();
    private final int stripWidth;

    public QuickScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        stripWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Joins the strip to list, whose adapter is scrollable. type: TYPE_POPUP or TYPE_INDICATOR
     * (both show the indicator label); style: STYLE_HOLO (blue handle) or STYLE_NONE (grey).
     */
    public void init(int type, ListView list, Scrollable scrollable, int style) {
        this.type = type;
        this.list = list;
        this.scrollable = scrollable;
        trackPaint.setColor(Color.argb(40, 0, 0, 0));
        handlePaint.setColor(style == STYLE_HOLO ? Color.rgb(0x33, 0xb5, 0xe5) : Color.GRAY);
        if (indicator == null && getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            indicator = new TextView(getContext());
            indicator.setBackgroundColor(Color.rgb(0x33, 0x33, 0x33));
            indicator.setTextColor(Color.WHITE);
            indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            int padding = stripWidth / 3;
            indicator.setPadding(padding, padding, padding, padding);
            indicator.setVisibility(View.GONE);
            parent.addView(indicator, parent.indexOfChild(this),
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(stripWidth, widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float center = getWidth() / 2f;
        float half = Math.max(2f, getWidth() / 8f);
        canvas.drawRect(center - half, 0, center + half, getHeight(), trackPaint);
        if (list == null || list.getCount() == 0) {
            return;
        }
        float handle = Math.max(getWidth(), getHeight() / 12f);
        float top = (getHeight() - handle) * list.getFirstVisiblePosition() / Math.max(1, list.getCount() - 1);
        canvas.drawRect(center - 2 * half, top, center + 2 * half, top + handle,
                dragging ? handlePaint : trackPaint);
        canvas.drawRect(center - half, top, center + half, top + handle, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (list == null || scrollable == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                scroll(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (indicator != null) {
                    indicator.setVisibility(View.GONE);
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /**
     * For an ExpandableListView the indicator gets the touched row's child and group and the
     * list goes to the touched row itself; for a plain ListView the adapter's scroll position of
     * the touched row is used.
     */
    private void scroll(float y) {
        int count = list.getCount();
        if (count == 0 || getHeight() == 0) {
            return;
        }
        int position = (int) (Math.max(0f, Math.min(1f, y / getHeight())) * (count - 1));
        String text;
        int target;
        if (list instanceof ExpandableListView) {
            long packed = ((ExpandableListView) list).getExpandableListPosition(position);
            int group = ExpandableListView.getPackedPositionGroup(packed);
            int child = ExpandableListView.getPackedPositionChild(packed);
            text = scrollable.getIndicatorForPosition(child, group);
            target = position;
        } else {
            text = scrollable.getIndicatorForPosition(position, 0);
            target = scrollable.getScrollPosition(position, 0);
        }
        if (indicator != null && (type == TYPE_POPUP || type == TYPE_INDICATOR)) {
            indicator.setText(text);
            indicator.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        }
        list.setSelection(target);
        invalidate();
    }
}
