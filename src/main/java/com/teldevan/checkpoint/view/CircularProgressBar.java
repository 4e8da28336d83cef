/*
 * setProgress and setPrimaryColor store the value and call invalidate, so the change shows on the
 * next onDraw, which reuses one Paint and one RectF rather than allocating per frame. The arc
 * begins at -90 degrees, the top of the ring, and runs clockwise.
 */
package com.teldevan.checkpoint.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：浅色底环上用主色画出 0-100 的进度弧
 */
public class CircularProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mPrimaryColor = Color.parseColor("#F6873A");
    private int mBackgroundColor = Color.parseColor("#E6E6E6");
    private int mProgress = 0;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // Stroke width is 4 dp converted with screen density, e.g. 8 px at density 2.
        mPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * @param progress 0-100, values outside are clamped
     */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setPrimaryColor(int color) {
        mPrimaryColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the whole line inside the padded bounds; a non-square
        // view draws an ellipse.
        float half = mPaint.getStrokeWidth() / 2;
        mOval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);

        mPaint.setColor(mBackgroundColor);
        canvas.drawArc(mOval, 0, 360, false, mPaint);

        mPaint.setColor(mPrimaryColor);
        // Progress 25 gives a 90-degree sweep, from the top clockwise to three o'clock.
        canvas.drawArc(mOval, -90, 360 * mProgress / 100f, false, mPaint);
    }
}
