/*
 * Provides a horizontal range bar with two square child thumbs whose side equals the bar's height.
 * Progress values from 0 to 100 map onto thumb x positions across the width minus the height. A
 * touch-down flags any thumb under the finger. Each move then clamps the flagged thumb, keeps the
 * two thumbs at least mTwoThumbsDistance apart, lays the children out again, recomputes the
 * percentages and notifies the listener. dispatchDraw paints a white track and a red segment
 * between the thumb centres before the thumbs are drawn on top.
 */
package com.telvirex.unihxb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * description: 自定义的双滑块进度条
 */
public class TwoThumbsProgressBar extends ViewGroup {
	
	public interface OnThumbChangeListener{
		public void OnThumbChange(int minProgress, int maxProgress);
	}
	
	private RectF mRectF = new RectF();
	private ThumbView mMinThumb;
	private ThumbView mMaxThumb;
	private Context mContext;
	private boolean mMinThumbClicked;
	private int mMinThumbOffset;
	private int mMinThumbX = 0;
	private boolean mMaxThumbClicked;
	private int mMaxThumbOffset;
	private int mMaxThumbX = 0;
	private OnThumbChangeListener mOnThumbChangeListener;
	
	/**
	 * Minimum gap in pixels between the left edges of the two thumbs, kept while dragging.
	 */
	private int mTwoThumbsDistance = 30;
	
	private int mProgress = 100;
	
	/**
	 * Percentages from 0 to 100; onMeasure turns them into mMinThumbX and mMaxThumbX.
	 */
	private int mMinThumbProgress = 0;
	
	private int mMaxThumbProgress = 100;
	
	private int mWidthSpecSize;
	private int mHeightSpecSize;

