/*
 * Callback fired when a WheelView's current value moves from oldValue to newValue.
 */
package com.teldevan.checkpoint.view.wheelview;

public interface OnWheelChangedListener {
		
	  void onChanged(WheelView wheel, int oldValue, int newValue);

}
