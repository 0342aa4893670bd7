/*
 * Runs numbered server requests one at a time on a single background thread and reports each
 * outcome through a Handler on the thread that built the instance. A caller passes a request
 * object and a type number to setInputData, which queues them. ConnectThread takes each entry off
 * the queue, opens an HTTP POST with connectionThreeTimes, writes the request and reads the reply
 * through an HttpConnection, then posts a message code with the result. The Handler turns each
 * code into a call on onConnectDataListener. The connection and its two streams live in static
 * fields that also serve as the busy flag, so closeConnection must run before the next request is
 * accepted.
 */
package com.telvirex.unihxb.conenctmanage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.telvirex.unihxb.R;
import com.telvirex.unihxb.bean.BindMemberCheckBean;
import com.telvirex.unihxb.bean.BindMemberInfoBean;
import com.telvirex.unihxb.bean.ChangePasswordBean;
import com.telvirex.unihxb.bean.CityWeather;
import com.telvirex.unihxb.bean.CityWeatherQueryBean;
import com.telvirex.unihxb.bean.FlightCategoryInfo;
import com.telvirex.unihxb.bean.FlightCategoryQueryBean;
import com.telvirex.unihxb.bean.FlightMileageInfo;
import com.telvirex.unihxb.bean.FlightMileageQueryBean;
import com.telvirex.unihxb.bean.FlightNewsInfo;
import com.telvirex.unihxb.bean.FlightNewsQueryBean;
import com.telvirex.unihxb.bean.FlightOrderInfo;
import com.telvirex.unihxb.bean.FlightOrderPayBean;
import com.telvirex.unihxb.bean.FlightOrderQueryBean;
import com.telvirex.unihxb.bean.FlightOrderCollection;
import com.telvirex.unihxb.bean.FlightQueryBean;
import com.telvirex.unihxb.bean.FlightQueryResult;
import com.telvirex.unihxb.bean.FlightTaxQueryBean;
import com.telvirex.unihxb.bean.FlightTicketChangeBean;
import com.telvirex.unihxb.bean.FlightTicketChangeInfo;
import com.telvirex.unihxb.bean.HelpContent;
import com.telvirex.unihxb.bean.HotelOrderCancelBean;
import com.telvirex.unihxb.bean.HotelOrderInfo;
import com.telvirex.unihxb.bean.HotelOrderMoreDaysBean;
import com.telvirex.unihxb.bean.HotelOrderQueryBean;
import com.telvirex.unihxb.bean.HotelQueryNewBean;
import com.telvirex.unihxb.bean.HotelQueryResult;
import com.telvirex.unihxb.bean.HotelRoomInfoNew;
import com.telvirex.unihxb.bean.MemberInfo;
import com.telvirex.unihxb.bean.MemberInfoAddVer;
import com.telvirex.unihxb.bean.MemberLoginBean;
import com.telvirex.unihxb.bean.MemberRegisterBean;
import com.telvirex.unihxb.bean.OpinionInfo;
import com.telvirex.unihxb.bean.OrderDeliveryBean;
import com.telvirex.unihxb.bean.PasswordRecoveryBean;
import com.telvirex.unihxb.bean.PhoneBook;
import com.telvirex.unihxb.bean.PhoneBookAddMember;
import com.telvirex.unihxb.bean.QueryHelpBean;
import com.telvirex.unihxb.bean.ResultInfo;
import com.telvirex.unihxb.bean.RoomBookBeanNew;
import com.telvirex.unihxb.bean.RoomQueryBean;
import com.telvirex.unihxb.bean.SetOftenHotelBean;
import com.telvirex.unihxb.bean.UnBindMemberInfoBean;
import com.telvirex.unihxb.httpconnection.HttpConnection;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;

/**
 * 连接管理类
 */
public class ConnectManage {

	private static String TAG = ConnectManage.class.getSimpleName();

	// 超时时长
	public static final int CONNECT_TIMER = 30000;
	/**
	 * Read timeout in milliseconds, applied in openConnection. A reply slower than 40 seconds
	 * raises SocketTimeoutException, which the request cases treat as a retryable timeout. The
	 * connect timeout is set separately there, to 10 seconds.
	 */
	public static final int READ_CONNECT_TIMER = 40000;

	/**
	 * Pending requests. start creates a fresh queue and stop sets it to null. The queue both
	 * stores the ConnectType entries and acts as the monitor for wait and notifyAll, so every
	 * access must hold its lock.
	 */
	private Queue mQueue;

	/**
	 * Loop flag for ConnectThread.run. start clears it and stop sets it. The worker checks it only
	 * at the top of each loop pass, so a request already in progress still runs to the end.
	 */
	private boolean mDone;

	/**
	 * Full endpoint built in the constructor. Every request posts to this one address; the type
	 * number in the queued entry, not the URL, selects what the body contains.
	 */
	private String mServiceURL;

	/**
	 * The serverURL argument exactly as given, including any port. It is sent as the X-Online-Host
	 * header on every connection.
	 */
	private String mServerDOMAIN;

	/**
	 * Outcome of the latest request, replaced by each InStream call. Its getiRtn code picks the
	 * message sent to the Handler, and its getMessage text becomes the failure payload. Only the
	 * worker thread writes it.
	 */
	private ResultInfo mResultInfo = new ResultInfo();

	/**
	 * Used to build each HttpConnection, to read network state in NetType and to load the error
	 * strings in the Handler. release swaps it for the application context.
	 */
	private Context mContext;

	/**
	 * The worker thread, or null when none is running. setInputData treats null as the signal to
	 * call start, and both stop and release set it back to null.
	 */
	private Thread mConnectThread;

	/**
	 * Static, so every ConnectManage instance shares it. Together with the two stream fields it
	 * marks a request in progress: setInputData accepts new work only while all three are null,
	 * and closeConnection is the one method that resets them.
	 */
	private static HttpURLConnection mConn = null;

	private URL mConnUrl = null;

	/**
	 * Set by openConnectionOutputStream and handed to each OutStream writer. It is static like
	 * mConn and is part of the same busy check in setInputData.
	 */
	private static DataOutputStream mOutputStream = null;

	/**
	 * Set by openConnectionInputStream and handed to each InStream reader. After a reply has been
	 * read it stays non-null until closeConnection runs.
	 */
	private static DataInputStream mInputStream = null;

	private boolean isInterrupted = false;

	/**
	 * Last result code the Handler delivered through onReturnData; CONNECT_SUCCESS and
	 * CONNECT_FAILURE leave it unchanged. The worker reads it only for its log lines.
	 */
	private static int mLastHandler;

	/**
	 * Message codes posted by the worker and switched on in handleMessage. CONNECT_SUCCESS and
	 * CONNECT_FAILURE go to onConnect. The other five go to onReturnData, with the code as its
	 * last argument.
	 */
	public static final int CONNECT_SUCCESS = 0;
	public static final int CONNECT_FAILURE = 1;
	public static final int CATCH_ERROR = 2;
	public static final int RETURN_SUCCESS = 3;
	public static final int RETURN_FAILURE = 4;
	public static final int LINK_TIMEOUT = 5;
	public static final int PASSWORD_ERROR = 6;

	/**
	 * Attempt count, used twice. connectionThreeTimes tries to open a connection up to this many
	 * times, and each request case repeats the whole open, write and read cycle up to this many
	 * times. With both at 3, one request can open a connection up to 9 times: each of three passes
	 * may need three opens.
	 */
	public static final int CONNECT_TIMES = 3;

	/**
	 * Retry threshold for the exchange. A failure on pass index 0 or 1 closes the connection and
	 * tries again; a failure on pass 2 reports the error. It must stay below CONNECT_TIMES, or the
	 * last failure would close quietly and no message would reach the listener.
	 */
	public static final int ACTUAL_TIMES = 2;

	/**
	 * Single shared instance, set only by init. getInstance returns null until init has run, and a
	 * second init replaces it.
	 */
	private static ConnectManage sInstance;

	/**
	 * Receives every Handler callback. It must be set with setonConnectDataListener before the
	 * first message arrives, because handleMessage calls it directly.
	 */
	private onConnectDataListener mDataListener;

	/**
	 * One queued request. mData is the request object, and mFlagType is the case number in
	 * ConnectThread.run that decides how mData is cast and which HttpConnection methods write and
	 * read it. mData must be of the type that case casts to.
	 */
	private static class ConnectType {
		Object mData;
		int mFlagType;

		ConnectType(Object data, int flagType) {
			this.mData = data;
			this.mFlagType = flagType;
		}
	}

	/**
	 * Created when the instance is built. The no-argument Handler constructor binds it to the
	 * Looper of the constructing thread, so every listener callback runs on that thread. init must
	 * therefore be called from a thread that has a Looper, usually the main thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Log.i("Conn_Trace", " handleMessage(Message msg) msg.what = " + msg.what
					+ " mLastHandler = " + mLastHandler);
			// Maps each code to a listener call. Codes that carry a payload take it from msg.obj:
			// the result object for RETURN_SUCCESS and PASSWORD_ERROR, and the server's message
			// text for RETURN_FAILURE. CATCH_ERROR and LINK_TIMEOUT carry nothing and get their
			// text from string resources instead.
			switch (msg.what) {
			// Posted once per successful connection open, so a request that retries can produce
			// several of these before its result. The worker removes any undelivered one before
			// posting a new one.
			case CONNECT_SUCCESS:
				mDataListener.onConnect(CONNECT_SUCCESS);
				break;
			// Posted by connectionThreeTimes only when the last of its open attempts times out. No
			// onReturnData follows for that request.
			case CONNECT_FAILURE:
				mDataListener.onConnect(CONNECT_FAILURE);
				break;
			// Reached in two ways: every open attempt failed with a non-timeout error, or the last
			// exchange pass failed with one. The listener gets null data and the connect_abnormal
			// text.
			case CATCH_ERROR:
				mLastHandler = CATCH_ERROR;
				mDataListener.onReturnData(null, mContext.getResources().getString(
						R.string.connect_abnormal), CATCH_ERROR);
				break;
			case RETURN_SUCCESS:
				mLastHandler = RETURN_SUCCESS;
				mDataListener.onReturnData(msg.obj, null, msg.what);
				break;
			// msg.obj here is the String from ResultInfo.getMessage. It is passed as the text
			// argument, with null data.
			case RETURN_FAILURE:
				mLastHandler = RETURN_FAILURE;
				mDataListener.onReturnData(null, (String) msg.obj, msg.what);
				break;
			// Sent after the third exchange pass times out. The listener gets only the
			// connect_timeout text.
			case LINK_TIMEOUT:
				mLastHandler = LINK_TIMEOUT;
				mDataListener.onReturnData(
						null,
						mContext.getResources().getString(R.string.connect_timeout),
						msg.what);
				break;
			// Only case 12 posts this, when the server returns code 1. The payload is the
			// MemberInfo that was passed to changePasswordInStream.
			case PASSWORD_ERROR:
				// 用于修改密码时返回旧的密码错误
				mLastHandler = PASSWORD_ERROR;
				mDataListener.onReturnData(msg.obj, null, msg.what);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Stores the settings only; no thread or connection exists until the first setInputData. The
	 * endpoint is the plain http scheme followed by serverURL, a slash and servicePath. serverURL
	 * must therefore carry no scheme or trailing slash of its own.
	 */
	public ConnectManage(Context context, String serverURL, String servicePath) {
		mServiceURL = "http://" + serverURL + "/" + servicePath;
		mServerDOMAIN = serverURL;
		mContext = context;
	}

