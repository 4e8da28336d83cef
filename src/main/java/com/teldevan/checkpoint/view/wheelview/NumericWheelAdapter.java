/*
 * Maps a list index to minValue plus that index and renders it as text, optionally through a
 * String.format pattern; no items are stored, so count and text are computed on each call.
 */
package com.teldevan.checkpoint.view.wheelview;

/**
 * 数字滚轮的 Adapter：min 到 max 的整数
 */
public class NumericWheelAdapter implements WheelAdapter {

    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    /**
     * @param format String.format pattern for the items, e.g. "%02d"; null for the plain number
     */
    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // Both ends are included: 1 to 12 gives 12 items.
        return maxValue - minValue + 1;
    }

    @Override
    public int getMaximumLength() {
        // Only the first and last items are compared, e.g. -5 to 3 gives 2, from "-5".
        return Math.max(getItem(0).length(), getItem(getItemsCount() - 1).length());
    }

    @Override
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }
}
