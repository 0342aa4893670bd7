/*
 * Shows a room's pictures in a Gallery while a background thread downloads them one at a time into
 * a URL-to-Drawable map. initValue starts the download thread, and each stored picture is followed
 * by publishProgress, whose onProgressUpdate refreshes mAdapter. ImageAdapter builds each view
 * from that map and gives pictures that are not yet cached a loading background. onDestroy empties
 * the map.
 */
package com.telvirex.unihxb.hotel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.telvirex.unihxb.R;
import com.telvirex.unihxb.bean.HotelPictureInfo;
import com.telvirex.unihxb.bean.HotelRoomInfoNew;
import com.telvirex.unihxb.common.MyActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class HotelPictureView extends MyActivity {

	private Gallery mGallery;

	private HotelRoomInfoNew mHotelRoomInfoNew;

	private ArrayList<HotelPictureInfo> mHotelPitcureInfo;

	private ImageAdapter mAdapter;

	/**
	 * Index of the next picture the worker fetches. It is advanced in the finally block, so each
	 * index is tried exactly once.
	 */
	private int mPicturePosition = 0;

	private int mPitcureSize;

	/**
	 * Loop flag for the worker. It is cleared in advance when there are no pictures, so run never
	 * reads index 0 of an empty list.
	 */
	private boolean isLoading = true;

	private boolean haveLoaded = false;

	/**
	 * Keyed by picture URL. The worker writes to it and getDrawable reads from it.
	 */
	private HashMap<String, Drawable> mCache = null;

	private Thread mPictureThread;

	/**
	 * Its run method is executed by a plain Thread, not through AsyncTask.execute, so
	 * doInBackground does nothing. It extends AsyncTask only so that run can call publishProgress
	 * and reach onProgressUpdate.
	 */
	private class WorkerThread extends AsyncTask<Void, Void, Void> implements
			Runnable {

		public WorkerThread() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			mAdapter.notifyDataSetChanged();
			super.onProgressUpdate(values);
		}

		@Override
		public void run() {
			// The loop ends when mPicturePosition reaches mPitcureSize. A failed download moves on
			// too, and its row keeps the loading background.
			while (isLoading) {
				try {
					// The URL string is also the cache key that getDrawable looks up later.
					String url = mHotelPitcureInfo.get(mPicturePosition)
							.getPictureUrl();
					URL Url = new URL(url);
					// 打开连接
					InputStream is = (InputStream) Url.getContent();
					mCache.put(url ,Drawable.createFromStream(is, "src"));
					publishProgress();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// With three pictures, positions 0, 1 and 2 are each tried once, and the flag
					// drops after the third pass whether or not that download succeeded.
					mPicturePosition++;
					if (mPicturePosition >= mPitcureSize)
						isLoading = false;
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.hotel_picture_gallery);
		initValue();
		initCompent();
		valueToCompent();
		initListener();
	}

	void initValue() {
		mHotelRoomInfoNew = getIntent().getExtras().getParcelable(
				"hotelRoomInfo");
		mHotelPitcureInfo = mHotelRoomInfoNew.getPictureInfos();
		mCache = new HashMap<String, Drawable>();
		mPitcureSize = mHotelPitcureInfo.size();
		Log.v("cemlyzone", "mPitcureSize =" + mPitcureSize);
		if( mPitcureSize ==0 )
			isLoading = false;
		// The download starts here, during onCreate, and runs independently of the activity's
		// views.
		mPictureThread = new Thread(new WorkerThread());
		mPictureThread.start();

	}

	void initCompent() {
		mAdapter = new ImageAdapter(this);
		// 定义一个Gallery
		mGallery = (Gallery) findViewById(R.id.picture_gallery);
		// 设置一个图片的ImageAdapter
		mGallery.setAdapter(mAdapter);
	}

	void valueToCompent() {

	}

	void initListener() {

	}

	public class ImageAdapter extends BaseAdapter {

		private Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;

		}

		public int getCount() {
			return mHotelPitcureInfo.size();
		}

		public Object getItem(int position) {
			return mHotelPitcureInfo.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// A fresh ImageView is made on every call and convertView is ignored. Each view shows
			// the cached drawable, or nothing if the URL is not cached yet.
			ImageView i = new ImageView(mContext);
			i.setImageDrawable((getDrawable(mHotelPitcureInfo.get(position)
					.getPictureUrl())));
			i.setAdjustViewBounds(true);
			i.setLayoutParams(new Gallery.LayoutParams(250, 250));
			// An uncached URL gets the loading background. After the worker's refresh, the Gallery
			// asks for views again and they pick up the cached drawable.
			if (getDrawable(mHotelPitcureInfo.get(position).getPictureUrl())==null) {
				i.setBackgroundResource(R.drawable.hotel_loading);
			}

			return i;

		}

	}

	/**
	 * Returns the cached drawable for the URL, or null if the worker has not stored one.
	 */
	Drawable getDrawable(String url) {
		Drawable mReference = mCache.get(url);
		if (mReference != null) {
			return mReference;

		}
		return null;
	}

	@Override
	protected void onDestroy() {
		mCache.clear();
		super.onDestroy();
	}

}