	/**
	 * Replaces the shared instance with a new one; the old instance's thread, queue and listener
	 * are not carried over. The connection fields are static, so a connection still held by the
	 * old instance keeps setInputData on the new one from queuing anything until closeConnection
	 * runs.
	 */
	public static void init(Context context, String serviceURL, String servicePath) {
		Log.i("Conn_Trace", "ConnectManage init serviceURL = " + serviceURL
				+ " servicePath = " + servicePath);
		sInstance = new ConnectManage(context, serviceURL, servicePath);
	}

	/**
	 * Returns the instance from the last init. All callers share it, so the one listener set by
	 * any of them receives every result.
	 */
	public static ConnectManage getInstance() {
		return sInstance;
	}

	/**
	 * Replaces the single listener. The Handler reads this field when each message is handled, so
	 * results of requests already queued go to whichever listener is set at delivery time, not the
	 * one set when they were queued.
	 */
	public void setonConnectDataListener(onConnectDataListener listener) {
		mDataListener = listener;
	}

	/**
	 * Queues one request for the worker. data must match the type number as cast in
	 * ConnectThread.run. The outcome arrives later through the listener, never as a return value.
	 */
	public void setInputData(Object data, int type) {

		Log.i("Conn_Trace", " setInputData mConn = " + mConn
				+ " mOutputStream = " + mOutputStream + " mInputStream = " + mInputStream
				+ " mConnectThread = " + mConnectThread);
		// A request is accepted only when no connection or stream is held. After a reply has been
		// read, the worker leaves all three fields set, so the caller must call closeConnection
		// once the result is in. Until then, further calls return here without queuing anything
		// and without any callback.
		if (mConn == null && mOutputStream == null && mInputStream == null) {
			// Starts the worker lazily on first use, and again after stop or release have cleared
			// the thread reference. start also creates the queue, so it must run before the
			// synchronized block below uses mQueue.
			if (mConnectThread == null) {
				start();
			}
			// The worker holds this same lock while it processes a request, so taking it here can
			// wait for that request to finish.
			synchronized (mQueue) {
				ConnectType w = new ConnectType(data, type);
				mQueue.enQueue(w);
				// Wakes the worker if it is parked in mQueue.wait. A worker busy with another
				// request picks the entry up on its next pass.
				mQueue.notifyAll();
			}
		}
	}

	/**
	 * Closes the input stream, then the output stream, then disconnects, and finally clears all
	 * three static fields; clearing them is what lets setInputData accept the next request. If a
	 * close throws, the method exits before the fields are cleared, so they stay set.
	 */
	public void closeConnection() throws Exception {

		if (mInputStream != null) {
			mInputStream.close();
		}
		if (mOutputStream != null) {
			mOutputStream.close();
		}
		if (mConn != null) {
			mConn.disconnect();
		}
		// Clearing the fields is what reopens setInputData; the old objects are not reused.
		mInputStream = null;
		mOutputStream = null;
		mConn = null;
	}

	/**
	 * Creates a new queue and a new worker and clears mDone. The null check makes a second call do
	 * nothing while a worker reference is held.
	 */
	private void start() {
		if (mConnectThread == null) {
			mQueue = new Queue();
			mDone = false;
			Thread t = new Thread(new ConnectThread());
			Log.i("Conn_Trace", " start() t = " + t);
			t.setName("image-loader");
			mConnectThread = t;
			t.start();
		}
	}

	/**
	 * Asks the worker to finish. mDone is set before the interrupt, so a worker woken from
	 * mQueue.wait sees the flag at the top of its loop and exits. The method does not wait for the
	 * thread and drops both references at once, so entries still in the old queue are discarded
	 * and the next setInputData starts a new worker and queue.
	 */
	public synchronized void stop() {
		mDone = true;
		if (mConnectThread != null) {
			Thread t = mConnectThread;
			t.interrupt();
			Log.v("Conn_Trace", "waiting for thread to terminate");
			Log.v("Conn_Trace", "waiting for thread to terminate t.join()");
			mConnectThread = null;
			Log.v("Conn_Trace", "waiting for thread to terminate t.join() mConnectThread = " + mConnectThread);
			mQueue = null;
			Log.v("Conn_Trace", "Interrupted waiting for Accept Thread to join");
		}
	}

	/**
	 * Forgets the worker without interrupting it or setting mDone. It keeps only the application
	 * context, so a shorter-lived Context passed to init is no longer held here. Because
	 * mConnectThread is now null, a later setInputData starts a second worker with a new queue.
	 */
	public void release() {
		Log.i("Conn_Trace", "release");
		if (mConnectThread != null) {
			isInterrupted = true;
			mConnectThread = null;
		}
		if (mContext != null) {
			mContext = mContext.getApplicationContext();
		}
	}

	/**
	 * Returns the active network's type name in lower case, for example wifi. It returns null when
	 * anything in the lookup throws, for instance when getActiveNetworkInfo returns null because
	 * no network is active.
	 */
	public String NetType(Context context) {
		String typeName = null;
		try {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			// getTypeName returns names such as WIFI or MOBILE; lower-casing lets the wifi
			// comparison in getURLConnection match.
			typeName = info.getTypeName().toLowerCase();
			Log.i("Conn_Trace", " NetType typeName = " + typeName);
		} catch (Exception e) {
		}
		return typeName;
	}

	/**
	 * Opens a new POST connection to mServiceURL and stores it in mConn. All properties must be
	 * set before connect, because HttpURLConnection rejects most of them afterwards. The request
	 * case writes the body later, through openConnectionOutputStream.
	 */
	public void openConnection() throws Exception {

		mConn = getURLConnection(mServiceURL);
		mConn.setRequestProperty("X-Online-Host", mServerDOMAIN);
		mConn.setRequestProperty("User-Agent", "Android");
		mConn.setDoInput(true);
		// Both directions are enabled because every request writes a binary body and then reads a
		// binary reply. The content type marks the body as raw bytes.
		mConn.setDoOutput(true);
		mConn.setRequestMethod("POST");
		mConn.setUseCaches(false);
		mConn.setInstanceFollowRedirects(true);
		mConn.setRequestProperty("Content-Type", "application/octet-stream");
		// Connect timeout of 10 seconds per attempt. With three attempts in connectionThreeTimes,
		// opening alone can take about 30 seconds before CONNECT_FAILURE is posted.
		mConn.setConnectTimeout(10000);
		mConn.setReadTimeout(READ_CONNECT_TIMER);
		// connect opens the socket here. Connect timeouts and unreachable hosts therefore fail
		// inside openConnection and are counted by connectionThreeTimes, not by the request case.
		mConn.connect();

	}

	private HttpURLConnection getURLConnection(String url) throws Exception {
		HttpURLConnection conn;
		Log.i("Conn_Trace", " getURLConnection url = " + url);

		// Wi-Fi connects directly. When NetType returns null, this equals call throws
		// NullPointerException, which connectionThreeTimes treats as a failed open attempt.
		if (NetType(mContext).equals("wifi")) {
			conn = (HttpURLConnection) new URL(url).openConnection();
		} else {
			String ProxyHost = Proxy.getDefaultHost();
			// On other networks, the system default proxy is used when one is set; otherwise the
			// request goes out directly.
			if (ProxyHost != null) {
				java.net.Proxy p = new java.net.Proxy(java.net.Proxy.Type.HTTP,
						new InetSocketAddress(Proxy.getDefaultHost(), Proxy
								.getDefaultPort()));

				Log.i("Conn_Trace", " getURLConnection p = " + p);
				// The proxy host and port are read from the system default on every connection, so
				// a proxy change takes effect on the next attempt.
				conn = (HttpURLConnection) new URL(url).openConnection(p);
			} else {
				conn = (HttpURLConnection) new URL(url).openConnection();
			}

		}
		return conn;
	}

	/**
	 * Wraps the connection's output stream in mOutputStream for the HttpConnection writers. The
	 * catch rethrows the same IOException, so a SocketTimeoutException still reaches the case's
	 * own SocketTimeoutException handler.
	 */
	private void openConnectionOutputStream() throws Exception {
		try {
			mOutputStream = new DataOutputStream(mConn.getOutputStream());
		} catch (IOException ioe) {
			throw ioe;
		}
	}

	/**
	 * Getting the input stream is where HttpURLConnection finishes sending the body and waits for
	 * the response. Read timeouts and HTTP error statuses therefore usually surface here and land
	 * in the case's catch blocks.
	 */
	private void openConnectionInputStream() throws Exception {
		try {
			mInputStream = new DataInputStream(mConn.getInputStream());
		} catch (IOException ioe) {
			throw ioe;
		}
	}

	/**
	 * Worker body. One instance runs on mConnectThread, draining mQueue in order and handling each
	 * request fully, retries included, before taking the next.
	 */
	private class ConnectThread implements Runnable {

