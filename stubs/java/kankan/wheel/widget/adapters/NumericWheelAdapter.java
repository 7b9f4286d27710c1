/*
 * Stand-in for the android-wheel library's kankan.wheel.widget.adapters.NumericWheelAdapter,
 * written for this project (see kankan.wheel.widget.WheelView).
 */
package kankan.wheel.widget.adapters;

import android.content.Context;

/**
 * Wheel items minValue, minValue + 1, …, maxValue; item 0 is minValue.
 */
public class NumericWheelAdapter implements WheelViewAdapter {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        return Integer.toString(minValue + index);
    }
}
