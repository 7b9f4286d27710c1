/*
 * Stand-in for the android-wheel library's kankan.wheel.widget.adapters.WheelViewAdapter,
 * written for this project (see kankan.wheel.widget.WheelView).
 */
package kankan.wheel.widget.adapters;

/**
 * The items of a wheel, as text.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    CharSequence getItemText(int index);
}
