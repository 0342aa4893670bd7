/*
 * Sends one hotel query as an HTTP POST and reports the outcome code to a listener. run opens the
 * connection through getURLConnection, which picks a direct or proxied route from the active
 * network type. HttpConnection then writes the request body from the query bean and parses the
 * response into the result objects. Streams and connection are held in fields so closeConnection
 * and cancelDownload can release them from any point. The reply code is copied from the ResultInfo
 * into result before the listener fires.
 */
package com.telvirex.unihxb.conenctmanage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.telvirex.unihxb.bean.HotelQueryNewBean;
import com.telvirex.unihxb.bean.HotelQueryResult;
import com.telvirex.unihxb.bean.ResultInfo;
import com.telvirex.unihxb.httpconnection.HttpConnection;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.URL;

public class QueryAuto implements Runnable {
	/**
	 * Read timeout in milliseconds: 40 * 1000 = 40 seconds. The connect timeout set in
	 * openConnection is a separate 10 seconds.
	 */
	public  static final int READ_CONNECT_TIMER  = 40 * 1000; 
	
	private Context mContext;
	private HttpURLConnection mConn = null;
	private HotelQueryNewBean mHotelQueryBean;
	private HotelQueryResult mHotelQueryResult;
	private ResultInfo mResultInfo;
	private DataOutputStream mOutputStream = null;
	private DataInputStream mInputStream = null;
	private String mServerDOMAIN;
	private String mServiceURL;
	private int result = -1;// -1表示未定义
	private OnConnectionClosedListener mOnConnectionClosedListener;
	
	public void setOnConnectionClosedListener(OnConnectionClosedListener l) {
		mOnConnectionClosedListener = l;
	}
	/**
	 * Called from run's finally block, so the listener receives result after every attempt,
	 * whether it succeeded or failed.
	 */
	private void doOnConnectionClosedListener() {
		if (mOnConnectionClosedListener != null)
			mOnConnectionClosedListener.onConnectionClosed(result);
	}
	public static interface OnConnectionClosedListener {
		public void onConnectionClosed(int nResultCode);
	}
	
	public QueryAuto(Context context, String serverURL, String server, 
			HotelQueryResult hotelQueryResult, HotelQueryNewBean hotelQueryBean, ResultInfo resultInfo) {
		mServiceURL = "http://" + serverURL + "/" + server;
		mServerDOMAIN = serverURL;
		mHotelQueryBean = hotelQueryBean;
		mHotelQueryResult = hotelQueryResult;
		mResultInfo = resultInfo;
		mContext = context;
	}

	/**
	 * Configures a POST that both sends and receives raw bytes, then connects; run must call this
	 * before either stream is opened.
	 */
	public void openConnection() throws Exception {
		mConn = getURLConnection(mServiceURL);
		mConn.setRequestProperty("X-Online-Host", mServerDOMAIN);// 使用X-Online-Host
		mConn.setRequestProperty("User-Agent", "Android");

		mConn.setDoInput(true);
		mConn.setDoOutput(true);
		mConn.setRequestMethod("POST");
		mConn.setUseCaches(false);
		mConn.setInstanceFollowRedirects(true);
		mConn.setRequestProperty("Content-Type", "application/octet-stream");
		mConn.setConnectTimeout(10 * 1000);
		mConn.setReadTimeout(READ_CONNECT_TIMER);
		mConn.connect();
	}
	/**
	 * Each resource is null-checked before closing, so this can run repeatedly. The fields are
	 * cleared only when none of the closes throws.
	 */
	public void closeConnection() {
		try {
			if (mInputStream != null)
				mInputStream.close();
			if (mOutputStream != null)
				mOutputStream.close();
			if (mConn != null)
				mConn.disconnect();
			mInputStream = null;
			mOutputStream = null;
			mConn = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * On wifi the URL is opened directly. Otherwise the system's default HTTP proxy host and port
	 * are used when one is set, and a direct connection when none is.
	 */
	private HttpURLConnection getURLConnection(String path) throws Exception {
		HttpURLConnection conn;
		java.net.Proxy p;
		if (NetType(mContext).equals("wifi")) {
			URL url = new URL(path);
			conn = (HttpURLConnection) url.openConnection();
		} else {
			if (Proxy.getDefaultHost() == null) {
				URL url = new URL(path);
				conn = (HttpURLConnection) url.openConnection();
			} else {
				p = new java.net.Proxy(java.net.Proxy.Type.HTTP,
						new InetSocketAddress(Proxy.getDefaultHost(), Proxy
								.getDefaultPort()));
				URL url = new URL(path);
				conn = (HttpURLConnection) url.openConnection(p);
			}
		}
		return conn;
	}
	/**
	 * Returns the lower-cased type name of the active network, such as "wifi". It returns null
	 * when there is no active network or the lookup fails, because the exception is swallowed.
	 */
	public String NetType(Context context) {
		String netTypeName = null;
		try {
			ConnectivityManager connectivityManager =
				(ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			netTypeName = networkInfo.getTypeName().toLowerCase();
        } catch (Exception e) {
        }
		return netTypeName;
	}
	private void openConnectionOutputStream() throws Exception {
		try {
			mOutputStream = new DataOutputStream(mConn.getOutputStream());
		} catch (IOException ioe) {
			throw ioe;
		}
	}
	private void openConnectionInputStream() throws Exception {
		try {
			mInputStream = new DataInputStream(mConn.getInputStream());
		} catch (IOException ioe) {
			throw ioe;
		}
	}
	@Override
	public void run() {
		try 
		{
			HttpConnection httpConnection = new HttpConnection (mContext);
			// The request body must be fully written to the output stream before getInputStream is
			// called, since asking for the input is what sends the request and waits for the
			// reply.
			openConnection();
			
			openConnectionOutputStream();			
			httpConnection.queryHotelOutStream(mOutputStream, mHotelQueryBean);
			openConnectionInputStream();
			// The ResultInfo returned by the parser replaces the one given to the constructor, so
			// result reports the parsed code.
			mResultInfo = httpConnection.queryHotelInStream(mInputStream, mHotelQueryResult);
			closeConnection();			
		}
		catch(SocketTimeoutException e){
			e.printStackTrace();
			mResultInfo.setiRtn(-1);
			closeConnection();
		}catch (Exception e) {
			e.printStackTrace();
			mResultInfo.setiRtn(-1);
			closeConnection();
		} finally {
			result = mResultInfo.getiRtn();
			doOnConnectionClosedListener();
		}
	}

	/**
	 * Closes both streams, then closeConnection disconnects and clears the fields whether or not
	 * those closes succeeded.
	 */
	public void cancelDownload() {
		try {
			if (mOutputStream != null) 
				mOutputStream.close();
			if (mInputStream != null) 
				mInputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeConnection();
		}
	}
}
