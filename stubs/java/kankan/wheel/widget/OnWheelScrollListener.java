/*
 * Stand-in for the android-wheel library's kankan.wheel.widget.OnWheelScrollListener, written
 * for this project (see WheelView).
 */
package kankan.wheel.widget;

/**
 * Told when the user starts and ends dragging the wheel.
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
