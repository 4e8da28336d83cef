/*
 * Keeps a current index into a WheelAdapter and draws rows around it, the current one in a larger
 * bold black paint and the rest in gray. Touch drags become row steps that go through
 * setCurrentItem, the single place that clamps or wraps the index and notifies changing listeners;
 * scrolling listeners hear only drag start and end. Row height is fixed from the text size at
 * construction, and onMeasure sizes the view from it and the adapter's longest item.
 */
package com.teldevan.checkpoint.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：以当前项为中心画出可见的几项，上下拖动按整项滚动
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean cyclic = false;
    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    /**
     * Y of the last point that produced a step; ACTION_MOVE measures from here, not from the touch
     * start.
     */
    private float lastY;
    /**
     * Called in the order added; adding the same listener twice makes it hear each event twice.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = 18 * context.getResources().getDisplayMetrics().scaledDensity;
        setUpPaint(itemPaint, textSize, Color.GRAY);
        setUpPaint(currentPaint, textSize * 1.1f, Color.BLACK);
        currentPaint.setFakeBoldText(true);
        // 18 sp at scaledDensity 2 gives text of 36 px, so rows are 72 px tall.
        itemHeight = (int) (textSize * 2);
    }

    private static void setUpPaint(Paint paint, float textSize, int color) {
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Resets to 0 directly, not through setCurrentItem, so changing listeners are not told.
        currentItem = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to the item (clamped, or wrapped when cyclic) and tells the changing listeners.
     */
    public void setCurrentItem(int index) {
        // Without an adapter or items the call is ignored and currentItem keeps its value.
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        // With 5 items, cyclic -1 wraps to ((-1 % 5) + 5) % 5 = 4; otherwise 7 clamps to 4 and -1
        // to 0.
        index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
        // The same index after wrapping or clamping means no listener call and no redraw.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Items shorter than 2 characters still count as 2, and two spare character widths are
        // added, so 2-character items give four widths of "0" plus padding.
        int maxLength = adapter == null ? 2 : Math.max(2, adapter.getMaximumLength());
        int width = (int) (currentPaint.measureText("0") * (maxLength + 2)) + getPaddingLeft() + getPaddingRight();
        // Five rows of 72 px with no padding ask for 360 px; resolveSize then applies the parent's
        // limits.
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Rows run from -half to half, so 5 gives rows -2 to 2; an even count such as 4 also draws
        // 5 rows.
        int half = visibleItems / 2;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            Paint paint = i == 0 ? currentPaint : itemPaint;
            // Subtracting the mean of ascent, which is negative, and descent centers the glyphs on
            // the row's middle instead of sitting them on it.
            float baseline = centerY + i * itemHeight - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(adapter.getItem(index), centerX, baseline, paint);
        }
        // 当前项上下的分隔线
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, itemPaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, itemPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingStarted(this);
                }
                // Returning true on ACTION_DOWN is what makes the view receive the following MOVE
                // and UP events.
                return true;
            case MotionEvent.ACTION_MOVE:
                // 手指下移显示前面的项
                int steps = (int) ((event.getY() - lastY) / itemHeight);
                // An 80 px drag with 72 px rows gives 1 step; lastY moves 72 px, so the 8 px rest
                // counts toward the next step.
                if (steps != 0) {
                    lastY += steps * itemHeight;
                    // At a non-cyclic end the index clamps and nothing changes, yet lastY has
                    // already advanced.
                    setCurrentItem(currentItem - steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(this);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