	public TwoThumbsProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initTwoThumbsProgressBar();
	}
	
	public TwoThumbsProgressBar(Context context) {
		this(context, null, 0);
	}
	
	public TwoThumbsProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	void initTwoThumbsProgressBar() {
		mMinThumb = new ThumbView(mContext);
		// Each thumb is tagged with itself, so layout and hit testing can tell the thumbs apart by
		// comparing references.
		mMinThumb.setTag(mMinThumb);
		mMaxThumb = new ThumbView(mContext);
		mMaxThumb.setTag(mMaxThumb);
		addView(mMinThumb);
		addView(mMaxThumb);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
		int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
		mWidthSpecSize = widthSpecSize;
		mHeightSpecSize = heightSpecSize;
		
		Log.v("cemlyzone","---------------------TwoThumbsProgressBar onMeasure(int widthMeasureSpec, int heightMeasureSpec)--------------------");
		Log.v("cemlyzone","mWidthSpecSize =" +mWidthSpecSize);
		Log.v("cemlyzone","mHeightSpecSize =" +mHeightSpecSize);
		Log.v("cemlyzone","-----------------------------------------------------------------------------------------------");
		
		
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// Both dimensions use the bar's height, so each thumb is an exact square.
			child.measure(
					View.MeasureSpec.makeMeasureSpec(mHeightSpecSize,View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(mHeightSpecSize, View.MeasureSpec.EXACTLY));
		}
		
		// With a width of 400, a height of 40 and a progress of 25, the x is (400 - 40) * 25 / 100
		// = 90.
		mMinThumbX = (mWidthSpecSize-mHeightSpecSize) * mMinThumbProgress / 100;
		mMaxThumbX = (mWidthSpecSize-mHeightSpecSize) * mMaxThumbProgress / 100;
		
		Log.v("cemlyzone","mMinThumbX =" +mMinThumbX+"mMaxThumbX =" +mMaxThumbX);
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		Log.v("cemlyzone","---------------------TwoThumbsProgressBar dispatchDraw(Canvas canvas)--------------------");
		Log.v("cemlyzone","getMeasuredWidth() =" + getMeasuredWidth());
		Log.v("cemlyzone","getMeasuredHeight() =" + getMeasuredHeight());
		Log.v("cemlyzone","-----------------------------------------------------------------------------------------------");
		mRectF.set(0, 5, getMeasuredWidth(), getMeasuredHeight()-5);
		Paint paint = new Paint();
		// The stroke is half the height and runs along the vertical centre; the track is inset by
		// a quarter of the height at each end.
		paint.setStrokeWidth(getMeasuredHeight() / 2);
		paint.setColor(Color.WHITE);
		canvas.drawLine(getMeasuredHeight()/4+0, 
				getMeasuredHeight() / 2, 
				getMeasuredWidth()-getMeasuredHeight()/4, 
				getMeasuredHeight() / 2,
				paint);
		
		paint.setColor(Color.RED);
		// The red segment runs from the centre of the min thumb to the centre of the max thumb,
		// each centre being x + height / 2.
		canvas.drawLine(mMinThumbX+getMeasuredHeight()/2, 
				getMeasuredHeight() / 2, 
				mMaxThumbX+getMeasuredHeight()/2, 
				getMeasuredHeight() / 2,
				paint);
		
		// Children are drawn last, so the thumbs cover the track.
		super.dispatchDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getTag() == mMinThumb) {
				child.layout(mMinThumbX, 0, mMinThumbX
						+ getMeasuredHeight(), getMeasuredHeight());
			} else if (child.getTag() == mMaxThumb) {
				child.layout(mMaxThumbX, 0, mMaxThumbX
						+ getMeasuredHeight(), getMeasuredHeight());
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_UP:
			mMinThumbClicked = false;
			mMaxThumbClicked = false;
			break;
		}
		// Returning true intercepts every event, so the thumbs never receive touches and
		// onTouchEvent handles the whole gesture.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// This only sets flags; later moves change nothing unless the touch-down landed on a
			// thumb.
			findThumbClicked(event);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			mMinThumbClicked = false;
			mMaxThumbClicked = false;
			break;
		case MotionEvent.ACTION_MOVE:
			adjustThumbsPosition(event);
			// The children are placed directly, without a measure pass, so onMeasure does not
			// reset the dragged x from the old progress.
			refreshLayout();
			doListener();			 
			break;
		}
		return true;
	}
	
	void refreshLayout() {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getTag() == mMinThumb) {
				child.layout(mMinThumbX, 0, mMinThumbX
						+ getMeasuredHeight(), getMeasuredHeight());
			} else if (child.getTag() == mMaxThumb) {
				child.layout(mMaxThumbX, 0, mMaxThumbX
						+ getMeasuredHeight(), getMeasuredHeight());
			}
		}
	}

	void adjustThumbsPosition(MotionEvent event){
		if (mMinThumbClicked) {			
			// The min thumb is limited to the range 0 to width - height - distance, which leaves
			// room for the max thumb. If the thumbs end up closer than the distance, the max thumb
			// is pushed right. With a width of 400, a height of 40 and a distance of 30, min = 330
			// forces max up to 360.
			if (event.getX() > (getMeasuredWidth()-getMeasuredHeight()-mTwoThumbsDistance)) {
				mMinThumbX = getMeasuredWidth()-getMeasuredHeight()-mTwoThumbsDistance;
			} else if (event.getX() < 0) {
				mMinThumbX = 0;
			} else {
				mMinThumbX = (int)event.getX();
			}
			
			if(mMaxThumbX - mMinThumbX < mTwoThumbsDistance)
				mMaxThumbX = mMinThumbX+mTwoThumbsDistance;
		}
		
		if (mMaxThumbClicked) {
			// The max thumb is limited to the range distance to width - height; if it gets too
			// close, the min thumb is pushed left.
			if (event.getX() > (getMeasuredWidth()-getMeasuredHeight())) {
				mMaxThumbX = getMeasuredWidth()-getMeasuredHeight();
			} else if (event.getX() < mTwoThumbsDistance) {
				mMaxThumbX = mTwoThumbsDistance;
			} else {
				mMaxThumbX = (int)event.getX();
			}
			
			if(mMaxThumbX - mMinThumbX < mTwoThumbsDistance)
				mMinThumbX = mMaxThumbX-mTwoThumbsDistance;
		}
		
		computeProgress();
	}
	
	void computeProgress(){
		// The divisor is the width minus the height, so the width must exceed the height. Integer
		// division truncates, so an x of 91 over 360 gives 25.
		mMinThumbProgress = mMinThumbX * 100 / (getMeasuredWidth()-getMeasuredHeight());
		mMaxThumbProgress = mMaxThumbX * 100 / (getMeasuredWidth()-getMeasuredHeight());
	}
	
	void findThumbClicked(MotionEvent event){
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// The cast requires every child to be a ThumbView. If the point lies in both rects,
			// both flags are set and both thumbs move together.
			ThumbView child = (ThumbView)getChildAt(i);
			if(child.getmRect().contains((int)event.getX(),(int)event.getY())){ 
				if (child.getTag() == mMinThumb) {
					mMinThumbClicked = true;
				} else if (child.getTag() == mMaxThumb){
					mMaxThumbClicked = true;
				}
			}
		}
	}
	
	private void doListener(){
		if (mOnThumbChangeListener != null) {
			// The listener is called on every move event, even when the values have not changed.
			mOnThumbChangeListener.OnThumbChange(mMinThumbProgress, mMaxThumbProgress);
		}
	}
	
	public void setOnThumbChangeListener(OnThumbChangeListener l) {
		mOnThumbChangeListener = l;
	}
	
	public int getmProgress() {
		return mProgress;
	}

	public void setmProgress(int mProgress) {
		this.mProgress = mProgress;
	}

	public int getmMinThumbProgress() {
		return mMinThumbProgress;
	}

	public void setmMinThumbProgress(int mMinThumbProgress) {
		// This only stores the percentage; the thumb's x is recomputed from it on the next
		// onMeasure.
		this.mMinThumbProgress = mMinThumbProgress;
	}

	public int getmMaxThumbProgress() {
		return mMaxThumbProgress;
	}

	public void setmMaxThumbProgress(int mMaxThumbProgress) {
		this.mMaxThumbProgress = mMaxThumbProgress;
	}
}
