/*
 * Stand-in for the android-wheel library's kankan.wheel.widget.adapters.ArrayWheelAdapter,
 * written for this project (see kankan.wheel.widget.WheelView).
 */
package kankan.wheel.widget.adapters;

import android.content.Context;

/**
 * Wheel items from an array; each item shows as its toString().
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= items.length || items[index] == null) {
            return null;
        }
        return items[index].toString();
    }
}