		/**
		 * Calls openConnection up to CONNECT_TIMES times and returns true on the first success,
		 * after posting CONNECT_SUCCESS. If the last attempt fails, it posts CONNECT_FAILURE for a
		 * timeout or CATCH_ERROR for any other exception and returns false, so the caller only has
		 * to stop. Example: a timeout then a success returns true after two calls; three timeouts
		 * return false with one CONNECT_FAILURE.
		 */
		public boolean connectionThreeTimes() {
			boolean connectFlag = false;
			for (int i = 0; i < CONNECT_TIMES; i++) {
				Log.i("Conn_Trace", "ConnectThread  openConnection "
						+ "ConnectionType.QUERY_FLIGHT_TYPE index = " + i);
				try {
					// Each attempt builds a new connection object, and getURLConnection re-reads
					// the network type every time.
					openConnection();
					connectFlag = true;
					Log.i("Conn_Trace", " ConnectThread run() openConnection() ");
					// Drops any CONNECT_SUCCESS still waiting in the message queue, so retries do
					// not pile up duplicate onConnect calls.
					mHandler.removeMessages(CONNECT_SUCCESS);
					mHandler.sendEmptyMessage(CONNECT_SUCCESS);
					break;
				} catch (SocketTimeoutException e) {
					// Earlier failures are silent; only the final one is reported. Nothing is
					// closed between attempts, because openConnection simply replaces mConn.
					if (i < CONNECT_TIMES - 1) {
						continue;
					}
					// Clears any pending LINK_TIMEOUT before posting the failure, so the listener
					// does not also receive a stale timeout.
					mHandler.removeMessages(LINK_TIMEOUT);
					mHandler.sendEmptyMessage(CONNECT_FAILURE);
					break;
				} catch (Exception e) {
					e.printStackTrace();
					Log.i("Conn_Trace", "ConnectThread  openConnection() "
							+ "Exception ");
					if (i < CONNECT_TIMES - 1) {
						continue;
					}
					mHandler.removeMessages(LINK_TIMEOUT);
					// Non-timeout failures on the last attempt are reported as CATCH_ERROR through
					// onReturnData, not through onConnect.
					mHandler.sendEmptyMessage(CATCH_ERROR);
					break;
				}
			}

			return connectFlag;
		}

