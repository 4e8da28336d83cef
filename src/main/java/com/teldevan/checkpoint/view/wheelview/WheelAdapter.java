/*
 * Supplies a wheel's item count, the text for an index, and the longest item length.
 */
package com.teldevan.checkpoint.view.wheelview;

public interface WheelAdapter {

    int getItemsCount();
    
    int getMaximumLength();
    
    String getItem(int index);
}
