/*
 * Stand-in for the android-wheel library's kankan.wheel.widget.OnWheelChangedListener, written
 * for this project: no registry serves android-wheel.
 */
package kankan.wheel.widget;

/**
 * Told each time the wheel's current item changes, by setCurrentItem or by a drag.
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
