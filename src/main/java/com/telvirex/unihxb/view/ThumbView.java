/*
 * Draws a light-grey anti-aliased circle sized to its shorter side.
 */
package com.telvirex.unihxb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * TwoThumbsProgressBar 的滑块，画一个圆形把手。
 */
public class ThumbView extends View {
	private Rect mRect = new Rect();
	private Paint mPaint = new Paint();

	public ThumbView(Context context) {
		super(context);
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.LTGRAY);
	}

	/**
	 * 滑块在父视图中的位置
	 */
	public Rect getmRect() {
		// Refreshed from the current layout on each call and returned as the same shared Rect, so
		// a caller that keeps it must copy it.
		mRect.set(getLeft(), getTop(), getRight(), getBottom());
		return mRect;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// For a 40 by 30 view the circle is centred at (20, 15) with radius 15.
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f,
				Math.min(getWidth(), getHeight()) / 2f, mPaint);
	}
}
