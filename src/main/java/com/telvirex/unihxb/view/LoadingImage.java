/*
 * Draws an animated "loading" indicator: a text label and a row of five dot bitmaps, one of them
 * drawn with a different drawable. onLayout fills in the dot positions. Each onDraw paints the
 * current frame, moves the highlight to the next dot and posts an invalidate 500 ms later, so the
 * highlight keeps cycling while the view is drawn.
 */
package com.telvirex.unihxb.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.telvirex.unihxb.R;

public class LoadingImage extends ImageView{
	
	private static final int DRAW_DELAY = 1;
	
	private Context mContext;
	private Bitmap mBitmap;
	private Paint mPaint;
	private RectF mRectF = new RectF();
	/**
	 * Five [x, y] pairs filled in by onLayout; drawFivePoints uses them as the top-left corners of
	 * the dot bitmaps.
	 */
	private float mCircleCenters[][];
	private Handler mHandler;
	
	/**
	 * Index 0 to 4 of the dot drawn with initdot3; every other dot uses initdot1.
	 */
	private int mRedPosition = 0;
	
	public LoadingImage(Context context) {
		super(context);
		mCircleCenters = new float[5][2];
		mContext = context;
		mPaint = new Paint();
		initHandler();
		Log.v("cemlyzone", "LoadingImage(Context context)");
	}
	
	public LoadingImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCircleCenters = new float[5][2];
		mContext = context;
		mPaint = new Paint();
		initHandler();
		Log.v("cemlyzone", "LoadingImage(Context context, AttributeSet attrs)");
	}

	public LoadingImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mCircleCenters = new float[5][2];
		mContext = context;
		mPaint = new Paint();
		initHandler();
	}

	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Log.v("cemlyzone", "onDraw(Canvas canvas)");
		drawFivePoints(canvas);
		// The index moves on after drawing, so the next frame highlights the next dot; from 4 it
		// goes to 5 and is reset to 0.
		mRedPosition++;
		if(mRedPosition >= 5)
			mRedPosition = 0;	
		super.onDraw(canvas);
		// redraw after a delay so the highlighted dot moves on
		new Handler().postDelayed(new Runnable() {
			public void run() {
				try{
					invalidate();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}, 500);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		Log.v("cemlyzone", "left =" +left+";top ="+top+";right =" +right+";buttom ="+bottom);
		for (int i = 0; i < mCircleCenters.length; i++) {
			// The dots sit 20 px apart, starting 50 px left of half the right edge; for right =
			// 300 the x values are 100, 120, 140, 160 and 180.
			mCircleCenters[i][0] = i * 20 + right / 2 - 50;
			mCircleCenters[i][1] = Math.abs(bottom-top) / 2;
		}
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	void drawFivePoints(Canvas canvas){
		mPaint.setColor(Color.BLACK);
		mPaint.setTextSize(18);
		// The label is drawn at 20 px right of the first dot, with a fixed baseline at y = 25.
		canvas.drawText(mContext.getResources().getString(R.string.loading), mCircleCenters[0][0]+20, 25, mPaint);	
		for (int i = 0; i < 5; i++) {
			if(i == mRedPosition){
				// The bitmap is fetched from resources again for every dot on every frame.
				mBitmap = ((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.initdot3)).getBitmap();
				canvas.drawBitmap(mBitmap, mCircleCenters[i][0], mCircleCenters[i][1], null);
			}else{
				mBitmap = ((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.initdot1)).getBitmap();
				canvas.drawBitmap(mBitmap, mCircleCenters[i][0], mCircleCenters[i][1], null);
			}
		}	
	}
	
	void initHandler() {
		mHandler = new Handler() {
			public void dispatchMessage(Message msg) {
				switch (msg.what) {
				case DRAW_DELAY:
					invalidate();
					break;
				default:
					break;
				}
			};
		};

	}
}
