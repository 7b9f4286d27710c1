package com.obbetra.ganjine.AllBooksMethod.dashboard.threed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Endless-looking list that draws its rows on a drum: the row in the middle is the highlighted
 * one, shown full size; the others turn away and shrink with their distance from the middle.
 * When scrolling stops, the nearest row is brought to the middle. The adapter set here is wrapped
 * in a ListAdapterWrapper, which re-highlights the middle row when it is rebuilt.
 */
public class ThreeDListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Called with the adapter position of the row that has come to the middle.
	 */
	public interface onHighlitedPositionListener {
		void getHighlitedPosition(int position);
	}

	private static final float MAX_ANGLE = 50f;
	private static final float MIN_SCALE = 0.6f;

	private onHighlitedPositionListener highlitedPositionListener;
	private int currentHighlitePosition = INVALID_POSITION;
	private int startPosition = 0;
	private boolean centred = false;
	private boolean positioned = false;
	private final Matrix matrix = new Matrix();

	private final HighlightedViewContainer highlightViewContainer = new HighlightedViewContainer() {
		@Override
		public void performHighlightAction(View theView) {
			if (theView != null) {
				theView.setSelected(true);
			}
		}

		@Override
		public void performDehighlightAction(View theView) {
			if (theView != null) {
				theView.setSelected(false);
			}
		}
	};

	public ThreeDListView(Context context) {
		super(context);
		setDivider(null);
		setDividerHeight(0);
		setSelector(android.R.color.transparent);
		setCacheColorHint(0);
		setOnScrollListener(this);
	}

	/**
	 * Wraps the adapter and starts in the middle of its rows, on a row whose id is 0.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		ListAdapterWrapper wrapper = new ListAdapterWrapper(this);
		wrapper.setAdapter(adapter);
		super.setAdapter(wrapper);
		currentHighlitePosition = INVALID_POSITION;
		centred = false;
		positioned = false;
		startPosition = 0;
		if (adapter != null && adapter.getCount() > 0) {
			startPosition = adapter.getCount() / 2;
			// Steps back to the first copy of the first item.
			while (startPosition > 0 && adapter.getItemId(startPosition) != 0) {
				startPosition--;
			}
			setSelection(startPosition);
		}
	}

	public void setonHighlitedPositionListener(onHighlitedPositionListener listener) {
		this.highlitedPositionListener = listener;
	}

	/**
	 * Adapter position of the row in the middle; only that row reacts to a tap.
	 */
	public int getCurrentHighlitePosition() {
		return currentHighlitePosition;
	}

	/**
	 * The highlighted position plus one, the form ListAdapterWrapper compares with.
	 */
	public int getLastHighlightedItemPosition() {
		return currentHighlitePosition + 1;
	}

	public HighlightedViewContainer getHighlightViewContainer() {
		return highlightViewContainer;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (!centred && getChildCount() > 0 && getHeight() > 0) {
			centred = true;
			final int top = (getHeight() - getChildAt(0).getHeight()) / 2;
			post(new Runnable() {
				@Override
				public void run() {
					positioned = true;
					setSelectionFromTop(startPosition, top);
				}
			});
		}
		updateHighlight();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && positioned) {
			View middle = getMiddleChild();
			if (middle != null) {
				int offset = (middle.getTop() + middle.getHeight() / 2) - getHeight() / 2;
				if (offset != 0) {
					smoothScrollBy(offset, 300);
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		updateHighlight();
	}

	/**
	 * Finds the row nearest to the middle and, when it has changed, highlights it and tells the
	 * listener.
	 */
	private void updateHighlight() {
		if (!positioned) {
			return;
		}
		View middle = getMiddleChild();
		if (middle == null) {
			return;
		}
		int position = getPositionForView(middle);
		if (position == INVALID_POSITION || position == currentHighlitePosition) {
			return;
		}
		currentHighlitePosition = position;
		highlightViewContainer.setView(middle);
		if (highlitedPositionListener != null) {
			highlitedPositionListener.getHighlitedPosition(position);
		}
	}

	private View getMiddleChild() {
		int centre = getHeight() / 2;
		View nearest = null;
		int best = Integer.MAX_VALUE;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int distance = Math.abs(child.getTop() + child.getHeight() / 2 - centre);
			if (distance < best) {
				best = distance;
				nearest = child;
			}
		}
		return nearest;
	}

	/**
	 * Draws each row as if on a turning drum: the farther it is from the middle, the more it is
	 * turned away (flattened vertically) and the smaller it is.
	 */
	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		int half = getHeight() / 2;
		if (half == 0) {
			return super.drawChild(canvas, child, drawingTime);
		}
		float centreX = child.getLeft() + child.getWidth() / 2f;
		float centreY = child.getTop() + child.getHeight() / 2f;
		float ratio = Math.max(-1f, Math.min(1f, (centreY - half) / half));
		float scale = 1f - (1f - MIN_SCALE) * Math.abs(ratio);
		float turn = (float) Math.cos(Math.toRadians(ratio * MAX_ANGLE));

		matrix.reset();
		matrix.setScale(scale, scale * turn, centreX, centreY);

		int count = canvas.save();
		canvas.concat(matrix);
		boolean result = super.drawChild(canvas, child, drawingTime);
		canvas.restoreToCount(count);
		return result;
	}
}
