/*
 * Callbacks marking the start and end of a WheelView scroll.
 */
package com.teldevan.checkpoint.view.wheelview;

public interface OnWheelScrollListener {
	
	/**
	 * 滚动开始的监听事件
	 * @param wheel
	 */
    void onScrollingStarted(WheelView wheel);
    
    void onScrollingFinished(WheelView wheel);
}
