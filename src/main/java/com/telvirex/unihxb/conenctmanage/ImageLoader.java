/*
 * Loads hotel thumbnails for the visible rows of a list adapter whose items are HotelInfoNew
 * objects, using the first picture URL of each hotel as both download address and cache key.
 * Images live in a map of soft references; loadImage queues one download per row whose image is
 * absent or reclaimed on a new single-thread pool, each task stores its result and publishes
 * progress so onProgressUpdate notifies the adapter, and getDrawble hands cached images back.
 */
package com.telvirex.unihxb.conenctmanage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.BaseAdapter;

import com.telvirex.unihxb.bean.HotelInfoNew;
import com.telvirex.unihxb.bean.HotelPictureInfo;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

	private Context mContext;

	public ImageLoader(BaseAdapter adapter, Context context) {
		mAdapter = adapter;
		Cache = new HashMap<String, SoftReference<Drawable>>();
		mContext = context;
	}

	private class WorkerThread extends AsyncTask<Void, Void, Void> implements
			Runnable {
		String url = null;

		public WorkerThread(String url) {
			this.url = url;
		}

		protected Void doInBackground(Void... arg0) {
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			mAdapter.notifyDataSetChanged();
			super.onProgressUpdate(values);
		}

		// 这个方法由线程池在执行任务时调用
		// 需要请求的任务都写在这里
		public void run() {
			Drawable drawable = readDrawableFromNetwork(url);
			synchronized (Cache) {
				Cache.put(url, new SoftReference<Drawable>(drawable));
			}
			// 更新列表。调用onProgressUpdate
			publishProgress();
		}
	}

	BaseAdapter mAdapter = null;

	private HashMap<String, SoftReference<Drawable>> Cache = null;

	private ExecutorService _exec = null;

	public Drawable getDrawble(String url) {
		// 判断是否有这个软引用
		SoftReference<Drawable> mReference;
		synchronized (Cache) {
			mReference = Cache.get(url);
		}
		if (mReference != null)
			// 返回硬引用
			return mReference.get();
		else
			return null;
	}

	/**
	 * 
	 * 加载一屏的数据
	 */
	public void loadImage(int First, int Last) {
		try {
			if (_exec != null) {
				_exec.shutdownNow();
				_exec = null;
			}
			_exec = Executors.newFixedThreadPool(1);

			for (int pos = First; pos <= Last; pos++) {
				HotelInfoNew hotelInfoNew = (HotelInfoNew) mAdapter.getItem(pos);
				// A hotel without pictures is skipped; any exception in this loop, such as an item
				// of another type, ends the whole pass silently and leaves later rows unqueued.
				if(hotelInfoNew.getPictureInfos().size()==0){
					continue;
				}
				String url = hotelInfoNew.getPictureInfos().get(0).getPictureUrl();
				synchronized (Cache) {
					if (Cache.containsKey(url)) {
						SoftReference<Drawable> mReference = Cache.get(url);
						if (mReference.get() == null) {
							// A cached entry whose image the garbage collector has cleared, or
							// whose download returned null, is fetched again.
							_exec.execute(new WorkerThread(url));
						}
					} else {
						_exec.execute(new WorkerThread(url));
					}
				}
			}
		}

		catch (Exception e) {
		}
	}

	private static Drawable readDrawableFromNetwork(String url) {
		Drawable d = null;
		try {
			URL Url = new URL(url);
			// Any failure, including running out of memory while decoding, is printed and yields
			// null rather than propagating.
			d = Drawable.createFromStream(((InputStream) Url.getContent()),
					"src");

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return d;
	}

	public void cancelLoadImage() {
		try {
			// Tries to interrupt the running download and discards queued ones; if loadImage has
			// never run, _exec is null and the exception is only printed.
			_exec.shutdownNow();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void waitForOther() {
		try {
			synchronized (_exec) {
				_exec.wait(30000);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (Exception e) {

		}
	}
}