		/**
		 * Runs until stop sets mDone. Each pass takes the queue lock, handles at most one request
		 * while holding it, and waits on the queue when it is empty. The lock is held for the
		 * whole network exchange, so a setInputData that reaches its synchronized block during a
		 * request waits for that request to finish.
		 */
		@Override
		public synchronized void run() {
			Message msg;
			ConnectType connectType;
			while (!mDone) {
				Log.i("Conn_Trace", " ConnectThread run() mQueue = " + mQueue);
				synchronized (mQueue) {
					Log.i("Conn_Trace", " ConnectThread run() mQueue.isEmpty() = "
							+ mQueue.isEmpty());
					// The empty check and the removal happen under the same lock as setInputData's
					// enqueue, so an entry is never missed between them.
					if (!mQueue.isEmpty()) {
						// Requests are handled in the order Queue returns them. The removed entry
						// is gone even if every attempt below fails, so nothing is retried once
						// its case ends.
						connectType = (ConnectType) mQueue.deQueue();
						Log.i("Conn_Trace",
								" ConnectThread run() openConnection() connectType = "
										+ connectType);
						// One Message per request. Each case sends it at most once and then leaves
						// its retry loop, since a Message must not be sent twice. The paths that
						// give up after retries use sendEmptyMessage instead and leave this one
						// unsent.
						msg = new Message();

						// Every case follows the same pattern: up to CONNECT_TIMES passes, each
						// opening a connection, writing the request with an OutStream method and
						// reading the reply with the matching InStream method, which fills a
						// result object. The cases differ in the request type they cast mData to,
						// the result object they send, and the return codes they accept as
						// success.
						switch (connectType.mFlagType) {
						/*** 查询航班 ***/
						case 1:
							// Pass loop for the exchange. Trace: pass 0 times out, so the
							// connection is closed and pass 1 opens a new one; pass 1 returns iRtn
							// 0 and RETURN_SUCCESS is sent. If passes 0, 1 and 2 had all timed
							// out, only pass 2 would post LINK_TIMEOUT.
							for (int i = 0; i < CONNECT_TIMES; i++) {
								// A false result means connectionThreeTimes has already posted its
								// own failure, so the else branch just leaves the loop.
								if (connectionThreeTimes()) {
									Log.i("Conn_Trace",
											"*******************ConnectThread  "
													+ "ConnectionType.QUERY_FLIGHT_TYPE "
													+ "*************" + "index = " + i);
									// A fresh result object per pass, so a partly filled object
									// from a failed pass is never sent.
									FlightQueryResult queryResult = new FlightQueryResult();
									try {
										// A new HttpConnection is built on every pass with the
										// current context.
										HttpConnection mHttpConnection = new HttpConnection(
												mContext);
										FlightQueryBean queryFlt = (FlightQueryBean) connectType.mData;
										// The output stream must be opened and written before the
										// input stream is requested, because HttpURLConnection
										// does not allow writing the body after the response has
										// been requested.
										openConnectionOutputStream();
										mHttpConnection.queryFlightOutStream(mOutputStream,
												queryFlt);
										openConnectionInputStream();
										mResultInfo = mHttpConnection.queryFlightInStream(
												mInputStream, queryFlt, queryResult);

										Log.i("Conn_Trace",
												" ConnectThread resultInfo.getiRtn() = "
														+ mResultInfo.getiRtn());

										// Return code 0 is the only success here. Any other code
										// sends the server's message text as RETURN_FAILURE, and
										// that outcome is not retried.
										if (mResultInfo.getiRtn() == 0) {
											msg.obj = queryResult;
											msg.what = RETURN_SUCCESS;
											// Removing a pending LINK_TIMEOUT before posting keeps
											// the listener from seeing a timeout after the real
											// result.
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										} else {
											msg.obj = mResultInfo.getMessage();
											msg.what = RETURN_FAILURE;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										}
										// Leaves the pass loop once a reply has been parsed,
										// whether it succeeded or not. The connection and streams
										// stay open, so the caller must call closeConnection
										// before the next setInputData is accepted.
										break;
									} catch (SocketTimeoutException e) {
										Log.i("Conn_Trace",
												"ConnectThread  "
														+ "QUERY_FLIGHT_TYPE"
														+ " SocketTimeoutException " + " index"
														+ " =  " + i);
										e.printStackTrace();
										// On passes 0 and 1, everything is closed and the loop
										// moves to a fresh connection; the whole request body is
										// written again on the next pass. Pass 2 reports the
										// timeout and leaves the fields set.
										if (i < ACTUAL_TIMES) {

											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											// Reached only on the last pass, after which the for
											// loop ends on its own.
											mHandler.sendEmptyMessage(LINK_TIMEOUT);
										}
									} catch (Exception e) {
										e.printStackTrace();
										Log.i("Conn_Trace", "ConnectThread  "
												+ "connectType.mFlagType()" + " Exception "
												+ "index = " + i);

										// Any other error, including one thrown by the
										// HttpConnection reader, follows the same retry rule but
										// ends with CATCH_ERROR.
										if (i < ACTUAL_TIMES) {

											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendEmptyMessage(CATCH_ERROR);
										}
									}
								} else {
									break;
								}
							}
							break;
						/*** 查询税费 ***/
						case 2:
							// Same pass and retry rules as case 1. mData must be a
							// FlightTaxQueryBean. On code 0 the listener receives that same
							// request object, which was also passed to queryFlightTaxInStream, not
							// a separate result.
							for (int i = 0; i < CONNECT_TIMES; i++) {
								if (connectionThreeTimes()) {
									FlightTaxQueryBean flightTaxQuery = (FlightTaxQueryBean) connectType.mData;
									try {
										HttpConnection mHttpConnection = new HttpConnection(
												mContext);
										openConnectionOutputStream();
										mHttpConnection.queryFlightTaxOutStream(mOutputStream,
												flightTaxQuery);
										openConnectionInputStream();
										mResultInfo = mHttpConnection
												.queryFlightTaxInStream(mInputStream,
														flightTaxQuery);

										Log.i("Conn_Trace",
												" ConnectThread resultInfo.getiRtn() = "
														+ mResultInfo.getiRtn());

										if (mResultInfo.getiRtn() == 0) {
											// The request bean serves as the result object on
											// success.
											msg.obj = flightTaxQuery;
											msg.what = RETURN_SUCCESS;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										} else {
											msg.obj = mResultInfo.getMessage();
											msg.what = RETURN_FAILURE;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										}
										break;
									} catch (SocketTimeoutException e) {
										Log.i("Conn_Trace", "ConnectThread  "
												+ "QUERY_FLIGHT_TAX" + " SocketTimeoutException "
												+ " mLastHandler" + " =  " + mLastHandler);
										e.printStackTrace();
										if (i < ACTUAL_TIMES) {

											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.sendEmptyMessage(LINK_TIMEOUT);
										}
									} catch (Exception e) {
										e.printStackTrace();
										Log.i("Conn_Trace", "ConnectThread  "
												+ "connectType.mFlagType()" + " Exception ");

										if (i < ACTUAL_TIMES) {

											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendEmptyMessage(CATCH_ERROR);
										}
									}
								} else {
									break;
								}
							}
							break;
						/*** 航班预订 ***/
						case 3:
							// mData is cast to FlightTaxQueryBean here too, so the tax-query
							// object is what a caller queues for this type. flightBookInStream
							// fills a new FlightOrderInfo and is also given the request bean.
							for (int i = 0; i < CONNECT_TIMES; i++) {
								if (connectionThreeTimes()) {
									FlightTaxQueryBean flightPriviewBean = (FlightTaxQueryBean) connectType.mData;
									FlightOrderInfo orderInfo = new FlightOrderInfo();
									try {
										HttpConnection mHttpConnection = new HttpConnection(
												mContext);
										openConnectionOutputStream();
										mHttpConnection.flightBookOutStream(mOutputStream,
												flightPriviewBean);
										openConnectionInputStream();
										mResultInfo = mHttpConnection.flightBookInStream(
												mInputStream, orderInfo, flightPriviewBean);

										Log.i("Conn_Trace",
												" ConnectThread resultInfo.getiRtn() = "
														+ mResultInfo.getiRtn());

										// Only code 0 counts as success here; case 6 accepts more
										// codes.
										if (mResultInfo.getiRtn() == 0) {
											msg.obj = orderInfo;
											msg.what = RETURN_SUCCESS;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										} else {
											msg.obj = mResultInfo.getMessage();
											msg.what = RETURN_FAILURE;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										}
										break;
									} catch (SocketTimeoutException e) {
										Log.i("Conn_Trace",
												"ConnectThread  " + "FLT_BOOK"
														+ " SocketTimeoutException "
														+ " mLastHandler" + " =  " + mLastHandler);
										e.printStackTrace();
										if (i < ACTUAL_TIMES) {

											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.sendEmptyMessage(LINK_TIMEOUT);
										}
									} catch (Exception e) {
										e.printStackTrace();
										Log.i("Conn_Trace", "ConnectThread  "
												+ "connectType.mFlagType()" + " Exception ");
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendEmptyMessage(CATCH_ERROR);
										}
									}
								} else {
									break;
								}
							}
							break;
						/*** 会员登录 ***/
						case 4:
							// MemberLoginBean in, MemberInfo out. memberLoginInStream fills the
							// new MemberInfo, which the listener receives on code 0.
							for (int i = 0; i < CONNECT_TIMES; i++) {
								if (connectionThreeTimes()) {
									MemberInfo memberInfo = new MemberInfo();
									try {
										HttpConnection mHttpConnection = new HttpConnection(
												mContext);
										MemberLoginBean memberInfoBean = (MemberLoginBean) connectType.mData;
										openConnectionOutputStream();
										mHttpConnection.memberLoginOutStream(mOutputStream,
												memberInfoBean);
										openConnectionInputStream();
										mResultInfo = mHttpConnection.memberLoginInStream(
												mInputStream, memberInfo);

										Log.i("Conn_Trace",
												" ConnectThread resultInfo.getiRtn() = "
														+ mResultInfo.getiRtn());

										if (mResultInfo.getiRtn() == 0) {
											msg.obj = memberInfo;
											msg.what = RETURN_SUCCESS;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										} else {
											msg.obj = mResultInfo.getMessage();
											msg.what = RETURN_FAILURE;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										}
										break;
									} catch (SocketTimeoutException e) {
										Log.i("Conn_Trace",
												"ConnectThread  "
														+ "MEMBER_LOGIN_TYPE"
														+ " SocketTimeoutException " + " index"
														+ " =  " + i);
										e.printStackTrace();
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.sendEmptyMessage(LINK_TIMEOUT);
										}
									} catch (Exception e) {
										e.printStackTrace();
										Log.i("Conn_Trace",
												"ConnectThread  "
														+ "MEMBER_LOGIN_TYPE"
														+ " Exception " + " index" + " =  " + i);
										// Example: if a login's first two passes throw and the
										// third succeeds, the listener gets up to three
										// CONNECT_SUCCESS calls and then one RETURN_SUCCESS.
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendEmptyMessage(CATCH_ERROR);
										}
									}
								} else {
									break;
								}
							}
							break;
						/*** 会员注册 ***/
						case 5:
							// Same shape as case 4, with MemberRegisterBean as the request. The
							// listener gets the filled MemberInfo on code 0.
							for (int i = 0; i < CONNECT_TIMES; i++) {
								if (connectionThreeTimes()) {
									MemberInfo reg_member = new MemberInfo();
									try {
										HttpConnection mHttpConnection = new HttpConnection(
												mContext);
										MemberRegisterBean memberInfoBean = (MemberRegisterBean) connectType.mData;
										openConnectionOutputStream();
										mHttpConnection.memberRegisterOutStream(mOutputStream,
												memberInfoBean);
										openConnectionInputStream();
										mResultInfo = mHttpConnection.memberRegisterInStream(
												mInputStream, reg_member);

										Log.i("Conn_Trace",
												" ConnectThread resultInfo.getiRtn() = "
														+ mResultInfo.getiRtn());

										if (mResultInfo.getiRtn() == 0) {
											msg.obj = reg_member;
											msg.what = RETURN_SUCCESS;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										} else {
											msg.obj = mResultInfo.getMessage();
											msg.what = RETURN_FAILURE;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										}
										break;
									} catch (SocketTimeoutException e) {
										Log.i("Conn_Trace",
												"ConnectThread  "
														+ "MEMBER_REGISTER_TYPE SocketTimeoutException "
														+ " mLastHandler" + " =  " + mLastHandler);
										e.printStackTrace();
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.sendEmptyMessage(LINK_TIMEOUT);
										}
									} catch (Exception e) {
										e.printStackTrace();
										Log.i("Conn_Trace", "ConnectThread  "
												+ "connectType.mFlagType()" + " Exception ");
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendEmptyMessage(CATCH_ERROR);
										}
									}
								} else {
									break;
								}
							}
							break;
						case 6:
							// Takes a FlightOrderPayBean and returns a FlightOrderInfo filled by
							// payForTicketInStream.
							for (int i = 0; i < CONNECT_TIMES; i++) {
								if (connectionThreeTimes()) {
									FlightOrderPayBean flightOrderPay = (FlightOrderPayBean) connectType.mData;
									FlightOrderInfo orderInfo = new FlightOrderInfo();
									try {
										HttpConnection mHttpConnection = new HttpConnection(
												mContext);
										openConnectionOutputStream();
										mHttpConnection.payForTicketOutStream(mOutputStream,
												flightOrderPay);
										openConnectionInputStream();
										mResultInfo = mHttpConnection.payForTicketInStream(
												mInputStream, orderInfo);

										Log.i("Conn_Trace",
												" ConnectThread resultInfo.getiRtn() = "
														+ mResultInfo.getiRtn());

										// Codes 5 and 10 are handled like 0: the listener gets
										// RETURN_SUCCESS with the filled order object. The code
										// itself is not passed on, so the callback alone cannot
										// tell which of the three came back.
										if (mResultInfo.getiRtn() == 0
												|| mResultInfo.getiRtn() == 5
												|| mResultInfo.getiRtn() == 10) {
											msg.obj = orderInfo;
											msg.what = RETURN_SUCCESS;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										} else {
											msg.obj = mResultInfo.getMessage();
											msg.what = RETURN_FAILURE;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										}
										break;
									} catch (SocketTimeoutException e) {
										Log.i("Conn_Trace",
												"ConnectThread "
														+ "PAY_FOR_TICKER SocketTimeoutException "
														+ " mLastHandler" + " =  " + mLastHandler);
										e.printStackTrace();
										// A retry after a timeout writes the payment request again
										// on a new connection.
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.sendEmptyMessage(LINK_TIMEOUT);
										}
									} catch (Exception e) {
										e.printStackTrace();
										Log.i("Conn_Trace", "ConnectThread  "
												+ "connectType.mFlagType()" + " Exception ");
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendEmptyMessage(CATCH_ERROR);
										}
									}
								} else {
									break;
								}
							}
							break;
						/*** 查询订单状态 ***/
						case 7:
							// FlightOrderQueryBean in. The reply fills a FlightOrderCollection,
							// which is passed on whole on code 0.
							for (int i = 0; i < CONNECT_TIMES; i++) {
								if (connectionThreeTimes()) {
									FlightOrderQueryBean flightOrderQueryBean = (FlightOrderQueryBean) connectType.mData;
									FlightOrderCollection queryResult = new FlightOrderCollection();
									try {
										HttpConnection mHttpConnection = new HttpConnection(
												mContext);
										openConnectionOutputStream();
										mHttpConnection.queryOrderOutStream(mOutputStream,
												flightOrderQueryBean);
										openConnectionInputStream();
										mResultInfo = mHttpConnection.queryOrderInStream(
												mInputStream, queryResult);

										Log.i("Conn_Trace",
												" ConnectThread resultInfo.getiRtn() = "
														+ mResultInfo.getiRtn());

										if (mResultInfo.getiRtn() == 0) {
											msg.obj = queryResult;
											msg.what = RETURN_SUCCESS;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										} else {
											msg.obj = mResultInfo.getMessage();
											msg.what = RETURN_FAILURE;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										}
										break;
									} catch (SocketTimeoutException e) {
										Log.i("Conn_Trace",
												"ConnectThread  "
														+ "QUERY_ORDER SocketTimeoutException "
														+ " mLastHandler" + " =  " + mLastHandler);
										e.printStackTrace();
										// If the last pass ends in a timeout, the fields from that
										// pass stay set, and closeConnection is needed before the
										// next request.
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.sendEmptyMessage(LINK_TIMEOUT);
										}
									} catch (Exception e) {
										e.printStackTrace();
										Log.i("Conn_Trace", "ConnectThread  "
												+ "connectType.mFlagType()" + " Exception ");
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendEmptyMessage(CATCH_ERROR);
										}
									}
								} else {
									break;
								}
							}
							break;
						/*** 航班新闻 ***/
						case 8:
							// Reads into a list of FlightNewsInfo. On success the list is passed
							// on even if the reader added nothing, so an empty list is a valid
							// result.
							for (int i = 0; i < CONNECT_TIMES; i++) {
								if (connectionThreeTimes()) {
									FlightNewsQueryBean flightNewsQueryBean = (FlightNewsQueryBean) connectType.mData;
									ArrayList<FlightNewsInfo> flightNewsList = new ArrayList<FlightNewsInfo>();
									try {
										HttpConnection mHttpConnection = new HttpConnection(
												mContext);

										Log.i("Conn_Trace",
												" ConnectThread"
														+ " openConnectionOutputStream before ");
										// The log lines before and after each stream call show in
										// the trace which stage a stalled request reached.
										openConnectionOutputStream();
										Log.i("Conn_Trace",
												" ConnectThread"
														+ " openConnectionOutputStream after ");
										mHttpConnection.queryFlightNewsOutStream(mOutputStream,
												flightNewsQueryBean);
										Log.i("Conn_Trace",
												" ConnectThread"
														+ " openConnectionInputStream before ");
										openConnectionInputStream();
										Log.i("Conn_Trace",
												" ConnectThread"
														+ " openConnectionInputStream after ");
										mResultInfo = mHttpConnection.queryFlightNewsInStream(
												mInputStream, flightNewsList);

										Log.i("Conn_Trace",
												" ConnectThread resultInfo.getiRtn() = "
														+ mResultInfo.getiRtn());

										if (mResultInfo.getiRtn() == 0) {
											msg.obj = flightNewsList;
											msg.what = RETURN_SUCCESS;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										} else {
											msg.obj = mResultInfo.getMessage();
											msg.what = RETURN_FAILURE;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										}
										break;
									} catch (SocketTimeoutException e) {
										Log.i("Conn_Trace",
												"ConnectThread  "
														+ "QUERY_FLIGHT_NEWS SocketTimeoutException "
														+ " mLastHandler" + " =  " + mLastHandler);
										e.printStackTrace();
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.sendEmptyMessage(LINK_TIMEOUT);
										}
									} catch (Exception e) {
										e.printStackTrace();
										Log.i("Conn_Trace", "ConnectThread  "
												+ "connectType.mFlagType()  " + "Exception ");
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendEmptyMessage(CATCH_ERROR);
										}
									}
								} else {
									break;
								}
							}
							break;
						case 9:
							// FlightMileageQueryBean in, one FlightMileageInfo out, with the same
							// retry rules.
							for (int i = 0; i < CONNECT_TIMES; i++) {
								if (connectionThreeTimes()) {
									FlightMileageQueryBean flightMileageQueryBean = (FlightMileageQueryBean) connectType.mData;
									FlightMileageInfo flightMileageInfo = new FlightMileageInfo();
									try {
										HttpConnection mHttpConnection = new HttpConnection(
												mContext);
										openConnectionOutputStream();
										mHttpConnection.queryFlightMileageOutStream(mOutputStream,
												flightMileageQueryBean);
										openConnectionInputStream();
										mResultInfo = mHttpConnection.queryFlightMileageInStream(
												mInputStream, flightMileageInfo);

										Log.i("Conn_Trace",
												" ConnectThread resultInfo.getiRtn() = "
														+ mResultInfo.getiRtn());

										if (mResultInfo.getiRtn() == 0) {
											msg.obj = flightMileageInfo;
											msg.what = RETURN_SUCCESS;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										} else {
											msg.obj = mResultInfo.getMessage();
											msg.what = RETURN_FAILURE;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										}
										break;
									} catch (SocketTimeoutException e) {
										Log.i("Conn_Trace",
												"ConnectThread  "
														+ "QUERY_FLIGHT_MILEAGE SocketTimeoutException "
														+ " mLastHandler" + " =  " + mLastHandler);
										e.printStackTrace();
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.sendEmptyMessage(LINK_TIMEOUT);
										}
									} catch (Exception e) {
										e.printStackTrace();
										Log.i("Conn_Trace", "ConnectThread  "
												+ "connectType.mFlagType()" + " Exception ");
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendEmptyMessage(CATCH_ERROR);
										}
									}
								} else {
									break;
								}
							}
							break;
						case 10:
							// CityWeatherQueryBean in. Results collect in a new list of
							// CityWeather on each pass.
							for (int i = 0; i < CONNECT_TIMES; i++) {
								if (connectionThreeTimes()) {
									CityWeatherQueryBean cityWeatherQueryBean = (CityWeatherQueryBean) connectType.mData;
									ArrayList<CityWeather> cityWeatherList = new ArrayList<CityWeather>();
									try {
										HttpConnection mHttpConnection = new HttpConnection(
												mContext);
										openConnectionOutputStream();
										mHttpConnection.queryWeatherOutStream(mOutputStream,
												cityWeatherQueryBean);
										openConnectionInputStream();
										mResultInfo = mHttpConnection.queryWeatherInStream(
												mInputStream, cityWeatherList);

										Log.i("Conn_Trace",
												" ConnectThread resultInfo.getiRtn() = "
														+ mResultInfo.getiRtn());
										if (mResultInfo.getiRtn() == 0) {
											msg.obj = cityWeatherList;
											msg.what = RETURN_SUCCESS;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										} else {
											msg.obj = mResultInfo.getMessage();
											msg.what = RETURN_FAILURE;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										}
										break;
									} catch (SocketTimeoutException e) {
										Log.i("Conn_Trace",
												"ConnectThread  " + "QUERY_WEATHER"
														+ " SocketTimeoutException " + " mLastHandler"
														+ " =  " + mLastHandler);
										e.printStackTrace();
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.sendEmptyMessage(LINK_TIMEOUT);
										}
									} catch (Exception e) {
										e.printStackTrace();
										Log.i("Conn_Trace", "ConnectThread  "
												+ "connectType.mFlagType()" + " Exception ");
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendEmptyMessage(CATCH_ERROR);
										}
									}
								} else {
									break;
								}
							}
							break;
						case 11:
							// mData is a MemberInfoAddVer holder whose memberInfo and version
							// fields are written as separate arguments. The reply fills a new
							// MemberInfo.
							for (int i = 0; i < CONNECT_TIMES; i++) {
								if (connectionThreeTimes()) {
									MemberInfoAddVer memberInfoAddVer = (MemberInfoAddVer) connectType.mData;
									MemberInfo memberInfoRet = new MemberInfo();
									try {
										HttpConnection mHttpConnection = new HttpConnection(
												mContext);
										openConnectionOutputStream();
										mHttpConnection.modifyMemberInfoOutStream(mOutputStream,
												memberInfoAddVer.memberInfo, memberInfoAddVer.version);
										openConnectionInputStream();
										mResultInfo = mHttpConnection.modifyMemberInfoInStream(
												mInputStream, memberInfoRet);

										Log.i("Conn_Trace",
												" ConnectThread resultInfo.getiRtn() = "
														+ mResultInfo.getiRtn());

										if (mResultInfo.getiRtn() == 0) {
											msg.obj = memberInfoRet;
											msg.what = RETURN_SUCCESS;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										} else {
											msg.obj = mResultInfo.getMessage();
											msg.what = RETURN_FAILURE;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										}
										break;
									} catch (SocketTimeoutException e) {
										Log.i("Conn_Trace",
												"ConnectThread  "
														+ "MODIFY_MEMBER_INFO SocketTimeoutException "
														+ " mLastHandler" + " =  " + mLastHandler);
										e.printStackTrace();
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.sendEmptyMessage(LINK_TIMEOUT);
										}
									} catch (Exception e) {
										e.printStackTrace();
										Log.i("Conn_Trace", "ConnectThread  "
												+ "connectType.mFlagType()" + " Exception ");
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendEmptyMessage(CATCH_ERROR);
										}
									}
								} else {
									break;
								}
							}
							break;
						/**
						 * 修改密码
						 */
						case 12:
							// ChangePasswordBean in, MemberInfo out, with three outcomes instead
							// of two.
							for (int i = 0; i < CONNECT_TIMES; i++) {
								if (connectionThreeTimes()) {
									ChangePasswordBean changePasswordBean = (ChangePasswordBean) connectType.mData;
									MemberInfo passMemberInfo = new MemberInfo();
									try {
										HttpConnection mHttpConnection = new HttpConnection(
												mContext);

										openConnectionOutputStream();
										mHttpConnection.changePasswordOutStream(mOutputStream,
												changePasswordBean);
										openConnectionInputStream();
										mResultInfo = mHttpConnection.changePasswordInStream(
												mInputStream, passMemberInfo);

										Log.i("Conn_Trace",
												" ConnectThread resultInfo.getiRtn() = "
														+ mResultInfo.getiRtn());

										if (mResultInfo.getiRtn() == 0) {
											msg.obj = passMemberInfo;
											msg.what = RETURN_SUCCESS;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										} else if (mResultInfo.getiRtn() == 1) {
											msg.obj = passMemberInfo;
											msg.what = PASSWORD_ERROR;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										} else {
											msg.obj = mResultInfo.getMessage();
											msg.what = RETURN_FAILURE;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										}
										break;
									} catch (SocketTimeoutException e) {
										Log.i("Conn_Trace",
												"ConnectThread  "
														+ "CHANGE_PASSWORD SocketTimeoutException "
														+ " mLastHandler" + " =  " + mLastHandler);
										e.printStackTrace();
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.sendEmptyMessage(LINK_TIMEOUT);
										}
									} catch (Exception e) {
										e.printStackTrace();
										Log.i("Conn_Trace", "ConnectThread  "
												+ "connectType.mFlagType()" + " Exception ");
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendEmptyMessage(CATCH_ERROR);
										}
									}
								} else {
									break;
								}
							}
							break;
						/**
						 * 添加常用旅客
						 */
						case 13:
							// PhoneBookAddMember carries a phoneBook and a memberInfo, which are
							// written together. The reply fills a list of PhoneBook entries.
							for (int i = 0; i < CONNECT_TIMES; i++) {
								if (connectionThreeTimes()) {
									PhoneBookAddMember phoneBookAddMember = (PhoneBookAddMember) connectType.mData;
									ArrayList<PhoneBook> phoneBookRet = new ArrayList<PhoneBook>();
									try {
										HttpConnection mHttpConnection = new HttpConnection(
												mContext);
										openConnectionOutputStream();
										mHttpConnection.addNewPhoneBookOutStream(mOutputStream,
												phoneBookAddMember.phoneBook,
												phoneBookAddMember.memberInfo);
										openConnectionInputStream();
										mResultInfo = mHttpConnection.addNewPhoneBookInStream(
												mInputStream, phoneBookRet);

										Log.i("Conn_Trace",
												" ConnectThread resultInfo.getiRtn() = "
														+ mResultInfo.getiRtn());

										if (mResultInfo.getiRtn() == 0) {
											msg.obj = phoneBookRet;
											msg.what = RETURN_SUCCESS;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										} else {
											msg.obj = mResultInfo.getMessage();
											msg.what = RETURN_FAILURE;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										}
										break;
									} catch (SocketTimeoutException e) {
										Log.i("Conn_Trace",
												"ConnectThread  "
														+ "ADD_NEW_PHONE_BOOK SocketTimeoutException "
														+ " mLastHandler" + " =  " + mLastHandler);
										e.printStackTrace();
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.sendEmptyMessage(LINK_TIMEOUT);
										}
									} catch (Exception e) {
										e.printStackTrace();
										Log.i("Conn_Trace", "ConnectThread  "
												+ "connectType.mFlagType()" + " Exception ");
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendEmptyMessage(CATCH_ERROR);
										}
									}
								} else {
									break;
								}
							}
							break;
						case 14:
							// Here mData is a plain String user id, not a bean. The reply fills a
							// FlightOrderInfo.
							for (int i = 0; i < CONNECT_TIMES; i++) {
								if (connectionThreeTimes()) {
									String userId = (String) connectType.mData;
									FlightOrderInfo bankFlightOrderInfo = new FlightOrderInfo();
									try {
										HttpConnection mHttpConnection = new HttpConnection(
												mContext);
										openConnectionOutputStream();
										mHttpConnection.queryBankOutStream(mOutputStream, userId);
										openConnectionInputStream();
										mResultInfo = mHttpConnection.queryBankInStream(mInputStream,
												bankFlightOrderInfo);

										Log.i("Conn_Trace",
												" ConnectThread resultInfo.getiRtn() = "
														+ mResultInfo.getiRtn());

										if (mResultInfo.getiRtn() == 0) {
											msg.obj = bankFlightOrderInfo;
											msg.what = RETURN_SUCCESS;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										} else {
											msg.obj = mResultInfo.getMessage();
											msg.what = RETURN_FAILURE;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										}
										break;
									} catch (SocketTimeoutException e) {
										Log.i("Conn_Trace",
												"ConnectThread  " + "QUERY_BANK"
														+ " SocketTimeoutException " + " mLastHandler"
														+ " =  " + mLastHandler);
										e.printStackTrace();
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.sendEmptyMessage(LINK_TIMEOUT);
										}
									} catch (Exception e) {
										e.printStackTrace();
										Log.i("Conn_Trace", "ConnectThread  "
												+ "connectType.mFlagType()" + " Exception ");
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendEmptyMessage(CATCH_ERROR);
										}
									}
								} else {
									break;
								}
							}
							break;
						// 航变改转撤
						case 15:
							// FlightTicketChangeBean in, FlightTicketChangeInfo out.
							for (int i = 0; i < CONNECT_TIMES; i++) {
								if (connectionThreeTimes()) {
									FlightTicketChangeBean flightTicketChangeBean = (FlightTicketChangeBean) connectType.mData;
									FlightTicketChangeInfo fltTicketChangerInfo = new FlightTicketChangeInfo();
									try {
										HttpConnection mHttpConnection = new HttpConnection(
												mContext);
										openConnectionOutputStream();
										mHttpConnection.flightTicketChangeOutStream(mOutputStream,
												flightTicketChangeBean);
										openConnectionInputStream();
										mResultInfo = mHttpConnection.flightTicketChangeInStream(
												mInputStream, fltTicketChangerInfo);

										Log.i("Conn_Trace",
												" ConnectThread resultInfo.getiRtn() = "
														+ mResultInfo.getiRtn());

										if (mResultInfo.getiRtn() == 0) {
											msg.obj = fltTicketChangerInfo;
											msg.what = RETURN_SUCCESS;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										} else {
											msg.obj = mResultInfo.getMessage();
											msg.what = RETURN_FAILURE;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										}
										break;
									} catch (SocketTimeoutException e) {
										Log.i("Conn_Trace",
												"ConnectThread  " + "FLT_TICKET_CHANGE"
														+ " SocketTimeoutException " + " mLastHandler"
														+ " =  " + mLastHandler);
										e.printStackTrace();
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.sendEmptyMessage(LINK_TIMEOUT);
										}
									} catch (Exception e) {
										e.printStackTrace();
										Log.i("Conn_Trace", "ConnectThread  "
												+ "connectType.mFlagType()" + " Exception ");
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendEmptyMessage(CATCH_ERROR);
										}
									}
								} else {
									break;
								}
							}
							break;
						case 16:
							// FlightCategoryQueryBean in. The list of FlightCategoryInfo is sent
							// on code 0.
							for (int i = 0; i < CONNECT_TIMES; i++) {
								if (connectionThreeTimes()) {
									FlightCategoryQueryBean flightCategoryQueryBean = (FlightCategoryQueryBean) connectType.mData;
									ArrayList<FlightCategoryInfo> cateInfoList = new ArrayList<FlightCategoryInfo>();
									try {
										HttpConnection mHttpConnection = new HttpConnection(
												mContext);
										openConnectionOutputStream();
										mHttpConnection.queryCategoryOutStream(mOutputStream,
												flightCategoryQueryBean);
										openConnectionInputStream();
										mResultInfo = mHttpConnection.queryCategoryInStream(
												mInputStream, cateInfoList);

										Log.i("Conn_Trace",
												" ConnectThread resultInfo.getiRtn() = "
														+ mResultInfo.getiRtn());

										if (mResultInfo.getiRtn() == 0) {
											msg.obj = cateInfoList;
											msg.what = RETURN_SUCCESS;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										} else {
											msg.obj = mResultInfo.getMessage();
											msg.what = RETURN_FAILURE;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										}
										break;
									} catch (SocketTimeoutException e) {
										Log.i("Conn_Trace",
												"ConnectThread  " + "FLT_TICKET_CHANGE"
														+ " SocketTimeoutException " + " mLastHandler"
														+ " =  " + mLastHandler);
										e.printStackTrace();
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.sendEmptyMessage(LINK_TIMEOUT);
										}
									} catch (Exception e) {
										e.printStackTrace();
										Log.i("Conn_Trace", "ConnectThread  "
												+ "connectType.mFlagType()" + " Exception ");
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendEmptyMessage(CATCH_ERROR);
										}
									}
								} else {
									break;
								}
							}
							break;
						// 忘记密码
						case 17:
							// passwordRecoveryInStream takes no result object; only the status
							// matters.
							for (int i = 0; i < CONNECT_TIMES; i++) {
								if (connectionThreeTimes()) {
									PasswordRecoveryBean passwordRecoveryBean = (PasswordRecoveryBean) connectType.mData;
									try {
										HttpConnection mHttpConnection = new HttpConnection(
												mContext);
										openConnectionOutputStream();
										mHttpConnection.passwordRecoveryOutStream(mOutputStream,
												passwordRecoveryBean);
										openConnectionInputStream();
										mResultInfo = mHttpConnection
												.passwordRecoveryInStream(mInputStream);

										Log.i("Conn_Trace",
												" ConnectThread resultInfo.getiRtn() = "
														+ mResultInfo.getiRtn());

										// Success sends RETURN_SUCCESS with msg.obj left null, so
										// onReturnData gets null for both the data and the text.
										if (mResultInfo.getiRtn() == 0) {
											msg.what = RETURN_SUCCESS;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										} else {
											msg.obj = mResultInfo.getMessage();
											msg.what = RETURN_FAILURE;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										}
										break;
									} catch (SocketTimeoutException e) {
										Log.i("Conn_Trace",
												"ConnectThread  " + "FLT_TICKET_CHANGE"
														+ " SocketTimeoutException " + " mLastHandler"
														+ " =  " + mLastHandler);
										e.printStackTrace();
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.sendEmptyMessage(LINK_TIMEOUT);
										}
									} catch (Exception e) {
										e.printStackTrace();
										Log.i("Conn_Trace", "ConnectThread  "
												+ "connectType.mFlagType()" + " Exception ");
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendEmptyMessage(CATCH_ERROR);
										}
									}
								} else {
									break;
								}
							}
							break;
						// 投诉建议
						case 18:
							// OpinionInfo in; nothing beyond the status is parsed.
							for (int i = 0; i < CONNECT_TIMES; i++) {
								if (connectionThreeTimes()) {
									OpinionInfo uploadOpinion = (OpinionInfo) connectType.mData;
									try {
										HttpConnection mHttpConnection = new HttpConnection(
												mContext);
										openConnectionOutputStream();
										mHttpConnection.sendOpinionOutStream(mOutputStream,
												uploadOpinion);
										openConnectionInputStream();
										mResultInfo = mHttpConnection.sendOpinionInStream(mInputStream);

										Log.i("Conn_Trace",
												" ConnectThread resultInfo.getiRtn() = "
														+ mResultInfo.getiRtn());

										if (mResultInfo.getiRtn() == 0) {
											// Unlike case 17, success carries the server's message
											// text, passed as the data argument; failure passes
											// the same text as the text argument.
											msg.obj = mResultInfo.getMessage();
											msg.what = RETURN_SUCCESS;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										} else {
											msg.obj = mResultInfo.getMessage();
											msg.what = RETURN_FAILURE;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										}
										break;
									} catch (SocketTimeoutException e) {
										Log.i("Conn_Trace",
												"ConnectThread  " + "FLT_TICKET_CHANGE"
														+ " SocketTimeoutException " + " mLastHandler"
														+ " =  " + mLastHandler);
										e.printStackTrace();
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.sendEmptyMessage(LINK_TIMEOUT);
										}
									} catch (Exception e) {
										e.printStackTrace();
										Log.i("Conn_Trace", "ConnectThread  "
												+ "connectType.mFlagType()" + " Exception ");
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendEmptyMessage(CATCH_ERROR);
										}
									}
								} else {
									break;
								}
							}
							break;
						/*** 查询酒店 ***/
						case 19:
							// HotelQueryNewBean in, HotelQueryResult out.
							for (int i = 0; i < CONNECT_TIMES; i++) {
								if (connectionThreeTimes()) {
									HotelQueryResult hotelQueryResult = new HotelQueryResult();
									HotelQueryNewBean hotelQueryBean = (HotelQueryNewBean) connectType.mData;
									try {
										HttpConnection mHttpConnection = new HttpConnection(
												mContext);
										openConnectionOutputStream();
										mHttpConnection.queryHotelOutStream(mOutputStream,
												hotelQueryBean);
										openConnectionInputStream();
										mResultInfo = mHttpConnection.queryHotelInStream(mInputStream,
												hotelQueryResult);

										Log.i("Conn_Trace",
												" ConnectThread resultInfo.getiRtn() = "
														+ mResultInfo.getiRtn());

										if (mResultInfo.getiRtn() == 0) {
											msg.obj = hotelQueryResult;
											msg.what = RETURN_SUCCESS;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										} else {
											msg.obj = mResultInfo.getMessage();
											msg.what = RETURN_FAILURE;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										}
										break;
									} catch (SocketTimeoutException e) {
										Log.i("Conn_Trace",
												"ConnectThread  " + "FLT_TICKET_CHANGE"
														+ " SocketTimeoutException " + " mLastHandler"
														+ " =  " + mLastHandler);
										e.printStackTrace();
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.sendEmptyMessage(LINK_TIMEOUT);
										}
									} catch (Exception e) {
										e.printStackTrace();
										Log.i("Conn_Trace", "ConnectThread  "
												+ "connectType.mFlagType()" + " Exception ");
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendEmptyMessage(CATCH_ERROR);
										}
									}
								} else {
									break;
								}
							}
							break;
						/*** 查询酒店房型信息 ***/
						case 20:
							// RoomQueryBean in, HotelRoomInfoNew out.
							for (int i = 0; i < CONNECT_TIMES; i++) {
								if (connectionThreeTimes()) {
									HotelRoomInfoNew hotelRoomInfo = new HotelRoomInfoNew();
									RoomQueryBean roomQueryBean = (RoomQueryBean) (connectType.mData);
									try {
										HttpConnection mHttpConnection = new HttpConnection(
												mContext);
										openConnectionOutputStream();
										mHttpConnection.queryHotelRoomOutStream(mOutputStream,
												roomQueryBean);
										openConnectionInputStream();
										mResultInfo = mHttpConnection.queryHotelRoomInStream(
												mInputStream, hotelRoomInfo);

										Log.i("Conn_Trace",
												" ConnectThread resultInfo.getiRtn() = "
														+ mResultInfo.getiRtn());

										if (mResultInfo.getiRtn() == 0) {
											msg.obj = hotelRoomInfo;
											msg.what = RETURN_SUCCESS;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										} else {
											msg.obj = mResultInfo.getMessage();
											msg.what = RETURN_FAILURE;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										}
										break;
									} catch (SocketTimeoutException e) {
										Log.i("Conn_Trace",
												"ConnectThread  " + "FLT_TICKET_CHANGE"
														+ " SocketTimeoutException " + " mLastHandler"
														+ " =  " + mLastHandler);
										e.printStackTrace();
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.sendEmptyMessage(LINK_TIMEOUT);
										}
									} catch (Exception e) {
										e.printStackTrace();
										Log.i("Conn_Trace", "ConnectThread  "
												+ "connectType.mFlagType()" + " Exception ");
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendEmptyMessage(CATCH_ERROR);
										}
									}
								} else {
									break;
								}
							}
							break;
						/*** 取消酒店订单 ***/
						case 21:
							// HotelOrderCancelBean in. cancelHotelOrderInStream fills a new
							// HotelOrderInfo.
							for (int i = 0; i < CONNECT_TIMES; i++) {
								if (connectionThreeTimes()) {
									HotelOrderInfo cancelOrderInfo = new HotelOrderInfo();
									HotelOrderCancelBean hotelOrderCancel = (HotelOrderCancelBean) connectType.mData;
									try {
										HttpConnection mHttpConnection = new HttpConnection(
												mContext);
										openConnectionOutputStream();
										mHttpConnection.cancelHotelOrderOutStream(mOutputStream,
												hotelOrderCancel);
										openConnectionInputStream();
										mResultInfo = mHttpConnection.cancelHotelOrderInStream(
												mInputStream, cancelOrderInfo);

										Log.i("Conn_Trace",
												" ConnectThread resultInfo.getiRtn() = "
														+ mResultInfo.getiRtn());
										if (mResultInfo.getiRtn() == 0) {
											msg.obj = cancelOrderInfo;
											msg.what = RETURN_SUCCESS;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										} else {
											msg.obj = mResultInfo.getMessage();
											msg.what = RETURN_FAILURE;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										}
										break;
									} catch (SocketTimeoutException e) {
										Log.i("Conn_Trace",
												"ConnectThread  " + "FLT_TICKET_CHANGE"
														+ " SocketTimeoutException " + " mLastHandler"
														+ " =  " + mLastHandler);
										e.printStackTrace();
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.sendEmptyMessage(LINK_TIMEOUT);
										}
									} catch (Exception e) {
										e.printStackTrace();
										Log.i("Conn_Trace", "ConnectThread  "
												+ "connectType.mFlagType()" + " Exception ");
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendEmptyMessage(CATCH_ERROR);
										}
									}
								} else {
									break;
								}
							}
							break;
						/*** 预定酒店房间 ***/
						case 22:
							// RoomBookBeanNew in, HotelOrderInfo out. A retry after a timeout
							// sends the booking body again on a new connection.
							for (int i = 0; i < CONNECT_TIMES; i++) {
								if (connectionThreeTimes()) {
									HotelOrderInfo bookRoomResult = new HotelOrderInfo();
									RoomBookBeanNew bookRoomRequest = (RoomBookBeanNew) (connectType.mData);
									try {
										HttpConnection mHttpConnection = new HttpConnection(
												mContext);
										openConnectionOutputStream();
										mHttpConnection.bookRoomOutStream(mOutputStream,
												bookRoomRequest);
										openConnectionInputStream();
										mResultInfo = mHttpConnection.bookRoomInStream(mInputStream,
												bookRoomResult);

										Log.i("Conn_Trace",
												" ConnectThread resultInfo.getiRtn() = "
														+ mResultInfo.getiRtn());

										if (mResultInfo.getiRtn() == 0) {
											msg.obj = bookRoomResult;
											msg.what = RETURN_SUCCESS;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										} else {
											msg.obj = mResultInfo.getMessage();
											msg.what = RETURN_FAILURE;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										}
										break;
									} catch (SocketTimeoutException e) {
										Log.i("Conn_Trace",
												"ConnectThread  " + "FLT_TICKET_CHANGE"
														+ " SocketTimeoutException " + " mLastHandler"
														+ " =  " + mLastHandler);
										e.printStackTrace();
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.sendEmptyMessage(LINK_TIMEOUT);
										}
									} catch (Exception e) {
										e.printStackTrace();
										Log.i("Conn_Trace", "ConnectThread  "
												+ "connectType.mFlagType()" + " Exception ");
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendEmptyMessage(CATCH_ERROR);
										}
									}
								} else {
									break;
								}
							}
							break;
						/*** 查询酒店订单 ***/
						case 23:
							// Request and result are both HotelOrderQueryBean: mData is the
							// request, and a separate new instance collects the reply.
							for (int i = 0; i < CONNECT_TIMES; i++) {
								if (connectionThreeTimes()) {
									HotelOrderQueryBean orderQueryInfo = new HotelOrderQueryBean();
									HotelOrderQueryBean orderQueryReq = (HotelOrderQueryBean) (connectType.mData);
									try {
										HttpConnection mHttpConnection = new HttpConnection(
												mContext);
										openConnectionOutputStream();
										mHttpConnection.queryHotelOrderOutStream(mOutputStream,
												orderQueryReq);
										openConnectionInputStream();
										mResultInfo = mHttpConnection.queryHotelOrderInStream(
												mInputStream, orderQueryInfo);

										Log.i("Conn_Trace",
												" ConnectThread resultInfo.getiRtn() = "
														+ mResultInfo.getiRtn());

										if (mResultInfo.getiRtn() == 0) {
											msg.obj = orderQueryInfo;
											msg.what = RETURN_SUCCESS;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										} else {
											msg.obj = mResultInfo.getMessage();
											msg.what = RETURN_FAILURE;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										}
										break;
									} catch (SocketTimeoutException e) {
										Log.i("Conn_Trace",
												"ConnectThread  " + "FLT_TICKET_CHANGE"
														+ " SocketTimeoutException " + " mLastHandler"
														+ " =  " + mLastHandler);
										e.printStackTrace();
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.sendEmptyMessage(LINK_TIMEOUT);
										}
									} catch (Exception e) {
										e.printStackTrace();
										Log.i("Conn_Trace", "ConnectThread  "
												+ "connectType.mFlagType()" + " Exception ");
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendEmptyMessage(CATCH_ERROR);
										}
									}
								} else {
									break;
								}
							}
							break;
						/*** 酒店常住 ***/
						case 24:
							// SetOftenHotelBean in. As in cases 25 to 27, both success and failure
							// carry only the server message: as data on success and as text on
							// failure.
							for (int i = 0; i < CONNECT_TIMES; i++) {
								if (connectionThreeTimes()) {
									SetOftenHotelBean setoftenReq = (SetOftenHotelBean) (connectType.mData);
									try {
										HttpConnection mHttpConnection = new HttpConnection(
												mContext);
										openConnectionOutputStream();
										mHttpConnection.setOftenHotelOrderOutStream(mOutputStream,
												setoftenReq);
										openConnectionInputStream();
										mResultInfo = mHttpConnection
												.setOftenHotelInStream(mInputStream);

										Log.i("Conn_Trace",
												" ConnectThread resultInfo.getiRtn() = "
														+ mResultInfo.getiRtn());

										if (mResultInfo.getiRtn() == 0) {
											msg.obj = mResultInfo.getMessage();
											msg.what = RETURN_SUCCESS;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										} else {
											msg.obj = mResultInfo.getMessage();
											msg.what = RETURN_FAILURE;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										}
										break;
									} catch (SocketTimeoutException e) {
										Log.i("Conn_Trace",
												"ConnectThread  " + "FLT_TICKET_CHANGE"
														+ " SocketTimeoutException " + " mLastHandler"
														+ " =  " + mLastHandler);
										e.printStackTrace();
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.sendEmptyMessage(LINK_TIMEOUT);
										}
									} catch (Exception e) {
										e.printStackTrace();
										Log.i("Conn_Trace", "ConnectThread  "
												+ "connectType.mFlagType()" + " Exception ");
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendEmptyMessage(CATCH_ERROR);
										}
									}
								} else {
									break;
								}
							}
							break;
						/*** 绑定会员信息 ***/
						case 25:
							// BindMemberInfoBean in; only the status is returned.
							for (int i = 0; i < CONNECT_TIMES; i++) {
								if (connectionThreeTimes()) {
									BindMemberInfoBean bindMemberInfoBean = (BindMemberInfoBean) (connectType.mData);
									try {
										HttpConnection mHttpConnection = new HttpConnection(
												mContext);
										openConnectionOutputStream();
										mHttpConnection.bindMemberOutStream(mOutputStream,
												bindMemberInfoBean);
										openConnectionInputStream();
										mResultInfo = mHttpConnection
												.bindMemberInStream(mInputStream);

										Log.i("Conn_Trace",
												" ConnectThread resultInfo.getiRtn() = "
														+ mResultInfo.getiRtn());

										if (mResultInfo.getiRtn() == 0) {
											msg.obj = mResultInfo.getMessage();
											msg.what = RETURN_SUCCESS;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										} else {
											msg.obj = mResultInfo.getMessage();
											msg.what = RETURN_FAILURE;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										}
										break;
									} catch (SocketTimeoutException e) {
										Log.i("Conn_Trace",
												"ConnectThread  " + "FLT_TICKET_CHANGE"
														+ " SocketTimeoutException " + " mLastHandler"
														+ " =  " + mLastHandler);
										e.printStackTrace();
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.sendEmptyMessage(LINK_TIMEOUT);
										}
									} catch (Exception e) {
										e.printStackTrace();
										Log.i("Conn_Trace", "ConnectThread  "
												+ "connectType.mFlagType()" + " Exception ");
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendEmptyMessage(CATCH_ERROR);
										}
									}
								} else {
									break;
								}
							}
							break;
						/*** 绑定会员检查 ***/
						case 26:
							// BindMemberCheckBean in. Code 0 versus any other code is the whole
							// answer.
							for (int i = 0; i < CONNECT_TIMES; i++) {
								if (connectionThreeTimes()) {
									BindMemberCheckBean bindCheckBean = (BindMemberCheckBean) (connectType.mData);
									try {
										HttpConnection mHttpConnection = new HttpConnection(
												mContext);
										openConnectionOutputStream();
										mHttpConnection.bindCheckOutStream(mOutputStream,
												bindCheckBean);
										openConnectionInputStream();
										mResultInfo = mHttpConnection
												.bindCheckInStream(mInputStream);

										Log.i("Conn_Trace",
												" ConnectThread resultInfo.getiRtn() = "
														+ mResultInfo.getiRtn());

										if (mResultInfo.getiRtn() == 0) {
											msg.obj = mResultInfo.getMessage();
											msg.what = RETURN_SUCCESS;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										} else {
											msg.obj = mResultInfo.getMessage();
											msg.what = RETURN_FAILURE;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										}
										break;
									} catch (SocketTimeoutException e) {
										Log.i("Conn_Trace",
												"ConnectThread  " + "FLT_TICKET_CHANGE"
														+ " SocketTimeoutException " + " mLastHandler"
														+ " =  " + mLastHandler);
										e.printStackTrace();
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.sendEmptyMessage(LINK_TIMEOUT);
										}
									} catch (Exception e) {
										e.printStackTrace();
										Log.i("Conn_Trace", "ConnectThread  "
												+ "connectType.mFlagType()" + " Exception ");
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendEmptyMessage(CATCH_ERROR);
										}
									}
								} else {
									break;
								}
							}
							break;
						/*** 解绑会员信息 ***/
						case 27:
							// UnBindMemberInfoBean in; only the status is returned.
							for (int i = 0; i < CONNECT_TIMES; i++) {
								if (connectionThreeTimes()) {
									UnBindMemberInfoBean unBindInfoBean = (UnBindMemberInfoBean) (connectType.mData);
									try {
										HttpConnection mHttpConnection = new HttpConnection(
												mContext);
										openConnectionOutputStream();
										mHttpConnection.unBindMemberOutStream(mOutputStream,
												unBindInfoBean);
										openConnectionInputStream();
										mResultInfo = mHttpConnection
												.unBindMemberInStream(mInputStream);

										Log.i("Conn_Trace",
												" ConnectThread resultInfo.getiRtn() = "
														+ mResultInfo.getiRtn());

										if (mResultInfo.getiRtn() == 0) {
											msg.obj = mResultInfo.getMessage();
											msg.what = RETURN_SUCCESS;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										} else {
											msg.obj = mResultInfo.getMessage();
											msg.what = RETURN_FAILURE;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										}
										break;
									} catch (SocketTimeoutException e) {
										Log.i("Conn_Trace",
												"ConnectThread  " + "FLT_TICKET_CHANGE"
														+ " SocketTimeoutException " + " mLastHandler"
														+ " =  " + mLastHandler);
										e.printStackTrace();
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.sendEmptyMessage(LINK_TIMEOUT);
										}
									} catch (Exception e) {
										e.printStackTrace();
										Log.i("Conn_Trace", "ConnectThread  "
												+ "connectType.mFlagType()" + " Exception ");
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendEmptyMessage(CATCH_ERROR);
										}
									}
								} else {
									break;
								}
							}
							break;
						/*** 连住 ***/
						case 28:
							// HotelOrderMoreDaysBean in, HotelOrderInfo out.
							for (int i = 0; i < CONNECT_TIMES; i++) {
								if (connectionThreeTimes()) {
									HotelOrderInfo moreDaysInfo = new HotelOrderInfo();
									HotelOrderMoreDaysBean hotelOrderMoreDaysBean = (HotelOrderMoreDaysBean) (connectType.mData);
									try {
										HttpConnection mHttpConnection = new HttpConnection(
												mContext);
										openConnectionOutputStream();
										mHttpConnection.orderMoreDaysOutStream(mOutputStream,
												hotelOrderMoreDaysBean);
										openConnectionInputStream();
										mResultInfo = mHttpConnection.orderMoreDaysInStream(
												mInputStream, moreDaysInfo);

										Log.i("Conn_Trace",
												" ConnectThread resultInfo.getiRtn() = "
														+ mResultInfo.getiRtn());

										if (mResultInfo.getiRtn() == 0) {
											msg.obj = moreDaysInfo;
											msg.what = RETURN_SUCCESS;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										} else {
											msg.obj = mResultInfo.getMessage();
											msg.what = RETURN_FAILURE;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										}
										break;
									} catch (SocketTimeoutException e) {
										Log.i("Conn_Trace",
												"ConnectThread  " + "FLT_TICKET_CHANGE"
														+ " SocketTimeoutException " + " mLastHandler"
														+ " =  " + mLastHandler);
										e.printStackTrace();
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.sendEmptyMessage(LINK_TIMEOUT);
										}
									} catch (Exception e) {
										e.printStackTrace();
										Log.i("Conn_Trace", "ConnectThread  "
												+ "connectType.mFlagType()" + " Exception ");
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendEmptyMessage(CATCH_ERROR);
										}
									}
								} else {
									break;
								}
							}
							break;
						// 查询帮助信息
						case 29:
							// QueryHelpBean in, HelpContent out. The stream methods here end in
							// OutputStream and InputStream but are called in the same order.
							for (int i = 0; i < CONNECT_TIMES; i++) {
								if (connectionThreeTimes()) {
									HelpContent helpContent = new HelpContent();
									QueryHelpBean queryHelpBean = (QueryHelpBean) (connectType.mData);
									try {
										HttpConnection mHttpConnection = new HttpConnection(
												mContext);
										openConnectionOutputStream();
										mHttpConnection.queryHelpOutputStream(mOutputStream,
												queryHelpBean);
										openConnectionInputStream();
										mResultInfo = mHttpConnection.queryHelpInputStream(
												mInputStream, helpContent);

										Log.i("Conn_Trace",
												" ConnectThread resultInfo.getiRtn() = "
														+ mResultInfo.getiRtn());

										if (mResultInfo.getiRtn() == 0) {
											msg.obj = helpContent;
											msg.what = RETURN_SUCCESS;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										} else {
											msg.obj = mResultInfo.getMessage();
											msg.what = RETURN_FAILURE;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										}
										break;
									} catch (SocketTimeoutException e) {
										Log.i("Conn_Trace",
												"ConnectThread  " + "FLT_TICKET_CHANGE"
														+ " SocketTimeoutException " + " mLastHandler"
														+ " =  " + mLastHandler);
										e.printStackTrace();
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.sendEmptyMessage(LINK_TIMEOUT);
										}
									} catch (Exception e) {
										e.printStackTrace();
										Log.i("Conn_Trace", "ConnectThread  "
												+ "connectType.mFlagType()" + " Exception ");
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendEmptyMessage(CATCH_ERROR);
										}
									}
								} else {
									break;
								}
							}
							break;
						// 配送信息
						case 30:
							// OrderDeliveryBean in. As in case 17, success sends no payload at
							// all.
							for (int i = 0; i < CONNECT_TIMES; i++) {
								if (connectionThreeTimes()) {
									OrderDeliveryBean orderDeliveryBean = (OrderDeliveryBean) (connectType.mData);
									try {
										HttpConnection mHttpConnection = new HttpConnection(
												mContext);
										openConnectionOutputStream();
										mHttpConnection.deliveryOutputStream(mOutputStream,
												orderDeliveryBean);
										openConnectionInputStream();
										mResultInfo = mHttpConnection
												.deliveryInputStream(mInputStream);

										Log.i("Conn_Trace",
												" ConnectThread resultInfo.getiRtn() = "
														+ mResultInfo.getiRtn());

										if (mResultInfo.getiRtn() == 0) {
											msg.what = RETURN_SUCCESS;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										} else {
											msg.obj = mResultInfo.getMessage();
											msg.what = RETURN_FAILURE;
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendMessage(msg);
										}
										break;
									} catch (SocketTimeoutException e) {
										Log.i("Conn_Trace",
												"ConnectThread  " + "FLT_TICKET_CHANGE"
														+ " SocketTimeoutException " + " mLastHandler"
														+ " =  " + mLastHandler);
										e.printStackTrace();
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.sendEmptyMessage(LINK_TIMEOUT);
										}
									} catch (Exception e) {
										e.printStackTrace();
										Log.i("Conn_Trace", "ConnectThread  "
												+ "connectType.mFlagType()" + " Exception ");
										if (i < ACTUAL_TIMES) {
											try {
												closeConnection();
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										} else {
											mHandler.removeMessages(LINK_TIMEOUT);
											mHandler.sendEmptyMessage(CATCH_ERROR);
										}
									}
								} else {
									break;
								}
							}
							break;
						// An unknown type number is removed from the queue with no connection and
						// no callback, so the listener never hears of it.
						default:
							break;
						}
					} else {
						try {
							// Releases the queue lock while idle. setInputData's notifyAll or
							// stop's interrupt wakes the worker, and the loop then re-checks mDone
							// and the queue. The interrupt is swallowed because mDone carries the
							// actual stop signal.
							mQueue.wait();
						} catch (InterruptedException e) {
						}
					}
				}
			}
		}
	}

	/**
	 * Callback contract for callers. Both methods run on the thread the Handler is bound to.
	 */
	public interface onConnectDataListener {
		/**
		 * Receives CONNECT_SUCCESS each time a connection opens, and CONNECT_FAILURE when every
		 * open attempt in a round timed out on the last try.
		 */
		public void onConnect(int mStatus);

		/**
		 * mData is the result object or null, mMsg is the error text or null, and mCode is one of
		 * RETURN_SUCCESS, RETURN_FAILURE, CATCH_ERROR, LINK_TIMEOUT or PASSWORD_ERROR. Which of
		 * mData and mMsg is set depends on the request type; for cases 18 and 24 to 27, mData is a
		 * String.
		 */
		public void onReturnData(Object mData, String mMsg, int mCode);
	}
}
