/*
 * Callback that receives a completed date and time selection as one string.
 */
package com.teldevan.checkpoint.view.wheelview;

public interface DateTimeListener {
	abstract void onDateTimeComplete(String timeString);
}
