/*
 * Turns horizontal swipes into page changes of a ViewFlipper. onInterceptTouchEvent watches each
 * gesture and starts returning true once the finger has moved more than 100 pixels horizontally
 * and further horizontally than vertically, which takes the rest of the gesture away from the
 * children. onTouchEvent repeats that test and, on release, flips forward or back by the sign of
 * the horizontal distance. Both handlers share the down position and the mIsFlipping and
 * mIsTouched flags, and endDrag clears mIsFlipping at every release so the next gesture starts
 * unclaimed. After each flip the registered listener, if any, receives the newly shown child.
 */
package com.telvirex.unihxb.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

/**
 * 支持水平滑动切换子View的ViewFlipper
 */
public class MyViewFlipper extends ViewFlipper {

	private View mCurrentView;

	/**
	 * X of the last ACTION_DOWN; every later distance is measured from here, not from the previous
	 * move event.
	 */
	private float mLastMotionX;

	private float mLastMotionY;

	/**
	 * Set once a gesture qualifies as a swipe; while true, onInterceptTouchEvent claims events and
	 * ACTION_UP may flip.
	 */
	private boolean mIsFlipping = false;

	private boolean mIsTouched = false;

	// 该接口监听view切换事件
	public interface OnViewChangeListener {

		void OnViewChange(View view);
	}

	// 一个切换事件被触发，该控件就会执行这个接口方法
	private OnViewChangeListener mOnViewChangeListener;

	public MyViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyViewFlipper(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	/*
	 * Description 拦截事件的处理
	 */
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		final float x = ev.getX();
		final float y = ev.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			Log
					.v("cemlyzone",
							"onInterceptTouchEvent(MotionEvent ev) MotionEvent.ACTION_DOWN");
			mLastMotionX = x;
			mLastMotionY = y;
			mIsTouched = true;
			break;
		case MotionEvent.ACTION_MOVE:
			Log
					.v("cemlyzone",
							"onInterceptTouchEvent(MotionEvent ev) MotionEvent.ACTION_MOVE");
			/*
			 * 拦截所有水平方向移动大于100，且水平方向移动大于垂直方向移动的手势
			 */
			// 确认是我们需要的手势后
			if (Math.abs(mLastMotionX - ev.getX()) > 100
					&& Math.abs(mLastMotionX - ev.getX()) > Math.abs(mLastMotionY
							- ev.getY())) {
				// 标记拖动状态
				mIsFlipping = true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		case MotionEvent.ACTION_UP:
			Log
			.v("cemlyzone",
					"onInterceptTouchEvent(MotionEvent ev) MotionEvent.ACTION_UP");
			endDrag();
			break;
		}
		Log
		.v("cemlyzone",
				"onInterceptTouchEvent(MotionEvent ev) mIsDragging =" + mIsFlipping);
		// Returning true here sends the children a cancel and routes the remaining events of the
		// gesture to onTouchEvent.
		return mIsFlipping;
	}

	/*
	 * Description 处理手势事件
	 */
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float x = event.getX();
		final float y = event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			Log
			.v("cemlyzone",
					"onTouchEvent(MotionEvent event) MotionEvent.ACTION_DOWN");
			mLastMotionX = x;
			mLastMotionY = y;
			mIsTouched = true;
			break;
		case MotionEvent.ACTION_MOVE:
			Log
			.v("cemlyzone",
					"onTouchEvent(MotionEvent event) MotionEvent.ACTION_MOVE");
			/*
			 * 拦截所有水平方向移动大于100，且水平方向移动大于垂直方向移动的手势
			 */
			// 确认是我们需要的手势后
			if (Math.abs(mLastMotionX - event.getX()) > 100
					&& Math.abs(mLastMotionX - event.getX()) > Math.abs(mLastMotionY
							- event.getY())) {
				// 标记拖动状态
				mIsFlipping = true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		case MotionEvent.ACTION_UP:
			if (mIsFlipping && mIsTouched) {
				// 根据水平滑动方向切换到下一个或上一个view
				if (mLastMotionX - event.getX() > 100) {
					showNext();
					// 翻到下一个该做什么操作，由外面的onViewChangeListener函数决定
					doOnViewChangeListener();
				} else if (mLastMotionX - event.getX() < -100) {
					showPrevious();
					doOnViewChangeListener();
				}
			}
			endDrag();
			break;
		}
		// Always consuming, so this view keeps receiving the move and up events even when no child
		// took the down event.
		return true;
	}

	/*
	 * Description 结束拖拽操作（当触摸结束、Touch事件被拦截）
	 */
	private void endDrag() {
		Log.v("cemlyzone-DragLayer", "endDrag()");
		invalidate();
		if (mIsFlipping) {
			mIsFlipping = false;
		}
	}

	public void setOnViewChangeListener(OnViewChangeListener onViewChangeListener) {
		this.mOnViewChangeListener = onViewChangeListener;
	}

	/**
	 * Reports getCurrentView after showNext or showPrevious has changed it, so the listener sees
	 * the new child.
	 */
	private void doOnViewChangeListener() {
		if (mOnViewChangeListener != null) {
			mOnViewChangeListener.OnViewChange(getCurrentView());
		}
	}

}
