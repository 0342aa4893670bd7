package com.telvirex.unihxb.hotel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.telvirex.unihxb.R;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Downloads a bitmap in the background and sets it on an ImageView the caller passes in. A
 * malformed URL or an I/O error falls back to the hotel_loading bitmap. Unlike ImageDownTask, it
 * has no tag check, so the result goes to that view even if the view has since been reused.
 */
public class ImageDownload extends AsyncTask<Object, Object, Bitmap> {
	private String mUrl;
	private ImageView imageView = null;
	private Context mContext;

	@Override
	protected Bitmap doInBackground(Object... params) {
		mUrl = (String) params[0];
		// Parameters must come in the order URL string, ImageView, Context. Other types fail these
		// casts.
		imageView = (ImageView) params[1];
		mContext = (Context) params[2];

		Bitmap bmp = null;
		try {
			bmp = BitmapFactory.decodeStream(new URL(mUrl).openStream());

		} catch (MalformedURLException e) {
			e.printStackTrace();
			bmp = ((BitmapDrawable) mContext.getResources().getDrawable(
					R.drawable.hotel_loading)).getBitmap();
		} catch (IOException e) {
			e.printStackTrace();
			bmp = ((BitmapDrawable) mContext.getResources().getDrawable(
					R.drawable.hotel_loading)).getBitmap();
		}

		return bmp;
	}

	@Override
	protected void onPostExecute(Bitmap result) {

		// onPostExecute runs on the UI thread, so the bitmap is set there rather than in
		// doInBackground.
		imageView.setImageBitmap(result);
	}

}
