/*
 * Client for a binary request and reply protocol carried in HTTP POST bodies. It covers flight
 * search, price check, booking, payment and order lookup, member login, registration and profile,
 * hotel search, rooms, booking and orders, and small lookups such as weather, flight status,
 * mileage and help. A full round trip calls openConnection, then openConnectionOutputStream,
 * writes the six commonBean header strings, a one-byte function code and the request fields, then
 * calls openConnectionInputStream, reads the reply and ends with closeConnection. The connection
 * and both data streams live in instance fields, so one object runs one exchange at a time and the
 * calls must come in that order. Most features also have an OutStream/InStream pair that writes to
 * or reads from streams the caller supplies, in the field order of the all-in-one method; some
 * pairs differ from it, as noted at each method.
 */
package com.telvirex.unihxb.httpconnection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.util.Log;

import com.telvirex.unihxb.ApplicationData;
import com.telvirex.unihxb.R;
import com.telvirex.unihxb.bean.AirCityInfo;
import com.telvirex.unihxb.bean.AirLineInfo;
import com.telvirex.unihxb.bean.CommonBean;
import com.telvirex.unihxb.bean.FlightInfo;
import com.telvirex.unihxb.bean.FlightQueryBean;
import com.telvirex.unihxb.bean.FlightQueryResult;
import com.telvirex.unihxb.bean.HotelCityInfo;
import com.telvirex.unihxb.bean.ResultInfo;
import com.telvirex.unihxb.bean.SeatInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import com.telvirex.unihxb.bean.BindMemberCheckBean;
import com.telvirex.unihxb.bean.BindMemberInfoBean;
import com.telvirex.unihxb.bean.ChangePasswordBean;
import com.telvirex.unihxb.bean.CityWeather;
import com.telvirex.unihxb.bean.CityWeatherQueryBean;
import com.telvirex.unihxb.bean.FlightCategoryInfo;
import com.telvirex.unihxb.bean.FlightCategoryQueryBean;
import com.telvirex.unihxb.bean.FlightContentInfo;
import com.telvirex.unihxb.bean.FlightMileageInfo;
import com.telvirex.unihxb.bean.FlightMileageQueryBean;
import com.telvirex.unihxb.bean.FlightNewsInfo;
import com.telvirex.unihxb.bean.FlightNewsQueryBean;
import com.telvirex.unihxb.bean.FlightOrderInfo;
import com.telvirex.unihxb.bean.FlightOrderPayBean;
import com.telvirex.unihxb.bean.FlightOrderQueryBean;
import com.telvirex.unihxb.bean.FlightOrderCollection;
import com.telvirex.unihxb.bean.FlightTaxQueryBean;
import com.telvirex.unihxb.bean.FlightTicketChangeBean;
import com.telvirex.unihxb.bean.FlightTicketChangeInfo;
import com.telvirex.unihxb.bean.FlightTicketChangeReturn;
import com.telvirex.unihxb.bean.FlightTicketInfo;
import com.telvirex.unihxb.bean.HelpContent;
import com.telvirex.unihxb.bean.HotelCategory;
import com.telvirex.unihxb.bean.HotelInfoNew;
import com.telvirex.unihxb.bean.HotelOrderCancelBean;
import com.telvirex.unihxb.bean.HotelOrderInfo;
import com.telvirex.unihxb.bean.HotelOrderMoreDaysBean;
import com.telvirex.unihxb.bean.HotelOrderQueryBean;
import com.telvirex.unihxb.bean.HotelPictureInfo;
import com.telvirex.unihxb.bean.HotelQueryNewBean;
import com.telvirex.unihxb.bean.HotelQueryResult;
import com.telvirex.unihxb.bean.HotelRoomInfo;
import com.telvirex.unihxb.bean.HotelRoomInfoNew;
import com.telvirex.unihxb.bean.MemberInfo;
import com.telvirex.unihxb.bean.MemberLoginBean;
import com.telvirex.unihxb.bean.MemberRegisterBean;
import com.telvirex.unihxb.bean.OpinionInfo;
import com.telvirex.unihxb.bean.OrderDeliveryBean;
import com.telvirex.unihxb.bean.PassengerInfo;
import com.telvirex.unihxb.bean.PasswordRecoveryBean;
import com.telvirex.unihxb.bean.PhoneBook;
import com.telvirex.unihxb.bean.QueryHelpBean;
import com.telvirex.unihxb.bean.RoomBookBean;
import com.telvirex.unihxb.bean.RoomBookBeanNew;
import com.telvirex.unihxb.bean.RoomBookExtraCharge;
import com.telvirex.unihxb.bean.RoomBookGuaranteePolicy;
import com.telvirex.unihxb.bean.RoomBookGuestInfo;
import com.telvirex.unihxb.bean.RoomBookPolicy;
import com.telvirex.unihxb.bean.RoomDayInfo;
import com.telvirex.unihxb.bean.RoomDayPrice;
import com.telvirex.unihxb.bean.RoomInfo;
import com.telvirex.unihxb.bean.RoomInfoNew;
import com.telvirex.unihxb.bean.RoomQueryBean;
import com.telvirex.unihxb.bean.SetOftenHotelBean;
import com.telvirex.unihxb.bean.TripCard;
import com.telvirex.unihxb.bean.UnBindMemberInfoBean;
import com.telvirex.unihxb.bean.WeatherForecastInfo;
import com.telvirex.unihxb.common.MessageConstants;

public class HttpConnection {

	/** url路径 */
	private String serviceURL;

	/** 服务器域名 */
	private String serverDOMAIN;

	/** HttpURLConnection连接对象 */
	private HttpURLConnection conn = null;

	/** dos输出流 */
	private DataOutputStream outputStream = null;

	/** dis输入流 */
	private DataInputStream inputStream = null;

	private URL connUrl = null;

	/**
	 * Supplies the resources for every result message, the connectivity service queried in
	 * NetType, and the ApplicationData that provides commonBean.
	 */
	private Context context;

	/*
	 * 公共参数
	 */
	private CommonBean commonBean;

	/**
	 * Leaves serviceURL and serverDOMAIN null, so openConnection has no address to use on such an
	 * object; the methods that work on caller-supplied streams need only the context and
	 * commonBean set here.
	 */
	public HttpConnection(Context context) {
		this.context = context;

		// The application context must be an ApplicationData, or the cast throws
		// ClassCastException. Its CommonBean provides the six header strings (app type, channel,
		// developer, app code, user type, user id) that begin almost every request in this class.
		ApplicationData appData = (ApplicationData) context
				.getApplicationContext();
		commonBean = appData.getCommonBean();
	}

	/**
	 * Constructor for objects that run full round trips. The first argument is the host,
	 * optionally with a port, and the second the path; the slash between them is added here, so
	 * the path should not start with one.
	 */
	public HttpConnection(Context context, String serviceURL,
			String servicePath) {
		this.serviceURL = "http://" + serviceURL + "/" + servicePath;
		serverDOMAIN = serviceURL;
		this.context = context;

		ApplicationData appData = (ApplicationData) context
				.getApplicationContext();
		commonBean = appData.getCommonBean();

	}

	/**
	 * Returns the lower-cased type name of the active network, such as "wifi" or "mobile", or null
	 * when any step throws. getActiveNetworkInfo returns null when there is no active network; the
	 * NullPointerException that follows is caught here, so a null result covers both a missing
	 * network and any other failure.
	 */
	public String NetType(Context context) {
		String typeName = null;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			/** 获取网络信息 */
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			/** 获取网络typename */
			typeName = info.getTypeName().toLowerCase();

			Log.i("Hanmei_Trace", " NetType typeName = " + typeName);
		} catch (Exception e) {
		}
		return typeName;
	}

	/**
	 * 打开连接
	 */
	public void openConnection() throws Exception {
		try {
			// The type name is not kept here; getURLConnection asks NetType again when it chooses
			// between a direct and a proxied connection.
			NetType(context);
			conn = getURLConnection(serviceURL);
			// Sends serverDOMAIN, the host given to the constructor, in the X-Online-Host header
			// on every request, whether or not getURLConnection chose a proxy.
			conn.setRequestProperty("X-Online-Host", serverDOMAIN);
			conn.setRequestProperty("User-Agent", "Android");
			conn.setDoInput(true); // 允许读取响应
			// Output must be enabled before getOutputStream, which every round trip calls next;
			// HttpURLConnection refuses to hand out an output stream when doOutput is false.
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			// With caching off, each POST reaches the server and no stored response can be
			// returned in place of a fresh reply.
			conn.setUseCaches(false);
			conn.setInstanceFollowRedirects(true);
			// The body is the raw DataOutputStream encoding of strings, ints and bytes, not form
			// data, hence the octet-stream content type.
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			// The connect attempt gives up after 5 seconds and each blocking read after 30; either
			// timeout surfaces as an exception that the round-trip methods turn into a failure
			// result.
			conn.setConnectTimeout(5000); // 连接超时
			conn.setReadTimeout(30000); // 读取超时
			// connect must follow every setter and header above, because HttpURLConnection rejects
			// request changes once connected. The catch only rethrows, so a failure reaches the
			// caller unchanged.
			conn.connect();
		} catch (IOException ioe) {
			throw ioe;
		}
	}

	/**
	 * On Wi-Fi the connection always goes direct; on any other network it goes through the system
	 * default proxy when one is configured, and direct otherwise. No socket is opened here; that
	 * happens in openConnection's connect call.
	 */
	private HttpURLConnection getURLConnection(String url) throws Exception {
		Log.i("Hanmei_Trace", " getURLConnection url = " + url);
		HttpURLConnection urlConn = null;

		// NetType lower-cases the platform type name, so the Wi-Fi name reported by NetworkInfo
		// matches the literal "wifi".
		if (NetType(context).equals("wifi")) {
			/**
			 * 通过openConnection 连接
			 */
			urlConn = (HttpURLConnection) new URL(url).openConnection();
		} else {
			/**
			 * 判断是否使用代理上网
			 */
			String host = Proxy.getDefaultHost();
			// android.net.Proxy.getDefaultHost returns null when no proxy is configured; in that
			// case the else branch opens the URL exactly as on Wi-Fi.
			if (host != null) {
				java.net.Proxy p = new java.net.Proxy(java.net.Proxy.Type.HTTP,
						new InetSocketAddress(Proxy.getDefaultHost(),
								Proxy.getDefaultPort()));
				Log.i("Hanmei_Trace", " getURLConnection p = " + p);
				urlConn = (HttpURLConnection) new URL(url).openConnection(p);
			} else {
				/**
				 * 通过openConnection 连接
				 */
				urlConn = (HttpURLConnection) new URL(url).openConnection();
			}
		}
		// The connection comes back unconnected; openConnection applies headers and timeouts to it
		// before calling connect.
		return urlConn;
	}

	/**
	 * 读取二维字符串表（先读行数、列数，再按行读出字符串）
	 */
	private String[][] readStringTable(DataInputStream in) throws IOException {
		// Reads a row count, a column count, then rows × cols strings in row order. For 2 rows and
		// 3 columns the six strings fill [0][0], [0][1], [0][2], [1][0], [1][1], [1][2]. Zero rows
		// give an empty array without reading any string, and negative sizes are rejected before
		// any string is read.
		int rows = in.readInt();// 行
		int cols = in.readInt();// 列
		if (rows < 0 || cols < 0) {
			throw new IOException("invalid table size: " + rows + "x" + cols);
		}
		ArrayList<String[]> table = new ArrayList<String[]>();
		for (int i = 0; i < rows; i++) {
			ArrayList<String> row = new ArrayList<String>();
			for (int j = 0; j < cols; j++)
				row.add(in.readUTF());// 读字符串
			// Each row becomes its own array of exactly cols strings; callers index fixed columns,
			// so a table with fewer columns than a caller uses throws
			// ArrayIndexOutOfBoundsException there.
			table.add(row.toArray(new String[row.size()]));
		}
		return table.toArray(new String[table.size()][]);
	}

	/**
	 * 得到输出流
	 */
	public void openConnectionOutputStream() throws Exception {
		try {
			// Wraps the connection's request body. It must follow openConnection, since conn is
			// null before it, and must come before openConnectionInputStream, after which the
			// request has been sent and no more can be written.
			outputStream = new DataOutputStream(conn.getOutputStream());
		} catch (IOException ioe) {
			throw ioe;
		}
	}

	/**
	 * 得到输入流
	 */
	public void openConnectionInputStream() throws Exception {
		try {
			// Requesting the response stream sends the request with everything written so far and
			// waits for the reply; an HTTP error status makes getInputStream throw an IOException
			// instead of returning a stream.
			inputStream = new DataInputStream(conn.getInputStream());
		} catch (IOException ioe) {
			throw ioe;
		}
	}

	/**
	 * 关闭所有连接
	 */
	public void closeConnection() throws Exception {
		// Releases a round trip's resources in order: output stream, input stream, then the
		// connection. Fields that are already null, as after checkVersion clears outputStream, are
		// skipped.
		if (outputStream != null) {
			try {
				outputStream.close();
			} catch (IOException ioe) {
				throw ioe;
			}
		}
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException ioe) {
				throw ioe;
			}
		}
		if (conn != null) {
			try {
				// disconnect releases the socket behind this connection; after it, conn must not
				// be reused, which is why the field is cleared below.
				conn.disconnect();
			} catch (Exception ioe) {
				throw ioe;
			}
		}
		// Clearing all three fields lets the same object run another request, since openConnection
		// and the two stream openers assign them again each time.
		inputStream = null;
		outputStream = null;
		conn = null;
	}

	/**
	 * 版本更新
	 * 
	 * @param code
	 *            未使用
	 * @param version
	 *            当前版本号
	 * @param versionInfo
	 *            接收服务器返回的最新版本号和升级包的地址
	 * @return ResultInfo 返回的结果对象 当iRtn的值为0表示成功 值为1表示失败
	 */
	public ResultInfo checkVersion(String code, String version,
			ArrayList<String> versionInfo) throws Exception {
		// Sends only the literal string "J" and the current version, with none of the commonBean
		// header the other requests start with, and expects two strings back: the newest version
		// and the upgrade address, appended to versionInfo in that order. iRtn becomes 0 once both
		// strings arrive and 1 when any step throws.
		ResultInfo resultInfo = new ResultInfo();
		int iRtn;
		try {
			try {
				openConnection();
				// The body opened here holds only the two strings written next; this request has
				// no function byte.
				openConnectionOutputStream();
				/*
				 * 软件检查更新所需要的数据
				 */
				// 应用类型
				outputStream.writeUTF("J");
				// 版本号
				outputStream.writeUTF(version);
				// The stream is flushed, closed and cleared before the reply is requested, so the
				// body is complete and closeConnection later skips this field.
				outputStream.flush();
				outputStream.close();
				outputStream = null;
				// 接受更新版本信息
				openConnectionInputStream();
				// 版本号
				versionInfo.add(inputStream.readUTF());
				// 地址
				versionInfo.add(inputStream.readUTF());

				// No result code is read from the server; reaching this line after both strings
				// arrived is what counts as success.
				iRtn = 0;
				resultInfo.setiRtn(iRtn);
				resultInfo.setMessage(context.getResources().getString(
						R.string.software_check_update_success));
			} catch (Exception e) {
				// The inner catch marks failure and rethrows; the outer catch takes any Throwable
				// and drops it, so the caller never sees the exception and must check iRtn. This
				// double catch recurs in most round-trip methods below.
				iRtn = 1;
				resultInfo.setiRtn(iRtn);
				e.printStackTrace();
				throw e;
			}
		} catch (Throwable t) {
			// 失败已记录在resultInfo中，异常不向外抛出
		}
		// closeConnection sits after both catches, so it runs on success and failure alike, and an
		// exception thrown while closing is the one way this method itself throws.
		closeConnection();

		return resultInfo;
	}

	/**
	 * 系统初始化
	 * 
	 * @param airCityInfos
	 *            接收可订机票城市
	 * @param airLineInfos
	 *            接收航线
	 * @param hotelCityInfos
	 *            接收可订酒店城市
	 */
	public ResultInfo initSystemData(ArrayList<AirCityInfo> airCityInfos,
			ArrayList<AirLineInfo> airLineInfos,
			ArrayList<HotelCityInfo> hotelCityInfos) throws Exception {

		// Downloads startup reference data. The reply holds a result code and, on 0, a message and
		// five string tables in fixed order; only the bookable flight cities, hotel cities and
		// routes are kept, appended to the caller's lists. The lists are not cleared first, so
		// passing non-empty lists mixes old rows with new ones.
		ResultInfo resultInfo = new ResultInfo();

		int iRtn;
		try {
			try {
				// The connection and body stream must both exist before the first write;
				// openConnection fills conn and openConnectionOutputStream wraps its body.
				openConnection();
				openConnectionOutputStream();

				/**
				 * 开始传送数据
				 */

				outputStream.writeUTF(commonBean.getAppType());// 应用类型
				// The header order is the same for every request that has one: app type, channel,
				// developer, app code, user type and user id, all from commonBean.
				outputStream.writeUTF(commonBean.getChannel());// 渠道号
				outputStream.writeUTF(commonBean.getDeveloper());// 开发商
				outputStream.writeUTF(commonBean.getAppCode());// 软件编码
				outputStream.writeUTF(commonBean.getUserType());// 用户类型
				outputStream.writeUTF(commonBean.getUserId());// 用户名

				// The function byte always follows the six header strings; here two fixed strings
				// come after it, the literal "345" and an empty string, both sent as they stand.
				outputStream.writeByte(MessageConstants.SYS_INIT);// 客户端请求功能类型
				outputStream.writeUTF("345");// 客户端最大机型号
				outputStream.writeUTF("");

				Log.v("Hanmei_Trace",
						" initSystemData ++++++++success++++++++");
				/**
				 * 开始接收数据
				 */
				openConnectionInputStream();

				// The reply begins with an int code; only 0 carries data. Any other code reads
				// nothing more and yields the failure text.
				iRtn = inputStream.readInt();
				Log.v("Hanmei_Trace", " initSystemData ++++++++ iRtn = " + iRtn
						+ "++++++++");

				// iRtn is stored before the tables are read, so an exception while reading them
				// leaves the server's code 0 in the result next to the failure message set in the
				// catch.
				resultInfo.setiRtn(iRtn);

				switch (iRtn) {
				case 0: {
					// 跳过服务器返回的信息
					inputStream.readUTF();

					// 读出机场计数
					String[][] airs = readStringTable(inputStream);

					// 读出省份计数
					String[][] province = readStringTable(inputStream);

					// 读出可订机票城市计数
					String[][] airCity = readStringTable(inputStream);
					// By now the server message and the airport and province tables have been read
					// and dropped only to move the stream forward; the tables lie back to back
					// with no offsets, so each must be read in full to reach the next.
					int nnrow = airCity.length;

					// Each city row needs at least seven columns, mapped in order to code, city,
					// pCode, quanPing, jianPin, areaCode and isHot; a shorter row throws
					// ArrayIndexOutOfBoundsException and the whole call ends with the failure
					// message.
					for (int j = 0; j < nnrow; j++) {
						AirCityInfo airCityInfo = new AirCityInfo();
						airCityInfo.setCode(airCity[j][0]);
						airCityInfo.setCity(airCity[j][1]);
						airCityInfo.setpCode(airCity[j][2]);
						airCityInfo.setQuanPing(airCity[j][3]);
						airCityInfo.setJianPin(airCity[j][4]);
						airCityInfo.setAreaCode(airCity[j][5]);
						airCityInfo.setIsHot(airCity[j][6]);
						airCityInfos.add(airCityInfo);

					}

					// 读出可订酒店城市计数
					String[][] hotelCity = readStringTable(inputStream);
					int nnrow3 = hotelCity.length;

					// Hotel city rows use the same seven-column layout as the flight city rows
					// above.
					for (int j = 0; j < nnrow3; j++) {
						HotelCityInfo hotelCityInfo = new HotelCityInfo();
						hotelCityInfo.setCode(hotelCity[j][0]);
						hotelCityInfo.setCity(hotelCity[j][1]);
						hotelCityInfo.setpCode(hotelCity[j][2]);
						hotelCityInfo.setQuanPing(hotelCity[j][3]);
						hotelCityInfo.setJianPin(hotelCity[j][4]);
						hotelCityInfo.setAreaCode(hotelCity[j][5]);
						hotelCityInfo.setIsHot(hotelCity[j][6]);
						hotelCityInfos.add(hotelCityInfo);

					}

					// 读出航线选择计数
					String[][] airLines = readStringTable(inputStream);
					nnrow = airLines.length;

					// Routes use only columns 0 and 1. lineNum is the row index as a string, so
					// the first route is "0", the second "1", and so on; it does not come from the
					// server.
					for (int j = 0; j < nnrow; j++) {
						AirLineInfo airLineInfo = new AirLineInfo();
						airLineInfo.setLineNum(Integer.toString(j));
						airLineInfo.setFromCity(airLines[j][0]);
						airLineInfo.setToCity(airLines[j][1]);
						airLineInfos.add(airLineInfo);
					}

					// The success text is set only after every table was read; any earlier
					// exception replaces the outcome with the failure text in the catch.
					resultInfo.setMessage(context.getResources().getString(
							R.string.software_init_success));

				}
					break;
				default: {
					resultInfo.setMessage(context.getResources().getString(
							R.string.software_init_failure));
				}
					break;
				}

			} catch (Exception e) {
				// Any exception lands here, including the IOException from readStringTable on a
				// negative size; the message is set, and the rethrown exception is dropped by the
				// outer catch as in checkVersion.
				resultInfo.setMessage(context.getResources().getString(
						R.string.software_init_failure));
				e.printStackTrace();
				throw e;
			}
		} catch (Throwable t) {
			// 失败已记录在resultInfo中，异常不向外抛出
		}
		// Runs after both catches, so the connection is released on every path that does not throw
		// from closeConnection itself.
		closeConnection();

		return resultInfo;
	}

	/**
	 * 向服务器传送航班查询数据
	 */
	public void queryFlightOutStream(DataOutputStream outputStream,
			FlightQueryBean flightQueryBean) throws IOException {

		// Writes a flight search to a caller's stream: the six header strings, the FLT_QUERY byte,
		// the client version, the search type as an int, then sixteen strings from the query bean,
		// and flushes. writeUTF throws NullPointerException on a null getter value, so every bean
		// field must be set, empty strings included. The stream is not closed here; the caller
		// owns it.
		outputStream.writeUTF(commonBean.getAppType());// 应用类型
		outputStream.writeUTF(commonBean.getChannel());// 渠道号
		outputStream.writeUTF(commonBean.getDeveloper());// 开发商
		outputStream.writeUTF(commonBean.getAppCode());// 软件编码
		outputStream.writeUTF(commonBean.getUserType());// 用户类型
		outputStream.writeUTF(commonBean.getUserId());// 用户名

		outputStream.writeByte(MessageConstants.FLT_QUERY);// 客户端请求功能类型
		outputStream.writeUTF(flightQueryBean.getVersion());// 客户端型号

		// airType is the only int in this body. A non-zero value is what the price-check and
		// booking writers below treat as a round trip with a return leg.
		outputStream.writeInt(flightQueryBean.getAirType());// 查询航班类型

		outputStream.writeUTF(flightQueryBean.getaChangeCode());// 到达中途站 三字码
		outputStream.writeUTF(flightQueryBean.getaFromCode());// 起飞机场 三字码
		outputStream.writeUTF(flightQueryBean.getAirName());// 航空名字
		outputStream.writeUTF(flightQueryBean.getAirWaysCode());// 航空公司 两字码
		outputStream.writeUTF(flightQueryBean.getaToCode());// 到达机场 三字码
		outputStream.writeUTF(flightQueryBean.getDiscount());// 折扣 4.5,5,99......
		outputStream.writeUTF(flightQueryBean.getFare());// 机票价格
		outputStream.writeUTF(flightQueryBean.getfDate());// 起飞日期
		outputStream.writeUTF(flightQueryBean.getfNumber());// 航班号
		outputStream.writeUTF(flightQueryBean.getfTime());// 起飞时间
		outputStream.writeUTF(flightQueryBean.getOrderIndex());// 行序号 0,1,2,...
		outputStream.writeUTF(flightQueryBean.getPlaneType());// 机型
		outputStream.writeUTF(flightQueryBean.gettDate());// 到达日期
		outputStream.writeUTF(flightQueryBean.gettTime());// 到达时间
		outputStream.writeUTF(flightQueryBean.getVendorId());// 采购商
		outputStream.writeUTF(flightQueryBean.getSeatClassType());// 机票类型

		/**
		 * 刷新输出流
		 */
		outputStream.flush();

		Log.i("Hanmei_Trace", " queryFlightOutStream Success");

	}

	/**
	 * 从服务器读取航班信息
	 */
	public ResultInfo queryFlightInStream(DataInputStream inputStream,
			FlightQueryBean flightQueryBean,FlightQueryResult flightQueryResult) throws Exception {

		// Parses a flight search reply from a caller's stream into flightQueryResult. Code 0
		// carries the route header, the ticket limit, two flight counts, then all outbound flights
		// followed by all return flights; codes 1, 2 and any other code carry nothing more and
		// only pick a message.
		ResultInfo resultInfo = new ResultInfo();
		int iRtn;
		String str;
		// The first four bytes are the code, and everything after depends on it, so the stream
		// must be positioned at the very start of the reply.
		iRtn = inputStream.readInt();
		Log.v("Hanmei_Trace", "++++++++ queryFlightInStream iRtn = " + iRtn
				+ "++++++++");

		resultInfo.setiRtn(iRtn);

		switch (iRtn) {
		case 0: {
			// Six strings describe the route: from, to and change airport codes, then their three
			// names in the same order.
			flightQueryResult.setaFrom(inputStream.readUTF());
			flightQueryResult.setaTo(inputStream.readUTF());
			flightQueryResult.setaChange(inputStream.readUTF());
			flightQueryResult.setaFromName(inputStream.readUTF());
			flightQueryResult.setaToName(inputStream.readUTF());
			flightQueryResult.setaChangeName(inputStream.readUTF());
			// The dates are copied from the request bean, not read from the stream, so the result
			// echoes the dates that were asked for.
			flightQueryResult.setfDate(flightQueryBean.getfDate());
			flightQueryResult.settDate(flightQueryBean.gettDate());
			// The ticket limit comes first, then both flight counts, so both list sizes are known
			// before any record is read.
			int nSaveNum = inputStream.readInt();
			flightQueryResult.setMaxTicketNum(nSaveNum);

			// 出发航班 航班个数
			int nStartFlightnum = inputStream.readInt();
			Log.v("from flight num", "++++++++" + nStartFlightnum
					+ "++++++++");

			// 到达航班 航班个数
			int nEndFlightnum = inputStream.readInt();
			Log.v("to flight num", "++++++++" + nEndFlightnum + "++++++++");

			// Both lists are built fresh and set on the result, replacing lists from an earlier
			// search on the same result object.
			ArrayList<FlightInfo> fromFlightInfos = new ArrayList<FlightInfo>();
			// 读取出发航班
			for (int j = 0; j < nStartFlightnum; j++) {
				Log.v("lileizone", "fromFlightInfos i=" + j);
				// Each flight is 21 strings ending with the supplier and tax-included fields, then
				// a seat count and that many 17-string seat records. Example: 2 outbound flights
				// with 3 seats each take 2 × (21 strings + 1 int + 3 × 17 strings) before the
				// first return flight.
				FlightInfo flightInfo = new FlightInfo();
				// 航空公司名字
				str = inputStream.readUTF();
				flightInfo.setAirName(str);

				// 航班号
				str = inputStream.readUTF();
				flightInfo.setfNumber(str);

				// 起飞时间
				str = inputStream.readUTF();
				flightInfo.setfTime(str);

				// 折扣价
				str = inputStream.readUTF();
				flightInfo.setFare(str);

				// 机型
				str = inputStream.readUTF();
				flightInfo.setPlaneType(str);

				// 到达时间
				str = inputStream.readUTF();
				flightInfo.settTime(str);

				// 航空公司代码
				str = inputStream.readUTF();
				flightInfo.setAirwaysCode(str);

				// 直客价（标准价）
				str = inputStream.readUTF();
				flightInfo.setStandardPrice(str);

				// 航班折扣
				str = inputStream.readUTF();
				flightInfo.setDiscount(str);

				// 燃油费
				str = inputStream.readUTF();
				flightInfo.setFuelTax(str);

				// 机建费
				str = inputStream.readUTF();
				flightInfo.setAirportTax(str);

				// 是否经停
				str = inputStream.readUTF();
				flightInfo.setStop(str);

				// 是否有餐食
				str = inputStream.readUTF();
				flightInfo.setMeal(str);

				// 电子客票
				str = inputStream.readUTF();
				flightInfo.seteTicket(str);

				// 签注
				str = inputStream.readUTF();
				flightInfo.setSignature(str);

				// 起飞航站号
				str = inputStream.readUTF();
				flightInfo.setaFrom(str);

				// 到达航站号
				str = inputStream.readUTF();
				flightInfo.setaTo(str);

				// 起飞航站楼
				str = inputStream.readUTF();
				flightInfo.setaFromTerm(str);

				// 到达航站楼
				str = inputStream.readUTF();
				flightInfo.setaToTerm(str);

				// 机票供应商
				str = inputStream.readUTF();
				flightInfo.setSourceId(str);

				// 票面价是否含税
				str = inputStream.readUTF();
				flightInfo.setIsTax(str);

				// 子航班个数，其后为子航班
				ArrayList<SeatInfo> seatInfos = new ArrayList<SeatInfo>();
				// A seat count of 0 leaves the flight with an empty seat list rather than null.
				int nSub = inputStream.readInt();

				for (int i = 0; i < nSub; i++) {
					SeatInfo seatInfo = new SeatInfo();
					// 座位代码
					str = inputStream.readUTF();
					seatInfo.setSeatCode(str);

					// 座位名称
					str = inputStream.readUTF();
					seatInfo.setSeatName(str);

					// 票据张数
					str = inputStream.readUTF();
					seatInfo.setTicketNumber(str);

					// 可售折扣
					str = inputStream.readUTF();
					seatInfo.setDiscount(str);

					// 可售票面价
					str = inputStream.readUTF();
					seatInfo.setPrice(str);

					// 可得奖励
					str = inputStream.readUTF();
					seatInfo.setProfit(str);

					// 政策ID
					str = inputStream.readUTF();
					seatInfo.setRoleId(str);

					// 政策描述:
					str = inputStream.readUTF();
					seatInfo.setRoleDesc(str);

					// 手续费
					str = inputStream.readUTF();
					seatInfo.setDecmoney(str);

					// 奖励描述
					str = inputStream.readUTF();
					seatInfo.setDecorate(str);

					// 航空政策
					str = inputStream.readUTF();
					seatInfo.setAirplcy(str);

					// 厂商政策
					str = inputStream.readUTF();
					seatInfo.setVendorplcy(str);

					// 航空政策金额
					str = inputStream.readUTF();
					seatInfo.setfMoney(str);

					// 航空政策ID
					str = inputStream.readUTF();
					seatInfo.setAirplcyId(str);

					// 厂商政策ID
					str = inputStream.readUTF();
					seatInfo.setVendorplcyId(str);

					// 保证金
					str = inputStream.readUTF();
					seatInfo.setPmPrice(str);

					// 实际销售价
					str = inputStream.readUTF();
					seatInfo.setSalePrice(str);

					seatInfos.add(seatInfo);
				}
				flightInfo.setSeatInfos(seatInfos);

				fromFlightInfos.add(flightInfo);
			}
			flightQueryResult.setFromFlightInfos(fromFlightInfos);

			// Return flights use exactly the outbound record layout; a return count of 0 skips
			// this loop and leaves an empty list on the result.
			ArrayList<FlightInfo> toFlightInfos = new ArrayList<FlightInfo>();
			// 读取到达航班
			for (int j = 0; j < nEndFlightnum; j++) {
				FlightInfo flightInfo = new FlightInfo();
				// 航空公司名字
				str = inputStream.readUTF();
				flightInfo.setAirName(str);

				// 航班号
				str = inputStream.readUTF();
				flightInfo.setfNumber(str);

				// 起飞时间
				str = inputStream.readUTF();
				flightInfo.setfTime(str);

				// 折扣价
				str = inputStream.readUTF();
				flightInfo.setFare(str);

				// 机型
				str = inputStream.readUTF();
				flightInfo.setPlaneType(str);

				// 到达时间
				str = inputStream.readUTF();
				flightInfo.settTime(str);

				// 航空公司代码
				str = inputStream.readUTF();
				flightInfo.setAirwaysCode(str);

				// 直客价（标准价）
				str = inputStream.readUTF();
				flightInfo.setStandardPrice(str);

				// 航班折扣
				str = inputStream.readUTF();
				flightInfo.setDiscount(str);

				// 燃油费
				str = inputStream.readUTF();
				flightInfo.setFuelTax(str);

				// 机建费
				str = inputStream.readUTF();
				flightInfo.setAirportTax(str);

				// 是否经停
				str = inputStream.readUTF();
				flightInfo.setStop(str);

				// 是否有餐食
				str = inputStream.readUTF();
				flightInfo.setMeal(str);

				// 电子客票
				str = inputStream.readUTF();
				flightInfo.seteTicket(str);

				// 签注
				str = inputStream.readUTF();
				flightInfo.setSignature(str);

				// 起飞航站号
				str = inputStream.readUTF();
				flightInfo.setaFrom(str);

				// 到达航站号
				str = inputStream.readUTF();
				flightInfo.setaTo(str);

				// 起飞航站楼
				str = inputStream.readUTF();
				flightInfo.setaFromTerm(str);

				// 到达航站楼
				str = inputStream.readUTF();
				flightInfo.setaToTerm(str);

				// 机票供应商
				str = inputStream.readUTF();
				flightInfo.setSourceId(str);

				// 票面价是否含税
				str = inputStream.readUTF();
				flightInfo.setIsTax(str);

				// 子航班个数，其后为子航班
				ArrayList<SeatInfo> seatInfos = new ArrayList<SeatInfo>();
				int nSub = inputStream.readInt();

				for (int i = 0; i < nSub; i++) {
					SeatInfo seatInfo = new SeatInfo();
					// 座位代码
					str = inputStream.readUTF();
					seatInfo.setSeatCode(str);

					// 座位名称
					str = inputStream.readUTF();
					seatInfo.setSeatName(str);

					// 票据张数
					str = inputStream.readUTF();
					seatInfo.setTicketNumber(str);

					// 可售折扣
					str = inputStream.readUTF();
					seatInfo.setDiscount(str);

					// 可售票面价
					str = inputStream.readUTF();
					seatInfo.setPrice(str);

					// 可得奖励
					str = inputStream.readUTF();
					seatInfo.setProfit(str);

					// 政策ID
					str = inputStream.readUTF();
					seatInfo.setRoleId(str);

					// 政策描述:
					str = inputStream.readUTF();
					seatInfo.setRoleDesc(str);

					// 手续费
					str = inputStream.readUTF();
					seatInfo.setDecmoney(str);

					// 奖励描述
					str = inputStream.readUTF();
					seatInfo.setDecorate(str);

					// 航空政策
					str = inputStream.readUTF();
					seatInfo.setAirplcy(str);

					// 厂商政策
					str = inputStream.readUTF();
					seatInfo.setVendorplcy(str);

					// 航空政策金额
					str = inputStream.readUTF();
					seatInfo.setfMoney(str);

					// 航空政策ID
					str = inputStream.readUTF();
					seatInfo.setAirplcyId(str);

					// 厂商政策ID
					str = inputStream.readUTF();
					seatInfo.setVendorplcyId(str);

					// 保证金
					str = inputStream.readUTF();
					seatInfo.setPmPrice(str);

					// 实际销售价
					str = inputStream.readUTF();
					seatInfo.setSalePrice(str);

					seatInfos.add(seatInfo);
				}
				flightInfo.setSeatInfos(seatInfos);

				toFlightInfos.add(flightInfo);
			}
			flightQueryResult.setToFlightInfos(toFlightInfos);

			// The success text is set only after both lists were read in full; a short reply
			// throws EOFException before this line.
			resultInfo.setMessage(context.getResources().getString(
					R.string.qeury_flight_success));

		}
			break;
		// Codes 1 and 2 read nothing more and take their text from resources, whereas queryFlight
		// reads the text of code 1 from the stream.
		case 1: {
			resultInfo.setMessage(context.getResources().getString(
					R.string.fly_query_return_error_1));
		}
			break;
		case 2: {
			resultInfo.setMessage(context.getResources().getString(
					R.string.fly_query_return_error_2));
		}
			break;
		default: {
			resultInfo.setMessage(context.getResources().getString(
					R.string.query_flight_failure));
		}
			break;
		}

		// The caller's stream is left open; closing it is the caller's job.
		return resultInfo;
	}

	/**
	 * 航班查询
	 */
	public ResultInfo queryFlight(FlightQueryBean flightQueryBean,
			FlightQueryResult flightQueryResult) throws Exception {
		// Runs a flight search on this object's own connection. The request matches
		// queryFlightOutStream field for field, but each flight in the reply is read as 19
		// strings, without the supplier and tax-included fields that queryFlightInStream reads, so
		// the two readers expect different reply layouts.
		ResultInfo resultInfo = new ResultInfo();
		
		try {
			try {
				// Connection and body stream are opened here and released by closeConnection after
				// the outer catch, whatever happens in between.
				openConnection();
				openConnectionOutputStream();
				
				outputStream.writeUTF(commonBean.getAppType());
				outputStream.writeUTF(commonBean.getChannel());
				outputStream.writeUTF(commonBean.getDeveloper());
				outputStream.writeUTF(commonBean.getAppCode());
				outputStream.writeUTF(commonBean.getUserType());
				outputStream.writeUTF(commonBean.getUserId());
				outputStream.writeByte(MessageConstants.FLT_QUERY);
				outputStream.writeUTF(flightQueryBean.getVersion());
				outputStream.writeInt(flightQueryBean.getAirType());
				outputStream.writeUTF(flightQueryBean.getaChangeCode());
				outputStream.writeUTF(flightQueryBean.getaFromCode());
				outputStream.writeUTF(flightQueryBean.getAirName()); 
				outputStream.writeUTF(flightQueryBean.getAirWaysCode());
				outputStream.writeUTF(flightQueryBean.getaToCode());
				outputStream.writeUTF(flightQueryBean.getDiscount());
				outputStream.writeUTF(flightQueryBean.getFare());
				outputStream.writeUTF(flightQueryBean.getfDate());
				outputStream.writeUTF(flightQueryBean.getfNumber());
				outputStream.writeUTF(flightQueryBean.getfTime());
				outputStream.writeUTF(flightQueryBean.getOrderIndex());
				outputStream.writeUTF(flightQueryBean.getPlaneType());
				outputStream.writeUTF(flightQueryBean.gettDate());
				outputStream.writeUTF(flightQueryBean.gettTime());
				outputStream.writeUTF(flightQueryBean.getVendorId());
				outputStream.writeUTF(flightQueryBean.getSeatClassType());
				Log.v("outputstream", "++++++++success++++++++");
				// There is no explicit flush: DataOutputStream writes straight to the connection's
				// stream, and requesting the input stream sends what was written.
				openConnectionInputStream();
				int iRtn = inputStream.readInt();
				Log.v("iRtn", "++++++++" + iRtn + "++++++++");
				resultInfo.setiRtn(iRtn);

				switch (iRtn) {
				// 成功
				case 0:
					flightQueryResult.setaFrom(inputStream.readUTF());
					flightQueryResult.setaTo(inputStream.readUTF());
					flightQueryResult.setaChange(inputStream.readUTF());
					flightQueryResult.setaFromName(inputStream.readUTF());
					flightQueryResult.setaToName(inputStream.readUTF());
					flightQueryResult.setaChangeName(inputStream.readUTF());
					flightQueryResult.setfDate(flightQueryBean.getfDate());
					flightQueryResult.settDate(flightQueryBean.gettDate());
					// The ticket limit int sits between the six route strings and the two flight
					// counts.
					flightQueryResult
							.setMaxTicketNum(inputStream.readInt());

					// iOfFNum counts outbound flights and iOfTNum return flights; both are read
					// before any record, and all outbound records come first.
					int iOfFNum = inputStream.readInt();
					Log.v("from flight num", "++++++++" + iOfFNum + "++++++++");
					int iOfTNum = inputStream.readInt();
					Log.v("to flight num", "++++++++" + iOfTNum + "++++++++");
					ArrayList<FlightInfo> fromFlightInfos = new ArrayList<FlightInfo>();
					for (int i = 0; i < iOfFNum; i++) {
						FlightInfo flightInfo = new FlightInfo();

						flightInfo.setAirName(inputStream.readUTF());
						flightInfo.setfNumber(inputStream.readUTF());
						flightInfo.setfTime(inputStream.readUTF());
						flightInfo.setFare(inputStream.readUTF());
						flightInfo.setPlaneType(inputStream.readUTF());
						flightInfo.settTime(inputStream.readUTF());
						flightInfo.setAirwaysCode(inputStream.readUTF());
						flightInfo.setStandardPrice(inputStream.readUTF());
						flightInfo.setDiscount(inputStream.readUTF());
						flightInfo.setFuelTax(inputStream.readUTF());
						flightInfo.setAirportTax(inputStream.readUTF());
						flightInfo.setStop(inputStream.readUTF());
						flightInfo.setMeal(inputStream.readUTF());
						flightInfo.seteTicket(inputStream.readUTF());
						flightInfo.setSignature(inputStream.readUTF());
						flightInfo.setaFrom(inputStream.readUTF());
						flightInfo.setaTo(inputStream.readUTF());
						flightInfo
								.setaFromTerm(inputStream.readUTF());
						flightInfo.setaToTerm(inputStream.readUTF());
						
						ArrayList<SeatInfo> seatInfos = new ArrayList<SeatInfo>();
						// Seat records are the same 17 strings in the same order as in
						// queryFlightInStream.
						int iOfSeat = inputStream.readInt();
						for (int j = 0; j < iOfSeat; j++) {
							SeatInfo seatInfo = new SeatInfo();
							
							seatInfo.setSeatCode(inputStream.readUTF());
							seatInfo.setSeatName(inputStream.readUTF());
							seatInfo.setTicketNumber(inputStream.readUTF());
							seatInfo.setDiscount(inputStream.readUTF());
							seatInfo.setPrice(inputStream.readUTF());
							seatInfo.setProfit(inputStream.readUTF());
							seatInfo.setRoleId(inputStream.readUTF());
							seatInfo.setRoleDesc(inputStream.readUTF());
							seatInfo.setDecmoney(inputStream.readUTF());
							seatInfo.setDecorate(inputStream.readUTF());
							seatInfo.setAirplcy(inputStream.readUTF());
							seatInfo.setVendorplcy(inputStream.readUTF());
							seatInfo.setfMoney(inputStream.readUTF());
							seatInfo.setAirplcyId(inputStream.readUTF());
							seatInfo.setVendorplcyId(inputStream.readUTF());
							seatInfo.setPmPrice(inputStream.readUTF());
							seatInfo.setSalePrice(inputStream.readUTF());
							
							seatInfos.add(seatInfo);
						}
						flightInfo.setSeatInfos(seatInfos);
						
						fromFlightInfos.add(flightInfo);
					}
					flightQueryResult.setFromFlightInfos(fromFlightInfos);

					ArrayList<FlightInfo> toFlightInfos = new ArrayList<FlightInfo>();
					for (int i = 0; i < iOfTNum; i++) {
						FlightInfo flightInfo = new FlightInfo();

						flightInfo.setAirName(inputStream.readUTF());
						flightInfo.setfNumber(inputStream.readUTF());
						flightInfo.setfTime(inputStream.readUTF());
						flightInfo.setFare(inputStream.readUTF());
						flightInfo.setPlaneType(inputStream.readUTF());
						flightInfo.settTime(inputStream.readUTF());
						flightInfo.setAirwaysCode(inputStream.readUTF());
						flightInfo.setStandardPrice(inputStream.readUTF());
						flightInfo.setDiscount(inputStream.readUTF());
						flightInfo.setFuelTax(inputStream.readUTF());
						flightInfo.setAirportTax(inputStream.readUTF());
						flightInfo.setStop(inputStream.readUTF());
						flightInfo.setMeal(inputStream.readUTF());
						flightInfo.seteTicket(inputStream.readUTF());
						flightInfo.setSignature(inputStream.readUTF());
						flightInfo.setaFrom(inputStream.readUTF());
						flightInfo.setaTo(inputStream.readUTF());
						flightInfo
								.setaFromTerm(inputStream.readUTF());
						flightInfo.setaToTerm(inputStream.readUTF());

						ArrayList<SeatInfo> seatInfos = new ArrayList<SeatInfo>();
						int iOfSeat = inputStream.readInt();
						for (int j = 0; j < iOfSeat; j++) {
							SeatInfo seatInfo = new SeatInfo();
							
							seatInfo.setSeatCode(inputStream.readUTF());
							seatInfo.setSeatName(inputStream.readUTF());
							seatInfo.setTicketNumber(inputStream.readUTF());
							seatInfo.setDiscount(inputStream.readUTF());
							seatInfo.setPrice(inputStream.readUTF());
							seatInfo.setProfit(inputStream.readUTF());
							seatInfo.setRoleId(inputStream.readUTF());
							seatInfo.setRoleDesc(inputStream.readUTF());
							seatInfo.setDecmoney(inputStream.readUTF());
							seatInfo.setDecorate(inputStream.readUTF());
							seatInfo.setAirplcy(inputStream.readUTF());
							seatInfo.setVendorplcy(inputStream.readUTF());
							seatInfo.setfMoney(inputStream.readUTF());
							seatInfo.setAirplcyId(inputStream.readUTF());
							seatInfo.setVendorplcyId(inputStream.readUTF());
							seatInfo.setPmPrice(inputStream.readUTF());
							seatInfo.setSalePrice(inputStream.readUTF());
							
							seatInfos.add(seatInfo);
						}
						flightInfo.setSeatInfos(seatInfos);

						toFlightInfos.add(flightInfo);
					}
					flightQueryResult.setToFlightInfos(toFlightInfos);

					resultInfo.setMessage(context.getResources().getString(
							R.string.qeury_flight_success));
					break;
				// Code 1 carries its own text from the server, which becomes the message exactly
				// as sent.
				case 1:
					resultInfo.setMessage(inputStream.readUTF());
					break;
				case 2:
					// 查询的机场代码存在多个城市机场
					resultInfo.setMessage(context.getResources().getString(
							R.string.error_there_are_more_cities_airport));
					break;
				default:
					resultInfo.setMessage(context.getResources().getString(
							R.string.query_flight_failure));
					break;
				}
				
			} catch (Exception e) {
				// Same double catch as checkVersion: the failure text is set, the exception is
				// rethrown and dropped by the outer catch, and closeConnection runs afterwards.
				resultInfo.setMessage(context.getResources().getString(
						R.string.query_flight_failure));
				e.printStackTrace();
				throw e;
			}
		} catch (Throwable e) {
			// the failure message is already set on resultInfo
		}
		closeConnection();
		return resultInfo;
	}


	/**
	 * 机票价格校验
	 */
	public void queryFlightTaxOutStream(DataOutputStream outStream,
			FlightTaxQueryBean flightTaxQueryBean) throws IOException {
		// Writes a price-check request: header, FLT_TAX_QUERY byte, six agent and user strings,
		// airType and cols as ints, a 39-string outbound leg, a 39-string return leg only when
		// airType is non-zero, fourteen search strings and a trailing int 1, then flushes. Each
		// leg mixes values from the chosen flight and the chosen seat, so both must be set.
		outStream.writeUTF(commonBean.getAppType());
		outStream.writeUTF(commonBean.getChannel());
		outStream.writeUTF(commonBean.getDeveloper());
		outStream.writeUTF(commonBean.getAppCode());
		outStream.writeUTF(commonBean.getUserType());
		outStream.writeUTF(commonBean.getUserId());
		outStream.writeByte(MessageConstants.FLT_TAX_QUERY);
		// Agent type and id, user type and id, password and check code come from the tax bean, not
		// from commonBean, so the header user and the user in the body are sent separately.
		outStream.writeUTF(flightTaxQueryBean.getAgentType());
		outStream.writeUTF(flightTaxQueryBean.getAgentId());
		outStream.writeUTF(flightTaxQueryBean.getUserType());
		outStream.writeUTF(flightTaxQueryBean.getUserId());
		outStream.writeUTF(flightTaxQueryBean.getPassword());
		outStream.writeUTF(flightTaxQueryBean.getCHKCode());
		// cols is sent as the bean holds it; this class never computes it.
		outStream.writeInt(flightTaxQueryBean.getAirType());
		outStream.writeInt(flightTaxQueryBean.getCols());
		
		outStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().getAirName());
		outStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().getfNumber());
		outStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().getfTime());
		// Price and discount are taken from the chosen seat, while the other leg fields come from
		// the flight record.
		outStream.writeUTF(flightTaxQueryBean.getFromSeat().getPrice());
		outStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().getPlaneType());
		outStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().gettTime());
		outStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().getAirwaysCode());
		outStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().getStandardPrice());
		outStream.writeUTF(flightTaxQueryBean.getFromSeat().getDiscount());
		outStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().getFuelTax());
		outStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().getAirportTax());
		outStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().getStop());
		outStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().getMeal());
		outStream.writeUTF(flightTaxQueryBean.getFromSeat().getTicketNumber());
		outStream.writeUTF(flightTaxQueryBean.getFromSeat().getSeatCode());
		// The message carries no field names, so these empty strings, and the single one after
		// roleDesc, must keep their positions for every later field to land where the reader
		// expects it.
		outStream.writeUTF("");
		outStream.writeUTF("");
		outStream.writeUTF("");
		outStream.writeUTF(flightTaxQueryBean.getFromSeat().getProfit());
		outStream.writeUTF(flightTaxQueryBean.getFromSeat().getRoleId());
		outStream.writeUTF(flightTaxQueryBean.getFromSeat().getRoleDesc());
		outStream.writeUTF("");
		outStream.writeUTF(flightTaxQueryBean.getFromSeat().getSeatName());
		outStream.writeUTF(flightTaxQueryBean.getFromSeat().getAirplcy());
		outStream.writeUTF(flightTaxQueryBean.getFromSeat().getVendorplcy());
		outStream.writeUTF(flightTaxQueryBean.getFromSeat().getfMoney());
		outStream.writeUTF(flightTaxQueryBean.getFromSeat().getAirplcyId());
		outStream.writeUTF(flightTaxQueryBean.getFromSeat().getVendorplcyId());
		outStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().getSignature());
		outStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().geteTicket());
		// The leg date comes from the search bean: fDate for the outbound leg and tDate for the
		// return leg.
		outStream.writeUTF(flightTaxQueryBean.getFlightQueryBean().getfDate());
		outStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().getaFrom());
		outStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().getaTo());
		outStream.writeUTF(flightTaxQueryBean.getFromSeat().getPmPrice());
		outStream.writeUTF(flightTaxQueryBean.getFromSeat().getSalePrice());
		outStream.writeUTF(flightTaxQueryBean.getFromFlightInfo()
				.getaFromTerm());
		outStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().getaToTerm());
		outStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().getSourceId());
		outStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().getIsTax());

		// 往返行程
		if (flightTaxQueryBean.getAirType() != 0) {

			// The return leg repeats the outbound layout from getToFlightInfo and getToSeat; for a
			// one-way trip these getters are never called, so those objects may be absent then.
			outStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getAirName());
			outStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getfNumber());
			outStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getfTime());
			outStream.writeUTF(flightTaxQueryBean.getToSeat().getPrice());
			outStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getPlaneType());
			outStream.writeUTF(flightTaxQueryBean.getToFlightInfo().gettTime());
			outStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getAirwaysCode());
			outStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getStandardPrice());
			outStream.writeUTF(flightTaxQueryBean.getToSeat().getDiscount());
			outStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getFuelTax());
			outStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getAirportTax());
			outStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getStop());
			outStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getMeal());
			outStream.writeUTF(flightTaxQueryBean.getToSeat().getTicketNumber());
			outStream.writeUTF(flightTaxQueryBean.getToSeat().getSeatCode());
			outStream.writeUTF("");
			outStream.writeUTF("");
			outStream.writeUTF("");
			outStream.writeUTF(flightTaxQueryBean.getToSeat().getProfit());
			outStream.writeUTF(flightTaxQueryBean.getToSeat().getRoleId());
			outStream.writeUTF(flightTaxQueryBean.getToSeat().getRoleDesc());
			outStream.writeUTF("");
			outStream.writeUTF(flightTaxQueryBean.getToSeat().getSeatName());
			outStream.writeUTF(flightTaxQueryBean.getToSeat().getAirplcy());
			outStream.writeUTF(flightTaxQueryBean.getToSeat().getVendorplcy());
			outStream.writeUTF(flightTaxQueryBean.getToSeat().getfMoney());
			outStream.writeUTF(flightTaxQueryBean.getToSeat().getAirplcyId());
			outStream.writeUTF(flightTaxQueryBean.getToSeat().getVendorplcyId());
			outStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getSignature());
			outStream.writeUTF(flightTaxQueryBean.getToFlightInfo().geteTicket());
			outStream.writeUTF(flightTaxQueryBean.getFlightQueryBean().gettDate());
			outStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getaFrom());
			outStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getaTo());
			outStream.writeUTF(flightTaxQueryBean.getToSeat().getPmPrice());
			outStream.writeUTF(flightTaxQueryBean.getToSeat().getSalePrice());
			outStream.writeUTF(flightTaxQueryBean.getToFlightInfo()
					.getaFromTerm());
			outStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getaToTerm());
			outStream
					.writeUTF(flightTaxQueryBean.getToFlightInfo().getSourceId());
			outStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getIsTax());

		}

		// Fourteen search fields from the flight query bean follow the legs, the same order as the
		// flight search request but without vendor id and seat class type.
		outStream.writeUTF(flightTaxQueryBean.getFlightQueryBean().getaChangeCode());
		outStream.writeUTF(flightTaxQueryBean.getFlightQueryBean().getaFromCode());
		outStream.writeUTF(flightTaxQueryBean.getFlightQueryBean().getAirName());
		outStream.writeUTF(flightTaxQueryBean.getFlightQueryBean().getAirWaysCode());
		outStream.writeUTF(flightTaxQueryBean.getFlightQueryBean().getaToCode());
		outStream.writeUTF(flightTaxQueryBean.getFlightQueryBean().getDiscount());
		outStream.writeUTF(flightTaxQueryBean.getFlightQueryBean().getFare());
		outStream.writeUTF(flightTaxQueryBean.getFlightQueryBean().getfDate());
		outStream.writeUTF(flightTaxQueryBean.getFlightQueryBean().getfNumber());
		outStream.writeUTF(flightTaxQueryBean.getFlightQueryBean().getfTime());
		outStream.writeUTF(flightTaxQueryBean.getFlightQueryBean().getOrderIndex());
		outStream.writeUTF(flightTaxQueryBean.getFlightQueryBean().getPlaneType());
		outStream.writeUTF(flightTaxQueryBean.getFlightQueryBean().gettDate());
		outStream.writeUTF(flightTaxQueryBean.getFlightQueryBean().gettTime());

		
		// The closing int 1 is a fixed value written on every price check; nothing in the bean
		// sets it.
		outStream.writeInt(1);
		
		
		// Flushed so the caller can request the reply immediately after this returns.
		outStream.flush();
		Log.v("Developer_Trace", " queryFlightTaxOutStream ++++++++success++++++++");
		
		
	}

	/**
	  * 功    能：查询机票税费 
	  * 入    参：flightTaxQueryBean
	  * 返    回：resultInfo
	  */
	public ResultInfo queryFlightTaxInStream(DataInputStream dis, FlightTaxQueryBean flightTaxQueryBean) throws IOException{
		// Reads a price-check reply into the same tax bean that built the request. On code 0 an
		// int is skipped, then five strings update the outbound flight and seat and, for a round
		// trip, five more update the return flight and seat.
		ResultInfo resultInfo = new ResultInfo();
		int iRtn = dis.readInt();
		Log.v("Debug_Trace", " queryFlightTaxInStream ++++++++ iRtn = " + iRtn + "++++++++");
		resultInfo.setiRtn(iRtn);
		switch (iRtn) {
		case 0:	
			// This int is read only to advance the stream to the tax fields.
			dis.readInt();
			// These setters overwrite the values the request just sent, so after a successful
			// check the bean carries the server's taxes, signature and policy for the booking that
			// reuses it.
			flightTaxQueryBean.getFromFlightInfo().setAirportTax(dis.readUTF());
			flightTaxQueryBean.getFromFlightInfo().setFuelTax(dis.readUTF());
			flightTaxQueryBean.getFromFlightInfo().setSignature(dis.readUTF());
			flightTaxQueryBean.getFromSeat().setRoleId(dis.readUTF());
			flightTaxQueryBean.getFromSeat().setRoleDesc(dis.readUTF());
			
			// The return leg is expected when the search bean's airType is non-zero, while
			// queryFlightTaxOutStream chose by the tax bean's own airType; the two must agree or
			// the reply is read out of step.
			if (flightTaxQueryBean.getFlightQueryBean().getAirType() != 0) {
				flightTaxQueryBean.getToFlightInfo().setAirportTax(dis.readUTF());
				flightTaxQueryBean.getToFlightInfo().setFuelTax(dis.readUTF());
				flightTaxQueryBean.getToFlightInfo().setSignature(dis.readUTF());

				flightTaxQueryBean.getToSeat().setRoleId(dis.readUTF());
				flightTaxQueryBean.getToSeat().setRoleDesc(dis.readUTF());
				
			}
			resultInfo.setMessage(context.getResources().getString(
					R.string.flight_query_tax_success));
			break;

		case 1:					// 用户名或密码错误
			resultInfo.setMessage(context.getResources().getString(
					R.string.error_login_password_is_wrong));
			break;
		case 2:							// 验证码错误
			resultInfo.setMessage(context.getResources().getString(
					R.string.error_check_code_is_wrong));
			break;
		// Code 9 carries free text from the server; codes 1 and 2 and other codes read nothing
		// more and use resource texts.
		case 9: 								// 通用错误
			resultInfo.setMessage(dis.readUTF());
			break;
		default:
			resultInfo.setMessage(context.getResources().getString(
					R.string.flight_query_tax_failure)); 						// 查询税费失败
			break;
		}
		
		// The caller's stream stays open; this method only reads from it.
		return resultInfo;
	}
    /**
	  * 功    能：查询机票税费 
	  * 入    参：flightTaxQueryBean
	  * 返    回：resultInfo
	  *
	  * 此函数用于查询机票税费，返回表示查询成功或失败的结果。
	  */
	public ResultInfo queryFlightTax(FlightTaxQueryBean flightTaxQueryBean) throws Exception {
		// Full price-check round trip. Each leg here is 37 strings, without the supplier and
		// tax-included fields that queryFlightTaxOutStream adds, and on code 0 four strings per
		// leg are read, with no roleDesc, so this method and the stream pair expect different
		// reply layouts.
		ResultInfo resultInfo = new ResultInfo();
		try {
		try {
			int iRtn = 0;
			
			openConnection();
			openConnectionOutputStream();
			outputStream.writeUTF(commonBean.getAppType());
			outputStream.writeUTF(commonBean.getChannel());
			outputStream.writeUTF(commonBean.getDeveloper());
			outputStream.writeUTF(commonBean.getAppCode());
			outputStream.writeUTF(commonBean.getUserType());
			outputStream.writeUTF(commonBean.getUserId());
			outputStream.writeByte(' ');
			outputStream.writeUTF(flightTaxQueryBean.getAgentType());
			outputStream.writeUTF(flightTaxQueryBean.getAgentId());
			outputStream.writeUTF(flightTaxQueryBean.getUserType());
			outputStream.writeUTF(flightTaxQueryBean.getUserId());
			outputStream.writeUTF(flightTaxQueryBean.getPassword());
			outputStream.writeUTF(flightTaxQueryBean.getCHKCode());
			outputStream.writeInt(flightTaxQueryBean.getAirType());
			outputStream.writeInt(flightTaxQueryBean.getCols());
			outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().getAirName());
			outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().getfNumber());
			outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().getfTime());
			outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getPrice());
			outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().getPlaneType());
			outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().gettTime());
			outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().getAirwaysCode());
			outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().getStandardPrice());
			outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getDiscount());
			outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().getFuelTax());
			outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().getAirportTax());
			outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().getStop());
			outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().getMeal());
			outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getTicketNumber());
			outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getSeatCode());
			outputStream.writeUTF("");
			outputStream.writeUTF("");
			outputStream.writeUTF("");
			outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getProfit());
			outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getRoleId());
			outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getRoleDesc());
			outputStream.writeUTF("");
			outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getSeatName());
			outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getAirplcy());
			outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getVendorplcy());
			outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getfMoney());
			outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getAirplcyId());
			outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getVendorplcyId());
			outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().getSignature());
			outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().geteTicket());
			outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean().getfDate());
			outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().getaFrom());
			outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().getaTo());
			outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getPmPrice());
			outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getSalePrice());
			outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().getaFromTerm());
			outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().getaToTerm());
			
			// The return leg is written only for a non-zero airType and mirrors the outbound block
			// field for field.
			if(flightTaxQueryBean.getAirType() != 0){
				outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getAirName());
				outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getfNumber());
				outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getfTime());
				outputStream.writeUTF(flightTaxQueryBean.getToSeat().getPrice());
				outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getPlaneType());
				outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo().gettTime());
				outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getAirwaysCode());
				outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getStandardPrice());
				outputStream.writeUTF(flightTaxQueryBean.getToSeat().getDiscount());
				outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getFuelTax());
				outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getAirportTax());
				outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getStop());
				outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getMeal());
				outputStream.writeUTF(flightTaxQueryBean.getToSeat().getTicketNumber());
				outputStream.writeUTF(flightTaxQueryBean.getToSeat().getSeatCode());
				outputStream.writeUTF("");
				outputStream.writeUTF("");
				outputStream.writeUTF("");
				outputStream.writeUTF(flightTaxQueryBean.getToSeat().getProfit());
				outputStream.writeUTF(flightTaxQueryBean.getToSeat().getRoleId());
				outputStream.writeUTF(flightTaxQueryBean.getToSeat().getRoleDesc());
				outputStream.writeUTF("");
				outputStream.writeUTF(flightTaxQueryBean.getToSeat().getSeatName());
				outputStream.writeUTF(flightTaxQueryBean.getToSeat().getAirplcy());
				outputStream.writeUTF(flightTaxQueryBean.getToSeat().getVendorplcy());
				outputStream.writeUTF(flightTaxQueryBean.getToSeat().getfMoney());
				outputStream.writeUTF(flightTaxQueryBean.getToSeat().getAirplcyId());
				outputStream.writeUTF(flightTaxQueryBean.getToSeat().getVendorplcyId());
				outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getSignature());
				outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo().geteTicket());
				outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean().gettDate());
				outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getaFrom());
				outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getaTo());
				outputStream.writeUTF(flightTaxQueryBean.getToSeat().getPmPrice());
				outputStream.writeUTF(flightTaxQueryBean.getToSeat().getSalePrice());
				outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getaFromTerm());
				outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getaToTerm());
			}
			
			outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean().getaChangeCode());
			outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean().getaFromCode());
			outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean().getAirName());
			outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean().getAirWaysCode());
			outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean().getaToCode());
			outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean().getDiscount());
			outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean().getFare());
			outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean().getfDate());
			outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean().getfNumber());
			outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean().getfTime());
			outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean().getOrderIndex());
			outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean().getPlaneType());
			outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean().gettDate());			
			outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean().gettTime());
	    
			outputStream.writeInt(1);
			
			Log.v("outputstream", "++++++++success++++++++");
			
			openConnectionInputStream();
			 
			// The code decides what else is read: 0 reads tax data, 9 reads one text, and the rest
			// read nothing more.
			iRtn = inputStream.readInt();
			Log.v("iRtn","++++++++" + iRtn + "++++++++");
			resultInfo.setiRtn(iRtn);
			switch (iRtn) {
			case 0:	
				
				inputStream.readInt();
				flightTaxQueryBean.getFromFlightInfo().setAirportTax(inputStream.readUTF());
				flightTaxQueryBean.getFromFlightInfo().setFuelTax(inputStream.readUTF());
				flightTaxQueryBean.getFromFlightInfo().setSignature(inputStream.readUTF());
				flightTaxQueryBean.getFromSeat().setRoleId(inputStream.readUTF());
				
				// As in queryFlightTaxInStream, the search bean's airType decides whether
				// return-leg fields follow.
				if (flightTaxQueryBean.getFlightQueryBean().getAirType() != 0) {
					flightTaxQueryBean.getToFlightInfo().setAirportTax(inputStream.readUTF());
					flightTaxQueryBean.getToFlightInfo().setFuelTax(inputStream.readUTF());
					flightTaxQueryBean.getToFlightInfo().setSignature(inputStream.readUTF());

					flightTaxQueryBean.getToSeat().setRoleId(inputStream.readUTF());
					}
				resultInfo.setMessage(context.getResources().getString(
						R.string.flight_query_tax_success));
				break;

			case 1:					// 用户名或密码错误
				resultInfo.setMessage(context.getResources().getString(
						R.string.error_login_password_is_wrong));
				break;
			case 2:							// 验证码错误
				resultInfo.setMessage(context.getResources().getString(
						R.string.error_check_code_is_wrong));
				break;
			case 9: 								// 通用错误
				resultInfo.setMessage(inputStream.readUTF());
				break;
			default:
				resultInfo.setMessage(context.getResources().getString(
						R.string.flight_query_tax_failure)); 						// 查询税费失败
				break;
			}
		} catch (Exception e) {
			// Same double catch as checkVersion; the caller sees only the failure text in the
			// result.
			resultInfo.setMessage(context.getResources().getString(
					R.string.flight_query_tax_failure));
			e.printStackTrace();
			throw e;
		}
		} catch (Throwable e) {
			// the failure is reported through resultInfo's message
		}
		closeConnection();
		return resultInfo;
	}

    /**
     * Writes a booking request to a caller's stream: header with function byte 0x15, the agent,
     * user, airType and cols fields and 39-string legs as in queryFlightTaxOutStream, the fourteen
     * search fields, four fixed strings, then the passenger count and four strings per passenger.
     */
    public void flightBookOutStream(DataOutputStream dos, FlightTaxQueryBean flightTaxQueryBean) throws IOException {
        dos.writeUTF(commonBean.getAppType());// 网站来源
        dos.writeUTF(commonBean.getChannel());// 频道位置
        dos.writeUTF(commonBean.getDeveloper());// 开发来源
        dos.writeUTF(commonBean.getAppCode());// 渠道识别码
        dos.writeUTF(commonBean.getUserType());// 用户类型
        dos.writeUTF(commonBean.getUserId());// 用户帐号
        dos.writeByte((byte) 0x15);// 功能号flightbook
        // The booking reuses the tax bean, so the taxes, signature and policy written in the legs
        // are those stored by queryFlightTaxInStream on a successful check.
        dos.writeUTF(flightTaxQueryBean.getAgentType());// 代理类型
        dos.writeUTF(flightTaxQueryBean.getAgentId());// 代理号
        dos.writeUTF(flightTaxQueryBean.getUserType());
        dos.writeUTF(flightTaxQueryBean.getUserId());// 用户账号
        dos.writeUTF(flightTaxQueryBean.getPassword());// 密码
        dos.writeUTF(flightTaxQueryBean.getCHKCode());
        dos.writeInt(flightTaxQueryBean.getAirType());
        dos.writeInt(flightTaxQueryBean.getCols());

        dos.writeUTF(flightTaxQueryBean.getFromFlightInfo().getAirName());
        dos.writeUTF(flightTaxQueryBean.getFromFlightInfo().getfNumber());
        dos.writeUTF(flightTaxQueryBean.getFromFlightInfo().getfTime());
        dos.writeUTF(flightTaxQueryBean.getFromSeat().getPrice());
        dos.writeUTF(flightTaxQueryBean.getFromFlightInfo().getPlaneType());
        dos.writeUTF(flightTaxQueryBean.getFromFlightInfo().gettTime());
        dos.writeUTF(flightTaxQueryBean.getFromFlightInfo().getAirwaysCode());// 航空公司编码
        dos.writeUTF(flightTaxQueryBean.getFromFlightInfo().getStandardPrice());
        dos.writeUTF(flightTaxQueryBean.getFromSeat().getDiscount());
        dos.writeUTF(flightTaxQueryBean.getFromFlightInfo().getFuelTax());// 燃油￥
        dos.writeUTF(flightTaxQueryBean.getFromFlightInfo().getAirportTax());// 机建￥
        dos.writeUTF(flightTaxQueryBean.getFromFlightInfo().getStop());
        dos.writeUTF(flightTaxQueryBean.getFromFlightInfo().getMeal());// 餐
        dos.writeUTF(flightTaxQueryBean.getFromSeat().getTicketNumber());// 返回票号
        dos.writeUTF(flightTaxQueryBean.getFromSeat().getSeatCode());// 舱位代码

        dos.writeUTF("");// K的分页值
        dos.writeUTF("");// K的页面值
        dos.writeUTF("");// K的排序值
        dos.writeUTF(flightTaxQueryBean.getFromSeat().getProfit());
        dos.writeUTF(flightTaxQueryBean.getFromSeat().getRoleId());
        dos.writeUTF(flightTaxQueryBean.getFromSeat().getRoleDesc());
        dos.writeUTF("");// FRTB===V
        dos.writeUTF(flightTaxQueryBean.getFromSeat().getSeatName());// 舱位名称
        dos.writeUTF(flightTaxQueryBean.getFromSeat().getAirplcy());
        dos.writeUTF(flightTaxQueryBean.getFromSeat().getVendorplcy());
        dos.writeUTF(flightTaxQueryBean.getFromSeat().getfMoney());
        dos.writeUTF(flightTaxQueryBean.getFromSeat().getAirplcyId());
        dos.writeUTF(flightTaxQueryBean.getFromSeat().getVendorplcyId());
        dos.writeUTF(flightTaxQueryBean.getFromFlightInfo().getSignature());// 签名对象,
        // 不做解释
        dos.writeUTF(flightTaxQueryBean.getFromFlightInfo().geteTicket());
        dos.writeUTF(flightTaxQueryBean.getFlightQueryBean().getfDate());// 出发时间
        dos.writeUTF(flightTaxQueryBean.getFromFlightInfo().getaFrom());
        dos.writeUTF(flightTaxQueryBean.getFromFlightInfo().getaTo());
        dos.writeUTF(flightTaxQueryBean.getFromSeat().getPmPrice());
        dos.writeUTF(flightTaxQueryBean.getFromSeat().getSalePrice());// 销售价／销售价=建设费＋票面价
        dos.writeUTF(flightTaxQueryBean.getFromFlightInfo().getaFromTerm());
        dos.writeUTF(flightTaxQueryBean.getFromFlightInfo().getaToTerm());
        dos.writeUTF(flightTaxQueryBean.getFromFlightInfo().getSourceId());
        dos.writeUTF(flightTaxQueryBean.getFromFlightInfo().getIsTax());
        // The return leg is written only when the tax bean's airType is non-zero, matching the
        // price-check writer.
        if (flightTaxQueryBean.getAirType() != 0) {// 返程信息
            dos.writeUTF(flightTaxQueryBean.getToFlightInfo().getAirName());
            dos.writeUTF(flightTaxQueryBean.getToFlightInfo().getfNumber());
            dos.writeUTF(flightTaxQueryBean.getToFlightInfo().getfTime());
            dos.writeUTF(flightTaxQueryBean.getToSeat().getPrice());
            dos.writeUTF(flightTaxQueryBean.getToFlightInfo().getPlaneType());
            dos.writeUTF(flightTaxQueryBean.getToFlightInfo().gettTime());
            dos.writeUTF(flightTaxQueryBean.getToFlightInfo().getAirwaysCode());// 航空公司编码
            dos.writeUTF(flightTaxQueryBean.getToFlightInfo().getStandardPrice());
            dos.writeUTF(flightTaxQueryBean.getToSeat().getDiscount());
            dos.writeUTF(flightTaxQueryBean.getToFlightInfo().getFuelTax());// 燃油￥
            dos.writeUTF(flightTaxQueryBean.getToFlightInfo().getAirportTax());// 机建￥
            dos.writeUTF(flightTaxQueryBean.getToFlightInfo().getStop());
            dos.writeUTF(flightTaxQueryBean.getToFlightInfo().getMeal());// 餐
            dos.writeUTF(flightTaxQueryBean.getToSeat().getTicketNumber());// 返回票号
            dos.writeUTF(flightTaxQueryBean.getToSeat().getSeatCode());// 舱位代码

            dos.writeUTF("");// K的分页值
            dos.writeUTF("");// K的页面值
            dos.writeUTF("");// K的排序值
            dos.writeUTF(flightTaxQueryBean.getToSeat().getProfit());
            dos.writeUTF(flightTaxQueryBean.getToSeat().getRoleId());
            dos.writeUTF(flightTaxQueryBean.getToSeat().getRoleDesc());
            dos.writeUTF("");// FRTB===V
            dos.writeUTF(flightTaxQueryBean.getToSeat().getSeatName());// 舱位名称
            dos.writeUTF(flightTaxQueryBean.getToSeat().getAirplcy());
            dos.writeUTF(flightTaxQueryBean.getToSeat().getVendorplcy());
            dos.writeUTF(flightTaxQueryBean.getToSeat().getfMoney());
            dos.writeUTF(flightTaxQueryBean.getToSeat().getAirplcyId());
            dos.writeUTF(flightTaxQueryBean.getToSeat().getVendorplcyId());
            dos.writeUTF(flightTaxQueryBean.getToFlightInfo().getSignature());// 签名对象,
            // 不做解释
            dos.writeUTF(flightTaxQueryBean.getToFlightInfo().geteTicket());
            dos.writeUTF(flightTaxQueryBean.getFlightQueryBean().gettDate());// 返程时间
            dos.writeUTF(flightTaxQueryBean.getToFlightInfo().getaFrom());
            dos.writeUTF(flightTaxQueryBean.getToFlightInfo().getaTo());
            dos.writeUTF(flightTaxQueryBean.getToSeat().getPmPrice());
            dos.writeUTF(flightTaxQueryBean.getToSeat().getSalePrice());// 销售价／销售价=建设费＋票面价
            dos.writeUTF(flightTaxQueryBean.getToFlightInfo().getaFromTerm());
            dos.writeUTF(flightTaxQueryBean.getToFlightInfo().getaToTerm());
            dos.writeUTF(flightTaxQueryBean.getToFlightInfo().getSourceId());
            dos.writeUTF(flightTaxQueryBean.getToFlightInfo().getIsTax());
        }
        dos.writeUTF(flightTaxQueryBean.getFlightQueryBean().getaChangeCode());
        dos.writeUTF(flightTaxQueryBean.getFlightQueryBean().getaFromCode());
        dos.writeUTF(flightTaxQueryBean.getFlightQueryBean().getAirName());
        dos.writeUTF(flightTaxQueryBean.getFlightQueryBean().getAirWaysCode());
        dos.writeUTF(flightTaxQueryBean.getFlightQueryBean().getaToCode());
        dos.writeUTF(flightTaxQueryBean.getFlightQueryBean().getDiscount());
        dos.writeUTF(flightTaxQueryBean.getFlightQueryBean().getFare());
        dos.writeUTF(flightTaxQueryBean.getFlightQueryBean().getfDate());// fDate
        dos.writeUTF(flightTaxQueryBean.getFlightQueryBean().getfNumber());// fNumber
        dos.writeUTF(flightTaxQueryBean.getFlightQueryBean().getfTime());// fTime
        dos.writeUTF(flightTaxQueryBean.getFlightQueryBean().getOrderIndex());
        dos.writeUTF(flightTaxQueryBean.getFlightQueryBean().getPlaneType());
        dos.writeUTF(flightTaxQueryBean.getFlightQueryBean().gettDate());// tDate
        dos.writeUTF(flightTaxQueryBean.getFlightQueryBean().gettTime());// tTime

        // These four fixed values take the place of the price check's trailing int 1, so booking
        // and price-check bodies differ only after the search fields and in the function byte.
        dos.writeUTF("0");// 1时 为多人留位。 0，联程单人预订（价格公布）。 5,不定期
        dos.writeUTF("");// TRAID=或为空
        dos.writeUTF("");// CONNECTCODE=001
        dos.writeUTF("");// ISBAG=0或为空，1为行李服务费

        // The count goes first so the reader knows how many four-string groups follow; a
        // passenger's position i in this list is the index that the duplicate replies in
        // flightBookInStream refer back to.
        int passengerNum = flightTaxQueryBean.getPassengerInfos().size();
        Log.v("passenger size", "=" + passengerNum);
        dos.writeInt(passengerNum);// 乘机人的数量
        for (int i = 0; i < passengerNum; i++) {
            dos.writeUTF(flightTaxQueryBean.getPassengerInfos().get(i).getName());// 乘机的姓名
            Log.v("PassengerTrace", "flightTaxQueryBean.getPassengerInfos().get(i).getName()"
                    + flightTaxQueryBean.getPassengerInfos().get(i).getName());
            dos.writeUTF(flightTaxQueryBean.getPassengerInfos().get(i).getMobile());// 乘机人的手机号
            dos.writeUTF(flightTaxQueryBean.getPassengerInfos().get(i).getIdType());// 乘机人的证件类型
            dos.writeUTF(flightTaxQueryBean.getPassengerInfos().get(i).getIdNumber());// 乘机人证件编号
        }
        dos.flush();
        Log.v("Booking_Trace", " flightBookOutStream ++++++++success++++++++");
    }

    /**
     * Reads a booking reply. Code 0 fills the order header and tickets; codes 5 and 6 build a
     * message naming passengers by their index in the request; 4 and 9 take the server's text; 1,
     * 2 and unknown codes use resource texts.
     */
    public ResultInfo flightBookInStream(DataInputStream dis, FlightOrderInfo flightOrderInfo,
            FlightTaxQueryBean flightTaxQuery) throws IOException {
        ResultInfo resultInfo = new ResultInfo();
        // message starts empty so codes 5 and 6 can build on it entry by entry.
        String message = "";
        int iRtn = dis.readInt();
        Log.v("Booking_Trace", " flightBookInStream ++++++++ iRtn = " + iRtn + "++++++++");
        resultInfo.setiRtn(iRtn);
        switch (iRtn) {
        case 1:// 不存在的代理类型
            message = context.getResources().getString(R.string.error_login_member_not_exist);
            resultInfo.setMessage(message);
            break;
        case 2:// 密码不正确
            message = context.getResources().getString(R.string.error_login_password_is_wrong);
            resultInfo.setMessage(message);
            break;
        case 0:// 正确
            // An int is skipped before the 18 header strings that follow.
            dis.readInt();
            flightOrderInfo.setOrderId(dis.readUTF());// 订单号
            flightOrderInfo.setOrderDate(dis.readUTF());// 订单日期
            flightOrderInfo.setStatus(dis.readUTF());// 订单状态
            flightOrderInfo.setPayStatus(dis.readUTF());
            flightOrderInfo.setStatusName(dis.readUTF());// 状态中文名
            flightOrderInfo.setUserType(dis.readUTF());// 用户类型
            flightOrderInfo.setUserId((dis.readUTF()));// 用户编号
            flightOrderInfo.setName(dis.readUTF());// 联系人名称
            flightOrderInfo.setSegments(dis.readUTF());// 航程
            flightOrderInfo.setPassenger(dis.readUTF());// 乘机人
            flightOrderInfo.setEndPayTime(dis.readUTF());// 最晚支付时间
            flightOrderInfo.setOrderType(dis.readUTF());// 订单类型 国内
            flightOrderInfo.setAddress(dis.readUTF());
            flightOrderInfo.setPostcode(dis.readUTF());
            flightOrderInfo.setDelivery(dis.readUTF());
            flightOrderInfo.setOrderTime(dis.readUTF());// 时间
            flightOrderInfo.setMobile(dis.readUTF());// 电话
            flightOrderInfo.setPayMoney(dis.readUTF());// 实付金额
            // num is the ticket count and the int after it is read only to advance; each ticket is
            // 48 strings, and one bank string follows the last ticket.
            int num = dis.readInt();
            dis.readInt();
            ArrayList<FlightTicketInfo> flightTicketInfos = new ArrayList<FlightTicketInfo>();

            for (int i = 0; i < num; i++) {
                FlightTicketInfo flightTicketInfo = new FlightTicketInfo();
                flightTicketInfo.setTicketId(dis.readUTF());// 票号
                flightTicketInfo.setGuestName(dis.readUTF());// 乘客
                flightTicketInfo.setGuestIdType(dis.readUTF());// 证件类型
                flightTicketInfo.setGuestIdNumber(dis.readUTF());// 证件号码
                flightTicketInfo.setGuestMobile(dis.readUTF());// 手机
                flightTicketInfo.setaFrom(dis.readUTF());// 起飞时三字码
                flightTicketInfo.setaTo(dis.readUTF());// 到达三字码
                flightTicketInfo.setAirways(dis.readUTF());// 航空公司
                flightTicketInfo.setfNumber(dis.readUTF());// 航班号
                flightTicketInfo.setfDate(dis.readUTF());// 出发时间
                flightTicketInfo.setfTime(dis.readUTF());// 出发实践
                flightTicketInfo.settTime(dis.readUTF());// 到达时间
                flightTicketInfo.setFare(dis.readUTF());// 票面
                flightTicketInfo.setDiscount(dis.readUTF());// 折扣
                flightTicketInfo.setPlaneType(dis.readUTF());// 机型
                flightTicketInfo.setOrderDate(dis.readUTF());// 订单日期
                flightTicketInfo.setOrderTime(dis.readUTF());// 订单时间
                flightTicketInfo.setOrderCode(dis.readUTF());
                flightTicketInfo.setPNR(dis.readUTF());// PNR代码
                flightTicketInfo.seteTicketNO(dis.readUTF());// 电子客票号
                flightTicketInfo.setStatus(dis.readUTF());// 状态
                flightTicketInfo.setOrderId(dis.readUTF());// 订单编号
                flightTicketInfo.setStandardPrice(dis.readUTF());// 行业价格基准
                flightTicketInfo.setFuelTax(dis.readUTF());// 燃油
                flightTicketInfo.setAirportTax(dis.readUTF());// 机建
                flightTicketInfo.setStop(dis.readUTF());// 退改签
                flightTicketInfo.setMeal(dis.readUTF());// 餐
                flightTicketInfo.setSID(dis.readUTF());// SID
                flightTicketInfo.setSeatCode(dis.readUTF());// 舱位代码
                flightTicketInfo.setDelivery(dis.readUTF());
                flightTicketInfo.setReceiver(dis.readUTF());
                flightTicketInfo.setAddress(dis.readUTF());
                flightTicketInfo.setPostCode(dis.readUTF());
                flightTicketInfo.setTICType(dis.readUTF());
                flightTicketInfo.setPayStatus(dis.readUTF());
                flightTicketInfo.setUserId(dis.readUTF());
                flightTicketInfo.setUserName(dis.readUTF());
                flightTicketInfo.setMobile(dis.readUTF());
                flightTicketInfo.setfMoney(dis.readUTF());
                flightTicketInfo.setPayMoney(dis.readUTF());
                flightTicketInfo.setAirPLCY(dis.readUTF());// 对内政策
                flightTicketInfo.setVendorPLCY(dis.readUTF());// 对外政策
                flightTicketInfo.setEndPayTime(dis.readUTF());
                flightTicketInfo.setCHGROLEDESC(dis.readUTF());// 打折的依据类型
                flightTicketInfo.setAirName(dis.readUTF());// 公司名称
                flightTicketInfo.setSeatName(dis.readUTF());// 仓位名称 经济舱
                flightTicketInfo.setaFromTerm(dis.readUTF());// 出发机场
                flightTicketInfo.setaToTerm(dis.readUTF());// 到达机场
                flightTicketInfos.add(flightTicketInfo);

            }
            // The bank string is the last field of a successful reply and is stored on the order,
            // not on any ticket.
            flightOrderInfo.setBank(dis.readUTF());// BANK开户行
            flightOrderInfo.setFlightTicketInfos(flightTicketInfos);
            resultInfo.setMessage(context.getResources().getString(R.string.book_seat_success));
            break;
        // Code 4 carries one string of server text, used as the message as it stands.
        case 4:// 添加失败
            message = dis.readUTF();
            resultInfo.setMessage(message);
            break;
        case 5:// 重复预订
            // Each duplicate entry is four strings: a passenger index as text, two strings
            // skipped, then the server's text. Entries are joined by newlines, each led by that
            // passenger's name with no space. Example: entries ("1", …, "X") and ("0", …, "Y")
            // with passengers Ann and Bob give "BobX\nAnnY".
            int repeatCount = dis.readInt();
            ArrayList<PassengerInfo> passengerInfos = flightTaxQuery.getPassengerInfos();
            for (int i = 0; i < repeatCount; i++) {
                // Integer.parseInt throws NumberFormatException on non-numeric text, and an index
                // outside the passenger list throws IndexOutOfBoundsException; either escapes this
                // method to the caller.
                int pos = Integer.parseInt(dis.readUTF());
                dis.readUTF();
                dis.readUTF();
                if (i == 0) {
                    // On the first entry message is still empty, so only the name and the text
                    // appear; later entries are appended after a newline.
                    message = passengerInfos.get(pos).getName() + message + dis.readUTF();
                } else {
                    message = message + "\n" + passengerInfos.get(pos).getName() + dis.readUTF();
                }
            }
            resultInfo.setMessage(message);
            break;
        case 6:// 重名
            // Each same-name entry is three strings: passenger indexes joined by "|", one skipped
            // string, and the server's text. Example: "0|2" with passengers A, B and C gives "A,C"
            // followed by the text; further entries start on new lines.
            int repeatNameCount = dis.readInt();
            ArrayList<PassengerInfo> repeatNameInfos = flightTaxQuery.getPassengerInfos();
            for (int i = 0; i < repeatNameCount; i++) {
                String tempMessage = "";
                // split takes a regular expression, so the bar is escaped to split on a literal
                // "|".
                String[] positions = dis.readUTF().split("\\|");
                dis.readUTF();
                for (int j = 0; j < positions.length; j++) {
                    if (j == 0) {
                        tempMessage = tempMessage + repeatNameInfos.get(Integer.parseInt(positions[j])).getName();
                    } else {
                        tempMessage = tempMessage + "," + repeatNameInfos.get(Integer.parseInt(positions[j])).getName();
                    }
                }
                if (i == 0) {
                    message = tempMessage + message + dis.readUTF();
                } else {
                    message = message + "\n" + tempMessage + dis.readUTF();
                }
            }
            resultInfo.setMessage(message);
            break;
        case 9:// 内容格式错误
            message = dis.readUTF();
            resultInfo.setMessage(message);
            break;
        default:
            message = context.getResources().getString(R.string.book_seat_failure);
            resultInfo.setMessage(message);
            break;
        }

        return resultInfo;
    }

    /**
     * Full booking round trip. The request uses FLT_BOOK and 37-string legs without supplier and
     * tax-included fields; a code 0 reply is read like flightBookInStream's, but code 5 here only
     * picks a resource text, and codes 4, 6 and 9 fall to the default failure text without reading
     * further.
     */
    public ResultInfo flightBook(FlightTaxQueryBean flightTaxQueryBean, FlightOrderInfo flightOrderInfo) throws Exception
    {
        ResultInfo resultInfo = new ResultInfo();

        try
        {
        try
        {

            openConnection();
            openConnectionOutputStream();

            // 公共信息
            outputStream.writeUTF(commonBean.getAppType());
            outputStream.writeUTF(commonBean.getChannel());
            outputStream.writeUTF(commonBean.getDeveloper());
            outputStream.writeUTF(commonBean.getAppCode());
            outputStream.writeUTF(commonBean.getUserType());
            outputStream.writeUTF(commonBean.getUserId());
            outputStream.writeByte(MessageConstants.FLT_BOOK);

            outputStream.writeUTF(flightTaxQueryBean.getAgentType());
            outputStream.writeUTF(flightTaxQueryBean.getAgentId());
            outputStream.writeUTF(flightTaxQueryBean.getUserType());
            outputStream.writeUTF(flightTaxQueryBean.getUserId());
            outputStream.writeUTF(flightTaxQueryBean.getPassword());
            outputStream.writeUTF(flightTaxQueryBean.getCHKCode());
            outputStream.writeInt(flightTaxQueryBean.getAirType());
            outputStream.writeInt(flightTaxQueryBean.getCols());

            outputStream
                    .writeUTF(flightTaxQueryBean.getFromFlightInfo().getAirName());

            outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo()
                    .getfNumber());
            outputStream
                    .writeUTF(flightTaxQueryBean.getFromFlightInfo().getfTime());

            outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getPrice());
            outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo()
                    .getPlaneType());
            outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo()
                    .gettTime());
            outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo()
                    .getAirwaysCode());

            outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo()
                    .getStandardPrice());
            outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getDiscount());
            outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo()
                    .getFuelTax());
            outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo()
                    .getAirportTax());

            outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo()
                    .getStop());
            outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo()
                    .getMeal());
            outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getTicketNumber());

            outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getSeatCode());

            // 特价舱位不发送
            outputStream.writeUTF("");
            outputStream.writeUTF("");
            outputStream.writeUTF("");

            outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getProfit());

            // 用户角色
            outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getRoleId());
            outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getRoleDesc());

            outputStream.writeUTF(""); // Money

            outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getSeatName());
            outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getAirplcy());
            outputStream
                    .writeUTF(flightTaxQueryBean.getFromSeat().getVendorplcy());
            outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getfMoney());
            outputStream
                    .writeUTF(flightTaxQueryBean.getFromSeat().getAirplcyId());
            outputStream.writeUTF(flightTaxQueryBean.getFromSeat()
                    .getVendorplcyId());
            outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo()
                    .getSignature());
            outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo()
                    .geteTicket());

            // 机票Id 组合信息
            outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean()
                    .getfDate());
            outputStream
                    .writeUTF(flightTaxQueryBean.getFromFlightInfo().getaFrom());
            outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().getaTo());

            outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getPmPrice());
            outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getSalePrice());
            outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo()
                    .getaFromTerm());
            outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo()
                    .getaToTerm());

            // The return leg follows only for a non-zero airType, as in the price check that
            // prepared this bean.
            if (flightTaxQueryBean.getAirType() != 0) // 往返
            {
                outputStream
                        .writeUTF(flightTaxQueryBean.getToFlightInfo().getAirName());
                outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo()
                        .getfNumber());
                outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo()
                        .getfTime());

                outputStream.writeUTF(flightTaxQueryBean.getToSeat().getPrice());
                outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo()
                        .getPlaneType());
                outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo()
                        .gettTime());
                outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo()
                        .getAirwaysCode());
                outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getStandardPrice());
                outputStream.writeUTF(flightTaxQueryBean.getToSeat().getDiscount());
                outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getFuelTax());
                outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getAirportTax());

                outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getStop());
                outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getMeal());
                outputStream.writeUTF(flightTaxQueryBean.getToSeat().getTicketNumber());

                outputStream.writeUTF(flightTaxQueryBean.getToSeat().getSeatCode());

                // 特价舱位不发送
                outputStream.writeUTF("");
                outputStream.writeUTF("");
                outputStream.writeUTF("");

                outputStream.writeUTF(flightTaxQueryBean.getToSeat().getProfit());

                // 用户角色
                outputStream.writeUTF(flightTaxQueryBean.getToSeat().getRoleId());
                outputStream.writeUTF(flightTaxQueryBean.getToSeat().getRoleDesc());

                outputStream.writeUTF(""); // Money

                outputStream.writeUTF(flightTaxQueryBean.getToSeat().getSeatName());
                outputStream.writeUTF(flightTaxQueryBean.getToSeat().getAirplcy());
                outputStream
                        .writeUTF(flightTaxQueryBean.getToSeat().getVendorplcy());
                outputStream.writeUTF(flightTaxQueryBean.getToSeat().getfMoney());
                outputStream.writeUTF(flightTaxQueryBean.getToSeat()
                        .getAirplcyId());
                outputStream.writeUTF(flightTaxQueryBean.getToSeat().getVendorplcyId());

                outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo()
                        .getSignature());
                outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo()
                        .geteTicket());

                // 机票Id 组合信息
                outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean()
                        .gettDate());
                outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getaFrom());
                outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo().getaTo());

                outputStream.writeUTF(flightTaxQueryBean.getToSeat().getPmPrice());
                outputStream.writeUTF(flightTaxQueryBean.getToSeat().getSalePrice());

                outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo()
                        .getaFromTerm());
                outputStream.writeUTF(flightTaxQueryBean.getToFlightInfo()
                        .getaToTerm());

            }

            // 查询条件
            outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean()
                    .getaChangeCode());
            outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean()
                    .getaFromCode());
            outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean()
                    .getAirName());
            outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean()
                    .getAirWaysCode());
            outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean()
                    .getaToCode());
            outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean()
                    .getDiscount());
            outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean()
                    .getFare());
            outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean()
                    .getfDate());
            outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean()
                    .getfNumber());
            outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean()
                    .getfTime());
            outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean()
                    .getOrderIndex());
            outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean()
                    .getPlaneType());
            outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean()
                    .gettDate());
            outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean()
                    .gettTime());

            // 内部、外部：0内部、1 外部
            outputStream.writeUTF("0");

            // Three empty strings follow the "0", as in flightBookOutStream, before the passenger
            // count.
            outputStream.writeUTF("");
            outputStream.writeUTF("");
            outputStream.writeUTF("");
            //// 乘机人信息
            int m = flightTaxQueryBean.getPassengerInfos().size();

            // The count precedes the passengers, each sent as name, mobile, idType and idNumber.
            outputStream.writeInt(m);
            for (int i = 0; i < m; i++)
            {

                outputStream.writeUTF(flightTaxQueryBean.getPassengerInfos()
                        .get(i).getName());
                outputStream.writeUTF(flightTaxQueryBean.getPassengerInfos()
                        .get(i).getMobile());
                outputStream.writeUTF(flightTaxQueryBean.getPassengerInfos()
                        .get(i).getIdType());
                outputStream.writeUTF(flightTaxQueryBean.getPassengerInfos()
                        .get(i).getIdNumber());
            }

            // The data stream is closed before the reply is requested, so nothing more can be
            // added to the body.
            outputStream.close();
            Log.v("outputstream", "++++++++success++++++++");

            openConnectionInputStream();
            // 服务器返回标识
            int iRtn = inputStream.readInt();
            Log.v("iRtn", "++++++++" + iRtn + "++++++++");
            // iRtn is stored before any further read, so an exception while reading order data
            // keeps the server's code beside the failure text set in the catch.
            resultInfo.setiRtn(iRtn);
            switch (iRtn)
            {

                case 0: // 成功，读取订单号
                {
                    // The rest of a successful reply matches flightBookInStream: this skipped int,
                    // 18 order strings, a ticket count, another skipped int, 48 strings per ticket
                    // and a final bank string.
                    inputStream.readInt();
                    // 订单号码
                    flightOrderInfo.setOrderId(inputStream.readUTF());
                    flightOrderInfo.setOrderDate(inputStream.readUTF());
                    flightOrderInfo.setStatus(inputStream.readUTF());
                    flightOrderInfo.setPayStatus(inputStream.readUTF());
                    flightOrderInfo.setStatusName(inputStream.readUTF());
                    flightOrderInfo.setUserType(inputStream.readUTF());
                    flightOrderInfo.setUserId(inputStream.readUTF());
                    flightOrderInfo.setName(inputStream.readUTF());
                    flightOrderInfo.setSegments(inputStream.readUTF());
                    flightOrderInfo.setPassenger(inputStream.readUTF());
                    flightOrderInfo.setEndPayTime(inputStream.readUTF());
                    flightOrderInfo.setOrderType(inputStream.readUTF());
                    flightOrderInfo.setAddress(inputStream.readUTF());
                    flightOrderInfo.setPostcode(inputStream.readUTF());
                    flightOrderInfo.setDelivery(inputStream.readUTF());
                    flightOrderInfo.setOrderTime(inputStream.readUTF());
                    flightOrderInfo.setMobile(inputStream.readUTF());
                    flightOrderInfo.setPayMoney(inputStream.readUTF());

                    int size = inputStream.readInt();
                    inputStream.readInt();

                    ArrayList<FlightTicketInfo> flightTicketInfos = new ArrayList<FlightTicketInfo>();
                    FlightTicketInfo flightTicketInfo;
                    for (int i = 0; i < size; i++)
                    {
                        flightTicketInfo = new FlightTicketInfo();
                        flightTicketInfo.setTicketId(inputStream.readUTF());
                        flightTicketInfo.setGuestName(inputStream.readUTF());
                        flightTicketInfo.setGuestIdType(inputStream.readUTF());
                        flightTicketInfo.setGuestIdNumber(inputStream.readUTF());
                        flightTicketInfo.setGuestMobile(inputStream.readUTF());
                        flightTicketInfo.setaFrom(inputStream.readUTF());
                        flightTicketInfo.setaTo(inputStream.readUTF());
                        flightTicketInfo.setAirways(inputStream.readUTF());
                        flightTicketInfo.setfNumber(inputStream.readUTF());
                        flightTicketInfo.setfDate(inputStream.readUTF());
                        flightTicketInfo.setfTime(inputStream.readUTF());
                        flightTicketInfo.settTime(inputStream.readUTF());
                        flightTicketInfo.setFare(inputStream.readUTF());
                        flightTicketInfo.setDiscount(inputStream.readUTF());
                        flightTicketInfo.setPlaneType(inputStream.readUTF());
                        flightTicketInfo.setOrderDate(inputStream.readUTF());
                        flightTicketInfo.setOrderTime(inputStream.readUTF());
                        flightTicketInfo.setOrderCode(inputStream.readUTF());
                        // 编码
                        flightTicketInfo.setPNR(inputStream.readUTF());
                        flightTicketInfo
                                .seteTicketNO(inputStream.readUTF());
                        // 状态
                        flightTicketInfo.setStatus(inputStream.readUTF());

                        flightTicketInfo.setOrderId(inputStream.readUTF());
                        flightTicketInfo.setStandardPrice(inputStream.readUTF());
                        flightTicketInfo.setFuelTax(inputStream.readUTF());
                        flightTicketInfo.setAirportTax(inputStream.readUTF());
                        flightTicketInfo.setStop(inputStream.readUTF());
                        flightTicketInfo.setMeal(inputStream.readUTF());

                        flightTicketInfo.setSID(inputStream.readUTF());
                        flightTicketInfo.setSeatCode(inputStream.readUTF());
                        flightTicketInfo.setDelivery(inputStream.readUTF());
                        flightTicketInfo.setReceiver(inputStream.readUTF());
                        flightTicketInfo.setAddress(inputStream.readUTF());
                        flightTicketInfo.setPostCode(inputStream.readUTF());

                        flightTicketInfo.setTICType(inputStream.readUTF());
                        flightTicketInfo.setPayStatus(inputStream.readUTF());
                        flightTicketInfo.setUserId(inputStream.readUTF());
                        flightTicketInfo.setUserName(inputStream.readUTF());
                        flightTicketInfo.setMobile(inputStream.readUTF());

                        flightTicketInfo.setfMoney(inputStream.readUTF());
                        flightTicketInfo.setPayMoney(inputStream.readUTF());
                        flightTicketInfo.setAirPLCY(inputStream.readUTF());
                        flightTicketInfo.setVendorPLCY(inputStream.readUTF());
                        flightTicketInfo.setEndPayTime(inputStream.readUTF());
                        flightTicketInfo
                                .setCHGROLEDESC(inputStream.readUTF());
                        flightTicketInfo.setAirName(inputStream.readUTF());
                        flightTicketInfo.setSeatName(inputStream.readUTF());
                        flightTicketInfo.setaFromTerm(inputStream.readUTF());
                        flightTicketInfo.setaToTerm(inputStream.readUTF());

                        flightTicketInfos.add(flightTicketInfo);

                    }

                    // The bank string ends a successful reply; it is read after the last ticket
                    // and before the list is stored.
                    flightOrderInfo.setBank(inputStream.readUTF());

                    flightOrderInfo.setFlightTicketInfos(flightTicketInfos);

                    //添加返回提示信息
                    resultInfo.setMessage(context.getResources().getString(R.string.book_seat_success));
                    break;
                }
                // 校验码错误
                case 2:
                {
                    resultInfo.setMessage(context.getResources().getString(R.string.error_check_code_is_wrong));
                    break;
                }
                // 登录密码错误
                case 1:
                {
                    resultInfo.setMessage(context.getResources().getString(R.string.error_login_password_is_wrong));
                    break;
                }
                // 乘机人姓名错误
                case 5:
                {
                    resultInfo.setMessage(context.getResources().getString(R.string.error_passenger_name_is_wrong));
                    break;
                }
                //其他未知情况
                default:
                {
                    resultInfo.setMessage(context.getResources().getString(R.string.book_seat_failure));
                    break;
                }
            }
        }
        catch (Exception e)
        {
            // Same double catch as checkVersion: failure text, rethrow, then the outer catch drops
            // the exception and the connection is closed.
            resultInfo.setMessage(context.getResources().getString(R.string.book_seat_failure));
            e.printStackTrace();
            throw e;
        }
        }
        catch (Throwable e)
        {
            // 异常已记录，返回带失败信息的结果
        }

        closeConnection();

        return resultInfo;

    }

    /**
     * 会员登陆请求写入输出流
     */
    public void memberLoginOutStream(DataOutputStream outputStream, MemberLoginBean memberLoginBean) throws
            IOException
    {

        // 公共信息
        outputStream.writeUTF(commonBean.getAppType());
        // Login request for a caller's stream: header, MEM_LOGIN byte, then eleven strings from
        // the login bean in the order written below, flushed at the end so the whole request is in
        // the stream before the caller reads the reply.
        outputStream.writeUTF(commonBean.getChannel());
        outputStream.writeUTF(commonBean.getDeveloper());
        outputStream.writeUTF(commonBean.getAppCode());
        outputStream.writeUTF(commonBean.getUserType());
        outputStream.writeUTF(commonBean.getUserId());
        outputStream.writeByte(MessageConstants.MEM_LOGIN);

        // 版本号
        outputStream.writeUTF(memberLoginBean.getVersion());
        // 用户帐号
        outputStream.writeUTF(memberLoginBean.getMobile());
        // 密码
        outputStream.writeUTF(memberLoginBean.getPassword());
        outputStream.writeUTF(memberLoginBean.getVendorType());
        outputStream.writeUTF(memberLoginBean.getVendorId());
        outputStream.writeUTF(memberLoginBean.getImei());
        outputStream.writeUTF(memberLoginBean.getSim());
        outputStream.writeUTF(memberLoginBean.getUserKey());
        outputStream.writeUTF(memberLoginBean.getYdsys());
        // 登陆时间
        outputStream.writeUTF(memberLoginBean.getDate());

        outputStream.writeUTF(memberLoginBean.getTime());
        outputStream.flush();
        Log.v("Alex_Trace", " memberLoginOutStream ++++++++success++++++++");

    }

	// 网络连接输出流
	// 网络连接输入流
	/**
	 * 数据流 - 方法 ： 用户登录后，读取接口返回流数据，
	 * 将返回流转化为对象(代表:读输入流)
	 * 
	 * @param inputStream
	 * @param memberInfo
	 * @return
	 */
	public ResultInfo memberLoginInStream(DataInputStream inputStream,
			MemberInfo memberInfo) throws IOException {
		// 定义方法返回对象
		ResultInfo resultInfo = new ResultInfo();
		// 先读取返回码iRtn，据此判定后续流程
		int iRtn = inputStream.readInt();
		// Parses a login reply from a caller's stream into memberInfo; only code 0 continues with
		// the member record and the two lists, while 1, 2 and other codes pick resource texts.
		Log.v("iRtn", "++++++++" + iRtn + "++++++++");
		resultInfo.setiRtn(iRtn);
		// Five strings follow the code whatever its value: server date, server time, version info,
		// prompt message and server key, so they are read before the switch.
		memberInfo.setServerDate(inputStream.readUTF()); // 服务器当前日期

		memberInfo.setServerTime(inputStream.readUTF()); // 服务器当前时间
		memberInfo.setVersionInfos(inputStream.readUTF());
		memberInfo.setPromptMsg(inputStream.readUTF());
		memberInfo.setSrvrsaKey(inputStream.readUTF());/* 服务器公钥 */
		switch (iRtn) {
		// 登陆成功
		case 0:
			// The member record mixes strings and ints: sex and pubState, and later the three
			// check flags, are read with readInt, and reading any of them as a string would
			// misalign every field after it.
			memberInfo.setUserType(inputStream.readUTF());
			memberInfo.setUserId(inputStream.readUTF());
			memberInfo.setPassword(inputStream.readUTF());
			memberInfo.setName(inputStream.readUTF());
			memberInfo.setMobile(inputStream.readUTF());
			memberInfo.setIdType(inputStream.readUTF());
			memberInfo.setIdNumber(inputStream.readUTF());
			memberInfo.setEmail(inputStream.readUTF());
			memberInfo.setMsCode(inputStream.readUTF());
			memberInfo.setUserName(inputStream.readUTF());
			memberInfo.setNickName(inputStream.readUTF());
			memberInfo.setSex(inputStream.readInt());
			memberInfo.setPubState(inputStream.readInt());
			memberInfo.setPhone(inputStream.readUTF());
			memberInfo.setBirthday(inputStream.readUTF());
			memberInfo.setAddress(inputStream.readUTF());
			memberInfo.setPostCode(inputStream.readUTF());
			memberInfo.setUserLevel(inputStream.readUTF());/* 会员等级信息 */
			memberInfo.setUserLevelName(inputStream.readUTF());/* 会员等级信息 */
			memberInfo.setSpName(inputStream.readUTF());
			memberInfo.setCity(inputStream.readUTF());
			memberInfo.setImei(inputStream.readUTF());
			memberInfo.setSim(inputStream.readUTF());
			memberInfo.setUserKey(inputStream.readUTF());
			memberInfo.setGateway(inputStream.readUTF());/* 通道信息 */
			memberInfo.setServerURL(inputStream.readUTF());
			memberInfo.setYdsys(inputStream.readUTF());
			memberInfo.setSetup(inputStream.readUTF());
			memberInfo.setUserAgentId(inputStream.readUTF());/* 客户端信息 */
			memberInfo.setVendorType(inputStream.readUTF());
			memberInfo.setVendorId(inputStream.readUTF());
			memberInfo.setVendorStatus(inputStream.readUTF());/* 代理商信息 */
			memberInfo.setIntroducer(inputStream.readUTF());
			memberInfo.setParentId(inputStream.readUTF());/* 介绍人及上级 */
			memberInfo.setIdIsChecked(inputStream.readInt());
			memberInfo.setMobileIsChecked(inputStream.readInt());/* 认证状态信息 */
			memberInfo.setEmailIsChecked(inputStream.readInt());
			memberInfo.setCompanyCode(inputStream.readUTF());
			memberInfo.setCompanyName(inputStream.readUTF());
			memberInfo.setStatus(inputStream.readUTF());
			memberInfo.setBalType(inputStream.readUTF());/* 帐户类型信息 */
			memberInfo.setBalance(inputStream.readUTF());
			memberInfo.setCheckCode(inputStream.readUTF());/* 校验码 */
			memberInfo.setClirsakey(inputStream.readUTF());
			memberInfo.setRandomkey(inputStream.readUTF());/* 随机密钥 */
			// Two counted lists end the record: trip cards of six strings each, then phone book
			// entries of five strings each; a count of 0 gives an empty list rather than null.
			int miles; /* 常旅客卡列表 */
			miles = inputStream.readInt();
			ArrayList<TripCard> tripCards = new ArrayList<TripCard>();
			for (int i = 0; i < miles; i++) {
				TripCard tripCard = new TripCard();
				tripCard.setAirways(inputStream.readUTF());
				tripCard.setAirname(inputStream.readUTF());
				tripCard.setCardname(inputStream.readUTF());
				tripCard.setCardno(inputStream.readUTF());
				tripCard.setCardmiles(inputStream.readUTF());
				tripCard.setRemark(inputStream.readUTF());
				tripCards.add(tripCard);
			}
			memberInfo.setTripCards(tripCards);
			miles = inputStream.readInt(); /* 常用联系人列表 */
			ArrayList<PhoneBook> phoneBooks = new ArrayList<PhoneBook>();
			for (int i = 0; i < miles; i++) {
				// Phone book entries arrive in the order id, name, mobile, idType, idNumber.
				PhoneBook phoneBook = new PhoneBook();
				phoneBook.setId(inputStream.readUTF());
				phoneBook.setName(inputStream.readUTF());
				phoneBook.setMobile(inputStream.readUTF());
				phoneBook.setIdType(inputStream.readUTF());
				phoneBook.setIdNumber(inputStream.readUTF());
				phoneBooks.add(phoneBook);
			}
			memberInfo.setPhoneBooks(phoneBooks);
			resultInfo.setMessage(context.getResources().getString(
					R.string.member_login_success));
			break;

		// 会员不存在
		case 1:
			resultInfo.setMessage(context.getResources().getString(
					R.string.error_login_member_not_exist));
			break;
		// 密码错误
		case 2:
			resultInfo.setMessage(context.getResources().getString(
					R.string.error_login_password_is_wrong));
			break;
		default:
			resultInfo.setMessage(context.getResources().getString(
					R.string.member_login_failure));
			break;
		}
		return resultInfo;
	}

	/**
	 * 会员：登录
	 * @param memberLoginBean
	 * @param memberInfo
	 * @return
	 */
	public ResultInfo memberLogin(MemberLoginBean memberLoginBean, MemberInfo memberInfo) throws Exception {
		// Full login round trip with the same request and reply layouts as the stream pair. It
		// closes in a finally block with no outer catch, so a failure reaches the caller as the
		// exception after the connection is closed, not as a returned result.
		ResultInfo resultInfo = new ResultInfo();
		try {
		try {
			openConnection();
			openConnectionOutputStream();

			outputStream.writeUTF(commonBean.getAppType());
			outputStream.writeUTF(commonBean.getChannel());
			outputStream.writeUTF(commonBean.getDeveloper());
			outputStream.writeUTF(commonBean.getAppCode());
			outputStream.writeUTF(commonBean.getUserType());
			outputStream.writeUTF(commonBean.getUserId());
			outputStream.writeByte(MessageConstants.MEM_LOGIN);

			outputStream.writeUTF(memberLoginBean.getVersion());
			outputStream.writeUTF(memberLoginBean.getMobile());
			outputStream.writeUTF(memberLoginBean.getPassword());
			outputStream.writeUTF(memberLoginBean.getVendorType());
			outputStream.writeUTF(memberLoginBean.getVendorId());
			outputStream.writeUTF(memberLoginBean.getImei());
			outputStream.writeUTF(memberLoginBean.getSim());
			outputStream.writeUTF(memberLoginBean.getUserKey());
			outputStream.writeUTF(memberLoginBean.getYdsys());

			outputStream.writeUTF(memberLoginBean.getDate());
			outputStream.writeUTF(memberLoginBean.getTime());
			outputStream.flush();
			Log.v("Dev_Trace", "++++++++ memberLogin success++++++++");
			openConnectionInputStream();
			/*****************处理流数据*****************/
			// 先读取返回码iRtn，据此判定后续流程
			int iRtn = inputStream.readInt();
			Log.v("Dev_Trace", "++++++++ iRtn = " + iRtn + "++++++++");
			resultInfo.setiRtn(iRtn);
			// As in memberLoginInStream, the five server strings come right after the code and are
			// read before the switch for every code.
			memberInfo.setServerDate(inputStream.readUTF()); // 服务器当前日期
			
	        memberInfo.setServerTime(inputStream.readUTF()); // 服务器当前时间
	        memberInfo.setVersionInfos(inputStream.readUTF());
	        memberInfo.setPromptMsg(inputStream.readUTF());
	        memberInfo.setSrvrsaKey(inputStream.readUTF());/* 服务器公钥 */
	        switch (iRtn) {
	        // 登陆成功
	        case 0:
	        	memberInfo.setUserType(inputStream.readUTF());
	        	memberInfo.setUserId(inputStream.readUTF());
	        	memberInfo.setPassword(inputStream.readUTF());
	        	memberInfo.setName(inputStream.readUTF());
	        	memberInfo.setMobile(inputStream.readUTF());
	        	memberInfo.setIdType(inputStream.readUTF());
	        	memberInfo.setIdNumber(inputStream.readUTF());
	        	memberInfo.setEmail(inputStream.readUTF());
	        	memberInfo.setMsCode(inputStream.readUTF());
	        	memberInfo.setUserName(inputStream.readUTF());
	        	memberInfo.setNickName(inputStream.readUTF());
	        	memberInfo.setSex(inputStream.readInt());
	        	memberInfo.setPubState(inputStream.readInt());
	        	memberInfo.setPhone(inputStream.readUTF());
	        	memberInfo.setBirthday(inputStream.readUTF());
	        	memberInfo.setAddress(inputStream.readUTF());
	        	memberInfo.setPostCode(inputStream.readUTF());
	        	memberInfo.setUserLevel(inputStream.readUTF());/* 会员等级信息 */
	        	memberInfo.setUserLevelName(inputStream.readUTF());/* 会员等级信息 */
	        	memberInfo.setSpName(inputStream.readUTF());
	        	memberInfo.setCity(inputStream.readUTF());
	        	memberInfo.setImei(inputStream.readUTF());
	        	memberInfo.setSim(inputStream.readUTF());
	        	memberInfo.setUserKey(inputStream.readUTF());
	        	memberInfo.setGateway(inputStream.readUTF());/* 通道信息 */
	        	memberInfo.setServerURL(inputStream.readUTF());
	        	memberInfo.setYdsys(inputStream.readUTF());
	        	memberInfo.setSetup(inputStream.readUTF());
	        	memberInfo.setUserAgentId(inputStream.readUTF());/* 客户端信息 */
	        	memberInfo.setVendorType(inputStream.readUTF());
	        	memberInfo.setVendorId(inputStream.readUTF());
	        	memberInfo.setVendorStatus(inputStream.readUTF());/* 代理商信息 */
	        	memberInfo.setIntroducer(inputStream.readUTF());
	        	memberInfo.setParentId(inputStream.readUTF());/* 介绍人及上级 */
	        	memberInfo.setIdIsChecked(inputStream.readInt());
	        	memberInfo.setMobileIsChecked(inputStream.readInt());/* 认证状态信息 */
	        	memberInfo.setEmailIsChecked(inputStream.readInt());
	        	memberInfo.setCompanyCode(inputStream.readUTF());
	        	memberInfo.setCompanyName(inputStream.readUTF());
	        	memberInfo.setStatus(inputStream.readUTF());
	        	memberInfo.setBalType(inputStream.readUTF());/* 帐户类型信息 */
	        	memberInfo.setBalance(inputStream.readUTF());
	        	memberInfo.setCheckCode(inputStream.readUTF());/* 校验码 */
	        	memberInfo.setClirsakey(inputStream.readUTF());
	        	memberInfo.setRandomkey(inputStream.readUTF());/* 随机密钥 */
	            int miles; /* 常旅客卡列表 */
	        	miles = inputStream.readInt();
	        	ArrayList<TripCard> tripCards = new ArrayList<TripCard>();
	        	for (int i = 0; i < miles; i++) {
	        		TripCard tripCard = new TripCard();
		        	tripCard.setAirways(inputStream.readUTF());
		        	tripCard.setAirname(inputStream.readUTF());
		        	tripCard.setCardname(inputStream.readUTF());
		        	tripCard.setCardno(inputStream.readUTF());
		        	tripCard.setCardmiles(inputStream.readUTF());
		        	tripCard.setRemark(inputStream.readUTF());
		        	tripCards.add(tripCard);
				}
	        	memberInfo.setTripCards(tripCards);
	        	miles = inputStream.readInt(); /* 常用联系人列表 */
	        	ArrayList<PhoneBook> phoneBooks = new ArrayList<PhoneBook>();
	        	for (int i = 0; i < miles; i++) {
	        		PhoneBook phoneBook = new PhoneBook();
	        		phoneBook.setId(inputStream.readUTF());
	        		phoneBook.setName(inputStream.readUTF());
	        		phoneBook.setMobile(inputStream.readUTF());
	        		phoneBook.setIdType(inputStream.readUTF());
	        		phoneBook.setIdNumber(inputStream.readUTF());
	        		phoneBooks.add(phoneBook);
				}
	        	memberInfo.setPhoneBooks(phoneBooks);
	        	resultInfo.setMessage(context.getResources().getString(
						R.string.member_login_success));
	        	break;
	            
	        // 会员不存在
	        case 1:
	        	resultInfo.setMessage(context.getResources().getString(
	        			R.string.error_login_member_not_exist));
	        	break;
	        // 密码错误
	        case 2:
	        	resultInfo.setMessage(context.getResources().getString(
	        			R.string.error_login_password_is_wrong));
	        	break;
			default:
				resultInfo.setMessage(context.getResources().getString(
						R.string.member_login_failure));
				break;
			}
		}catch (Exception e) {
			resultInfo.setMessage(context.getResources().getString(R.string.member_login_failure));
			e.printStackTrace();
			throw e;
		}
		} finally {
			closeConnection();
		}
		return resultInfo;
	}

	/**
	 * 机票：支付
	 * @param outputStream
	 * @param flightOrderPayBean
	 */
	public void payForTicketOutStream(DataOutputStream outputStream,
			FlightOrderPayBean flightOrderPayBean) throws IOException {

		// Payment request: header, FLT_CARD_PAYTCK byte, then user type, user id, password,
		// amount, pay type, bank code, card info and order id, all as strings, flushed at the end.
		outputStream.writeUTF(commonBean.getAppType());
		outputStream.writeUTF(commonBean.getChannel());
		outputStream.writeUTF(commonBean.getDeveloper());
		outputStream.writeUTF(commonBean.getAppCode());
		outputStream.writeUTF(commonBean.getUserType());
		outputStream.writeUTF(commonBean.getUserId());
		outputStream.writeByte(MessageConstants.FLT_CARD_PAYTCK);
		
		outputStream.writeUTF(flightOrderPayBean.getUserType());
		outputStream.writeUTF(flightOrderPayBean.getUserId());
		outputStream.writeUTF(flightOrderPayBean.getPassword());
		outputStream.writeUTF(flightOrderPayBean.getPayMoney());
		outputStream.writeUTF(flightOrderPayBean.getPayType());
		outputStream.writeUTF(flightOrderPayBean.getBankCode());
		outputStream.writeUTF(flightOrderPayBean.getCardInfo());
		outputStream.writeUTF(flightOrderPayBean.getOrderId());
		outputStream.flush();
		Log.v("Dev_Trace", " payForTicketOutStream ++++++++  success  ++++++++ ");
	}

	/**
	 * 机票：支付返回
	 * @param inputStream
	 * @param flightOrderInfo
	 * @return
	 * @throws Exception
	 */
	public ResultInfo payForTicketInStream(DataInputStream inputStream,
			FlightOrderInfo flightOrderInfo) throws Exception {
		// 定义方法返回对象
		ResultInfo resultInfo = new ResultInfo();
		
		// 先读取返回码iRtn，据此判定后续流程
		int iRtn = inputStream.readInt();
		// Codes 3 and 9 read one string and prefix it with a resource notice. Codes 0, 5 and 10
		// read a server message, skip an int, then the 18-string order header, a ticket count, a
		// skipped int and 48 strings per ticket. Other codes read nothing more.
		Log.v("Dev_Trace", " payForTicketInStream ++++++++ iRtn = " + iRtn + "++++++++");
		resultInfo.setiRtn(iRtn);
		switch (iRtn) {
			case 3:
			case 9:
				String message = inputStream.readUTF();
				resultInfo.setMessage(context.getResources().getString(
						R.string.pay_for_ticket_failure_notice_forward)
						+ message);
				break;
			case 0:
			case 5:
			case 10:
				resultInfo.setMessage(inputStream.readUTF());
				// This int is skipped between the message and the order header.
				inputStream.readInt();
				// 订单信息数据
				flightOrderInfo.setOrderId(inputStream.readUTF());
				flightOrderInfo.setOrderDate(inputStream.readUTF());
				flightOrderInfo.setStatus(inputStream.readUTF());
				flightOrderInfo.setPayStatus(inputStream.readUTF());
				flightOrderInfo.setStatusName(inputStream.readUTF());
				flightOrderInfo.setUserType(inputStream.readUTF());
				flightOrderInfo.setUserId(inputStream.readUTF());
				flightOrderInfo.setName(inputStream.readUTF());
				flightOrderInfo.setSegments(inputStream.readUTF());
				flightOrderInfo.setPassenger(inputStream.readUTF());
				flightOrderInfo.setEndPayTime(inputStream.readUTF());
				flightOrderInfo.setOrderType(inputStream.readUTF());
				flightOrderInfo.setAddress(inputStream.readUTF());
				flightOrderInfo.setPostcode(inputStream.readUTF());
				flightOrderInfo.setDelivery(inputStream.readUTF());
				flightOrderInfo.setOrderTime(inputStream.readUTF());
				flightOrderInfo.setMobile(inputStream.readUTF());
				flightOrderInfo.setPayMoney(inputStream.readUTF());
				int ticketNumber;
				ticketNumber = inputStream.readInt();
				inputStream.readInt();
				ArrayList<FlightTicketInfo> flightTicketInfos = new ArrayList<FlightTicketInfo>();
				for (int i = 0; i < ticketNumber; i++) {
					FlightTicketInfo flightTicketInfo = new FlightTicketInfo();
					// 机票信息
					flightTicketInfo.setTicketId(inputStream.readUTF());
					flightTicketInfo.setGuestName(inputStream.readUTF());
					flightTicketInfo.setGuestIdType(inputStream.readUTF());
					flightTicketInfo.setGuestIdNumber(inputStream.readUTF());
					flightTicketInfo.setGuestMobile(inputStream.readUTF());
					flightTicketInfo.setaFrom(inputStream.readUTF());
					flightTicketInfo.setaTo(inputStream.readUTF());
					flightTicketInfo.setAirways(inputStream.readUTF());
					flightTicketInfo.setfNumber(inputStream.readUTF());
					flightTicketInfo.setfDate(inputStream.readUTF());
					flightTicketInfo.setfTime(inputStream.readUTF());
					flightTicketInfo.settTime(inputStream.readUTF());
					flightTicketInfo.setFare(inputStream.readUTF());
					flightTicketInfo.setDiscount(inputStream.readUTF());
					flightTicketInfo.setPlaneType(inputStream.readUTF());
					flightTicketInfo.setOrderDate(inputStream.readUTF());
					flightTicketInfo.setOrderTime(inputStream.readUTF());
					flightTicketInfo.setOrderCode(inputStream.readUTF());
					flightTicketInfo.setPNR(inputStream.readUTF());
					flightTicketInfo.seteTicketNO(inputStream.readUTF());
					flightTicketInfo.setStatus(inputStream.readUTF());
					flightTicketInfo.setOrderId(inputStream.readUTF());
					flightTicketInfo.setStandardPrice(inputStream.readUTF());
					flightTicketInfo.setFuelTax(inputStream.readUTF());
					flightTicketInfo.setAirportTax(inputStream.readUTF());
					flightTicketInfo.setStop(inputStream.readUTF());
					flightTicketInfo.setMeal(inputStream.readUTF());
					flightTicketInfo.setSID(inputStream.readUTF());
					flightTicketInfo.setSeatCode(inputStream.readUTF());
					flightTicketInfo.setDelivery(inputStream.readUTF());
					flightTicketInfo.setReceiver(inputStream.readUTF());
					flightTicketInfo.setAddress(inputStream.readUTF());
					flightTicketInfo.setPostCode(inputStream.readUTF());
					flightTicketInfo.setTICType(inputStream.readUTF());
					flightTicketInfo.setPayStatus(inputStream.readUTF());
					flightTicketInfo.setUserId(inputStream.readUTF());
					flightTicketInfo.setUserName(inputStream.readUTF());
					flightTicketInfo.setMobile(inputStream.readUTF());
					flightTicketInfo.setfMoney(inputStream.readUTF());
					flightTicketInfo.setPayMoney(inputStream.readUTF());
					flightTicketInfo.setAirPLCY(inputStream.readUTF());
					flightTicketInfo.setVendorPLCY(inputStream.readUTF());
					flightTicketInfo.setEndPayTime(inputStream.readUTF());
					flightTicketInfo.setCHGROLEDESC(inputStream.readUTF());
					flightTicketInfo.setAirName(inputStream.readUTF());
					flightTicketInfo.setSeatName(inputStream.readUTF());
					flightTicketInfo.setaFromTerm(inputStream.readUTF());
					flightTicketInfo.setaToTerm(inputStream.readUTF());

					flightTicketInfos.add(flightTicketInfo);
				}
				flightOrderInfo.setFlightTicketInfos(flightTicketInfos);
				// Only codes 0, 5 and 10 reach this block, so exactly one branch sets the order's
				// description text, chosen by iRtn.
				if(iRtn == 0){
					flightOrderInfo.setDescribe(context.getResources().getString(R.string.pay_for_order_success));
				}else if(iRtn == 5){
					flightOrderInfo.setDescribe(context.getResources().getString(R.string.pay_for_order_unknow_success));
				}else if(iRtn == 10){
					flightOrderInfo.setDescribe(context.getResources().getString(R.string.pay_for_order_success_but_ticket_unknow));
				}
				break;
			// Any other code reads nothing further and sets only the failure message.
			default:
				resultInfo.setMessage(context.getResources().getString(R.string.pay_for_order_failure));
				break;
		}
		return resultInfo;
	}



	/*************************************** 再次支付订单 ************************************/
	
	
	/**
	 * 支付订单
	 * @param flightOrderPayBean 支付信息
	 * @param flightOrderInfo 用于接收返回的订单信息
	 * @return 结果信息
	 * @throws Exception
	 */
	public ResultInfo payForTicket(FlightOrderPayBean flightOrderPayBean,FlightOrderInfo flightOrderInfo) throws Exception
	{
		// Full payment round trip with the request of payForTicketOutStream. The reply handling
		// differs in two codes: 3 has no case here and takes the default failure text, and 9 uses
		// the server text without the notice prefix.
		ResultInfo resultInfo = new ResultInfo();
		
		try
		{
			try
			{
				// 打开连接
				openConnection();
				openConnectionOutputStream();
				//输出公共信息
				this.outputStream.writeUTF(commonBean.getAppType());
				this.outputStream.writeUTF(commonBean.getChannel());
				this.outputStream.writeUTF(commonBean.getDeveloper());
				this.outputStream.writeUTF(commonBean.getAppCode());
				this.outputStream.writeUTF(commonBean.getUserType());//用户类型
				this.outputStream.writeUTF(commonBean.getUserId());//用户ID
				this.outputStream.writeByte(MessageConstants.FLT_CARD_PAYTCK);// 请求类型

				this.outputStream.writeUTF(flightOrderPayBean.getUserType());//用户类型
				this.outputStream.writeUTF(flightOrderPayBean.getUserId());//用户ID
				this.outputStream.writeUTF(flightOrderPayBean.getPassword());//密码
				this.outputStream.writeUTF(flightOrderPayBean.getPayMoney());//支付金额
				this.outputStream.writeUTF(flightOrderPayBean.getPayType());//付款方式
				this.outputStream.writeUTF(flightOrderPayBean.getBankCode());//银行代码
				this.outputStream.writeUTF(flightOrderPayBean.getCardInfo());// 卡信息
				this.outputStream.writeUTF(flightOrderPayBean.getOrderId());// 订单号
				// ---------------------------------------------报文体定义完成--------------------------------------------------------------
				Log.v("outputstream", "++++++++success++++++++");
				// 接收输入流
				openConnectionInputStream();

				// 读取返回信息
				int iRtn = inputStream.readInt();
				Log.v("iRtn", "++++++++"+iRtn+"++++++++");
				resultInfo.setiRtn(iRtn);
				switch (iRtn)
				{
					case 0:// 支付成功
					case 5: // 已支付，支付结果未知
					case 10: // 支付成功但出票失败
						// For all three success-like codes the server message comes before the
						// order data.
						resultInfo.setMessage(inputStream.readUTF());
						
						//订单总览
						inputStream.readInt();
						flightOrderInfo.setOrderId(inputStream.readUTF());		//订单号
						flightOrderInfo.setOrderDate(inputStream.readUTF());	//订单时间
						flightOrderInfo.setStatus(inputStream.readUTF());		//订单状态
						flightOrderInfo.setPayStatus(inputStream.readUTF());	//支付状态
						flightOrderInfo.setStatusName(inputStream.readUTF());	//状态描述
						flightOrderInfo.setUserType(inputStream.readUTF());		//用户类型
						flightOrderInfo.setUserId(inputStream.readUTF());		//用户ID
						flightOrderInfo.setName(inputStream.readUTF());			//用户名
						flightOrderInfo.setSegments(inputStream.readUTF());		//航程
						flightOrderInfo.setPassenger(inputStream.readUTF());	//乘机人
						flightOrderInfo.setEndPayTime(inputStream.readUTF());   //最后支付时限
						flightOrderInfo.setOrderType(inputStream.readUTF());    //订单类型
						flightOrderInfo.setAddress(inputStream.readUTF());		//地址
						flightOrderInfo.setPostcode(inputStream.readUTF());		//邮编
						flightOrderInfo.setDelivery(inputStream.readUTF());		//配送方式
						flightOrderInfo.setOrderTime(inputStream.readUTF());    //下单时间
						flightOrderInfo.setMobile(inputStream.readUTF());		//手机号
						flightOrderInfo.setPayMoney(inputStream.readUTF());		//支付金额
						//明细
						int uRtnNum = inputStream.readInt();
						// Column count, read only to advance to the first ticket.
						inputStream.readInt();
						ArrayList<FlightTicketInfo> flightTicketInfos = new ArrayList<FlightTicketInfo>();
						for(int i = 0;i < uRtnNum;i++)
						{
							FlightTicketInfo flightTicketInfo = new FlightTicketInfo();
							flightTicketInfo.setTicketId(inputStream.readUTF());			//标识ID
							flightTicketInfo.setGuestName(inputStream.readUTF());			//乘机人姓名
							flightTicketInfo.setGuestIdType(inputStream.readUTF());			//证件类型
							flightTicketInfo.setGuestIdNumber(inputStream.readUTF());		//证件号码
							flightTicketInfo.setGuestMobile(inputStream.readUTF());			//乘机人手机号码
							flightTicketInfo.setaFrom(inputStream.readUTF());				//出发地
							flightTicketInfo.setaTo(inputStream.readUTF());					//目的地
							flightTicketInfo.setAirways(inputStream.readUTF());				//航空公司
							flightTicketInfo.setfNumber(inputStream.readUTF());				//航班号
							flightTicketInfo.setfDate(inputStream.readUTF());				//航班日期
							flightTicketInfo.setfTime(inputStream.readUTF());				//起飞时间
							flightTicketInfo.settTime(inputStream.readUTF());				//降落时间
							flightTicketInfo.setFare(inputStream.readUTF());				//舱位
							flightTicketInfo.setDiscount(inputStream.readUTF());			//折扣
							flightTicketInfo.setPlaneType(inputStream.readUTF());			//机型
							flightTicketInfo.setOrderDate(inputStream.readUTF());			//订票日期
							flightTicketInfo.setOrderTime(inputStream.readUTF());			//订票时间
							flightTicketInfo.setOrderCode(inputStream.readUTF());			//订单代码
							flightTicketInfo.setPNR(inputStream.readUTF());					//PNR
							flightTicketInfo.seteTicketNO(inputStream.readUTF());			//电子客票号
							flightTicketInfo.setStatus(inputStream.readUTF());				//状态
							flightTicketInfo.setOrderId(inputStream.readUTF());				//订单号
							flightTicketInfo.setStandardPrice(inputStream.readUTF());		//标准票价
							flightTicketInfo.setFuelTax(inputStream.readUTF());				//燃油费
							flightTicketInfo.setAirportTax(inputStream.readUTF());			//机场建设费
							flightTicketInfo.setStop(inputStream.readUTF());				//经停
							flightTicketInfo.setMeal(inputStream.readUTF());				//配餐
							flightTicketInfo.setSID(inputStream.readUTF());					//航班ID
							flightTicketInfo.setSeatCode(inputStream.readUTF());			//座位
							flightTicketInfo.setDelivery(inputStream.readUTF());			//配送方式
							flightTicketInfo.setReceiver(inputStream.readUTF());			//收件人
							flightTicketInfo.setAddress(inputStream.readUTF());				//地址
							flightTicketInfo.setPostCode(inputStream.readUTF());			//邮编
							flightTicketInfo.setTICType(inputStream.readUTF());				//出票方式
							flightTicketInfo.setPayStatus(inputStream.readUTF());			//支付状态
							flightTicketInfo.setUserId(inputStream.readUTF());				//用户ID
							flightTicketInfo.setUserName(inputStream.readUTF());			//用户名
							flightTicketInfo.setMobile(inputStream.readUTF());				//手机
							flightTicketInfo.setfMoney(inputStream.readUTF());				//票价
							flightTicketInfo.setPayMoney(inputStream.readUTF());			//支付金额
							flightTicketInfo.setAirPLCY(inputStream.readUTF());				//航司政策
							flightTicketInfo.setVendorPLCY(inputStream.readUTF());			//供应商政策
							flightTicketInfo.setEndPayTime(inputStream.readUTF());			//最后支付时限
							flightTicketInfo.setCHGROLEDESC(inputStream.readUTF());			//机票的变更规则描述
							flightTicketInfo.setAirName(inputStream.readUTF());				//航司名字
							flightTicketInfo.setSeatName(inputStream.readUTF());			//舱位名称
							flightTicketInfo.setaFromTerm(inputStream.readUTF());			//出发航站楼
							flightTicketInfo.setaToTerm(inputStream.readUTF());				//到达航站楼
							flightTicketInfos.add(flightTicketInfo);
						}
						flightOrderInfo.setFlightTicketInfos(flightTicketInfos);
						
						
						// 成功
						if (iRtn == 0)
						{
							flightOrderInfo.setDescribe(context.getResources().getString(R.string.pay_for_order_success));
						}
						else if (iRtn == 5)// 已支付，支付结果未知
						{
							flightOrderInfo.setDescribe(context.getResources().getString(R.string.pay_for_order_unknow_success));
						}
						else if (iRtn == 10)// 支付成功但出票失败
						{
							flightOrderInfo.setDescribe(context.getResources().getString(R.string.pay_for_order_success_but_ticket_unknow));
						}

						break;
					case 9:
						resultInfo.setMessage(inputStream.readUTF());
						break;
					default:
						resultInfo.setMessage(context.getResources().getString(R.string.pay_for_order_failure));
						break;
				}
			}
			catch (Exception e)
			{
				// Same double catch as checkVersion; the caller sees the failure only through the
				// result.
				resultInfo.setMessage(context.getResources().getString(R.string.pay_for_order_failure));
				e.printStackTrace();
				throw e;
			}
		}
		catch (Throwable t)
		{
			// 异常不向上抛出，返回带失败信息的结果
		}
		closeConnection();
		return resultInfo;
	}

	/************************************* 机票订单查询 ***********************************/
	
	/**
	 * 机票订单查询输出流
	 * @param dos 输出流
	 * @param reqbean 查询条件
	 * @throws IOException
	 */
	public void queryOrderOutStream(DataOutputStream dos,FlightOrderQueryBean reqbean) throws IOException
	{
		//输出公共信息
		dos.writeUTF(commonBean.getAppType());
		// Flight order query: header, AIR_NEWORDER_QUERY byte, ten filter strings, then page
		// number, page size, page count and row count as ints, flushed at the end.
		dos.writeUTF(commonBean.getChannel());
		dos.writeUTF(commonBean.getDeveloper());
		dos.writeUTF(commonBean.getAppCode());
		dos.writeUTF(commonBean.getUserType());//用户类型
		dos.writeUTF(commonBean.getUserId());
		dos.writeByte(MessageConstants.AIR_NEWORDER_QUERY);// 请求类型
		//定义请求包，发送给服务器端
		dos.writeUTF(reqbean.getUserType());//用户类型
		dos.writeUTF(reqbean.getUserId());//用户名
		dos.writeUTF(reqbean.getStatus());//订单状态
		dos.writeUTF(reqbean.getPayStatus());//支付状态
		dos.writeUTF(reqbean.getOrderId());//订单号
		dos.writeUTF(reqbean.getBeginDate());//开始日期
		dos.writeUTF(reqbean.getEndDate());//结束日期
		dos.writeUTF(reqbean.getCondition());//查询关键字1
		dos.writeUTF(reqbean.getConditionA());//查询关键字2
		dos.writeUTF(reqbean.getConditionB());//查询关键字3
		dos.writeInt(reqbean.getPageNo());//当前页号
		dos.writeInt(reqbean.getPageSize());//页显示大小
		dos.writeInt(reqbean.getPageCount());//总页数
		dos.writeInt(reqbean.getRowCount());//总条数
		dos.flush();
		Log.i("DevTrace", " queryOrderOutStream success");
	}
	
	/**
	 * 机票订单查询输入流
	 * @throws Exception
	 */
	public ResultInfo queryOrderInStream(DataInputStream dis,FlightOrderCollection retBean) throws Exception
	{
		// Reads an order list reply. This reply has no result code: it begins with the four paging
		// ints, so iRtn is set to 0 locally. Each order is 18 strings, then a ticket count and
		// column count, then 50 strings per ticket, the last two being change type and change
		// status.
		ResultInfo resultInfo = new ResultInfo();
		ArrayList<FlightOrderInfo> flightOrderInfos = new ArrayList<FlightOrderInfo>();
		int iRtn = 0;
		resultInfo.setiRtn(iRtn);
		//当前请求返回数据信息
		retBean.setPageNo(dis.readInt());
		retBean.setPageSize(dis.readInt());
		retBean.setPageCount(dis.readInt());
		retBean.setRowCount(dis.readInt());

		int num = dis.readInt();
		Log.i("DevTrace", " queryOrderInStream num = " + num);
		// The int after the order count is read only when the count is positive; with zero orders
		// nothing else follows.
		if(num > 0)
		{
			dis.readInt();

			for(int i = 0;i < num;i++)
			{
				FlightOrderInfo flightOrderInfo = new FlightOrderInfo();
				flightOrderInfo.setOrderId(dis.readUTF());		//订单号
				flightOrderInfo.setOrderDate(dis.readUTF());	//订单时间
				flightOrderInfo.setStatus(dis.readUTF());		//订单状态
				flightOrderInfo.setPayStatus(dis.readUTF());	//支付状态
				flightOrderInfo.setStatusName(dis.readUTF());	//状态描述
				flightOrderInfo.setUserType(dis.readUTF());		//用户类型
				flightOrderInfo.setUserId(dis.readUTF());		//用户ID
				flightOrderInfo.setName(dis.readUTF());			//用户名
				String setSegments = dis.readUTF();
				Log.i("DevTrace", " queryOrderInStream setSegments = " + setSegments);
				flightOrderInfo.setSegments(setSegments);		//航程
				flightOrderInfo.setPassenger(dis.readUTF());	//乘机人
				flightOrderInfo.setEndPayTime(dis.readUTF());   //最后支付时限
				String orderType = dis.readUTF();
				Log.i("DevTrace", " queryOrderInStream orderType = " + orderType);
				flightOrderInfo.setOrderType(orderType);    //订单类型
				flightOrderInfo.setAddress(dis.readUTF());		//地址
				flightOrderInfo.setPostcode(dis.readUTF());		//邮编
				flightOrderInfo.setDelivery(dis.readUTF());		//配送方式
				flightOrderInfo.setOrderTime(dis.readUTF());    //下单时间
				flightOrderInfo.setMobile(dis.readUTF());		//手机号
				flightOrderInfo.setPayMoney(dis.readUTF());		//支付金额
				
				// clos2 is logged but does not drive reading; the ticket layout is fixed.
				int num1 = dis.readInt();
				int clos2 = dis.readInt();
				ArrayList<FlightTicketInfo> flightTicketInfos = new ArrayList<FlightTicketInfo>();
				Log.i("DevTrace", " queryOrderInStream num1 = " + num1 + " clos2 = " + clos2);
				for(int j = 0;j < num1;j++)
				{
					FlightTicketInfo flightTicketInfo = new FlightTicketInfo();
					flightTicketInfo.setTicketId(dis.readUTF());		//标识ID
					flightTicketInfo.setGuestName(dis.readUTF());		//乘机人姓名
					flightTicketInfo.setGuestIdType(dis.readUTF());		//证件类型
					flightTicketInfo.setGuestIdNumber(dis.readUTF());	//证件号码
					flightTicketInfo.setGuestMobile(dis.readUTF());		//乘机人手机号码
					flightTicketInfo.setaFrom(dis.readUTF());			//出发地
					flightTicketInfo.setaTo(dis.readUTF());				//目的地
					flightTicketInfo.setAirways(dis.readUTF());			//航空公司
					flightTicketInfo.setfNumber(dis.readUTF());			//航班号
					flightTicketInfo.setfDate(dis.readUTF());			//航班日期
					flightTicketInfo.setfTime(dis.readUTF());			//起飞时间
					flightTicketInfo.settTime(dis.readUTF());			//降落时间
					flightTicketInfo.setFare(dis.readUTF());			//舱位
					flightTicketInfo.setDiscount(dis.readUTF());		//折扣
					flightTicketInfo.setPlaneType(dis.readUTF());		//机型
					flightTicketInfo.setOrderDate(dis.readUTF());		//订票日期
					flightTicketInfo.setOrderTime(dis.readUTF());		//订票时间
					flightTicketInfo.setOrderCode(dis.readUTF());		//订单代码
					flightTicketInfo.setPNR(dis.readUTF());				//PNR
					flightTicketInfo.seteTicketNO(dis.readUTF());		//电子客票号
					flightTicketInfo.setStatus(dis.readUTF());			//状态
					flightTicketInfo.setOrderId(dis.readUTF());			//订单号
					flightTicketInfo.setStandardPrice(dis.readUTF());	//标准票价
					flightTicketInfo.setFuelTax(dis.readUTF());			//燃油费
					flightTicketInfo.setAirportTax(dis.readUTF());		//机场建设费
					flightTicketInfo.setStop(dis.readUTF());			//经停
					flightTicketInfo.setMeal(dis.readUTF());			//配餐
					String SID=dis.readUTF();
					Log.i("DevTrace", " queryOrderInStream SID = " + SID);
					flightTicketInfo.setSID(SID);						//航班ID
					flightTicketInfo.setSeatCode(dis.readUTF());		//座位
					flightTicketInfo.setDelivery(dis.readUTF());		//配送方式
					flightTicketInfo.setReceiver(dis.readUTF());		//收件人
					flightTicketInfo.setAddress(dis.readUTF());			//地址
					flightTicketInfo.setPostCode(dis.readUTF());		//邮编
					String tictype=dis.readUTF();
					Log.i("DevTrace", " queryOrderInStream tictype = " + tictype);
					flightTicketInfo.setTICType(tictype);				//出票方式
					flightTicketInfo.setPayStatus(dis.readUTF());		//支付状态
					flightTicketInfo.setUserId(dis.readUTF());			//用户ID
					flightTicketInfo.setUserName(dis.readUTF());		//用户名
					flightTicketInfo.setMobile(dis.readUTF());			//手机号码
					flightTicketInfo.setfMoney(dis.readUTF());			//票价
					flightTicketInfo.setPayMoney(dis.readUTF());		//支付金额
					flightTicketInfo.setAirPLCY(dis.readUTF());			//航司政策
					flightTicketInfo.setVendorPLCY(dis.readUTF());		//供应商政策
					flightTicketInfo.setEndPayTime(dis.readUTF());		//支付时限
					flightTicketInfo.setCHGROLEDESC(dis.readUTF());		//改签规则
					flightTicketInfo.setAirName(dis.readUTF());			//航空公司名
					flightTicketInfo.setSeatName(dis.readUTF());		//舱位名称
					flightTicketInfo.setaFromTerm(dis.readUTF());		//起飞航站楼
					flightTicketInfo.setaToTerm(dis.readUTF());			//降落航站楼
					
					// These two trailing ticket fields are read only here; queryOrder reads 48
					// strings per ticket and stops at aToTerm.
					String changeType=dis.readUTF();
					String cstatus=dis.readUTF();
					Log.i("DevTrace", " queryOrderInStream changeType = " + changeType + " cstatus = " + cstatus);

					flightTicketInfo.setChangeType(changeType);			//退改类型
					flightTicketInfo.setCstatus(cstatus);				//退改状态
					
					flightTicketInfos.add(flightTicketInfo);
				}
				flightOrderInfo.setFlightTicketInfos(flightTicketInfos);
				flightOrderInfos.add(flightOrderInfo);
			}
		}
		
		// The list is set even when empty, so retBean never keeps orders from an earlier query.
		retBean.setFlightOrderInfo(flightOrderInfos);
		resultInfo.setMessage(context.getResources().getString(R.string.query_flight_order_success));
		return resultInfo;
	}

	/**
	 * Full order query; orders are appended to the caller's list and paging goes into
	 * flightOrderQueryBeanRet. Like queryOrderInStream it reads no result code, but each ticket
	 * here is 48 strings. On an exception iRtn becomes -1 before the usual double catch.
	 */
	public ResultInfo queryOrder(FlightOrderQueryBean flightOrderQueryBean,
			ArrayList<FlightOrderInfo> flightOrderInfos, FlightOrderQueryBean flightOrderQueryBeanRet) throws Exception {
		ResultInfo resultInfo = new ResultInfo();
		try {
			try {							
				openConnection();
				openConnectionOutputStream();
				outputStream.writeUTF(commonBean.getAppType());
				outputStream.writeUTF(commonBean.getChannel());		
				outputStream.writeUTF(commonBean.getDeveloper());
				outputStream.writeUTF(commonBean.getAppCode());
				outputStream.writeUTF(commonBean.getUserType());
				outputStream.writeUTF(commonBean.getUserId());
				outputStream.writeByte(MessageConstants.AIR_NEWORDER_QUERY);
				outputStream.writeUTF(flightOrderQueryBean.getUserType());
				outputStream.writeUTF(flightOrderQueryBean.getUserId());		
				outputStream.writeUTF(flightOrderQueryBean.getStatus());
				outputStream.writeUTF(flightOrderQueryBean.getPayStatus());
				outputStream.writeUTF(flightOrderQueryBean.getOrderId());
				outputStream.writeUTF(flightOrderQueryBean.getBeginDate());			
				outputStream.writeUTF(flightOrderQueryBean.getEndDate());			
				outputStream.writeUTF(flightOrderQueryBean.getCondition());
				outputStream.writeUTF(flightOrderQueryBean.getConditionA());	
				outputStream.writeUTF(flightOrderQueryBean.getConditionB());
				outputStream.writeInt(flightOrderQueryBean.getPageNo());
				outputStream.writeInt(flightOrderQueryBean.getPageSize());
				outputStream.writeInt(flightOrderQueryBean.getPageCount());
				outputStream.writeInt(flightOrderQueryBean.getRowCount());		
				Log.v("outputstream","++++++++success++++++++");			
				openConnectionInputStream();
				// No code comes from the server, so iRtn stays 0 unless an exception sets -1.
				int iRtn = 0;
				Log.v("iRtn","++++++++"+iRtn+"++++++++");
				resultInfo.setiRtn(iRtn);
				flightOrderQueryBeanRet.setPageNo(inputStream.readInt());
				flightOrderQueryBeanRet.setPageSize(inputStream.readInt());
				flightOrderQueryBeanRet.setPageCount(inputStream.readInt());
				flightOrderQueryBeanRet.setRowCount(inputStream.readInt());
				int flightOrderNumber = inputStream.readInt();		
				// With zero orders no int is skipped and no records are read, so the caller's list
				// keeps whatever it held.
				if (flightOrderNumber > 0) {
					inputStream.readInt();
					for (int i = 0; i < flightOrderNumber; i++) {
						FlightOrderInfo flightOrderInfo = new FlightOrderInfo();
						flightOrderInfo.setOrderId(inputStream.readUTF());			
						flightOrderInfo.setOrderDate(inputStream.readUTF());
						flightOrderInfo.setStatus(inputStream.readUTF());	
						flightOrderInfo.setPayStatus(inputStream.readUTF());
						flightOrderInfo.setStatusName(inputStream.readUTF());
						flightOrderInfo.setUserType(inputStream.readUTF());
						flightOrderInfo.setUserId(inputStream.readUTF());
						flightOrderInfo.setName(inputStream.readUTF());
						flightOrderInfo.setSegments(inputStream.readUTF());
						flightOrderInfo.setPassenger(inputStream.readUTF());
						flightOrderInfo.setEndPayTime(inputStream.readUTF());
						flightOrderInfo.setOrderType(inputStream.readUTF());
						flightOrderInfo.setAddress(inputStream.readUTF());
						flightOrderInfo.setPostcode(inputStream.readUTF());
						flightOrderInfo.setDelivery(inputStream.readUTF());
						flightOrderInfo.setOrderTime(inputStream.readUTF());
						flightOrderInfo.setMobile(inputStream.readUTF());
						flightOrderInfo.setPayMoney(inputStream.readUTF());
						int flightTicketNumber = inputStream.readInt();			
						inputStream.readInt();
						ArrayList<FlightTicketInfo> flightTicketInfos = new ArrayList<FlightTicketInfo>();			
						for (int j = 0; j < flightTicketNumber; j++) {
							FlightTicketInfo flightTicketInfo = new FlightTicketInfo();
							flightTicketInfo.setTicketId(inputStream.readUTF());
							flightTicketInfo.setGuestName(inputStream.readUTF());
							flightTicketInfo.setGuestIdType(inputStream.readUTF());
							flightTicketInfo.setGuestIdNumber(inputStream.readUTF());
							flightTicketInfo.setGuestMobile(inputStream.readUTF());
							flightTicketInfo.setaFrom(inputStream.readUTF());
							flightTicketInfo.setaTo(inputStream.readUTF());
							flightTicketInfo.setAirways(inputStream.readUTF());
							flightTicketInfo.setfNumber(inputStream.readUTF());
							flightTicketInfo.setfDate(inputStream.readUTF());
							flightTicketInfo.setfTime(inputStream.readUTF());
							flightTicketInfo.settTime(inputStream.readUTF());
							flightTicketInfo.setFare(inputStream.readUTF());
							flightTicketInfo.setDiscount(inputStream.readUTF());
							flightTicketInfo.setPlaneType(inputStream.readUTF());
							flightTicketInfo.setOrderDate(inputStream.readUTF());
							flightTicketInfo.setOrderTime(inputStream.readUTF());
							flightTicketInfo.setOrderCode(inputStream.readUTF());
							flightTicketInfo.setPNR(inputStream.readUTF());
							flightTicketInfo.seteTicketNO(inputStream.readUTF());
							flightTicketInfo.setStatus(inputStream.readUTF());
							flightTicketInfo.setOrderId(inputStream.readUTF());
							flightTicketInfo.setStandardPrice(inputStream.readUTF());
							flightTicketInfo.setFuelTax(inputStream.readUTF());
							flightTicketInfo.setAirportTax(inputStream.readUTF());
							flightTicketInfo.setStop(inputStream.readUTF());
							flightTicketInfo.setMeal(inputStream.readUTF());
							flightTicketInfo.setSID(inputStream.readUTF());
							flightTicketInfo.setSeatCode(inputStream.readUTF());
							flightTicketInfo.setDelivery(inputStream.readUTF());
							flightTicketInfo.setReceiver(inputStream.readUTF());
							flightTicketInfo.setAddress(inputStream.readUTF());
							flightTicketInfo.setPostCode(inputStream.readUTF());
							flightTicketInfo.setTICType(inputStream.readUTF());
							flightTicketInfo.setPayStatus(inputStream.readUTF());
							flightTicketInfo.setUserId(inputStream.readUTF());
							flightTicketInfo.setUserName(inputStream.readUTF());
							flightTicketInfo.setMobile(inputStream.readUTF());
							flightTicketInfo.setfMoney(inputStream.readUTF());
							flightTicketInfo.setPayMoney(inputStream.readUTF());
							flightTicketInfo.setAirPLCY(inputStream.readUTF());	
							flightTicketInfo.setVendorPLCY(inputStream.readUTF());
							flightTicketInfo.setEndPayTime(inputStream.readUTF());
							flightTicketInfo.setCHGROLEDESC(inputStream.readUTF());
							flightTicketInfo.setAirName(inputStream.readUTF());	
							flightTicketInfo.setSeatName(inputStream.readUTF());
							
							//兼容机场航站楼
							flightTicketInfo.setaFromTerm(inputStream.readUTF());
							flightTicketInfo.setaToTerm(inputStream.readUTF());
							
							flightTicketInfos.add(flightTicketInfo);
						}
						flightOrderInfo.setFlightTicketInfos(flightTicketInfos);
						flightOrderInfos.add(flightOrderInfo);
					}
				}
				resultInfo.setMessage(context.getResources().getString(R.string.query_flight_order_success));
			} catch (Exception e) {
				// -1 lets callers tell a local failure apart from the fixed 0 of a completed read.
				resultInfo.setiRtn(-1);
				resultInfo.setMessage(context.getResources().getString(R.string.query_flight_order_failure));
				e.printStackTrace();
				throw e;
			}
		} catch (Throwable e) {
			// the failure is reported through resultInfo
		}
		closeConnection();
		return resultInfo;
	}

	/**
	 * Delivery update request: header, DELIVERY byte, then user id, address, postcode, delivery
	 * method, order id and update flag, all as strings.
	 */
	public void deliveryOutputStream(DataOutputStream outputStream,OrderDeliveryBean orderDeliveryBean) throws IOException {
		outputStream.writeUTF(commonBean.getAppType());		
		outputStream.writeUTF(commonBean.getChannel());	
		outputStream.writeUTF(commonBean.getDeveloper());
		outputStream.writeUTF(commonBean.getAppCode());
		outputStream.writeUTF(commonBean.getUserType());
		outputStream.writeUTF(commonBean.getUserId());
		outputStream.writeByte(MessageConstants.DELIVERY);		
		outputStream.writeUTF(orderDeliveryBean.getUserId());
		outputStream.writeUTF(orderDeliveryBean.getAddress());
		outputStream.writeUTF(orderDeliveryBean.getPostcode());
		outputStream.writeUTF(orderDeliveryBean.getDelivery());
		outputStream.writeUTF(orderDeliveryBean.getOrderId());
		outputStream.writeUTF(orderDeliveryBean.getIsUpdate());
		Log.v("outputstream","++++++++success++++++++");
		outputStream.flush();
	}

	/**
	 * Only code 9 reads more, the server's own text; 0 and unknown codes take resource texts.
	 */
	public ResultInfo deliveryInputStream(DataInputStream inputStream) throws Exception {
		ResultInfo resultInfo = new ResultInfo();
		int iRtn = inputStream.readInt();
		Log.v("iRtn","++++++++"+iRtn+"++++++++");
		resultInfo.setiRtn(iRtn);
		switch (iRtn) {
		case 0:
			resultInfo.setMessage(context.getResources().getString(R.string.delivery_success));
			break;
		case 9:
			resultInfo.setMessage(inputStream.readUTF());
			break;
		default:
			resultInfo.setMessage(context.getResources().getString(R.string.delivery_failure));
			break;
		}
		return resultInfo;
	}
	
	/**
	 * Full delivery round trip with the same fields and reply handling as the stream pair; an
	 * exception sets iRtn to -1 and the failure text before the usual double catch.
	 */
	public ResultInfo delivery(OrderDeliveryBean orderDeliveryBean) throws Exception {
		ResultInfo resultInfo = new ResultInfo();
		try {
			try {
				openConnection();
				openConnectionOutputStream();
				outputStream.writeUTF(commonBean.getAppType());
				outputStream.writeUTF(commonBean.getChannel());		
				outputStream.writeUTF(commonBean.getDeveloper());
				outputStream.writeUTF(commonBean.getAppCode());
				outputStream.writeUTF(commonBean.getUserType());
				outputStream.writeUTF(commonBean.getUserId());
				outputStream.writeByte(MessageConstants.DELIVERY);
				outputStream.writeUTF(orderDeliveryBean.getUserId());		
				outputStream.writeUTF(orderDeliveryBean.getAddress());
				outputStream.writeUTF(orderDeliveryBean.getPostcode());
				outputStream.writeUTF(orderDeliveryBean.getDelivery());
				outputStream.writeUTF(orderDeliveryBean.getOrderId());
				outputStream.writeUTF(orderDeliveryBean.getIsUpdate());
				Log.v("outputstream","++++++++success++++++++");					
				openConnectionInputStream();
				int iRtn = inputStream.readInt();
				Log.v("iRtn","++++++++"+iRtn+"++++++++");
				resultInfo.setiRtn(iRtn);
				switch (iRtn) {
				case 0:
					resultInfo.setMessage(context.getResources().getString(R.string.delivery_success));
					break;
				case 9:
					resultInfo.setMessage(inputStream.readUTF());
					break;
				default:
					resultInfo.setMessage(context.getResources().getString(R.string.delivery_failure));
					break;
				}
			} catch (Exception e) {
				resultInfo.setiRtn(-1);
				resultInfo.setMessage(context.getResources().getString(R.string.delivery_failure));
				e.printStackTrace();
				throw e;
			}
		} catch (Throwable e) {
			// the failure is reported through resultInfo
		}
		closeConnection();
		return resultInfo;
	}
	
	//航班动态
	public void queryFlightNewsOutStream(DataOutputStream outputStream , FlightNewsQueryBean flightNewsQueryBean) throws IOException{
		// Flight status request: header, FLT_NEWS_QUERY byte, then user id, date, flight number,
		// departure code and arrival code.
		outputStream.writeUTF(commonBean.getAppType());
		outputStream.writeUTF(commonBean.getChannel());
		outputStream.writeUTF(commonBean.getDeveloper());	
		outputStream.writeUTF(commonBean.getAppCode());
		outputStream.writeUTF(commonBean.getUserType());
		outputStream.writeUTF(commonBean.getUserId());
		outputStream.writeByte(MessageConstants.FLT_NEWS_QUERY);		
		outputStream.writeUTF(flightNewsQueryBean.getUserId());
		Log.i("Dev_Trace", " queryFlightNews flightNewsQueryBean.getfDate() = "+flightNewsQueryBean.getfDate());							
		outputStream.writeUTF(flightNewsQueryBean.getfDate());
		outputStream.writeUTF(flightNewsQueryBean.getfNumber());
		outputStream.writeUTF(flightNewsQueryBean.getaFrom());
		outputStream.writeUTF(flightNewsQueryBean.getaTo());
		outputStream.flush();	
		Log.v("outputstream","queryFlightNewsOutStream ++++++++success++++++++");
	}
	
	/**
	 * On code 0 reads a count, skips a column count, then ten strings per flight: number, from,
	 * to, status and the six times ETD, ETA, ATD, ATA, STD, STA. Results are appended to the
	 * caller's list, which is not cleared first.
	 */
	public ResultInfo queryFlightNewsInStream(DataInputStream inputStream , ArrayList<FlightNewsInfo> flightNewsInfos) throws Exception{
		ResultInfo resultInfo = new ResultInfo();
		int iRtn = inputStream.readInt();												
		Log.v("iRtn", "queryFlightNewsInStream ++++++++ iRtn = "+iRtn+"++++++++");
		resultInfo.setiRtn(iRtn);
		switch (iRtn) {
		case 0:											
			int flightNumber = inputStream.readInt();			
			// Column count, read only to advance to the first flight.
			inputStream.readInt();
																
			for (int i = 0; i < flightNumber; i++) {
					FlightNewsInfo flightNewsInfo = new FlightNewsInfo();
					flightNewsInfo.setfNumber(inputStream.readUTF());
					flightNewsInfo.setaFrom(inputStream.readUTF());
					flightNewsInfo.setaTo(inputStream.readUTF());
					flightNewsInfo.setStatus(inputStream.readUTF());
					flightNewsInfo.setETD(inputStream.readUTF());
					flightNewsInfo.setETA(inputStream.readUTF());
					flightNewsInfo.setATD(inputStream.readUTF());
					flightNewsInfo.setATA(inputStream.readUTF());
					flightNewsInfo.setSTD(inputStream.readUTF());
					flightNewsInfo.setSTA(inputStream.readUTF());
					flightNewsInfos.add(flightNewsInfo);
			}
			resultInfo.setMessage(context.getResources().getString(R.string.software_query_success));
			break;
		case 9:
			resultInfo.setMessage(inputStream.readUTF());
			break;
		default:
			resultInfo.setMessage(context.getResources().getString(R.string.software_query_failure));
			break;
		}
		return resultInfo;
	}
	
	/**
	 * Same request and reply as the stream pair, run on this object's connection with the usual
	 * double catch.
	 */
	public ResultInfo queryFlightNews(FlightNewsQueryBean flightNewsQueryBean,ArrayList<FlightNewsInfo> flightNewsInfos) throws Exception {
		ResultInfo resultInfo = new ResultInfo();
		try {
			try {							
				openConnection();
				openConnectionOutputStream();
				outputStream.writeUTF(commonBean.getAppType());
				outputStream.writeUTF(commonBean.getChannel());
				outputStream.writeUTF(commonBean.getDeveloper());	
				outputStream.writeUTF(commonBean.getAppCode());
				outputStream.writeUTF(commonBean.getUserType());
				outputStream.writeUTF(commonBean.getUserId());
				outputStream.writeByte(MessageConstants.FLT_NEWS_QUERY);		
				outputStream.writeUTF(flightNewsQueryBean.getUserId());
				Log.i("Dev_Trace", " queryFlightNews flightNewsQueryBean.getfDate() = "+flightNewsQueryBean.getfDate());							
				outputStream.writeUTF(flightNewsQueryBean.getfDate());
				outputStream.writeUTF(flightNewsQueryBean.getfNumber());
				outputStream.writeUTF(flightNewsQueryBean.getaFrom());
				outputStream.writeUTF(flightNewsQueryBean.getaTo());
				Log.v("outputstream","++++++++success++++++++");

				openConnectionInputStream();
				int iRtn = inputStream.readInt();
				Log.v("iRtn","++++++++"+iRtn+"++++++++");
				resultInfo.setiRtn(iRtn);
				switch (iRtn) {
				case 0:
					int flightNumber = inputStream.readInt();
					inputStream.readInt();
					for (int i = 0; i < flightNumber; i++) {
						FlightNewsInfo flightNewsInfo = new FlightNewsInfo();
						flightNewsInfo.setfNumber(inputStream.readUTF());
						flightNewsInfo.setaFrom(inputStream.readUTF());
						flightNewsInfo.setaTo(inputStream.readUTF());
						flightNewsInfo.setStatus(inputStream.readUTF());
						flightNewsInfo.setETD(inputStream.readUTF());
						flightNewsInfo.setETA(inputStream.readUTF());
						flightNewsInfo.setATD(inputStream.readUTF());
						flightNewsInfo.setATA(inputStream.readUTF());
						flightNewsInfo.setSTD(inputStream.readUTF());
						flightNewsInfo.setSTA(inputStream.readUTF());
						flightNewsInfos.add(flightNewsInfo);
					}
					resultInfo.setMessage(context.getResources().getString(R.string.software_query_success));
					break;
				case 9:
					resultInfo.setMessage(inputStream.readUTF());
					break;
				default:
					resultInfo.setMessage(context.getResources().getString(R.string.software_query_failure));
					break;
				}

			} catch (Exception e) {
				resultInfo.setMessage(context.getResources().getString(R.string.software_query_failure));
				e.printStackTrace();
				throw e;
			}
		} catch (Throwable e) {
			// the failure is reported through resultInfo
		}
		closeConnection();
		return resultInfo;
	}
	
	//获取积分
	public void queryFlightMileageOutStream(DataOutputStream outputStream,FlightMileageQueryBean flightMileageQueryBean) throws IOException {
		// Mileage query: header, FLT_MILEAGE_QUERY byte, then user id, card code and card
		// password.
		outputStream.writeUTF(commonBean.getAppType());
		outputStream.writeUTF(commonBean.getChannel());		
		outputStream.writeUTF(commonBean.getDeveloper());
		outputStream.writeUTF(commonBean.getAppCode());
		outputStream.writeUTF(commonBean.getUserType());
		outputStream.writeUTF(commonBean.getUserId());
		outputStream.writeByte(MessageConstants.FLT_MILEAGE_QUERY);
		outputStream.writeUTF(flightMileageQueryBean.getUserId());
		outputStream.writeUTF(flightMileageQueryBean.getCardCode());
		outputStream.writeUTF(flightMileageQueryBean.getCardPassword());
		outputStream.flush();	
		Log.v("Dev_Trace","queryFlightMileageOutStream ++++++++success++++++++");										
	}
	
	
	/**
	 * On code 0 reads nine strings into flightMileageInfo; code 9 reads the server's text; any
	 * other code sets no message at all.
	 */
	public ResultInfo queryFlightMileageInStream(DataInputStream inputStream,FlightMileageInfo flightMileageInfo) throws Exception {
		ResultInfo resultInfo = new ResultInfo();			
		int iRtn = inputStream.readInt();
		Log.v("Dev_Trace", "queryFlightMileageInStream ++++++++ iRtn ="+iRtn+"++++++++");
		resultInfo.setiRtn(iRtn);
		
		switch (iRtn) {
		case 0:
			flightMileageInfo.setClubMileage(inputStream.readUTF());									
			flightMileageInfo.setPartnerMileage(inputStream.readUTF());
			flightMileageInfo.setPromoteMileage(inputStream.readUTF());
			flightMileageInfo.setBonusMileage(inputStream.readUTF());
			flightMileageInfo.setConsumptionMileage(inputStream.readUTF());
			flightMileageInfo.setExpiredMileage(inputStream.readUTF());
			flightMileageInfo.setBalance(inputStream.readUTF());
			flightMileageInfo.setTotal(inputStream.readUTF());
			flightMileageInfo.setFfpSegment(inputStream.readUTF());
			resultInfo.setMessage(context.getResources().getString(R.string.software_query_success));
			break;
		case 9:
			resultInfo.setMessage(inputStream.readUTF());
			break;
		default:
			break;
		}
			return resultInfo;
	}

	/**
	 * Same exchange on this object's connection. The switch has no default, so codes other than 0
	 * and 9 leave the message unset while iRtn holds the server's code.
	 */
	public ResultInfo queryFlightMileage(FlightMileageQueryBean mileageQueryBean, FlightMileageInfo mileageInfo) throws Exception {
		ResultInfo resultinfo = new ResultInfo();

		try {
			try {
				/** ********************************************连接服务器****** */
				openConnection();
				/** **********************************网络连接输出数据流初始化开始****** */
				openConnectionOutputStream();
				/** *********************************输出数据****** */

				outputStream.writeUTF(commonBean.getAppType());
				outputStream.writeUTF(commonBean.getChannel());
				outputStream.writeUTF(commonBean.getDeveloper());
				outputStream.writeUTF(commonBean.getAppCode());
				outputStream.writeUTF(commonBean.getUserType());
				outputStream.writeUTF(commonBean.getUserId());
				outputStream.writeByte(MessageConstants.FLT_MILEAGE_QUERY);
				outputStream.writeUTF(mileageQueryBean.getUserId());
				outputStream.writeUTF(mileageQueryBean.getCardCode());
				outputStream.writeUTF(mileageQueryBean.getCardPassword());
				Log.v("outputstream", "++++++++success++++++++");	
				/** **********************************网络连接输入数据流初始化开始****** */
				openConnectionInputStream();
				int iRtn = inputStream.readInt();
				Log.v("iRtn", "++++++++" + iRtn + "++++++++");
				resultinfo.setiRtn(iRtn);
				// The nine mileage strings are read only for code 0; code 9 reads a single text.
				switch (iRtn) {
				// --------------------成功返回-----------------------//
				case 0:
					mileageInfo.setClubMileage(inputStream.readUTF()); // 俱乐部里程
					mileageInfo.setPartnerMileage(inputStream.readUTF()); // 合作伙伴里程
					mileageInfo.setPromoteMileage(inputStream.readUTF()); // 可优先累计里程
					mileageInfo.setBonusMileage(inputStream.readUTF()); // 奖励里程
					mileageInfo.setConsumptionMileage(inputStream.readUTF()); // 已使用里程
					mileageInfo.setExpiredMileage(inputStream.readUTF()); // 过期里程
					mileageInfo.setBalance(inputStream.readUTF()); // 剩余里程
					mileageInfo.setTotal(inputStream.readUTF());
					mileageInfo.setFfpSegment(inputStream.readUTF());
					resultinfo.setMessage(context.getResources().getString(R.string.software_query_success));
					break;

				case 9:
					String strmsg = inputStream.readUTF();
					resultinfo.setMessage(strmsg);
					break;
				}

			} catch (Exception e) {
				resultinfo.setMessage(context.getResources().getString(R.string.software_query_failure));
				e.printStackTrace();
				
				throw e;
			}
		} catch (Throwable e) {
			// 异常不向外抛出，继续关闭连接并返回结果
		}
		closeConnection();
		return resultinfo;
	}

	/** *******************************机票分类信息******************************** */
	/*
	 * 输出数据流到服务器
	 */
	public void queryCategoryOutStream(DataOutputStream outputStream, FlightCategoryQueryBean categoryQueryBean)
			throws IOException {

		// Category query: header, CATEGORY_QUERY byte, then web id and code.
		outputStream.writeUTF(commonBean.getAppType());
		outputStream.writeUTF(commonBean.getChannel());
		outputStream.writeUTF(commonBean.getDeveloper());
		outputStream.writeUTF(commonBean.getAppCode());
		outputStream.writeUTF(commonBean.getUserType());
		outputStream.writeUTF(commonBean.getUserId());
		outputStream.writeByte(MessageConstants.CATEGORY_QUERY);
		outputStream.writeUTF(categoryQueryBean.getWebId());
		outputStream.writeUTF(categoryQueryBean.getCode());
		outputStream.flush();
		Log.v("Dev_Trace", "queryCategoryOutStream ++++++++success++++++++");	
	}

	/*
	 * 读取服务器返回的数据
	 */
	public ResultInfo queryCategoryInStream(DataInputStream inputStream, ArrayList<FlightCategoryInfo> categoryInfos)
			throws Exception {
		// This reply carries no result code; iRtn is fixed at 0 and reading starts with a count,
		// then four strings per category: type, id, name and parent id, appended to the caller's
		// list.
		ResultInfo resultinfo = new ResultInfo();

		int iRtn=0;
		Log.v("Dev_Trace", " queryCategoryInStream ++++++++ iRtn = " +iRtn + "++++++++");
		resultinfo.setiRtn(iRtn);
		switch (iRtn) {
		case 0:

			int num = inputStream.readInt();
			Log.v("====", "=================" + num);
			for (int i = 0; i < num; i++) {
				Log.v("====", "=================" + i);
				FlightCategoryInfo categoryInfo = new FlightCategoryInfo();
				categoryInfo.setType(inputStream.readUTF());
				categoryInfo.setId(inputStream.readUTF()); // 分类Id
				categoryInfo.setName(inputStream.readUTF()); // 分类名称
				categoryInfo.setParentId(inputStream.readUTF()); // 父Id
				categoryInfos.add(categoryInfo);
			}
			resultinfo.setMessage(context.getResources().getString(R.string.software_query_success));
			break;

		default:
			resultinfo.setMessage(context.getResources().getString(R.string.software_query_failure));
			break;
		}

		return resultinfo;

	}

	/**
	 * Same exchange on this object's connection; an exception sets iRtn to -1 and the failure text
	 * before the usual double catch.
	 */
	public ResultInfo queryCategory(FlightCategoryQueryBean categoryQueryBean, ArrayList<FlightCategoryInfo> categoryInfos)
			throws Exception {
		ResultInfo resultinfo = new ResultInfo();

		try {
			try {
				/** ********************************************连接服务器****** */
				openConnection();
				/** **********************************网络连接输出数据流初始化开始****** */
				openConnectionOutputStream();
				/** *********************************输出数据****** */

				outputStream.writeUTF(commonBean.getAppType());
				outputStream.writeUTF(commonBean.getChannel());
				outputStream.writeUTF(commonBean.getDeveloper());
				outputStream.writeUTF(commonBean.getAppCode());
				outputStream.writeUTF(commonBean.getUserType());
				outputStream.writeUTF(commonBean.getUserId());
				outputStream.writeByte(MessageConstants.CATEGORY_QUERY);
				outputStream.writeUTF(categoryQueryBean.getWebId());
				outputStream.writeUTF(categoryQueryBean.getCode());
				Log.v("outputstream", "++++++++success++++++++");	
				/** **********************************网络连接输入数据流初始化开始****** */
				openConnectionInputStream();
				int iRtn=0;
				Log.v("iRtn", "++++++++" + iRtn + "++++++++");
				resultinfo.setiRtn(iRtn);
				switch (iRtn) {
				case 0:

					int num = inputStream.readInt();
					Log.v("====", "=================" + num);
					for (int i = 0; i < num; i++) {
						Log.v("====", "=================" + i);
						FlightCategoryInfo categoryInfo = new FlightCategoryInfo();
						categoryInfo.setType(inputStream.readUTF());
						categoryInfo.setId(inputStream.readUTF()); // 分类Id
						categoryInfo.setName(inputStream.readUTF()); // 分类名称
						categoryInfo.setParentId(inputStream.readUTF()); // 父Id
						categoryInfos.add(categoryInfo);
					}
					resultinfo.setMessage(context.getResources().getString(R.string.software_query_success));
					break;

				default:
					resultinfo.setMessage(context.getResources().getString(R.string.software_query_failure));
					break;
				}

			} catch (Exception e) {
				resultinfo.setiRtn(-1);
				resultinfo.setMessage(context.getResources().getString(R.string.software_query_failure));
				e.printStackTrace();
				throw e;
				
			}
		} catch (Throwable e) {
			// 异常不向外抛出，继续关闭连接并返回结果
		}
		closeConnection();
		return resultinfo;

	}

	/*
	 * 输出数据流到服务器
	 */
	public void queryContentOutStream(DataOutputStream outputStream, FlightCategoryInfo categoryInfo)
			throws IOException {

		// Content query for one category: header, CONTENT_QUERY byte, then the category's type and
		// id, the same two fields queryCategory returns for each category.
		outputStream.writeUTF(commonBean.getAppType());
		outputStream.writeUTF(commonBean.getChannel());
		outputStream.writeUTF(commonBean.getDeveloper());
		outputStream.writeUTF(commonBean.getAppCode());
		outputStream.writeUTF(commonBean.getUserType());
		outputStream.writeUTF(commonBean.getUserId());
		outputStream.writeByte(MessageConstants.CONTENT_QUERY);
		outputStream.writeUTF(categoryInfo.getType());
		outputStream.writeUTF(categoryInfo.getId());
		outputStream.flush();
		Log.v("Dev_Trace", " queryContentOutStream ++++++++success++++++++");	
	}

	/*
	 * 读取服务器返回的数据
	 */
	public ResultInfo queryContentInStream(DataInputStream inputStream, FlightContentInfo contentInfo) throws Exception {
		// No result code here either. A count is read, and when it is above zero one record of
		// type, id and content is read; a count of 0 leaves contentInfo untouched.
		ResultInfo resultinfo = new ResultInfo();
		int iRtn=0;
		Log.v("iRtn", "++++++++" + iRtn + "++++++++");
		resultinfo.setiRtn(iRtn);
		switch (iRtn) {
		case 0:
			int num = inputStream.readInt();
			if (num > 0) {
				contentInfo.setType(inputStream.readUTF());
				contentInfo.setId(inputStream.readUTF());
				contentInfo.setContent(inputStream.readUTF());
			}
			resultinfo.setMessage(context.getResources().getString(R.string.software_query_success));
			break;

		default:
			resultinfo.setMessage(context.getResources().getString(R.string.software_query_failure));
			break;
		}
		return resultinfo;
	}

	/**
	 * Same exchange on this object's connection, with -1 and the failure text on an exception.
	 */
	public ResultInfo queryContent(FlightCategoryInfo categoryInfo, FlightContentInfo contentInfo) throws Exception {
		ResultInfo resultinfo = new ResultInfo();

		try {
			try {
				/** ********************************************连接服务器****** */
				openConnection();
				/** **********************************网络连接输出数据流初始化开始****** */
				openConnectionOutputStream();
				/** *********************************输出数据****** */

				outputStream.writeUTF(commonBean.getAppType());
				outputStream.writeUTF(commonBean.getChannel());
				outputStream.writeUTF(commonBean.getDeveloper());
				outputStream.writeUTF(commonBean.getAppCode());
				outputStream.writeUTF(commonBean.getUserType());
				outputStream.writeUTF(commonBean.getUserId());
				outputStream.writeByte(MessageConstants.CONTENT_QUERY);
				outputStream.writeUTF(categoryInfo.getType());
				outputStream.writeUTF(categoryInfo.getId());
				Log.v("outputstream", "++++++++success++++++++");	
				/** **********************************网络连接输入数据流初始化开始****** */
				openConnectionInputStream();

				int iRtn = 0;
				Log.v("iRtn", "++++++++" + iRtn + "++++++++");
				resultinfo.setiRtn(iRtn);
				switch (iRtn) {
				case 0:
					int num = inputStream.readInt();
					if (num > 0) {
						contentInfo.setType(inputStream.readUTF());
						contentInfo.setId(inputStream.readUTF());
						contentInfo.setContent(inputStream.readUTF());
					}
					resultinfo.setMessage(context.getResources().getString(R.string.software_query_success));
					break;

				default:
					resultinfo.setMessage(context.getResources().getString(R.string.software_query_failure));
					break;
				}

			} catch (Exception e) {
				resultinfo.setiRtn(-1);
				resultinfo.setMessage(context.getResources().getString(R.string.software_query_failure));
				e.printStackTrace();
				throw e;
			}
		} catch (Throwable e) {
			// 异常不向外抛出，继续关闭连接并返回结果
		}
		/** ********************************************关闭打开的连接****** */
		closeConnection();			
		return resultinfo;
	}

	/* ***************************查询天气************************** */
	/*
	 * 输出数据流到服务器
	 */
	public void queryWeatherOutStream(DataOutputStream outputStream, CityWeatherQueryBean cityWeatherQueryBean)
			throws IOException {
		// Weather request: header, WEATHER_QUERY byte, then the city names string and a date.
		outputStream.writeUTF(commonBean.getAppType());
		outputStream.writeUTF(commonBean.getChannel());
		outputStream.writeUTF(commonBean.getDeveloper());
		outputStream.writeUTF(commonBean.getAppCode());
		outputStream.writeUTF(commonBean.getUserType());
		outputStream.writeUTF(commonBean.getUserId());
		outputStream.writeByte(MessageConstants.WEATHER_QUERY);
		Log.i("Dev_Trace", " queryWeatherOutStream cityWeatherQueryBean.getCityNameString() = " + cityWeatherQueryBean.getCityNameString());
		outputStream.writeUTF(cityWeatherQueryBean.getCityNameString());
		outputStream.writeUTF(cityWeatherQueryBean.getDate());
		Log.v("cityname", cityWeatherQueryBean.getCityNameString());	
		outputStream.flush();
		Log.v("Dev_Trace", "queryContentOutStream ++++++++success++++++++");	
	}

	/*
	 * 读取服务器返回的数据
	 */
	public ResultInfo queryWeatherInStream(DataInputStream inputStream, ArrayList<CityWeather> weatherArrayList)
			throws Exception {
		// No result code; a city count, then per city twelve strings and a forecast count with six
		// strings per forecast day. Example: 2 cities with 3 forecast days each read 2 × (12
		// strings + 1 int + 3 × 6 strings).
		ResultInfo resultinfo = new ResultInfo();
		int iRtn=0;
		Log.v("Dev_Trace", " queryWeatherInStream ++++++++ iRtn = " +iRtn + "++++++++");
		resultinfo.setiRtn(iRtn);
		switch (iRtn) {
		case 0:
			int num = inputStream.readInt();
			Log.v("num", "=================" + num);
			for (int i = 0; i < num; i++) {
				CityWeather cityWeather = new CityWeather();
				cityWeather.setCityName(inputStream.readUTF());
				cityWeather.setCityPY(inputStream.readUTF());
				cityWeather.setLatitude(inputStream.readUTF());
				cityWeather.setLongitude(inputStream.readUTF());
				cityWeather.setCurrentDate(inputStream.readUTF());
				cityWeather.setCurrentDateTime(inputStream.readUTF());
				cityWeather.setCondition(inputStream.readUTF());
				cityWeather.setTempF(inputStream.readUTF());
				cityWeather.setTempC(inputStream.readUTF());
				cityWeather.setHumidity(inputStream.readUTF());
				cityWeather.setIcon(inputStream.readUTF());
				cityWeather.setWind(inputStream.readUTF());
				
				// The forecast count is read per city, so cities may carry different numbers of
				// forecast days.
				int num2 = inputStream.readInt();
				Log.v("num2", "==============" + num2);
				ArrayList<WeatherForecastInfo> weatherForecastInfos = new ArrayList<WeatherForecastInfo>();
				for (int j = 0; j < num2; j++) {
					WeatherForecastInfo weatherForecastInfo = new WeatherForecastInfo();
					weatherForecastInfo.setForecastDate(inputStream.readUTF());
					weatherForecastInfo.setWeek(inputStream.readUTF());
					weatherForecastInfo.setTempH(inputStream.readUTF());
					weatherForecastInfo.setTempL(inputStream.readUTF());
					weatherForecastInfo.setIcon(inputStream.readUTF());
					weatherForecastInfo.setForecastCondition(inputStream.readUTF());
					weatherForecastInfos.add(weatherForecastInfo);
				}
				cityWeather.setWeatherForecastInfos(weatherForecastInfos);
				weatherArrayList.add(cityWeather);
			}
			resultinfo.setMessage(context.getResources().getString(R.string.software_query_success));
			break;

		default:
			resultinfo.setMessage(context.getResources().getString(R.string.software_query_failure));
			break;
		}
		return resultinfo;
	}

	/**
	 * Same exchange on this object's connection, appending cities to the caller's list.
	 */
	public ResultInfo queryWeather(CityWeatherQueryBean cityWeatherQueryBean, ArrayList<CityWeather> weatherArrayList)
			throws Exception {
		ResultInfo resultinfo = new ResultInfo();

		try {
			try {
				/** ********************************************连接服务器****** */
				openConnection();
				/** **********************************网络连接输出数据流初始化开始****** */
				openConnectionOutputStream();

				/** *********************************输出数据****** */
				outputStream.writeUTF(commonBean.getAppType());
				outputStream.writeUTF(commonBean.getChannel());
				outputStream.writeUTF(commonBean.getDeveloper());
				outputStream.writeUTF(commonBean.getAppCode());
				outputStream.writeUTF(commonBean.getUserType());
				outputStream.writeUTF(commonBean.getUserId());
				outputStream.writeByte(MessageConstants.WEATHER_QUERY);
				outputStream.writeUTF(cityWeatherQueryBean.getCityNameString());
				outputStream.writeUTF(cityWeatherQueryBean.getDate());
				Log.v("cityname", cityWeatherQueryBean.getCityNameString());	
				Log.v("outputstream", "++++++++success++++++++");	
				/** **********************************网络连接输入数据流初始化开始****** */
				openConnectionInputStream();
				
				int iRtn = 0;
				Log.v("iRtn", "++++++++" + iRtn + "++++++++");
				resultinfo.setiRtn(iRtn);
				switch (iRtn) {
				case 0:

					int num = inputStream.readInt();
					Log.v("num", "=================" + num);
					for (int i = 0; i < num; i++) {
						CityWeather cityWeather = new CityWeather();
						cityWeather.setCityName(inputStream.readUTF());
						cityWeather.setCityPY(inputStream.readUTF());
						cityWeather.setLatitude(inputStream.readUTF());
						cityWeather.setLongitude(inputStream.readUTF());
						cityWeather.setCurrentDate(inputStream.readUTF());
						cityWeather.setCurrentDateTime(inputStream.readUTF());
						cityWeather.setCondition(inputStream.readUTF());
						cityWeather.setTempF(inputStream.readUTF());
						cityWeather.setTempC(inputStream.readUTF());
						cityWeather.setHumidity(inputStream.readUTF());
						cityWeather.setIcon(inputStream.readUTF());
						cityWeather.setWind(inputStream.readUTF());
						
						int num2 = inputStream.readInt();
						Log.v("num2", "==============" + num2);
						ArrayList<WeatherForecastInfo> weatherForecastInfos = new ArrayList<WeatherForecastInfo>();
						for (int j = 0; j < num2; j++) {
							WeatherForecastInfo weatherForecastInfo = new WeatherForecastInfo();
							weatherForecastInfo.setForecastDate(inputStream.readUTF());
							weatherForecastInfo.setWeek(inputStream.readUTF());
							weatherForecastInfo.setTempH(inputStream.readUTF());
							weatherForecastInfo.setTempL(inputStream.readUTF());
							weatherForecastInfo.setIcon(inputStream.readUTF());
							weatherForecastInfo.setForecastCondition(inputStream.readUTF());
							weatherForecastInfos.add(weatherForecastInfo);
						}
						cityWeather.setWeatherForecastInfos(weatherForecastInfos);
						weatherArrayList.add(cityWeather);
					}
					resultinfo.setMessage(context.getResources().getString(R.string.software_query_success));
					break;

				default:
					resultinfo.setMessage(context.getResources().getString(R.string.software_query_failure));
					break;
				}

			} catch (Exception e) {
				resultinfo.setiRtn(-1);
				resultinfo.setMessage(context.getResources().getString(R.string.software_query_failure));
				e.printStackTrace();
				throw e;
				
			}
		} catch (Throwable e) {
			// 异常不向外抛出，继续关闭连接并返回结果
		}
		/** ********************************************关闭打开的连接****** */
		closeConnection();			
		return resultinfo;
	}
	
	public void memberRegisterOutStream(DataOutputStream outputStream, MemberRegisterBean memberRegisterBean)
			throws IOException {

		// Registration request: header, MEM_REGISTER byte, fifteen strings, sex and pubState as
		// ints, then four more strings ending with vendor type and vendor id.
		outputStream.writeUTF(commonBean.getAppType());
		outputStream.writeUTF(commonBean.getChannel());
		outputStream.writeUTF(commonBean.getDeveloper());
		outputStream.writeUTF(commonBean.getAppCode());
		outputStream.writeUTF(commonBean.getUserType());
		outputStream.writeUTF(commonBean.getUserId());
		outputStream.writeByte(MessageConstants.MEM_REGISTER);
		outputStream.writeUTF(memberRegisterBean.getVersion());
		outputStream.writeUTF(memberRegisterBean.getMobile());
		outputStream.writeUTF(memberRegisterBean.getName());
		outputStream.writeUTF(memberRegisterBean.getIdType());
		outputStream.writeUTF(memberRegisterBean.getIdNumber());
		outputStream.writeUTF(memberRegisterBean.getEmail());
		outputStream.writeUTF(memberRegisterBean.getIntroducer());
		outputStream.writeUTF(memberRegisterBean.getPassword());
		outputStream.writeUTF(memberRegisterBean.getImei());
		outputStream.writeUTF(memberRegisterBean.getSim());
		outputStream.writeUTF(memberRegisterBean.getUserKey());
		outputStream.writeUTF(memberRegisterBean.getAddress());
		outputStream.writeUTF(memberRegisterBean.getPostCode());
		outputStream.writeUTF(memberRegisterBean.getUserName());
		outputStream.writeUTF(memberRegisterBean.getNickName());
		// The two ints sit between nickName and phone; swapping them for strings would shift every
		// later field.
		outputStream.writeInt(memberRegisterBean.getSex());
		outputStream.writeInt(memberRegisterBean.getPubState());
		outputStream.writeUTF(memberRegisterBean.getPhone());
		outputStream.writeUTF(memberRegisterBean.getBirthday());
		outputStream.writeUTF(memberRegisterBean.getVendorType());
		outputStream.writeUTF(memberRegisterBean.getVendorId());
		outputStream.flush();
		Log.v("Dev_Trace", " memberRegisterOutStream ++++++++success++++++++");	
	}

    /**
     * Code 0 reads the same 45-field member record as login, without the leading server strings or
     * the trip card and phone book lists. Code 4 reads a failure code and a text; code 3 and
     * unknown codes read nothing more.
     */
    public ResultInfo memberRegisterInStream(DataInputStream inputStream,MemberInfo memberInfoRet) throws IOException {
        
    	ResultInfo result = new ResultInfo();
        int iRtn = inputStream.readInt();
        Log.v("Member_Trace", " memberRegisterInStream ++++++++ iRtn = "+iRtn+"++++++++");
        result.setiRtn(iRtn);
        switch (iRtn) {
        case 0:
            memberInfoRet.setUserType(inputStream.readUTF());
            memberInfoRet.setUserId(inputStream.readUTF());
            memberInfoRet.setPassword(inputStream.readUTF());
            memberInfoRet.setName(inputStream.readUTF());
            memberInfoRet.setMobile(inputStream.readUTF());
            memberInfoRet.setIdType(inputStream.readUTF());
            memberInfoRet.setIdNumber(inputStream.readUTF());
            memberInfoRet.setEmail(inputStream.readUTF());
            memberInfoRet.setMsCode(inputStream.readUTF());
            memberInfoRet.setUserName(inputStream.readUTF());
            memberInfoRet.setNickName(inputStream.readUTF());
            memberInfoRet.setSex(inputStream.readInt());
            memberInfoRet.setPubState(inputStream.readInt());
            memberInfoRet.setPhone(inputStream.readUTF());
            memberInfoRet.setBirthday(inputStream.readUTF());
            memberInfoRet.setAddress(inputStream.readUTF());
            memberInfoRet.setPostCode(inputStream.readUTF());

            memberInfoRet.setUserLevel(inputStream.readUTF());
            memberInfoRet.setUserLevelName(inputStream.readUTF());
            memberInfoRet.setSpName(inputStream.readUTF());
            memberInfoRet.setCity(inputStream.readUTF());
            memberInfoRet.setImei(inputStream.readUTF());
            memberInfoRet.setSim(inputStream.readUTF());
            memberInfoRet.setUserKey(inputStream.readUTF());
            memberInfoRet.setGateway(inputStream.readUTF());
            memberInfoRet.setServerURL(inputStream.readUTF());
            memberInfoRet.setYdsys(inputStream.readUTF());
            memberInfoRet.setSetup(inputStream.readUTF());
            memberInfoRet.setUserAgentId(inputStream.readUTF());
            memberInfoRet.setVendorType(inputStream.readUTF());
            memberInfoRet.setVendorId(inputStream.readUTF());

            memberInfoRet.setVendorStatus(inputStream.readUTF());
            memberInfoRet.setIntroducer(inputStream.readUTF());
            memberInfoRet.setParentId(inputStream.readUTF());
            memberInfoRet.setIdIsChecked(inputStream.readInt());
            memberInfoRet.setMobileIsChecked(inputStream.readInt());
            memberInfoRet.setEmailIsChecked(inputStream.readInt());
            memberInfoRet.setCompanyCode(inputStream.readUTF());
            memberInfoRet.setCompanyName(inputStream.readUTF());
            memberInfoRet.setStatus(inputStream.readUTF());
            memberInfoRet.setBalType(inputStream.readUTF());
            memberInfoRet.setBalance(inputStream.readUTF());
            memberInfoRet.setCheckCode(inputStream.readUTF());
            memberInfoRet.setClirsakey(inputStream.readUTF());
            memberInfoRet.setRandomkey(inputStream.readUTF());

            result.setMessage(this.context.getResources().getString(R.string.member_register_success));

            break;
        case 3:
            result.setMessage(this.context.getResources().getString(R.string.error_register_member_exist));
            break;
        case 4:
            // The server's failure code is stored apart from the message, so callers can test it
            // separately.
            result.setCode(inputStream.readUTF());
            result.setMessage(inputStream.readUTF());
            break;
        default:
            result.setMessage(this.context.getResources().getString(R.string.member_register_failure));
            break;
        }
        return result;
    }

    /**
     * Full registration round trip. Like memberLogin it closes in finally with no outer catch, so
     * an exception reaches the caller after the failure text is set and the connection is closed.
     */
    public ResultInfo memberRegister(MemberRegisterBean memberRegisterBean, MemberInfo memberInfoRet) throws Exception {
        ResultInfo result = new ResultInfo();
        try {
            try {
                // 打开连接
                openConnection();
                // 客户端向服务器写入信息
                openConnectionOutputStream();
                // 输入请求信息
                this.outputStream.writeUTF(commonBean.getAppType());
                this.outputStream.writeUTF(commonBean.getChannel());
                this.outputStream.writeUTF(commonBean.getDeveloper());
                this.outputStream.writeUTF(commonBean.getAppCode());
                this.outputStream.writeUTF(commonBean.getUserType());
                this.outputStream.writeUTF(commonBean.getUserId());
                this.outputStream.writeByte(MessageConstants.MEM_REGISTER);
                this.outputStream.writeUTF(memberRegisterBean.getVersion());// 版本号
                this.outputStream.writeUTF(memberRegisterBean.getMobile());// 手机号码
                this.outputStream.writeUTF(memberRegisterBean.getName());// 真实姓名
                this.outputStream.writeUTF(memberRegisterBean.getIdType());
                this.outputStream.writeUTF(memberRegisterBean.getIdNumber());
                this.outputStream.writeUTF(memberRegisterBean.getEmail());
                this.outputStream.writeUTF(memberRegisterBean.getIntroducer());
                this.outputStream.writeUTF(memberRegisterBean.getPassword());// 密码
                this.outputStream.writeUTF(memberRegisterBean.getImei());
                this.outputStream.writeUTF(memberRegisterBean.getSim());
                this.outputStream.writeUTF(memberRegisterBean.getUserKey());
                this.outputStream.writeUTF(memberRegisterBean.getAddress());
                this.outputStream.writeUTF(memberRegisterBean.getPostCode());
                this.outputStream.writeUTF(memberRegisterBean.getUserName());// 用户名
                this.outputStream.writeUTF(memberRegisterBean.getNickName());// 昵称
                this.outputStream.writeInt(memberRegisterBean.getSex());// 性别
                this.outputStream.writeInt(memberRegisterBean.getPubState());// 公开状态
                this.outputStream.writeUTF(memberRegisterBean.getPhone());// 固定电话
                this.outputStream.writeUTF(memberRegisterBean.getBirthday());// 生日
                this.outputStream.writeUTF(memberRegisterBean.getVendorType());// VENDOR_TYPE
                this.outputStream.writeUTF(memberRegisterBean.getVendorId());// VENDOR_ID

                Log.v("outputstream", "++++++++success++++++++");
                // 从服务器端读出信息
                openConnectionInputStream();
                int iRtn = this.inputStream.readInt();
                Log.v("iRtn", "++++++++" + iRtn + "++++++++");
                result.setiRtn(iRtn);
                switch (iRtn) {
                case 0:// 成功
                    memberInfoRet.setUserType(this.inputStream.readUTF());// 1
                    memberInfoRet.setUserId(this.inputStream.readUTF());// 2
                    memberInfoRet.setPassword(this.inputStream.readUTF());// 3
                    memberInfoRet.setName(this.inputStream.readUTF());// 4
                    memberInfoRet.setMobile(this.inputStream.readUTF());// 5
                    memberInfoRet.setIdType(this.inputStream.readUTF());// 6
                    memberInfoRet.setIdNumber(this.inputStream.readUTF());// 7
                    memberInfoRet.setEmail(this.inputStream.readUTF());// 8
                    memberInfoRet.setMsCode(this.inputStream.readUTF());// 9
                    memberInfoRet.setUserName(this.inputStream.readUTF());// 10
                    memberInfoRet.setNickName(this.inputStream.readUTF());// 11
                    memberInfoRet.setSex(this.inputStream.readInt());// 12
                    memberInfoRet.setPubState(this.inputStream.readInt());// 13
                    memberInfoRet.setPhone(this.inputStream.readUTF());// 14
                    memberInfoRet.setBirthday(this.inputStream.readUTF());// 15
                    memberInfoRet.setAddress(this.inputStream.readUTF());// 16
                    memberInfoRet.setPostCode(this.inputStream.readUTF());// 17
                    memberInfoRet.setUserLevel(this.inputStream.readUTF());// 18
                    memberInfoRet.setUserLevelName(this.inputStream.readUTF());// 19
                    memberInfoRet.setSpName(this.inputStream.readUTF());// 20
                    memberInfoRet.setCity(this.inputStream.readUTF());// 21
                    memberInfoRet.setImei(this.inputStream.readUTF());// 22
                    memberInfoRet.setSim(this.inputStream.readUTF());// 23
                    memberInfoRet.setUserKey(this.inputStream.readUTF());// 24
                    memberInfoRet.setGateway(this.inputStream.readUTF());// 25
                    memberInfoRet.setServerURL(this.inputStream.readUTF());// 26
                    memberInfoRet.setYdsys(this.inputStream.readUTF());// 27
                    memberInfoRet.setSetup(this.inputStream.readUTF());// 28
                    memberInfoRet.setUserAgentId(this.inputStream.readUTF());// 29
                    memberInfoRet.setVendorType(this.inputStream.readUTF());// 30
                    memberInfoRet.setVendorId(this.inputStream.readUTF());// 31
                    memberInfoRet.setVendorStatus(this.inputStream.readUTF());// 32
                    memberInfoRet.setIntroducer(this.inputStream.readUTF());// 33
                    memberInfoRet.setParentId(this.inputStream.readUTF());// 34
                    memberInfoRet.setIdIsChecked(this.inputStream.readInt());// 35
                    memberInfoRet.setMobileIsChecked(this.inputStream.readInt());// 36
                    memberInfoRet.setEmailIsChecked(this.inputStream.readInt());// 37
                    memberInfoRet.setCompanyCode(this.inputStream.readUTF());// 38
                    memberInfoRet.setCompanyName(this.inputStream.readUTF());// 39
                    memberInfoRet.setStatus(this.inputStream.readUTF());// 40
                    memberInfoRet.setBalType(this.inputStream.readUTF());// 41
                    memberInfoRet.setBalance(this.inputStream.readUTF());// 42
                    memberInfoRet.setCheckCode(this.inputStream.readUTF());// 43
                    memberInfoRet.setClirsakey(this.inputStream.readUTF());// 44
                    memberInfoRet.setRandomkey(this.inputStream.readUTF());// 45

                    result.setMessage(context.getResources().getString(R.string.member_register_success));

                    break;
                case 3:// 注册的用户存在
                    result.setMessage(context.getResources().getString(R.string.error_register_member_exist));
                    break;
                case 4:// 失败
                    result.setCode(this.inputStream.readUTF());
                    result.setMessage(this.inputStream.readUTF());
                    break;
                default:// 其他错误
                    result.setMessage(context.getResources().getString(R.string.member_register_failure));
                    break;
                }
            } catch (Exception e) {
                result.setMessage(context.getResources().getString(R.string.member_register_failure));
                e.printStackTrace();
                throw e;
            }
        } finally {
            // 关闭连接
            closeConnection();
        }

        return result;
    }
    
    /**
     * Profile update request: header, MODIFY_MEMBER_INFO byte, the ver string, then the member's
     * fields with sex and pubState as ints, ending with the password.
     */
    public void modifyMemberInfoOutStream(DataOutputStream dos, MemberInfo memberInfo, String ver)
            throws IOException {

        // 输入请求信息
        dos.writeUTF(commonBean.getAppType());
        dos.writeUTF(commonBean.getChannel());
        dos.writeUTF(commonBean.getDeveloper());
        dos.writeUTF(commonBean.getAppCode());
        dos.writeUTF(commonBean.getUserType());
        dos.writeUTF(commonBean.getUserId());
        dos.writeByte(MessageConstants.MODIFY_MEMBER_INFO);// 7
        Log.i("Member_Trace","modifyMemberInfoOutStream version = " +ver);
        // The version string fills the slot right after the function byte, before the user id.
        dos.writeUTF(ver);// 8

        String UserId=memberInfo.getUserId();
        dos.writeUTF(UserId);// 9
        Log.i("Member_Trace","modifyMemberInfoOutStream UserId = " +UserId);
        String name=memberInfo.getName();
        dos.writeUTF(name);// 10
        Log.i("Member_Trace","modifyMemberInfoOutStream name = " +name);
        dos.writeUTF(memberInfo.getIdType());// 11
        dos.writeUTF(memberInfo.getIdNumber());// 12
        dos.writeUTF(memberInfo.getMobile());// 13
        dos.writeUTF(memberInfo.getEmail());// 14
        dos.writeUTF(memberInfo.getAddress());// 15
        dos.writeUTF(memberInfo.getPostCode());// 16

        dos.writeUTF(memberInfo.getSetup());// 17
        dos.writeUTF(memberInfo.getNickName());// 18
        dos.writeInt(memberInfo.getSex());// 19
        dos.writeInt(memberInfo.getPubState());// 20
        dos.writeUTF(memberInfo.getPhone());// 21
        dos.writeUTF(memberInfo.getBirthday());// 22
        dos.writeUTF(memberInfo.getPassword());// 23
        
        dos.flush();

        Log.v("outputstream", "++++++++success++++++++");

    }

    /**
     * Code 0 reads the same 45-field member record as registration; code 1 reads one text; code 4
     * reads a failure code and a text.
     */
    public ResultInfo modifyMemberInfoInStream(DataInputStream dis,MemberInfo memberInfoRet) throws IOException {
        
        ResultInfo result = new ResultInfo();
        int iRtn = dis.readInt();
        Log.v("Member_Trace", " modifyMemberInfoInStream ++++++++ iRtn = "+iRtn+"++++++++");
        result.setiRtn(iRtn);
        switch (iRtn) {
        case 0:// 成功
            memberInfoRet.setUserType(dis.readUTF());
            memberInfoRet.setUserId(dis.readUTF());
            memberInfoRet.setPassword(dis.readUTF());
            memberInfoRet.setName(dis.readUTF());
            memberInfoRet.setMobile(dis.readUTF());
            memberInfoRet.setIdType(dis.readUTF());
            memberInfoRet.setIdNumber(dis.readUTF());
            memberInfoRet.setEmail(dis.readUTF());
            memberInfoRet.setMsCode(dis.readUTF());
            memberInfoRet.setUserName(dis.readUTF());
            memberInfoRet.setNickName(dis.readUTF());
            memberInfoRet.setSex(dis.readInt());
            memberInfoRet.setPubState(dis.readInt());
            memberInfoRet.setPhone(dis.readUTF());
            memberInfoRet.setBirthday(dis.readUTF());
            memberInfoRet.setAddress(dis.readUTF());
            memberInfoRet.setPostCode(dis.readUTF());

            memberInfoRet.setUserLevel(dis.readUTF());
            memberInfoRet.setUserLevelName(dis.readUTF());
            memberInfoRet.setSpName(dis.readUTF());
            memberInfoRet.setCity(dis.readUTF());
            memberInfoRet.setImei(dis.readUTF());
            memberInfoRet.setSim(dis.readUTF());
            memberInfoRet.setUserKey(dis.readUTF());
            memberInfoRet.setGateway(dis.readUTF());
            memberInfoRet.setServerURL(dis.readUTF());
            memberInfoRet.setYdsys(dis.readUTF());
            memberInfoRet.setSetup(dis.readUTF());
            memberInfoRet.setUserAgentId(dis.readUTF());
            memberInfoRet.setVendorType(dis.readUTF());
            memberInfoRet.setVendorId(dis.readUTF());

            memberInfoRet.setVendorStatus(dis.readUTF());
            memberInfoRet.setIntroducer(dis.readUTF());
            memberInfoRet.setParentId(dis.readUTF());
            memberInfoRet.setIdIsChecked(dis.readInt());
            memberInfoRet.setMobileIsChecked(dis.readInt());
            memberInfoRet.setEmailIsChecked(dis.readInt());
            memberInfoRet.setCompanyCode(dis.readUTF());
            memberInfoRet.setCompanyName(dis.readUTF());
            memberInfoRet.setStatus(dis.readUTF());
            memberInfoRet.setBalType(dis.readUTF());
            memberInfoRet.setBalance(dis.readUTF());
            memberInfoRet.setCheckCode(dis.readUTF());
            memberInfoRet.setClirsakey(dis.readUTF());
            memberInfoRet.setRandomkey(dis.readUTF());

            result.setMessage(this.context.getResources().getString(R.string.software_modify_success));
            break;
        case 1:
            String msg1 = dis.readUTF();
            result.setMessage(msg1);
            break;
        case 4:// 失败
            result.setCode(dis.readUTF());// 失败代码
            result.setMessage(dis.readUTF());// 失败原因
            break;
        default:
            result.setMessage(context.getResources().getString(R.string.software_modify_failure));
            break;
        }
        return result;
    }

    /**
     * Full profile update. The type argument fills the slot that the stream writer fills with ver,
     * and the record read on code 0 goes into outMemberInfo rather than the object that was sent.
     */
    public ResultInfo modifyMemberInfo(MemberInfo memberInfo, String type,
                                       MemberInfo outMemberInfo) throws Exception {
        ResultInfo resultInfo = new ResultInfo();
        int iRtn = 0;
        try {
            try {
                openConnection();
                openConnectionOutputStream();
                outputStream.writeUTF(commonBean.getAppType());
                outputStream.writeUTF(commonBean.getChannel());
                outputStream.writeUTF(commonBean.getDeveloper());
                outputStream.writeUTF(commonBean.getAppCode());
                outputStream.writeUTF(commonBean.getUserType());
                outputStream.writeUTF(commonBean.getUserId());
                outputStream.writeByte(MessageConstants.MODIFY_MEMBER_INFO);
                // Same field order as modifyMemberInfoOutStream from here on.
                outputStream.writeUTF(type);
                outputStream.writeUTF(memberInfo.getUserId());
                outputStream.writeUTF(memberInfo.getName());
                outputStream.writeUTF(memberInfo.getIdType());
                outputStream.writeUTF(memberInfo.getIdNumber());
                outputStream.writeUTF(memberInfo.getMobile());
                outputStream.writeUTF(memberInfo.getEmail());
                outputStream.writeUTF(memberInfo.getAddress());
                outputStream.writeUTF(memberInfo.getPostCode());
                outputStream.writeUTF(memberInfo.getSetup());
                outputStream.writeUTF(memberInfo.getNickName());
                outputStream.writeInt(memberInfo.getSex());
                outputStream.writeInt(memberInfo.getPubState());
                outputStream.writeUTF(memberInfo.getPhone());
                outputStream.writeUTF(memberInfo.getBirthday());
                outputStream.writeUTF(memberInfo.getPassword());
                Log.v("outputstream", "++++++++success++++++++");
                openConnectionInputStream();
                iRtn = inputStream.readInt();
                Log.v("iRtn", "++++++++" + iRtn + "++++++++");
                resultInfo.setiRtn(iRtn);
                switch (iRtn) {
                    case 0:
                        outMemberInfo.setUserType(inputStream.readUTF());
                        outMemberInfo.setUserId(inputStream.readUTF());
                        outMemberInfo.setPassword(inputStream.readUTF());
                        outMemberInfo.setName(inputStream.readUTF());
                        outMemberInfo.setMobile(inputStream.readUTF());
                        outMemberInfo.setIdType(inputStream.readUTF());
                        outMemberInfo.setIdNumber(inputStream.readUTF());
                        outMemberInfo.setEmail(inputStream.readUTF());
                        outMemberInfo.setMsCode(inputStream.readUTF());
                        outMemberInfo.setUserName(inputStream.readUTF());
                        outMemberInfo.setNickName(inputStream.readUTF());
                        outMemberInfo.setSex(inputStream.readInt());
                        outMemberInfo.setPubState((inputStream.readInt()));
                        outMemberInfo.setPhone(inputStream.readUTF());
                        outMemberInfo.setBirthday(inputStream.readUTF());
                        outMemberInfo.setAddress(inputStream.readUTF());
                        outMemberInfo.setPostCode(inputStream.readUTF());
                        outMemberInfo.setUserLevel(inputStream.readUTF());
                        outMemberInfo.setUserLevelName(inputStream.readUTF());
                        outMemberInfo.setSpName(inputStream.readUTF());
                        outMemberInfo.setCity(inputStream.readUTF());
                        outMemberInfo.setImei(inputStream.readUTF());
                        outMemberInfo.setSim(inputStream.readUTF());
                        outMemberInfo.setUserKey(inputStream.readUTF());
                        outMemberInfo.setGateway(inputStream.readUTF());
                        outMemberInfo.setServerURL(inputStream.readUTF());
                        outMemberInfo.setYdsys(inputStream.readUTF());
                        outMemberInfo.setSetup(inputStream.readUTF());
                        outMemberInfo.setUserAgentId(inputStream.readUTF());
                        outMemberInfo.setVendorType(inputStream.readUTF());
                        outMemberInfo.setVendorId(inputStream.readUTF());
                        outMemberInfo.setVendorStatus(inputStream.readUTF());
                        outMemberInfo.setIntroducer(inputStream.readUTF());
                        outMemberInfo.setParentId(inputStream.readUTF());
                        outMemberInfo.setIdIsChecked(inputStream.readInt());
                        outMemberInfo.setMobileIsChecked(inputStream.readInt());
                        outMemberInfo.setEmailIsChecked(inputStream.readInt());
                        outMemberInfo.setCompanyCode(inputStream.readUTF());
                        outMemberInfo.setCompanyName(inputStream.readUTF());
                        outMemberInfo.setStatus(inputStream.readUTF());
                        outMemberInfo.setBalType(inputStream.readUTF());
                        outMemberInfo.setBalance(inputStream.readUTF());
                        outMemberInfo.setCheckCode(inputStream.readUTF());
                        outMemberInfo.setClirsakey(inputStream.readUTF());
                        outMemberInfo.setRandomkey(inputStream.readUTF());
                        resultInfo.setMessage(context.getResources().getString(
                                R.string.software_modify_success));
                        break;
                    case 1:
                        resultInfo.setMessage(inputStream.readUTF());
                        break;
                    case 4:
                        resultInfo.setCode(inputStream.readUTF());
                        resultInfo.setMessage(inputStream.readUTF());
                        break;
                    default:
                        resultInfo.setMessage(context.getResources().getString(
                                R.string.software_modify_failure));
                        break;
                }
            } catch (Exception e) {
                resultInfo.setMessage(context.getResources().getString(
                        R.string.software_modify_failure));
                e.printStackTrace();
                throw e;
            }
        } catch (Throwable ignored) {
            // the failure message is already set; the caller gets the result
        }
        closeConnection();
        return resultInfo;
    }

    /**
     * Password change request: header, CHANGE_PASSWORD byte, user id, old password, new password.
     */
    public void changePasswordOutStream(DataOutputStream dos, ChangePasswordBean mChangePasswordBean) throws IOException {
        dos.writeUTF(commonBean.getAppType());
        dos.writeUTF(commonBean.getChannel());
        dos.writeUTF(commonBean.getDeveloper());
        dos.writeUTF(commonBean.getAppCode());
        dos.writeUTF(commonBean.getUserType());
        dos.writeUTF(commonBean.getUserId());
        dos.writeByte(MessageConstants.CHANGE_PASSWORD);
        dos.writeUTF(mChangePasswordBean.getUserId());
        dos.writeUTF(mChangePasswordBean.getOldPassword());
        dos.writeUTF(mChangePasswordBean.getNewPassword());
        dos.flush();
        Log.v("Dev_Trace", "++++++++ changePasswordOutStream success++++++++");
    }

    /**
     * Reads only the code and maps 0, 1 and others to resource texts; no check code is read here.
     */
    public ResultInfo changePasswordInStream(DataInputStream dis, MemberInfo outMemberInfo) throws IOException {
        ResultInfo resultInfo = new ResultInfo();
        int iRtn = 0;
        iRtn = dis.readInt();
        Log.v("Dev_Trace", "++++++++ changePasswordInStream iRtn = " + iRtn + "++++++++");
        resultInfo.setiRtn(iRtn);
        switch (iRtn) {
            case 0:
                resultInfo.setMessage(context.getResources().getString(R.string.change_password_success));
                break;
            case 1:
                resultInfo.setMessage(context.getResources().getString(R.string.error_the_old_password_is_wrong));
                break;
            default:
                resultInfo.setMessage(context.getResources().getString(R.string.change_password_failuer));
                break;
        }
        return resultInfo;
    }

    /**
     * Full round trip. On codes 0 and 1 a check code string follows the code and is stored in
     * outMemberInfo; other codes read nothing more.
     */
    public ResultInfo changePassword(ChangePasswordBean mChangePasswordBean, MemberInfo outMemberInfo) throws Exception {
        ResultInfo resultInfo = new ResultInfo();
        int iRtn = 0;
        try {
            try {
                openConnection();
                openConnectionOutputStream();
                outputStream.writeUTF(commonBean.getAppType());
                outputStream.writeUTF(commonBean.getChannel());
                outputStream.writeUTF(commonBean.getDeveloper());
                outputStream.writeUTF(commonBean.getAppCode());
                outputStream.writeUTF(commonBean.getUserType());
                outputStream.writeUTF(commonBean.getUserId());
                outputStream.writeByte(MessageConstants.CHANGE_PASSWORD);
                outputStream.writeUTF(mChangePasswordBean.getUserId());
                outputStream.writeUTF(mChangePasswordBean.getOldPassword());
                outputStream.writeUTF(mChangePasswordBean.getNewPassword());
                Log.v("outputstream", "++++++++success++++++++");
                openConnectionInputStream();
                iRtn = inputStream.readInt();
                Log.v("iRtn", "++++++++" + iRtn + "++++++++");
                resultInfo.setiRtn(iRtn);
                switch (iRtn) {
                    case 0:
                        // The check code is read for code 1 as well, so a wrong old password still
                        // updates it.
                        outMemberInfo.setCheckCode(inputStream.readUTF());
                        resultInfo.setMessage(context.getResources().getString(R.string.change_password_success));
                        break;
                    case 1:
                        outMemberInfo.setCheckCode(inputStream.readUTF());
                        resultInfo.setMessage(context.getResources().getString(R.string.error_the_old_password_is_wrong));
                        break;
                    default:
                        resultInfo.setMessage(context.getResources().getString(R.string.change_password_failuer));
                        break;
                }
            } catch (Exception e) {
                resultInfo.setMessage(context.getResources().getString(R.string.change_password_failuer));
                e.printStackTrace();
                throw e;
            }
        } catch (Throwable ignored) {
            // the failure message is already set; the caller gets the result
        }
        closeConnection();
        return resultInfo;
    }

    /**
     * Contact request: header, UPDATE_PHONE_BOOKS byte, the member's user id, then the entry's id,
     * name, idType, idNumber and mobile. The reply lists entries with mobile before idType, so the
     * two orders differ.
     */
    public void addNewPhoneBookOutStream(DataOutputStream dos, PhoneBook phoneBook, MemberInfo memberInfo) throws IOException {
        dos.writeUTF(commonBean.getAppType());
        dos.writeUTF(commonBean.getChannel());
        dos.writeUTF(commonBean.getDeveloper());
        dos.writeUTF(commonBean.getAppCode());
        dos.writeUTF(commonBean.getUserType());
        dos.writeUTF(commonBean.getUserId());
        dos.writeByte(MessageConstants.UPDATE_PHONE_BOOKS);
        dos.writeUTF(memberInfo.getUserId());
        dos.writeUTF((phoneBook.getId()));
        dos.writeUTF(phoneBook.getName());
        dos.writeUTF(phoneBook.getIdType());
        dos.writeUTF(phoneBook.getIdNumber());
        dos.writeUTF(phoneBook.getMobile());
        dos.flush();
        Log.v("Dev_Trace", " addNewPhoneBookOutStream ++++++++success++++++++");
    }

    /**
     * Code 0 reads a count and five strings per entry and appends them; code 4 reads a failure
     * code and a text.
     */
    public ResultInfo addNewPhoneBookInStream(DataInputStream dis, ArrayList<PhoneBook> phoneBooks) throws IOException {
        ResultInfo resultInfo = new ResultInfo();
        int iRtn = 0;
        iRtn = dis.readInt();
        Log.v("Dev_Trace", " addNewPhoneBookInStream ++++++++ iRtn = " + iRtn + "++++++++");
        resultInfo.setiRtn(iRtn);
        switch (iRtn) {
            case 0:
                int num = dis.readInt();
                for (int i = 0; i < num; i++) {
                    PhoneBook mPhoneBook = new PhoneBook();
                    mPhoneBook.setId(dis.readUTF());
                    mPhoneBook.setName(dis.readUTF());
                    mPhoneBook.setMobile(dis.readUTF());
                    mPhoneBook.setIdType(dis.readUTF());
                    mPhoneBook.setIdNumber(dis.readUTF());
                    // Birthday, email, fax and phone are not in the reply and are set to empty
                    // strings here instead of being left unset.
                    mPhoneBook.setBirthday("");
                    mPhoneBook.setEmail("");
                    mPhoneBook.setFax("");
                    mPhoneBook.setPhone("");
                    phoneBooks.add(mPhoneBook);
                }
                resultInfo.setMessage(context.getResources().getString(R.string.software_modify_success));
                break;
            case 4:
                resultInfo.setCode(dis.readUTF());
                resultInfo.setMessage(dis.readUTF());
                break;
            default:
                resultInfo.setMessage(context.getResources().getString(R.string.software_modify_failure));
                break;
        }
        return resultInfo;
    }

    /**
     * Full round trip with the request of addNewPhoneBookOutStream; entries are read in the reply
     * order id, name, mobile, idType, idNumber and appended to the caller's list.
     */
    public ResultInfo addNewPhoneBook(PhoneBook phoneBook, MemberInfo memberInfo, ArrayList<PhoneBook> phoneBooks) throws Exception {
        ResultInfo resultInfo = new ResultInfo();
        int iRtn = 0;
        try {
            try {
                openConnection();
                openConnectionOutputStream();
                outputStream.writeUTF(commonBean.getAppType());
                outputStream.writeUTF(commonBean.getChannel());
                outputStream.writeUTF(commonBean.getDeveloper());
                outputStream.writeUTF(commonBean.getAppCode());
                outputStream.writeUTF(commonBean.getUserType());
                outputStream.writeUTF(commonBean.getUserId());
                outputStream.writeByte(MessageConstants.UPDATE_PHONE_BOOKS);
                outputStream.writeUTF(memberInfo.getUserId());
                outputStream.writeUTF((phoneBook.getId()));
                outputStream.writeUTF(phoneBook.getName());
                outputStream.writeUTF(phoneBook.getIdType());
                outputStream.writeUTF(phoneBook.getIdNumber());
                outputStream.writeUTF(phoneBook.getMobile());
                Log.v("outputstream", "++++++++success++++++++");
                openConnectionInputStream();
                Log.v("iRtn", "++++++++" + iRtn + "++++++++");
                resultInfo.setiRtn(iRtn);
                switch (iRtn) {
                    case 0:
                        int num = inputStream.readInt();
                        for (int i = 0; i < num; i++) {
                            PhoneBook mPhoneBook = new PhoneBook();
                            mPhoneBook.setId(inputStream.readUTF());
                            mPhoneBook.setName(inputStream.readUTF());
                            mPhoneBook.setMobile(inputStream.readUTF());
                            mPhoneBook.setIdType(inputStream.readUTF());
                            mPhoneBook.setIdNumber(inputStream.readUTF());
                            mPhoneBook.setBirthday("");
                            mPhoneBook.setEmail("");
                            mPhoneBook.setFax("");
                            mPhoneBook.setPhone("");
                            phoneBooks.add(mPhoneBook);
                        }
                        resultInfo.setMessage(context.getResources().getString(R.string.software_modify_success));
                        break;
                    default:
                        resultInfo.setMessage(context.getResources().getString(R.string.software_modify_failure));
                        break;
                }
            } catch (Exception e) {
                resultInfo.setMessage(context.getResources().getString(R.string.software_modify_failure));
                e.printStackTrace();
                throw e;
            }
        } catch (Throwable ignored) {
            // the failure message is already set; the caller gets the result
        }
        closeConnection();
        return resultInfo;
    }

    /**
     * Ticket change request: header, FLT_TICKET_CHANGE byte, then user type, user id, password,
     * change type, nature and reason, the ticket count and one id string per ticket.
     */
    public void flightTicketChangeOutStream(DataOutputStream dos, FlightTicketChangeBean flightTicketChangeBean) throws IOException {
        dos.writeUTF(commonBean.getAppType());
        dos.writeUTF(commonBean.getChannel());
        dos.writeUTF(commonBean.getDeveloper());
        dos.writeUTF(commonBean.getAppCode());
        dos.writeUTF(commonBean.getUserType());
        dos.writeUTF(commonBean.getUserId());
        // The size is taken once and used for both the count and the loop, so the number of ids
        // written always equals the count written before them.
        int size = flightTicketChangeBean.getTicketID().size();
        dos.writeByte(MessageConstants.FLT_TICKET_CHANGE);
        dos.writeUTF(flightTicketChangeBean.getUserType());
        dos.writeUTF((flightTicketChangeBean.getmUserID()));
        dos.writeUTF(flightTicketChangeBean.getPassWord());
        dos.writeUTF(flightTicketChangeBean.getChangeType());
        dos.writeUTF(flightTicketChangeBean.getNature());
        dos.writeUTF(flightTicketChangeBean.getReason());
        dos.writeInt(size);
        for (int i = 0; i < size; i++) {
            dos.writeUTF(flightTicketChangeBean.getTicketID().get(i));
        }
        Log.i("Dev_Trace", "flightTicketChangeOutStream flightTicketChangeBean.getUserType() = " + flightTicketChangeBean.getUserType() + " getmUserID() = " + flightTicketChangeBean.getmUserID()
                + " getChangeType() = " + flightTicketChangeBean.getChangeType() + " getNature() = " + flightTicketChangeBean.getNature()
                + " getReason() = " + flightTicketChangeBean.getReason() + " size = " + size);
        for (int i = 0; i < size; i++) {
            Log.i("Dev_Trace", "flightTicketChangeBean.getTicketID().get(i) = " + flightTicketChangeBean.getTicketID().get(i));
        }
        dos.flush();
        Log.v("Dev_Trace", " queryBankOutStream ++++++++success++++++++");
    }

    /**
     * Code 0 reads a count and three strings per ticket (id, change type, status); the count is
     * also stored on the info object. Code 9 reads the server's text.
     */
    public ResultInfo flightTicketChangeInStream(DataInputStream dis, FlightTicketChangeInfo flightTicketChangeInfo) throws IOException {
        ResultInfo resultInfo = new ResultInfo();
        int iRtn = 0;
        iRtn = dis.readInt();
        Log.v("Dev_Trace", " flightTicketChangeInStream ++++++++ iRtn = " + iRtn + "++++++++");
        resultInfo.setiRtn(iRtn);
        switch (iRtn) {
            case 0:
                ArrayList<FlightTicketChangeReturn> flightTicketChangeReturns = new ArrayList<FlightTicketChangeReturn>();
                int num = dis.readInt();
                for (int i = 0; i < num; i++) {
                    FlightTicketChangeReturn flightTicketChangeReturn = new FlightTicketChangeReturn();
                    String ticketID = dis.readUTF();
                    Log.i("Dev_Trace", " flightTicketChangeInStream ticketID = " + ticketID);
                    flightTicketChangeReturn.setTicketID(ticketID);
                    flightTicketChangeReturn.setChangeType(dis.readUTF());
                    flightTicketChangeReturn.setCstatus(dis.readUTF());
                    flightTicketChangeReturns.add(flightTicketChangeReturn);
                }
                // num comes from the reply, so it equals the size of the list stored next.
                flightTicketChangeInfo.setNum(num);
                flightTicketChangeInfo.setFlightTicketChangeReturns(flightTicketChangeReturns);
                for (int i = 0; i < flightTicketChangeReturns.size(); i++) {
                    Log.i("Dev_Trace", "flightTicketChangeInStream flightTicketChangeReturns.get(i).getCstatus() = " + flightTicketChangeReturns.get(i).getCstatus());
                }
                resultInfo.setMessage(context.getResources().getString(R.string.software_modify_success));
                break;
            case 9:
                resultInfo.setMessage(dis.readUTF());
                break;
            default:
                resultInfo.setMessage(context.getResources().getString(R.string.software_modify_failure));
                break;
        }
        return resultInfo;
    }

    /**
     * Code 0 reads one bank string into the order; other codes read nothing more.
     */
    public ResultInfo queryBankInStream(DataInputStream dis, FlightOrderInfo flightOrderInfo) throws IOException {
        ResultInfo resultInfo = new ResultInfo();
        int iRtn = 0;
        iRtn = dis.readInt();
        Log.v("Dev_Trace", "++++++++ queryBankInStream iRtn = " + iRtn + "++++++++");
        resultInfo.setiRtn(iRtn);
        switch (iRtn) {
            case 0:
                flightOrderInfo.setBank(dis.readUTF());
                resultInfo.setMessage(context.getResources().getString(R.string.software_query_success));
                break;
            default:
                resultInfo.setMessage(context.getResources().getString(R.string.software_query_failure));
                break;
        }
        return resultInfo;
    }

    /**
     * Bank query: header, BANK_QUERY byte and one id string.
     */
    public void queryBankOutStream(DataOutputStream dos, String userId) throws IOException {
        dos.writeUTF(commonBean.getAppType());
        dos.writeUTF(commonBean.getChannel());
        dos.writeUTF(commonBean.getDeveloper());
        dos.writeUTF(commonBean.getAppCode());
        dos.writeUTF(commonBean.getUserType());
        dos.writeUTF(commonBean.getUserId());
        dos.writeByte(MessageConstants.BANK_QUERY);
        dos.writeUTF(userId);
        dos.flush();
        Log.v("Dev_Trace", " queryBankOutStream ++++++++success++++++++");
    }

    /**
     * 查询开户行
     *
     * @param flightOrderInfo 接收查询到的开户行
     */
    public ResultInfo queryBank(String fareno, FlightOrderInfo flightOrderInfo) throws Exception {
        // Full bank round trip; fareno fills the single id slot that queryBankOutStream fills with
        // userId.
        ResultInfo resultInfo = new ResultInfo();
        try {
            try {
                openConnection();
                openConnectionOutputStream();

                outputStream.writeUTF(commonBean.getAppType());
                outputStream.writeUTF(commonBean.getChannel());
                outputStream.writeUTF(commonBean.getDeveloper());
                outputStream.writeUTF(commonBean.getAppCode());
                outputStream.writeUTF(commonBean.getUserType());
                outputStream.writeUTF(commonBean.getUserId());
                outputStream.writeByte(MessageConstants.BANK_QUERY);
                outputStream.writeUTF(fareno);

                Log.v("outputstream", "++++++++success++++++++");
                openConnectionInputStream();

                int iRtn = inputStream.readInt();
                Log.v("iRtn", "++++++++" + iRtn + "++++++++");
                resultInfo.setiRtn(iRtn);
                switch (iRtn) {
                    case 0:
                        String bank = inputStream.readUTF();
                        flightOrderInfo.setBank(bank);
                        // 第二个字段不使用
                        inputStream.readUTF();
                        resultInfo.setMessage(context.getResources().getString(
                                R.string.software_query_success));
                        break;
                    default:
                        resultInfo.setMessage(context.getResources().getString(
                                R.string.software_query_failure));
                        break;
                }
            } catch (Exception e) {
                resultInfo.setMessage(context.getResources().getString(
                        R.string.software_query_failure));
                e.printStackTrace();
                throw e;
            }
        } catch (Throwable ignored) {
        }
        closeConnection();
        return resultInfo;
    }

    /**
     * 密码找回
     */
    public void passwordRecoveryOutStream(DataOutputStream outputStream,
                                          PasswordRecoveryBean passwordRecoveryBean) throws IOException {
        // Password recovery request: header, PWD_RECOVERY byte, the type as an int, then user name
        // and content.
        outputStream.writeUTF(commonBean.getAppType());
        outputStream.writeUTF(commonBean.getChannel());
        outputStream.writeUTF(commonBean.getDeveloper());
        outputStream.writeUTF(commonBean.getAppCode());
        outputStream.writeUTF(commonBean.getUserType());
        outputStream.writeUTF(commonBean.getUserId());
        outputStream.writeByte(MessageConstants.PWD_RECOVERY);
        outputStream.writeInt(passwordRecoveryBean.getType());
        outputStream.writeUTF(passwordRecoveryBean.getUserName());
        outputStream.writeUTF(passwordRecoveryBean.getContent());
        outputStream.flush();
    }

    /**
     * 密码找回
     */
    public ResultInfo passwordRecoveryInStream(DataInputStream inputStream) throws IOException {
        // Only the code is read; 0, 1 and other codes map to resource texts.
        ResultInfo resultInfo = new ResultInfo();
        // 应答结果标识
        int iRtn = inputStream.readInt();
        Log.v("DevTrace", "passwordRecoveryInStream ++++++++iRtn = " + iRtn + "++++++++");
        resultInfo.setiRtn(iRtn);

        switch (iRtn) {
            case 0:
                resultInfo.setMessage(context.getResources().getString(
                        R.string.password_recovery_success));
                break;
            case 1:
                resultInfo.setMessage(context.getResources().getString(
                        R.string.error_the_user_id_number_is_wrong));
                break;
            default:
                resultInfo.setMessage(context.getResources().getString(
                        R.string.password_recovery_failure));
                break;
        }
        return resultInfo;
    }

    /**
     * 密码找回
     */
    public ResultInfo passwordRecovery(PasswordRecoveryBean passwordRecoveryBean) throws Exception {
        // Same exchange on this object's connection, with the usual double catch.
        ResultInfo resultInfo = new ResultInfo();
        try {
            try {
                openConnection();
                openConnectionOutputStream();

                outputStream.writeUTF(commonBean.getAppType());
                outputStream.writeUTF(commonBean.getChannel());
                outputStream.writeUTF(commonBean.getDeveloper());
                outputStream.writeUTF(commonBean.getAppCode());
                outputStream.writeUTF(commonBean.getUserType());
                outputStream.writeUTF(commonBean.getUserId());
                outputStream.writeByte(MessageConstants.PWD_RECOVERY);
                outputStream.writeInt(passwordRecoveryBean.getType());
                outputStream.writeUTF(passwordRecoveryBean.getUserName());
                outputStream.writeUTF(passwordRecoveryBean.getContent());

                Log.v("outputstream", "++++++++success++++++++");
                openConnectionInputStream();

                // 应答结果标识
                int iRtn = inputStream.readInt();
                Log.v("iRtn", "++++++++" + iRtn + "++++++++");
                resultInfo.setiRtn(iRtn);

                switch (iRtn) {
                    case 0:
                        resultInfo.setMessage(context.getResources().getString(
                                R.string.password_recovery_success));
                        break;
                    case 1:
                        resultInfo.setMessage(context.getResources().getString(
                                R.string.error_the_user_id_number_is_wrong));
                        break;
                    default:
                        resultInfo.setMessage(context.getResources().getString(
                                R.string.password_recovery_failure));
                        break;
                }
            } catch (Exception e) {
                resultInfo.setMessage(context.getResources().getString(
                        R.string.password_recovery_failure));
                e.printStackTrace();
                throw e;
            }
        } catch (Throwable ignored) {
        }
        closeConnection();
        return resultInfo;
    }

    /**
     * 用户意见
     */
    public void sendOpinionOutStream(DataOutputStream outputStream, OpinionInfo opinionInfo)
            throws IOException {
        // Feedback request: header, SEND_OPINION byte, then user type, user id, name, mobile,
        // email, content and subject, content before subject. This writer leaves flushing to the
        // caller.
        outputStream.writeUTF(commonBean.getAppType());
        outputStream.writeUTF(commonBean.getChannel());
        outputStream.writeUTF(commonBean.getDeveloper());
        outputStream.writeUTF(commonBean.getAppCode());
        outputStream.writeUTF(commonBean.getUserType());
        outputStream.writeUTF(commonBean.getUserId());
        outputStream.writeByte(MessageConstants.SEND_OPINION);
        outputStream.writeUTF(opinionInfo.getUserType());
        outputStream.writeUTF(opinionInfo.getUserId());
        outputStream.writeUTF(opinionInfo.getName());
        outputStream.writeUTF(opinionInfo.getMobile());
        outputStream.writeUTF(opinionInfo.getEmail());
        outputStream.writeUTF(opinionInfo.getmContent());
        outputStream.writeUTF(opinionInfo.getmSubject());
        Log.v("outputstream", "++++++++success++++++++");

    }

    /**
     * 用户意见
     */
    public ResultInfo sendOpinionInStream(DataInputStream inputStream) throws IOException {
        // Only the code is read; 0 gives the success text and any other code the failure text.
        ResultInfo resultInfo = new ResultInfo();
        // 应答结果标识
        int iRtn = inputStream.readInt();
        Log.v("iRtn", "++++++++" + iRtn + "++++++++");
        resultInfo.setiRtn(iRtn);
        switch (iRtn) {
            case 0:
                resultInfo.setMessage(context.getResources().getString(
                        R.string.send_opinion_success));
                break;
            default:
                resultInfo.setMessage(context.getResources().getString(
                        R.string.send_opinion_failure));
                break;
        }
        return resultInfo;
    }

    /**
     * 用户意见
     */
    public ResultInfo sendOpinion(OpinionInfo opinionInfo) throws Exception {
        // Same exchange on this object's connection; an exception sets iRtn to -1.
        ResultInfo resultInfo = new ResultInfo();
        try {
            try {
                openConnection();
                openConnectionOutputStream();

                outputStream.writeUTF(commonBean.getAppType());
                outputStream.writeUTF(commonBean.getChannel());
                outputStream.writeUTF(commonBean.getDeveloper());
                outputStream.writeUTF(commonBean.getAppCode());
                outputStream.writeUTF(commonBean.getUserType());
                outputStream.writeUTF(commonBean.getUserId());
                outputStream.writeByte(MessageConstants.SEND_OPINION);
                outputStream.writeUTF(opinionInfo.getUserType());
                outputStream.writeUTF(opinionInfo.getUserId());
                outputStream.writeUTF(opinionInfo.getName());
                outputStream.writeUTF(opinionInfo.getMobile());
                outputStream.writeUTF(opinionInfo.getEmail());
                outputStream.writeUTF(opinionInfo.getmContent());
                outputStream.writeUTF(opinionInfo.getmSubject());
                Log.v("outputstream", "++++++++success++++++++");

                openConnectionInputStream();
                // 应答结果标识
                int iRtn = inputStream.readInt();
                Log.v("iRtn", "++++++++" + iRtn + "++++++++");
                resultInfo.setiRtn(iRtn);
                switch (iRtn) {
                    case 0:
                        resultInfo.setMessage(context.getResources().getString(
                                R.string.send_opinion_success));
                        break;
                    default:
                        resultInfo.setMessage(context.getResources().getString(
                                R.string.send_opinion_failure));
                        break;
                }
            } catch (Exception e) {
                resultInfo.setiRtn(-1);
                resultInfo.setMessage(context.getResources().getString(
                        R.string.send_opinion_failure));
                e.printStackTrace();
                throw e;
            }
        } catch (Throwable ignored) {
        }
        closeConnection();
        return resultInfo;
    }

    /**
     * 酒店查询
     */
    public void queryHotelOutStream(DataOutputStream outputStream, HotelQueryNewBean hotelQueryBean)
            throws IOException {
        // Hotel search request: header, a function byte of 60, the search type as an int, 32
        // filter strings, then the four paging ints.
        outputStream.writeUTF(commonBean.getAppType());
        outputStream.writeUTF(commonBean.getChannel());
        outputStream.writeUTF(commonBean.getDeveloper());
        outputStream.writeUTF(commonBean.getAppCode());
        outputStream.writeUTF(commonBean.getUserType());
        outputStream.writeUTF(commonBean.getUserId());
        outputStream.writeByte(60);
        outputStream.writeInt(hotelQueryBean.getSearchType());
        outputStream.writeUTF(hotelQueryBean.getCityCode());
        outputStream.writeUTF(hotelQueryBean.getHotelName());
        outputStream.writeUTF(hotelQueryBean.getAddress());
        outputStream.writeUTF(hotelQueryBean.getInDate());
        outputStream.writeUTF(hotelQueryBean.getOutDate());
        outputStream.writeUTF(hotelQueryBean.getMinRate());
        outputStream.writeUTF(hotelQueryBean.getMaxRate());
        outputStream.writeUTF(hotelQueryBean.getRank());
        outputStream.writeUTF(hotelQueryBean.getProName());
        outputStream.writeUTF(hotelQueryBean.getRadius());
        outputStream.writeUTF(hotelQueryBean.getDistrict());
        outputStream.writeUTF(hotelQueryBean.getLatitudeMin());
        outputStream.writeUTF(hotelQueryBean.getLatitudeMax());
        outputStream.writeUTF(hotelQueryBean.getLongitudeMin());
        outputStream.writeUTF(hotelQueryBean.getLongitudeMax());
        outputStream.writeUTF(hotelQueryBean.getOfficeCode());
        outputStream.writeUTF(hotelQueryBean.getFitmentYear());
        outputStream.writeUTF(hotelQueryBean.getPayment());
        outputStream.writeUTF(hotelQueryBean.getRoomTypeCode());
        outputStream.writeUTF(hotelQueryBean.getRoomNum());
        outputStream.writeUTF(hotelQueryBean.getSupplierCode());
        outputStream.writeUTF(hotelQueryBean.getBrandCode());
        outputStream.writeUTF(hotelQueryBean.getFlagReceiveFlight());
        outputStream.writeUTF(hotelQueryBean.getFlagInternet());
        outputStream.writeUTF(hotelQueryBean.getFlagFavorPolicy());
        outputStream.writeUTF(hotelQueryBean.getRoomStatus());
        outputStream.writeUTF(hotelQueryBean.getOnline());
        outputStream.writeUTF(hotelQueryBean.getBedType());
        outputStream.writeUTF(hotelQueryBean.getInstantConfirm());
        outputStream.writeUTF(hotelQueryBean.getCommend());
        outputStream.writeUTF(hotelQueryBean.getAroundHotel());
        outputStream.writeUTF(hotelQueryBean.getOrderBy());
        outputStream.writeInt(hotelQueryBean.getPageNo());
        outputStream.writeInt(hotelQueryBean.getPageSize());
        outputStream.writeInt(hotelQueryBean.getPageCount());
        outputStream.writeInt(hotelQueryBean.getRowCount());
        outputStream.flush();
        Log.v("outputstream", "++++++++success++++++++");
    }

    /**
     * 酒店查询
     */
    public ResultInfo queryHotelInStream(DataInputStream inputStream,
                                         HotelQueryResult hotelQueryResult) throws IOException {
        // Code 0 reads city code and name, four paging ints, a hotel count and column count, 30
        // strings per hotel each followed by a picture table, and finally a list of area names
        // joined into one string.
        ResultInfo resultInfo = new ResultInfo();
        int iRtn = inputStream.readInt();
        Log.v("iRtn", "++++++++" + iRtn + "++++++++");
        resultInfo.setiRtn(iRtn);

        switch (iRtn) {
            case 0:
                hotelQueryResult.setCityCode(inputStream.readUTF());
                hotelQueryResult.setCityName(inputStream.readUTF());
                hotelQueryResult.setPageNo(inputStream.readInt());
                hotelQueryResult.setPageSize(inputStream.readInt());
                Log.v("HotelQueryTrace", "rowcount =" + hotelQueryResult.getPageSize());
                hotelQueryResult.setPageCount(inputStream.readInt());
                hotelQueryResult.setRowCount(inputStream.readInt());

                Log.v("HotelQueryTrace", "rowcount =" + hotelQueryResult.getRowCount());

                int num1 = inputStream.readInt();
                // col1 is logged only; the hotel layout is fixed at 30 strings.
                int col1 = inputStream.readInt();
                Log.v("HotelQueryTrace", "num1 =" + num1);
                Log.v("HotelQueryTrace", "col1 =" + col1);
                HotelInfoNew hotelInfo;
                ArrayList<HotelInfoNew> hotelInfos = new ArrayList<HotelInfoNew>();
                for (int i = 0; i < num1; i++) {
                    Log.v("count", "count" + i);
                    hotelInfo = new HotelInfoNew();
                    hotelInfo.setHotelCode(inputStream.readUTF());
                    hotelInfo.setHotelCn(inputStream.readUTF());
                    hotelInfo.setHotelEn(inputStream.readUTF());
                    hotelInfo.setLongDesc(inputStream.readUTF());
                    hotelInfo.setShortDesc(inputStream.readUTF());
                    hotelInfo.setRankCode(inputStream.readUTF());
                    hotelInfo.setAddress(inputStream.readUTF());
                    hotelInfo.setRateMax(inputStream.readUTF());
                    hotelInfo.setRateMin(inputStream.readUTF());
                    hotelInfo.setRoomStatus(inputStream.readUTF());
                    hotelInfo.setTel(inputStream.readUTF());
                    hotelInfo.setPromotion(inputStream.readUTF());
                    hotelInfo.setHotelProName(inputStream.readUTF());
                    hotelInfo.setPostCode(inputStream.readUTF());
                    hotelInfo.setDistrict(inputStream.readUTF());
                    hotelInfo.setSource(inputStream.readUTF());
                    hotelInfo.setChainCode(inputStream.readUTF());
                    hotelInfo.setChainName(inputStream.readUTF());
                    hotelInfo.setBrandCode(inputStream.readUTF());
                    hotelInfo.setBrandName(inputStream.readUTF());
                    hotelInfo.setCountryCode(inputStream.readUTF());
                    hotelInfo.setLatitude(inputStream.readUTF());
                    hotelInfo.setLongitude(inputStream.readUTF());
                    hotelInfo.setFitment(inputStream.readUTF());
                    hotelInfo.setOpenDate(inputStream.readUTF());
                    hotelInfo.setFax(inputStream.readUTF());
                    hotelInfo.setFloor(inputStream.readUTF());
                    hotelInfo.setRoomQuantity(inputStream.readUTF());
                    hotelInfo.setRatePlanCode(inputStream.readUTF());
                    hotelInfo.setVendorCode(inputStream.readUTF());

                    // Each hotel's picture table is a count, an ignored column count, then
                    // category and URL per picture.
                    int num2 = inputStream.readInt();
                    // 列数不使用
                    inputStream.readInt();
                    Log.v("HotelQueryTrace", "num2 =" + num2);
                    HotelPictureInfo hotelPictureInfo;
                    ArrayList<HotelPictureInfo> hotelPitcureInfos = new ArrayList<HotelPictureInfo>();
                    for (int j = 0; j < num2; j++) {
                        hotelPictureInfo = new HotelPictureInfo();
                        hotelPictureInfo.setCategory(inputStream.readUTF());
                        hotelPictureInfo.setPictureUrl(inputStream.readUTF());
                        hotelPitcureInfos.add(hotelPictureInfo);
                    }
                    hotelInfo.setPictureInfos(hotelPitcureInfos);

                    hotelInfos.add(hotelInfo);
                }
                // proName 列表，以 | 拼接
                int rowCount = inputStream.readInt();
                // Example: three names "A", "B" and "C" become "A|B|C"; a count of 0 gives an
                // empty string.
                String proName = "";
                for (int i = 0; i < rowCount; i++) {
                    if (i == 0) {
                        proName = proName + inputStream.readUTF();
                    } else {
                        proName = proName + "|" + inputStream.readUTF();
                    }
                }

                hotelQueryResult.setProName(proName);
                hotelQueryResult.setHotelInfos(hotelInfos);
                resultInfo.setMessage(context.getResources().getString(
                        R.string.query_hotel_success));
                break;
            case 1:
                resultInfo.setMessage(context.getResources().getString(
                        R.string.error_this_city_is_not_exist));
                break;
            case 2:
                resultInfo.setMessage(context.getResources().getString(
                        R.string.error_there_is_not_only_a_city));
                break;
            case 9:
                String error = inputStream.readUTF();
                resultInfo.setMessage(error);
                break;
            default:
                resultInfo.setMessage(context.getResources().getString(
                        R.string.query_hotel_failure));
                break;
        }
        return resultInfo;

    }

	/***
	 * method to query hotel list
	 * 
	 * @param hotelQueryBean
	 * @param hotelQueryResult
	 */
	public ResultInfo queryHotel(HotelQueryNewBean hotelQueryBean,
			HotelQueryResult hotelQueryResult) throws Exception {
		// Full hotel search with the same request. The reply uses a different hotel record: 21
		// strings per hotel with no picture table, so this reader and queryHotelInStream are not
		// interchangeable.
		ResultInfo resultInfo = new ResultInfo();
		try {
			try {
				openConnection();
				openConnectionOutputStream();
				
				outputStream.writeUTF(commonBean.getAppType());// 应用类型	
				outputStream.writeUTF(commonBean.getChannel());// 应用渠道
				outputStream.writeUTF(commonBean.getDeveloper());// 开发商
				outputStream.writeUTF(commonBean.getAppCode());// 应用代码
				outputStream.writeUTF(commonBean.getUserType());// 用户类型
				outputStream.writeUTF(commonBean.getUserId());// 用户ID
				
				outputStream.writeByte(60);// 交易代码
				outputStream.writeInt(hotelQueryBean.getSearchType());// 查询方式
				outputStream.writeUTF(hotelQueryBean.getCityCode());//城市代码
				outputStream.writeUTF(hotelQueryBean.getHotelName());// 酒店名称
				outputStream.writeUTF(hotelQueryBean.getAddress());// 酒店地址
				outputStream.writeUTF(hotelQueryBean.getInDate());// 入住日期
				outputStream.writeUTF(hotelQueryBean.getOutDate());// 离店日期
				outputStream.writeUTF(hotelQueryBean.getMinRate());// 最低房价
				outputStream.writeUTF(hotelQueryBean.getMaxRate());// 最高房价
				outputStream.writeUTF(hotelQueryBean.getRank());// 酒店星级
				outputStream.writeUTF(hotelQueryBean.getProName());// 商圈
				outputStream.writeUTF(hotelQueryBean.getRadius());// 酒店半径
				outputStream.writeUTF(hotelQueryBean.getDistrict());// 区域
				outputStream.writeUTF(hotelQueryBean.getLatitudeMin());// 纬度
				outputStream.writeUTF(hotelQueryBean.getLatitudeMax());// 纬度
				outputStream.writeUTF(hotelQueryBean.getLongitudeMin());// 经度
				outputStream.writeUTF(hotelQueryBean.getLongitudeMax());// 经度
				outputStream.writeUTF(hotelQueryBean.getOfficeCode());// 办事处代码
				outputStream.writeUTF(hotelQueryBean.getFitmentYear());// 装修年份
				outputStream.writeUTF(hotelQueryBean.getPayment());// 支付方式
				outputStream.writeUTF(hotelQueryBean.getRoomTypeCode());// 房型代码
				outputStream.writeUTF(hotelQueryBean.getRoomNum());// 房间数
				outputStream.writeUTF(hotelQueryBean.getSupplierCode());// 供应商编号
				outputStream.writeUTF(hotelQueryBean.getBrandCode());// 品牌编号
				outputStream.writeUTF(hotelQueryBean.getFlagReceiveFlight());// 是否允许接受航班
				outputStream.writeUTF(hotelQueryBean.getFlagInternet());// 是否有宽带设施
				outputStream.writeUTF(hotelQueryBean.getFlagFavorPolicy());// 是否优惠
				outputStream.writeUTF(hotelQueryBean.getRoomStatus());// 房间状态
				outputStream.writeUTF(hotelQueryBean.getOnline());// 是否上线
				outputStream.writeUTF(hotelQueryBean.getBedType());// 床的情况
				outputStream.writeUTF(hotelQueryBean.getInstantConfirm());// 是否可以立即确认
				outputStream.writeUTF(hotelQueryBean.getCommend());// 是否推荐
				outputStream.writeUTF(hotelQueryBean.getAroundHotel());// 周边酒店
				outputStream.writeUTF(hotelQueryBean.getOrderBy());// 排序依据
				outputStream.writeInt(hotelQueryBean.getPageNo());
				outputStream.writeInt(hotelQueryBean.getPageSize());
				outputStream.writeInt(hotelQueryBean.getPageCount());
				outputStream.writeInt(hotelQueryBean.getRowCount());
			
				outputStream.flush();
				
				Log.v("outputstream", "++++++++success++++++++");
				openConnectionInputStream();
				
				int iRtn = inputStream.readInt();
				Log.v("iRtn","++++++++"+iRtn+"++++++++");
				resultInfo.setiRtn(iRtn);
				switch (iRtn) {
				case 0:
					hotelQueryResult.setCityCode(inputStream.readUTF());
					hotelQueryResult.setCityName(inputStream.readUTF());
					hotelQueryResult.setPageNo(inputStream.readInt());
					hotelQueryResult.setPageSize(inputStream.readInt());
					hotelQueryResult.setPageCount(inputStream.readInt());
					hotelQueryResult.setRowCount(inputStream.readInt());
					
					int num1 = inputStream.readInt();
					// column count, not used
					inputStream.readInt();
					
					Log.v("cemlyzone","num1 ="+num1);
					
					ArrayList<HotelInfoNew> hotelInfos = new ArrayList<HotelInfoNew>();
					for (int count = 0; count < num1; count++) {
						Log.v("count","count"+count);
						HotelInfoNew hotelInfo = new HotelInfoNew();
						hotelInfo.setHotelCode(inputStream.readUTF());
						hotelInfo.setHotelCn(inputStream.readUTF());
						hotelInfo.setHotelEn(inputStream.readUTF());
						hotelInfo.setLongDesc(inputStream.readUTF());
						hotelInfo.setShortDesc(inputStream.readUTF());
						hotelInfo.setRankCode(inputStream.readUTF());
						hotelInfo.setAddress(inputStream.readUTF());
						hotelInfo.setTransportation(inputStream.readUTF());
						hotelInfo.setRateMin(inputStream.readUTF());
						hotelInfo.setRoomStatus(inputStream.readUTF());
						hotelInfo.setDirectType(inputStream.readUTF());
						hotelInfo.setPromotion(inputStream.readUTF());
						hotelInfo.setDsPromotion(inputStream.readUTF());
						hotelInfo.setFlagReceiveFlight(inputStream.readUTF());
						hotelInfo.setFlagInternet(inputStream.readUTF());
						hotelInfo.setFlagFavorPolicy(inputStream.readUTF());
						hotelInfo.setWebSite(inputStream.readUTF());
						hotelInfo.setProName(inputStream.readUTF());
						hotelInfo.setOhorder(inputStream.readUTF());
						hotelInfo.setSeatRemark(inputStream.readUTF());
						hotelInfo.setSource(inputStream.readUTF());
						
						
						hotelInfos.add(hotelInfo);
					}
					
					// The area name list follows the last hotel and is joined with "|" as in
					// queryHotelInStream.
					int num2 = inputStream.readInt();
					String proName = "";
					for(int count1 = 0; count1 < num2; count1++) {
						if(count1 == 0) {
							proName = proName + inputStream.readUTF();
						} else {
							proName = proName +"|"+inputStream.readUTF();
						}
					}
					
					hotelQueryResult.setProName(proName);
					hotelQueryResult.setHotelInfos(hotelInfos);
					
					resultInfo.setMessage(context.getResources().getString(R.string.query_hotel_success));
					break;
				case 1:
					resultInfo.setMessage(context.getResources().getString(R.string.error_this_city_is_not_exist));
					break;
				case 2:
					resultInfo.setMessage(context.getResources().getString(R.string.error_there_is_not_only_a_city));
					break;
				case 9:
					resultInfo.setMessage(inputStream.readUTF());
					break;
				default:
					resultInfo.setMessage(context.getResources().getString(R.string.query_hotel_failure));
					break;
				}

			} catch (Exception e) {
				resultInfo.setiRtn(-1);
				resultInfo.setMessage(context.getResources().getString(R.string.query_hotel_failure));
				e.printStackTrace();
				throw e;
			}
		} catch (Throwable e) {
			// the failure is reported through resultInfo
		}
		closeConnection();

		return resultInfo;
	}
	
	/**
	 * Room query request: header, a function byte of 49, then nine strings from the room query
	 * bean.
	 */
	public void queryHotelRoomOutStream(DataOutputStream dos,RoomQueryBean queryRoom) throws IOException {
		dos.writeUTF(commonBean.getAppType());// 应用类型
		dos.writeUTF(commonBean.getChannel());// 应用渠道
		dos.writeUTF(commonBean.getDeveloper());// 开发商
		dos.writeUTF(commonBean.getAppCode());// 应用代码
		dos.writeUTF(commonBean.getUserType());// 用户类型
		dos.writeUTF(commonBean.getUserId());// 用户ID
		dos.writeByte(49);// 交易代码
		dos.writeUTF(queryRoom.getSourceId());// where1
		dos.writeUTF(queryRoom.getInDate());// where2
		dos.writeUTF(queryRoom.getOutDate());// where3
		dos.writeUTF(queryRoom.getHotelId());// where4
		dos.writeUTF(queryRoom.getRoomCode());// where5
		dos.writeUTF(queryRoom.getRoomNum());// where6
		dos.writeUTF(queryRoom.getInternet());// where7
		dos.writeUTF(queryRoom.getRatePlanCode());// ratePlanCode
		dos.writeUTF(queryRoom.getVendorCode());// vendorcode
		dos.flush();
		
		Log.v("outputstream", "++++++++success++++++++");
	}
	
	/**
	 * Code 0 reads 27 hotel strings, a picture table, then a room table; each room is 20 strings
	 * followed by four nested counted tables, and a bank string ends the reply.
	 */
	public ResultInfo queryHotelRoomInStream(DataInputStream dis,HotelRoomInfoNew hotelRoomInfo) throws IOException {
		ResultInfo resultInfo = new ResultInfo();
		int iRtn = dis.readInt();
		Log.v("iRtn","++++++++"+iRtn+"++++++++");
		resultInfo.setiRtn(iRtn);
		
		switch(iRtn) {
		case 0:
			hotelRoomInfo.setSource(dis.readUTF());
			hotelRoomInfo.setInDate(dis.readUTF());
			hotelRoomInfo.setOutDate(dis.readUTF());
			hotelRoomInfo.setHotelCode(dis.readUTF());
			hotelRoomInfo.setHotelCN(dis.readUTF());
			hotelRoomInfo.setHotelEN(dis.readUTF());
			hotelRoomInfo.setRankCode(dis.readUTF());
			hotelRoomInfo.setAddress(dis.readUTF());
			hotelRoomInfo.setDistrict(dis.readUTF());
			hotelRoomInfo.setLongitude(dis.readUTF());
			hotelRoomInfo.setLatitude(dis.readUTF());
			hotelRoomInfo.setShortDesc(dis.readUTF());
			hotelRoomInfo.setFloor(dis.readUTF());
			hotelRoomInfo.setRoomQuantity(dis.readUTF());
			hotelRoomInfo.setPostCode(dis.readUTF());
			hotelRoomInfo.setTelephone(dis.readUTF());
			hotelRoomInfo.setLongDesc(dis.readUTF());
			hotelRoomInfo.setCityCode(dis.readUTF());
			hotelRoomInfo.setEnAddr(dis.readUTF());
			hotelRoomInfo.setFax(dis.readUTF());
			hotelRoomInfo.setChainCode(dis.readUTF());
			hotelRoomInfo.setChainName(dis.readUTF());
			hotelRoomInfo.setBrandCode(dis.readUTF());
			hotelRoomInfo.setBrandName(dis.readUTF());
			hotelRoomInfo.setOpenDate(dis.readUTF());
			hotelRoomInfo.setFitMent(dis.readUTF());
			hotelRoomInfo.setPositionOfRemark(dis.readUTF());
			
			int num6 = dis.readInt();
			// column count, not used
			dis.readInt();
			Log.v("cemlyzone","num6 ="+num6);
			
			ArrayList<HotelPictureInfo> hotelPitcureInfos = new ArrayList<HotelPictureInfo>();
			for(int count6 = 0;count6 < num6;count6++) {
				HotelPictureInfo hotelPictureInfo = new HotelPictureInfo();
				
				hotelPictureInfo.setCategory(dis.readUTF());
				hotelPictureInfo.setPictureUrl(dis.readUTF());
				hotelPitcureInfos.add(hotelPictureInfo);
			}
			hotelRoomInfo.setPictureInfos(hotelPitcureInfos);
			
			int num = dis.readInt();
			int cols = dis.readInt();
			Log.v("cemlyzone","num ="+num);
			Log.v("cemlyzone","cols ="+cols);
			
			ArrayList<RoomInfoNew> roomsInfoNew = new ArrayList<RoomInfoNew>();
			// Every nested table starts with a row count and a column count; the column counts are
			// logged only, and each row has a fixed field count: 9 for day prices, 7 for booking
			// policies, 7 for extra charges and 14 for guarantee policies.
			for (int count = 0; count < num; count++) {
				Log.v("cemlyzone","i ="+count);
				RoomInfoNew roomInfoNew = new RoomInfoNew();
				roomInfoNew.setRoomCode(dis.readUTF());
				roomInfoNew.setRoomName(dis.readUTF());
				roomInfoNew.setFloor(dis.readUTF());
				roomInfoNew.setRoomArea(dis.readUTF());
				roomInfoNew.setBedType(dis.readUTF());
				roomInfoNew.setInternet(dis.readUTF());
				roomInfoNew.setRoomDesc(dis.readUTF());
				roomInfoNew.setCategory(dis.readUTF());
				roomInfoNew.setRoomView(dis.readUTF());
				roomInfoNew.setTotalNumber(dis.readUTF());
				roomInfoNew.setRoomTypeEnName(dis.readUTF());
				roomInfoNew.setMaxAddBed(dis.readUTF());
				roomInfoNew.setNoSmoking(dis.readUTF());
				roomInfoNew.setOrientation(dis.readUTF());
				roomInfoNew.setRoomStatus(dis.readUTF());
				roomInfoNew.setPayment(dis.readUTF());
				roomInfoNew.setQuantity(dis.readUTF());
				roomInfoNew.setTotalPrice(dis.readUTF());
				roomInfoNew.setRatePlanCode(dis.readUTF());
				roomInfoNew.setVendorCode(dis.readUTF());
				
				ArrayList<RoomDayPrice> roomsDayPrice = new ArrayList<RoomDayPrice>();
				int num1 = dis.readInt();
				int cols1 = dis.readInt();
				Log.v("cemlyzone","num1 ="+num1);
				Log.v("cemlyzone","cols1 ="+cols1);
				for(int count1 = 0; count1 < num1; count1++) {
					
					RoomDayPrice roomDayPrice = new RoomDayPrice();
					roomDayPrice.setTheDate(dis.readUTF());
					roomDayPrice.setDisplayPrice(dis.readUTF());
					roomDayPrice.setRateAmount(dis.readUTF());
					roomDayPrice.setBalPrice(dis.readUTF());
					roomDayPrice.setMeal(dis.readUTF());
					roomDayPrice.setCurrency(dis.readUTF());
					roomDayPrice.setBalancePercent(dis.readUTF());
					roomDayPrice.setFeeIndicator(dis.readUTF());
					roomDayPrice.setFeeFix(dis.readUTF());
							
					roomsDayPrice.add(roomDayPrice);
				}
				roomInfoNew.setRoomDayPrices(roomsDayPrice);
				
				int num3 = dis.readInt();
				int cols3 = dis.readInt();
				Log.v("cemlyzone","num3 ="+num3);
				Log.v("cemlyzone","cols3 ="+cols3);
				ArrayList<RoomBookPolicy> roomsBookPolicy = new ArrayList<RoomBookPolicy>();
				for(int count3 = 0;count3 < num3; count3++) {
					
					RoomBookPolicy roomBookPolicy = new RoomBookPolicy();
					roomBookPolicy.setStartDay(dis.readUTF());
					roomBookPolicy.setEndDay(dis.readUTF());
					roomBookPolicy.setPoliceType(dis.readUTF());
					roomBookPolicy.setShortDesc(dis.readUTF());
					roomBookPolicy.setPolicyCode(dis.readUTF());
					roomBookPolicy.setStatus(dis.readUTF());
					roomBookPolicy.setLongDesc(dis.readUTF());
					
					roomsBookPolicy.add(roomBookPolicy);
				}
				roomInfoNew.setRoomBookPolicys(roomsBookPolicy);
				
				int num4 = dis.readInt();
				int cols4 = dis.readInt();
				Log.v("cemlyzone","num4 ="+num4);
				Log.v("cemlyzone","cols4 ="+cols4);
				ArrayList<RoomBookExtraCharge> roomsBookExtraCharge = new ArrayList<RoomBookExtraCharge>();
				for(int count4 = 0;count4 < num4; count4++) {
					
					RoomBookExtraCharge roomBookExtraCharge = new RoomBookExtraCharge();
					roomBookExtraCharge.setStartDay(dis.readUTF());
					roomBookExtraCharge.setEndDay(dis.readUTF());
					roomBookExtraCharge.setFeeName(dis.readUTF());
					roomBookExtraCharge.setFeeComments(dis.readUTF());
					roomBookExtraCharge.setChargeFrequence(dis.readUTF());
					roomBookExtraCharge.setAmount(dis.readUTF());
					roomBookExtraCharge.setCount(dis.readUTF());
					
					roomsBookExtraCharge.add(roomBookExtraCharge);
				}
				roomInfoNew.setRoomBookExtraCharge(roomsBookExtraCharge);
				
				int num5 = dis.readInt();
				int cols5 = dis.readInt();
				Log.v("cemlyzone","num5 ="+num5);
				Log.v("cemlyzone","cols5 ="+cols5);
				ArrayList<RoomBookGuaranteePolicy> roomsBookGuaranteePolicy = new ArrayList<RoomBookGuaranteePolicy>();
				for(int count5 = 0;count5 < num5; count5++) {
					
					RoomBookGuaranteePolicy roomBookGuaranteePolicy = new RoomBookGuaranteePolicy();
					roomBookGuaranteePolicy.setGuaranteeId(dis.readUTF());
					roomBookGuaranteePolicy.setPolicyType(dis.readUTF());
					roomBookGuaranteePolicy.setAmountType(dis.readUTF());
					roomBookGuaranteePolicy.setGuaranteeComments(dis.readUTF());
					roomBookGuaranteePolicy.setStartDate(dis.readUTF());
					roomBookGuaranteePolicy.setEndDate(dis.readUTF());
					roomBookGuaranteePolicy.setStatus(dis.readUTF());
					roomBookGuaranteePolicy.setGuaranteeType(dis.readUTF());
					roomBookGuaranteePolicy.setLongDesc(dis.readUTF());
					roomBookGuaranteePolicy.setGuaranteeDate(dis.readUTF());
					roomBookGuaranteePolicy.setFeeValue(dis.readUTF());
					roomBookGuaranteePolicy.setHoldTime(dis.readUTF());
					roomBookGuaranteePolicy.setDaysOfStay(dis.readUTF());
					roomBookGuaranteePolicy.setNumOfRoom(dis.readUTF());
					roomsBookGuaranteePolicy.add(roomBookGuaranteePolicy);
				}
				roomInfoNew.setRoomBookGuaranteePolicy(roomsBookGuaranteePolicy);
				
				roomsInfoNew.add(roomInfoNew);
			}

			hotelRoomInfo.setRoomInfos(roomsInfoNew);
			// The bank string comes after the whole room table, so it is read only once every
			// nested table of every room has been read.
			hotelRoomInfo.setBankArray(dis.readUTF());
			resultInfo.setMessage(context.getResources().getString(R.string.query_hotel_room_success));
			break;
		case 9:
			resultInfo.setMessage(dis.readUTF());
			break;
		default:
			resultInfo.setMessage(context.getResources().getString(R.string.query_hotel_room_failure));
			break;
		}
		return resultInfo;
	}

	/**
	 * 酒店房型查询
	 */
	public ResultInfo queryHotelRoom(RoomQueryBean roomQueryBean,HotelRoomInfo hotelRoomInfo) throws Exception{
		// Full room query with a different request and reply from the stream pair: function byte
		// '1', eleven strings from RoomQueryBean, and a reply of four hotel strings, a room table,
		// a category table, a bank string and a phone book list, filled into HotelRoomInfo.
		ResultInfo resultInfo = new ResultInfo();
		try{
			try{
				openConnection();
				openConnectionOutputStream();
				/*
				 * 通用信息部分
				 */
				outputStream.writeUTF(commonBean.getAppType());
				outputStream.writeUTF(commonBean.getChannel());
				outputStream.writeUTF(commonBean.getDeveloper());
				outputStream.writeUTF(commonBean.getAppCode());
				outputStream.writeUTF(commonBean.getUserType());
				outputStream.writeUTF(commonBean.getUserId());

				outputStream.writeByte('1');	

				/*
				 * 通讯部分
				 */			
				outputStream.writeUTF(roomQueryBean.getUserType());
				outputStream.writeUTF(roomQueryBean.getUserId());
				outputStream.writeUTF(roomQueryBean.getCityCode());
				outputStream.writeUTF(roomQueryBean.getRate());
				outputStream.writeUTF(roomQueryBean.getInDate());
				outputStream.writeUTF(roomQueryBean.getOutDate());
				outputStream.writeUTF(roomQueryBean.getRank());
				outputStream.writeUTF(roomQueryBean.getHotelName());
				outputStream.writeUTF(roomQueryBean.getProName());
				outputStream.writeUTF(roomQueryBean.getHotelId());
				outputStream.writeUTF(roomQueryBean.getSourceId());

				
				outputStream.flush();
				Log.v("outputstream", "++++++++success++++++++");

				openConnectionInputStream();
				int iRtn = inputStream.readInt();
				Log.v("iRtn", "++++++++" + iRtn + "++++++++");

				resultInfo.setiRtn(iRtn);
				switch(iRtn){
					case 0:					
						hotelRoomInfo.setAddress(inputStream.readUTF());
						hotelRoomInfo.setTelePhone(inputStream.readUTF());
						hotelRoomInfo.setGuarantee(inputStream.readUTF());		
						hotelRoomInfo.setProName(inputStream.readUTF());	
						
						int num = inputStream.readInt();
						Log.v("num", "=" + num);
						int cols = inputStream.readInt();
						Log.v("cols", "=" + cols);
						ArrayList<RoomInfo> roomInfos = new ArrayList<RoomInfo>();
						for(int i=0;i<num;i++){
							RoomInfo roomInfo = new RoomInfo();						
							ArrayList<RoomDayInfo> roomDayInfos = new ArrayList<RoomDayInfo>();
							// A room row holds cols/5 groups of five strings: the first group is
							// the room itself, each later group one day. Example: cols 15 gives
							// one room group and two days. cols must be a multiple of five, since
							// integer division drops a remainder and those strings would not be
							// read.
							for(int j=0;j<cols/5;j++){
								if(j==0){
									roomInfo.setRoomCode(inputStream.readUTF());
									roomInfo.setRoomName(inputStream.readUTF());	
									roomInfo.setRoomTypeDesc(inputStream.readUTF());
									roomInfo.setGuarantee(inputStream.readUTF());
									roomInfo.setPayType(inputStream.readUTF());
								}else{									
									RoomDayInfo roomDayInfo = new RoomDayInfo();								
									roomDayInfo.setTheDate(inputStream.readUTF());
									roomDayInfo.setDisplayPrice(inputStream.readUTF());
									roomDayInfo.setRateAmount(inputStream.readUTF());
									roomDayInfo.setMeal(inputStream.readUTF());
									roomDayInfo.setCurrentNum(inputStream.readUTF());
									roomDayInfos.add(roomDayInfo);
								}
								
							}
							roomInfo.setRoomDayInfos(roomDayInfos);
							roomInfos.add(roomInfo);
						}
						hotelRoomInfo.setRoomInfos(roomInfos);
						
						// Category rows are two strings each; categoryCols is logged only.
						int categoryNum = inputStream.readInt();
						Log.v("categoryNum", "=" + categoryNum);
						int categoryCols = inputStream.readInt();
						Log.v("categoryCols", "=" + categoryCols);
						ArrayList<HotelCategory> hotelCategorys = new ArrayList<HotelCategory>();
						for(int i=0;i<categoryNum;i++){		
							HotelCategory hotelCategory = new HotelCategory();
							hotelCategory.setCategory(inputStream.readUTF());
							hotelCategory.setDescription(inputStream.readUTF());									
							hotelCategorys.add(hotelCategory);
						}
						hotelRoomInfo.setHotelCategorys(hotelCategorys);
						
						hotelRoomInfo.setBank(inputStream.readUTF());
						
						// Phone book entries end the reply, five strings each in the order id,
						// name, mobile, idType, idNumber.
						int phoneBookNum = inputStream.readInt();
						Log.v("phoneBookNum", "=" + phoneBookNum);
						ArrayList<PhoneBook> phoneBooks = new ArrayList<PhoneBook>();
						for(int i=0;i<phoneBookNum;i++){					
							PhoneBook phoneBook = new PhoneBook();	
							phoneBook.setId(inputStream.readUTF());
							phoneBook.setName(inputStream.readUTF());
							phoneBook.setMobile(inputStream.readUTF());
							phoneBook.setIdType(inputStream.readUTF());
							phoneBook.setIdNumber(inputStream.readUTF());
						
							phoneBooks.add(phoneBook);
						}
						hotelRoomInfo.setPhoneBooks(phoneBooks);
						
						resultInfo.setMessage(context.getResources().getString(R.string.query_hotel_room_success));
						break;
					case 9:
						resultInfo.setMessage(inputStream.readUTF());
						break;
					default:
						resultInfo.setMessage(context.getResources().getString(R.string.query_hotel_room_failure));
						break;
				}
			}catch (Exception e) {
				resultInfo.setiRtn(-1);		
				resultInfo.setMessage(context.getResources().getString(R.string.query_hotel_room_failure));
				e.printStackTrace();
				throw e;
			}
		}catch (Throwable e) {
			// the failure is reported through resultInfo
		}
		closeConnection();
		return resultInfo;
	}
	
	/**
	 * Cancel request: header, function byte 'B', then user type, user id, password, order id and
	 * SMS type.
	 */
	public void cancelHotelOrderOutStream(DataOutputStream outputStream,HotelOrderCancelBean hotelOrderCancelBean) throws IOException{
		/*
		 * 通用信息部分
		 */
		outputStream.writeUTF(commonBean.getAppType());
		outputStream.writeUTF(commonBean.getChannel());
		outputStream.writeUTF(commonBean.getDeveloper());
		outputStream.writeUTF(commonBean.getAppCode());
		outputStream.writeUTF(commonBean.getUserType());
		outputStream.writeUTF(commonBean.getUserId());

		outputStream.writeByte('B');	

		/*
		 * 通讯部分
		 */			
		outputStream.writeUTF(hotelOrderCancelBean.getUserType());
		outputStream.writeUTF(hotelOrderCancelBean.getUserId());
		outputStream.writeUTF(hotelOrderCancelBean.getPassword());
		outputStream.writeUTF(hotelOrderCancelBean.getOrderId());
		outputStream.writeUTF(hotelOrderCancelBean.getSMSType());
		
		outputStream.flush();
		Log.v("outputstream", "++++++++success++++++++");
	}
	
	/**
	 * Code 0 reads the new order status and its name into hotelOrderInfo; 2 uses resource text and
	 * 9 the server's text.
	 */
	public ResultInfo cancelHotelOrderInStream(DataInputStream inputStream,HotelOrderInfo hotelOrderInfo) throws IOException{
		ResultInfo resultInfo = new ResultInfo();
		int iRtn = inputStream.readInt();
		Log.v("iRtn", "++++++++" + iRtn + "++++++++");

		resultInfo.setiRtn(iRtn);
		switch(iRtn){
			case 0:
				hotelOrderInfo.setOrderStatus(inputStream.readUTF());
				hotelOrderInfo.setOrderStatusName(inputStream.readUTF());
				resultInfo.setMessage(context.getResources().getString(R.string.cancel_hotel_order_success));
				break;
			case 2:
				resultInfo.setMessage(context.getResources().getString(R.string.error_password_is_wrong));
				break;
			case 9:
				resultInfo.setMessage(inputStream.readUTF());
				break;
			default:
				resultInfo.setMessage(context.getResources().getString(R.string.cancel_hotel_order_failure));
				break;	
		}
		return resultInfo;
	}
	
	/**
	 * Same exchange on this object's connection; an exception sets iRtn to -1.
	 */
	public ResultInfo cancelHotelOrder(HotelOrderCancelBean hotelOrderCancelBean,HotelOrderInfo hotelOrderInfo) throws Exception{
		ResultInfo resultInfo = new ResultInfo();
		try{
			try{
				openConnection();
				openConnectionOutputStream();
				/*
				 * 通用信息部分
				 */
				outputStream.writeUTF(commonBean.getAppType());
				outputStream.writeUTF(commonBean.getChannel());
				outputStream.writeUTF(commonBean.getDeveloper());
				outputStream.writeUTF(commonBean.getAppCode());
				outputStream.writeUTF(commonBean.getUserType());
				outputStream.writeUTF(commonBean.getUserId());

				outputStream.writeByte('B');	

				/*
				 * 通讯部分
				 */			
				outputStream.writeUTF(hotelOrderCancelBean.getUserType());
				outputStream.writeUTF(hotelOrderCancelBean.getUserId());
				outputStream.writeUTF(hotelOrderCancelBean.getPassword());
				outputStream.writeUTF(hotelOrderCancelBean.getOrderId());
				outputStream.writeUTF(hotelOrderCancelBean.getSMSType());
				
				outputStream.flush();
				Log.v("outputstream", "++++++++success++++++++");

				openConnectionInputStream();
				int iRtn = inputStream.readInt();
				Log.v("iRtn", "++++++++" + iRtn + "++++++++");
		
				resultInfo.setiRtn(iRtn);
				switch(iRtn){
					case 0:
						hotelOrderInfo.setOrderStatus(inputStream.readUTF());
						hotelOrderInfo.setOrderStatusName(inputStream.readUTF());
						resultInfo.setMessage(context.getResources().getString(R.string.cancel_hotel_order_success));
						break;
					case 2:
						resultInfo.setMessage(context.getResources().getString(R.string.error_password_is_wrong));
						break;
					case 9:
						resultInfo.setMessage(inputStream.readUTF());
						break;
					default:
						resultInfo.setMessage(context.getResources().getString(R.string.cancel_hotel_order_failure));
						break;	
				}
			}catch (Exception e) {
				resultInfo.setiRtn(-1);		
				resultInfo.setMessage(context.getResources().getString(R.string.cancel_hotel_order_failure));
				e.printStackTrace();
				throw e;
			}
		}catch (Throwable e) {
			// the failure is reported through resultInfo
		}
		closeConnection();
		return resultInfo;
	}
	
	/**
	 * Hotel booking request from RoomBookBeanNew: header, function byte 'F', twelve booking
	 * strings, the guest count and twelve strings per guest, thirteen contact strings, then eleven
	 * strings of guarantee, card, request and hotel details.
	 */
	public void bookRoomOutStream(DataOutputStream outputStream,RoomBookBeanNew roomBookBean) throws IOException{
		/*
		 * 通用信息部分
		 */
		outputStream.writeUTF(commonBean.getAppType());
		outputStream.writeUTF(commonBean.getChannel());
		outputStream.writeUTF(commonBean.getDeveloper());
		outputStream.writeUTF(commonBean.getAppCode());
		outputStream.writeUTF(commonBean.getUserType());
		outputStream.writeUTF(commonBean.getUserId());

		outputStream.writeByte('F');

		/*
		 * 通讯部分
		 */
		outputStream.writeUTF(roomBookBean.getPassword());
		outputStream.writeUTF(roomBookBean.getHotelCode());
		outputStream.writeUTF(roomBookBean.getRatePlanCode());
		outputStream.writeUTF(roomBookBean.getVendorCode());
		outputStream.writeUTF(roomBookBean.getRoomTypeCode());
		outputStream.writeUTF(roomBookBean.getStartDate());
		outputStream.writeUTF(roomBookBean.getEndDate());
		outputStream.writeUTF(roomBookBean.getQuantity());
		outputStream.writeUTF(roomBookBean.getArriveEarlyTime());
		outputStream.writeUTF(roomBookBean.getArriveLateTime());
		outputStream.writeUTF(roomBookBean.getTotalAmount());
		outputStream.writeUTF(roomBookBean.getPayment());

		// The guest count is written first so the reader knows how many twelve-string groups
		// follow.
		outputStream.writeInt(roomBookBean.getRoomBookGuestInfos().size());
		for(int i=0;i<roomBookBean.getRoomBookGuestInfos().size();i++){
			outputStream.writeUTF(roomBookBean.getRoomBookGuestInfos().get(i).getPersonName());
			outputStream.writeUTF(roomBookBean.getRoomBookGuestInfos().get(i).getMobile());
			outputStream.writeUTF(roomBookBean.getRoomBookGuestInfos().get(i).getTelephone());
			outputStream.writeUTF(roomBookBean.getRoomBookGuestInfos().get(i).getFax());
			outputStream.writeUTF(roomBookBean.getRoomBookGuestInfos().get(i).getEmail());
			outputStream.writeUTF(roomBookBean.getRoomBookGuestInfos().get(i).getGendor());
			outputStream.writeUTF(roomBookBean.getRoomBookGuestInfos().get(i).getAddress());
			outputStream.writeUTF(roomBookBean.getRoomBookGuestInfos().get(i).getCountryCode());
			outputStream.writeUTF(roomBookBean.getRoomBookGuestInfos().get(i).getNamePrefix());
			outputStream.writeUTF(roomBookBean.getRoomBookGuestInfos().get(i).getGuestIndex());
			outputStream.writeUTF(roomBookBean.getRoomBookGuestInfos().get(i).getRoomNum());
			outputStream.writeUTF(roomBookBean.getRoomBookGuestInfos().get(i).getIsMobileContact());
		}

		outputStream.writeUTF(roomBookBean.getPersonName());
		outputStream.writeUTF(roomBookBean.getMobile());
		outputStream.writeUTF(roomBookBean.getTelephone());
		outputStream.writeUTF(roomBookBean.getFax());
		outputStream.writeUTF(roomBookBean.getEmail());
		outputStream.writeUTF(roomBookBean.getGendor());
		outputStream.writeUTF(roomBookBean.getAddress());
		outputStream.writeUTF(roomBookBean.getCountryCode());
		outputStream.writeUTF(roomBookBean.getNamePrefix());
		outputStream.writeUTF(roomBookBean.getIsMobileContact());
		outputStream.writeUTF(roomBookBean.getIsEmailContact());
		outputStream.writeUTF(roomBookBean.getIsTelephoneContact());
		outputStream.writeUTF(roomBookBean.getIsFaxContaxt());
		
		outputStream.writeUTF(roomBookBean.getGuaranteeType());
		outputStream.writeUTF(roomBookBean.getCardInfo());
		outputStream.writeUTF(roomBookBean.getSpecialRequest());
		outputStream.writeUTF(roomBookBean.getSource());
		outputStream.writeUTF(roomBookBean.getCityCode());
		outputStream.writeUTF(roomBookBean.getHotelName());
		outputStream.writeUTF(roomBookBean.getHotelAddress());
		outputStream.writeUTF(roomBookBean.getHotelTelephone());
		outputStream.writeUTF(roomBookBean.getHotelRank());
		outputStream.writeUTF(roomBookBean.getRoomTypeName());
		outputStream.writeUTF(roomBookBean.getRoomRate());	
		
		outputStream.flush();
		Log.v("outputstream", "++++++++success++++++++");
	}
	
	/**
	 * Code 0 skips six leading strings, then reads 33 order strings into the result; codes 3 and 9
	 * read a server text and 1 uses resource text.
	 */
	public ResultInfo bookRoomInStream(DataInputStream inputStream,HotelOrderInfo roomBookBeanResult) throws IOException{
		ResultInfo resultInfo = new ResultInfo();
		int iRtn = inputStream.readInt();
		Log.v("iRtn", "++++++++" + iRtn + "++++++++");
	
		resultInfo.setiRtn(iRtn);
		switch(iRtn){
			case 0:
				// the first six fields of a successful reply are skipped
				inputStream.readUTF();
				inputStream.readUTF();
				inputStream.readUTF();
				inputStream.readUTF();
				inputStream.readUTF();
				inputStream.readUTF();
				
				roomBookBeanResult.setOrderCode(inputStream.readUTF());
				roomBookBeanResult.setOrderDate(inputStream.readUTF());
				roomBookBeanResult.setOrderStatus(inputStream.readUTF());
				roomBookBeanResult.setOrderStatusName(inputStream.readUTF());
				roomBookBeanResult.setCityCode(inputStream.readUTF());
				roomBookBeanResult.setCityName(inputStream.readUTF());
				roomBookBeanResult.setInDate(inputStream.readUTF());
				roomBookBeanResult.setOutDate(inputStream.readUTF());
				roomBookBeanResult.setHotelId(inputStream.readUTF());
				roomBookBeanResult.setHotelName(inputStream.readUTF());
				roomBookBeanResult.setRoomId(inputStream.readUTF());
				roomBookBeanResult.setRoomName(inputStream.readUTF());
				roomBookBeanResult.setRoomRate(inputStream.readUTF());
				roomBookBeanResult.setRoomNum(inputStream.readUTF());
				roomBookBeanResult.setGuest(inputStream.readUTF());
				roomBookBeanResult.setGuestMobile(inputStream.readUTF());
				roomBookBeanResult.setContact(inputStream.readUTF());
				roomBookBeanResult.setContactMobile(inputStream.readUTF());
				roomBookBeanResult.setEarlyTime(inputStream.readUTF());
				roomBookBeanResult.setLateTime(inputStream.readUTF());
				roomBookBeanResult.setTotalPrice(inputStream.readUTF());
				roomBookBeanResult.setAddress(inputStream.readUTF());
				roomBookBeanResult.setTelephone(inputStream.readUTF());
				
				roomBookBeanResult.setOrderId(inputStream.readUTF());
				roomBookBeanResult.setOrderTime(inputStream.readUTF());
				roomBookBeanResult.setfHotel(inputStream.readUTF());
				roomBookBeanResult.setRank(inputStream.readUTF());
				roomBookBeanResult.setPrices(inputStream.readUTF());
				roomBookBeanResult.setPayType(inputStream.readUTF());
				roomBookBeanResult.setCardInfo(inputStream.readUTF());
				roomBookBeanResult.setSpecial(inputStream.readUTF());
				roomBookBeanResult.setaStatus(inputStream.readUTF());				
				roomBookBeanResult.setaStatusName(inputStream.readUTF());
				
				resultInfo.setMessage(context.getResources().getString(R.string.book_room_success));
				break;
			case 1:
				resultInfo.setMessage(context.getResources().getString(R.string.error_password_is_wrong));
				break;
			case 3:
				resultInfo.setMessage(inputStream.readUTF());
				break;	
			case 9:
				resultInfo.setMessage(inputStream.readUTF());
				break;
			default:
				resultInfo.setMessage(context.getResources().getString(R.string.book_room_failure));
				break;	
		}
		return resultInfo;
	}

	/**
	 * Booking request from RoomBookBean, also with function byte 'F' but a different body of 30
	 * strings. A success reply is read only as far as its six leading strings, which are dropped;
	 * codes other than 0, 1 and 9 leave the message unset.
	 */
	public ResultInfo bookRoom(RoomBookBean roomBookBean, HotelOrderInfo roomBookResultBean)
			throws Exception {
		ResultInfo resultInfo = new ResultInfo();
		try {
			try {
				openConnection();
				openConnectionOutputStream();
				// 输出内容请参照接口文档
				outputStream.writeUTF(commonBean.getAppType());
				outputStream.writeUTF(commonBean.getChannel());
				outputStream.writeUTF(commonBean.getDeveloper());
				outputStream.writeUTF(commonBean.getAppCode());			
				outputStream.writeUTF(commonBean.getUserType());
				outputStream.writeUTF(commonBean.getUserId());			
				outputStream.writeByte('F');
				outputStream.writeUTF(roomBookBean.getAgentType());
				outputStream.writeUTF(roomBookBean.getAgentId());
				outputStream.writeUTF(roomBookBean.getUserType());
				outputStream.writeUTF(roomBookBean.getUserId());
				outputStream.writeUTF(roomBookBean.getPassword());
				outputStream.writeUTF(roomBookBean.getCityCode());
				outputStream.writeUTF(roomBookBean.getRate());
				outputStream.writeUTF(roomBookBean.getInDate());
				outputStream.writeUTF(roomBookBean.getOutDate());
				outputStream.writeUTF(roomBookBean.getRank());
				outputStream.writeUTF(roomBookBean.getHotelName());
				outputStream.writeUTF(roomBookBean.getAddress());
				outputStream.writeUTF(roomBookBean.getTelephone());
				outputStream.writeUTF(roomBookBean.getProName());
				outputStream.writeUTF(roomBookBean.getSourceId());
				outputStream.writeUTF(roomBookBean.getHotelId());
				outputStream.writeUTF(roomBookBean.getRoomId());
				outputStream.writeUTF(roomBookBean.getRoomName());
				outputStream.writeUTF(roomBookBean.getRoomNum());
				outputStream.writeUTF(roomBookBean.getEarlyTime());
				outputStream.writeUTF(roomBookBean.getLateTime());
				outputStream.writeUTF(roomBookBean.getGuest());
				outputStream.writeUTF(roomBookBean.getGuestMobile());
				outputStream.writeUTF(roomBookBean.getContact());
				outputStream.writeUTF(roomBookBean.getContactMobile());
				outputStream.writeUTF(roomBookBean.getRemark());
				outputStream.writeUTF(roomBookBean.getPrices());
				outputStream.writeUTF(roomBookBean.getPayType());
				outputStream.writeUTF(roomBookBean.getCardInfo());
				outputStream.writeUTF(roomBookBean.getSpecial());
				outputStream.flush();
				Log.v("outputstream",	"++++++++success++++++++");
				// 开始读取返回内容
				openConnectionInputStream();

				int iRtn = inputStream.readInt();
				Log.v("iRtn", "++++++++" + iRtn + "++++++++");
				resultInfo.setiRtn(iRtn);
				switch (iRtn) {
				case 0:
					inputStream.readUTF();// 返回唯一订单号（网站、短信等保留）
					inputStream.readUTF();// 返回订单号
					inputStream.readUTF();// 携程订单id（联运使用）
					inputStream.readUTF();// 驴妈妈订单id（联运使用）
					inputStream.readUTF();// 系统注册号
					inputStream.readUTF();// 无线侧的订单id
					resultInfo.setMessage(context.getResources().getString(R.string.book_room_success));
					break;
				case 1:
					resultInfo.setMessage(context.getResources().getString(R.string.error_password_is_wrong));
					break;				
				case 9:// 未知错误
					resultInfo.setMessage(inputStream.readUTF());
					break;				
				}
			} catch (Exception e) {
				resultInfo.setiRtn(-1);
				resultInfo.setMessage(context.getResources().getString(R.string.book_room_failure));
				e.printStackTrace();	
				throw e;
			}
		} catch (Throwable e) {
			// 失败信息已写入 resultInfo
		}
		closeConnection();
		return resultInfo;
	}

	/**
	 * Hotel order query: header, function byte '@', twelve filter strings, then the four paging
	 * ints.
	 */
	public void queryHotelOrderOutStream(DataOutputStream outputStream, HotelOrderQueryBean hotelOrderQueryBean) throws IOException {
			// 输出内容请参照接口文档
			outputStream.writeUTF(commonBean.getAppType());
			outputStream.writeUTF(commonBean.getChannel());
			outputStream.writeUTF(commonBean.getDeveloper());
			outputStream.writeUTF(commonBean.getAppCode());			
			outputStream.writeUTF(commonBean.getUserType());
			outputStream.writeUTF(commonBean.getUserId());						
			outputStream.writeByte('@');
			outputStream.writeUTF(hotelOrderQueryBean.getUserType());
			outputStream.writeUTF(hotelOrderQueryBean.getUserId());
			outputStream.writeUTF(hotelOrderQueryBean.getStatus());
			outputStream.writeUTF(hotelOrderQueryBean.getPayStatus());
			outputStream.writeUTF(hotelOrderQueryBean.getOrderId());
			outputStream.writeUTF(hotelOrderQueryBean.getBeginDate());
			outputStream.writeUTF(hotelOrderQueryBean.getEndDate());
			outputStream.writeUTF(hotelOrderQueryBean.getInDate());
			outputStream.writeUTF(hotelOrderQueryBean.getOutDate());
			outputStream.writeUTF(hotelOrderQueryBean.getCondition());
			outputStream.writeUTF(hotelOrderQueryBean.getConditionA());
			outputStream.writeUTF(hotelOrderQueryBean.getConditionB());
			outputStream.writeInt(hotelOrderQueryBean.getPageNo());
			outputStream.writeInt(hotelOrderQueryBean.getPageSize());
			outputStream.writeInt(hotelOrderQueryBean.getPageCount());
			outputStream.writeInt(hotelOrderQueryBean.getRowCount());
			outputStream.flush();
			Log.v("outputstream",	"++++++++success++++++++");
	}
	
	/**
	 * Reads a hotel order list with no result code: four paging ints, an order count and, when it
	 * is non-zero, a skipped int and 33 strings per order.
	 */
	public ResultInfo queryHotelOrderInStream(DataInputStream inputStream, HotelOrderQueryBean hotelOrderQueryBeanRet)
			throws IOException {
		ResultInfo resultInfo = new ResultInfo();
		// 开始读取返回内容
		ArrayList<HotelOrderInfo> hotelOrderInfos = new ArrayList<HotelOrderInfo>();
		int iRtn = 0;
		Log.v("iRtn", "++++++++" + iRtn + "++++++++");
		resultInfo.setiRtn(iRtn);
		switch (iRtn) {
		case 0:
			// 总共有多少条酒店订单记录
			hotelOrderQueryBeanRet.setPageNo(inputStream.readInt());
			hotelOrderQueryBeanRet.setPageSize(inputStream.readInt());
			hotelOrderQueryBeanRet.setPageCount(inputStream.readInt());
			hotelOrderQueryBeanRet.setRowCount(inputStream.readInt());

			int num = inputStream.readInt();
			Log.v("total num", "=" + num);
			// A count of 0 still stores an empty list but picks the no-order message instead of
			// the success text.
			if (num != 0) {
				inputStream.readInt();// 当前第几条
				for (int i = 0; i < num; i++) {
					Log.v("now num", "=" + i);
					HotelOrderInfo hotelOrderInfo = new HotelOrderInfo();
					hotelOrderInfo.setOrderCode(inputStream.readUTF());// 返回订单号
					hotelOrderInfo.setOrderDate(inputStream.readUTF());// 返回预订日期
					hotelOrderInfo.setOrderStatus(inputStream.readUTF());// 订单状态
					hotelOrderInfo.setOrderStatusName(inputStream.readUTF());// 订单状态名称
					hotelOrderInfo.setCityCode(inputStream.readUTF());// 城市编码
					hotelOrderInfo.setCityName(inputStream.readUTF());// 城市名称
					hotelOrderInfo.setInDate(inputStream.readUTF());// 入住日期
					hotelOrderInfo.setOutDate(inputStream.readUTF());// 离店日期
					hotelOrderInfo.setHotelId(inputStream.readUTF());// 酒店编号
					hotelOrderInfo.setHotelName(inputStream.readUTF());// 酒店名称
					hotelOrderInfo.setRoomId(inputStream.readUTF());// 房型编号
					hotelOrderInfo.setRoomName(inputStream.readUTF());// 房型名称
					hotelOrderInfo.setRoomRate(inputStream.readUTF());// 价格
					hotelOrderInfo.setRoomNum(inputStream.readUTF());// 房间数
					hotelOrderInfo.setGuest(inputStream.readUTF());// 住客
					hotelOrderInfo.setGuestMobile(inputStream.readUTF());// 住客联系方式
					hotelOrderInfo.setContact(inputStream.readUTF());// 预订人
					hotelOrderInfo.setContactMobile(inputStream.readUTF());// 预订人联系方式
					hotelOrderInfo.setEarlyTime(inputStream.readUTF());// 预计到店时间
					hotelOrderInfo.setLateTime(inputStream.readUTF());// 延迟入住时间
					hotelOrderInfo.setTotalPrice(inputStream.readUTF());// 总金额
					hotelOrderInfo.setAddress(inputStream.readUTF());// 酒店地址
					hotelOrderInfo.setTelephone(inputStream.readUTF());// 电话
					hotelOrderInfo.setOrderId(inputStream.readUTF());// 报文订单号
					hotelOrderInfo.setOrderTime(inputStream.readUTF());// 订单处理时间
					hotelOrderInfo.setfHotel(inputStream.readUTF());// 是否常用酒店：0，否；1，是
					hotelOrderInfo.setRank(inputStream.readUTF());// 酒店等级
					hotelOrderInfo.setPrices(inputStream.readUTF());// 在线支付价格
					hotelOrderInfo.setPayType(inputStream.readUTF());// 支付方式
					hotelOrderInfo.setCardInfo(inputStream.readUTF());// 信用卡支付信息
					hotelOrderInfo.setSpecial(inputStream.readUTF());// 特殊要求
					hotelOrderInfo.setaStatus(inputStream.readUTF());// 按约状态
					hotelOrderInfo.setaStatusName(inputStream.readUTF());// 按约状态名称
					hotelOrderInfos.add(hotelOrderInfo);
				}
				hotelOrderQueryBeanRet.setHotelOrderInfos(hotelOrderInfos);
				resultInfo.setMessage(context.getResources().getString(R.string.query_hotel_order_success));
			} else {
				hotelOrderQueryBeanRet.setHotelOrderInfos(hotelOrderInfos);
				resultInfo.setMessage(context.getResources().getString(R.string.error_there_is_no_hotel_order_info));
			}
			break;
		default:
			resultInfo.setMessage(context.getResources().getString(R.string.query_hotel_order_failure));
			break;
		}
		return resultInfo;		
		
	}
	/**
	 * Full round trip; orders are appended to the caller's list. Each order here is 34 strings,
	 * including lateRemark after lateTime, one more than queryHotelOrderInStream reads.
	 */
	public ResultInfo queryHotelOrder(HotelOrderQueryBean hotelOrderQueryBean, ArrayList<HotelOrderInfo> hotelOrderInfos,
			HotelOrderQueryBean hotelOrderQueryBeanRet)
			throws Exception {
		ResultInfo resultInfo = new ResultInfo();
		try {
			try {
				openConnection();
				openConnectionOutputStream();
				// 输出内容请参照接口文档
				outputStream.writeUTF(commonBean.getAppType());
				outputStream.writeUTF(commonBean.getChannel());
				outputStream.writeUTF(commonBean.getDeveloper());
				outputStream.writeUTF(commonBean.getAppCode());			
				outputStream.writeUTF(commonBean.getUserType());
				outputStream.writeUTF(commonBean.getUserId());						
				outputStream.writeByte('@');
				outputStream.writeUTF(hotelOrderQueryBean.getUserType());
				outputStream.writeUTF(hotelOrderQueryBean.getUserId());
				outputStream.writeUTF(hotelOrderQueryBean.getStatus());
				outputStream.writeUTF(hotelOrderQueryBean.getPayStatus());
				outputStream.writeUTF(hotelOrderQueryBean.getOrderId());
				outputStream.writeUTF(hotelOrderQueryBean.getBeginDate());
				outputStream.writeUTF(hotelOrderQueryBean.getEndDate());
				outputStream.writeUTF(hotelOrderQueryBean.getInDate());
				outputStream.writeUTF(hotelOrderQueryBean.getOutDate());
				outputStream.writeUTF(hotelOrderQueryBean.getCondition());
				outputStream.writeUTF(hotelOrderQueryBean.getConditionA());
				outputStream.writeUTF(hotelOrderQueryBean.getConditionB());
				outputStream.writeInt(hotelOrderQueryBean.getPageNo());
				outputStream.writeInt(hotelOrderQueryBean.getPageSize());
				outputStream.writeInt(hotelOrderQueryBean.getPageCount());
				outputStream.writeInt(hotelOrderQueryBean.getRowCount());
				outputStream.flush();
				Log.v("outputstream",	"++++++++success++++++++");
				// 开始读取返回内容
				openConnectionInputStream();

				int iRtn = 0;
				Log.v("iRtn", "++++++++" + iRtn + "++++++++");
				resultInfo.setiRtn(iRtn);
				switch (iRtn) {
				case 0:
					// 总共有多少条酒店订单记录
					hotelOrderQueryBeanRet.setPageNo(inputStream.readInt());
					hotelOrderQueryBeanRet.setPageSize(inputStream.readInt());
					hotelOrderQueryBeanRet.setPageCount(inputStream.readInt());
					hotelOrderQueryBeanRet.setRowCount(inputStream.readInt());
					
					int num = inputStream.readInt();
					// The position int is read only when num is not 0.
					if (num != 0) {
						inputStream.readInt();// 当前第几条
					}
					Log.v("total num", "=" + num);
					for (int i = 0; i < num; i++) {
						Log.v("now num", "=" + i);
						HotelOrderInfo hotelOrderInfo = new HotelOrderInfo();
						hotelOrderInfo.setOrderCode(inputStream.readUTF());// 返回订单号
						hotelOrderInfo.setOrderDate(inputStream.readUTF());// 返回预订日期
						hotelOrderInfo.setOrderStatus(inputStream.readUTF());// 订单状态
						hotelOrderInfo.setOrderStatusName(inputStream.readUTF());// 订单状态名称
						hotelOrderInfo.setCityCode(inputStream.readUTF());// 城市编码
						hotelOrderInfo.setCityName(inputStream.readUTF());// 城市名称
						hotelOrderInfo.setInDate(inputStream.readUTF());// 入住日期
						hotelOrderInfo.setOutDate(inputStream.readUTF());// 离店日期
						hotelOrderInfo.setHotelId(inputStream.readUTF());// 酒店编号
						hotelOrderInfo.setHotelName(inputStream.readUTF());// 酒店名称
						hotelOrderInfo.setRoomId(inputStream.readUTF());// 房型编号
						hotelOrderInfo.setRoomName(inputStream.readUTF());// 房型名称
						hotelOrderInfo.setRoomRate(inputStream.readUTF());// 价格
						hotelOrderInfo.setRoomNum(inputStream.readUTF());// 房间数
						hotelOrderInfo.setGuest(inputStream.readUTF());// 住客
						hotelOrderInfo.setGuestMobile(inputStream.readUTF());// 住客联系方式
						hotelOrderInfo.setContact(inputStream.readUTF());// 预订人
						hotelOrderInfo.setContactMobile(inputStream.readUTF());// 预订人联系方式
						hotelOrderInfo.setEarlyTime(inputStream.readUTF());// 预计到店时间
						hotelOrderInfo.setLateTime(inputStream.readUTF());// 延迟入住时间
						hotelOrderInfo.setLateRemark(inputStream.readUTF());// 迟到时间备注
						hotelOrderInfo.setAddress(inputStream.readUTF());// 酒店地址
						hotelOrderInfo.setTelephone(inputStream.readUTF());// 电话
						hotelOrderInfo.setOrderId(inputStream.readUTF());// 报文订单号
						hotelOrderInfo.setOrderTime(inputStream.readUTF());// 订单处理时间
						hotelOrderInfo.setfHotel(inputStream.readUTF());// 是否常用酒店：0，否；1，是
						hotelOrderInfo.setRank(inputStream.readUTF());// 酒店等级
						hotelOrderInfo.setPrices(inputStream.readUTF());// 在线支付价格
						hotelOrderInfo.setPayType(inputStream.readUTF());// 支付方式
						hotelOrderInfo.setCardInfo(inputStream.readUTF());// 信用卡支付信息
						hotelOrderInfo.setSpecial(inputStream.readUTF());// 特殊要求
						hotelOrderInfo.setaStatus(inputStream.readUTF());// 按约状态
						hotelOrderInfo.setaStatusName(inputStream.readUTF());// 按约状态名称
						hotelOrderInfos.add(hotelOrderInfo);
					}
					resultInfo.setMessage(context.getResources().getString(R.string.query_hotel_order_success));
					break;
				default:
					resultInfo.setMessage(context.getResources().getString(R.string.query_hotel_order_failure));
					break;
				}
			} catch (Exception e) {
				resultInfo.setiRtn(-1);
				resultInfo.setMessage(context.getResources().getString(R.string.query_hotel_order_failure));
				e.printStackTrace();
				throw e;
			}
		} catch (Throwable e) {
			// 失败信息已写入 resultInfo
		}
		closeConnection();
		return resultInfo;		
	}

	/**
	 * Favourite hotel request: header, function byte 'E', then user type, user id, hotel id and
	 * the fHotel flag.
	 */
	public void setOftenHotelOrderOutStream(DataOutputStream outputStream, SetOftenHotelBean setOftenHotelBean)
			throws IOException {
			// 输出内容请参照接口文档
			outputStream.writeUTF(commonBean.getAppType());
			outputStream.writeUTF(commonBean.getChannel());
			outputStream.writeUTF(commonBean.getDeveloper());
			outputStream.writeUTF(commonBean.getAppCode());			
			outputStream.writeUTF(commonBean.getUserType());
			outputStream.writeUTF(commonBean.getUserId());									
			outputStream.writeByte('E');
			outputStream.writeUTF(setOftenHotelBean.getUserType());
			outputStream.writeUTF(setOftenHotelBean.getUserId());
			outputStream.writeUTF(setOftenHotelBean.getHotelId());
			outputStream.writeUTF(setOftenHotelBean.getfHotel());
			outputStream.flush();
			Log.v("outputstream",	"++++++++success++++++++");
	}
	
	/**
	 * Code 0 reads a status string: "0" means the mark was removed, "1" that it was set, anything
	 * else counts as failure.
	 */
	public ResultInfo setOftenHotelInStream(DataInputStream inputStream)
			throws IOException {
		ResultInfo resultInfo = new ResultInfo();
		int iRtn = inputStream.readInt();
		Log.v("iRtn", "++++++++" + iRtn + "++++++++");
		resultInfo.setiRtn(iRtn);
		switch (iRtn) {
		case 0:
			String status = inputStream.readUTF();
			if (status.equals("0")) {
				resultInfo.setMessage(context.getResources().getString(R.string.unset_often_hotel_success));
			} else if (status.equals("1")) {
				resultInfo.setMessage(context.getResources().getString(R.string.set_often_hotel_success));
			} else {
				resultInfo.setMessage(context.getResources().getString(R.string.set_often_hotel_failure));
			}
			break;
		case 9:
			resultInfo.setMessage(inputStream.readUTF());
			break;
		default:
			resultInfo.setMessage(context.getResources().getString(R.string.set_often_hotel_failure));
			break;
		}
		return resultInfo;
		
	}
	
	/**
	 * Same exchange on this object's connection; an exception sets iRtn to -1.
	 */
	public ResultInfo setOftenHotel(SetOftenHotelBean setOftenHotelBean) throws Exception {
		ResultInfo resultInfo = new ResultInfo();
		try {
			try {
				openConnection();
				openConnectionOutputStream();
				// 输出内容请参照接口文档
				outputStream.writeUTF(commonBean.getAppType());
				outputStream.writeUTF(commonBean.getChannel());
				outputStream.writeUTF(commonBean.getDeveloper());
				outputStream.writeUTF(commonBean.getAppCode());			
				outputStream.writeUTF(commonBean.getUserType());
				outputStream.writeUTF(commonBean.getUserId());									
				outputStream.writeByte('E');
				outputStream.writeUTF(setOftenHotelBean.getUserType());
				outputStream.writeUTF(setOftenHotelBean.getUserId());
				outputStream.writeUTF(setOftenHotelBean.getHotelId());
				outputStream.writeUTF(setOftenHotelBean.getfHotel());
				outputStream.flush();
				Log.v("outputstream",	"++++++++success++++++++");
				// 开始读取返回内容
				openConnectionInputStream();

				int iRtn = inputStream.readInt();
				Log.v("iRtn", "++++++++" + iRtn + "++++++++");
				resultInfo.setiRtn(iRtn);
				switch (iRtn) {
				case 0:
					String status = inputStream.readUTF();
					if (status.equals("0")) {
						resultInfo.setMessage(context.getResources().getString(R.string.unset_often_hotel_success));
					} else if (status.equals("1")) {
						resultInfo.setMessage(context.getResources().getString(R.string.set_often_hotel_success));
					} else {
						resultInfo.setMessage(context.getResources().getString(R.string.set_often_hotel_failure));
					}
					break;
				case 9:
					resultInfo.setMessage(inputStream.readUTF());
					break;
				default:
					resultInfo.setMessage(context.getResources().getString(R.string.set_often_hotel_failure));
					break;
				}
			} catch (Exception e) {
				resultInfo.setiRtn(-1);
				resultInfo.setMessage(context.getResources().getString(R.string.set_often_hotel_failure));
				e.printStackTrace();
				throw e;
			}
		} catch (Throwable e) {
			// 失败信息已写入 resultInfo
		}
		closeConnection();
		return resultInfo;		
		
	}

    /**
     * Bind request: header, BIND_MEMBER_INFO byte, the type as an int, then user id, password and
     * code.
     */
    public void bindMemberOutStream(DataOutputStream os, BindMemberInfoBean mBindMemberInfoBean) throws IOException {
        os.writeUTF(commonBean.getAppType());
        os.writeUTF(commonBean.getChannel());
        os.writeUTF(commonBean.getDeveloper());
        os.writeUTF(commonBean.getAppCode());
        os.writeUTF(commonBean.getUserType());
        os.writeUTF(commonBean.getUserId());
        
        // message type: bind member
        os.writeByte(MessageConstants.BIND_MEMBER_INFO);
        os.writeInt(mBindMemberInfoBean.getType());
        os.writeUTF(mBindMemberInfoBean.getUserId());
        os.writeUTF(mBindMemberInfoBean.getPassword());
        os.writeUTF(mBindMemberInfoBean.getCode());
        os.flush();
        
        Log.v("outputstream", "++++++++success++++++++" );
    }
    
    /**
     * Only the code is read; 0, 1, 2, 5 and 6 each have a resource text and other codes the
     * failure text.
     */
    public ResultInfo bindMemberInStream(DataInputStream in) throws IOException {
        ResultInfo result = new ResultInfo();
        int iRtn = in.readInt();
        Log.v("iRtn", "++++++++" + iRtn + "++++++++" );
        result.setiRtn(iRtn);
        
        switch (iRtn) {
        case 0:
            result.setMessage(context.getResources().getString(R.string.bind_member_apply_success));
            break;

        case 1:
            result.setMessage(context.getResources().getString(R.string.the_member_is_not_exist));
            break;

        case 2:
            result.setMessage(context.getResources().getString(R.string.the_member_password_is_wrong));
            break;

        case 5:
            result.setMessage(context.getResources().getString(R.string.the_member_info_is_binded));
            break;
            
        case 6:
            result.setMessage(context.getResources().getString(R.string.the_member_info_is_binded_by_other));
            break;
            
        default:
            result.setMessage(context.getResources().getString(R.string.bind_member_apply_failure));
        }
        
        return result;
    }
    
    /**
     * 绑定会员卡;
     * @param mBindMemberInfoBean 绑定会员卡的相关信息;
     * @return 绑定会员卡结果和一些反馈信息;
     */
    public ResultInfo bindMember(BindMemberInfoBean mBindMemberInfoBean) throws Exception {
        // Full bind round trip with the same layout and code mapping; an exception sets iRtn to
        // -1.
        ResultInfo result = new ResultInfo();
        
        try {
            try {
                openConnection();
                openConnectionOutputStream();
                
                outputStream.writeUTF(commonBean.getAppType());
                outputStream.writeUTF(commonBean.getChannel());
                outputStream.writeUTF(commonBean.getDeveloper());
                outputStream.writeUTF(commonBean.getAppCode());
                outputStream.writeUTF(commonBean.getUserType());
                outputStream.writeUTF(commonBean.getUserId());
                
                outputStream.writeByte(MessageConstants.BIND_MEMBER_INFO);
                outputStream.writeInt(mBindMemberInfoBean.getType());
                outputStream.writeUTF(mBindMemberInfoBean.getUserId());
                outputStream.writeUTF(mBindMemberInfoBean.getPassword());
                outputStream.writeUTF(mBindMemberInfoBean.getCode());
                outputStream.flush();
                Log.v("outputstream", "++++++++success++++++++" );
                
                openConnectionInputStream();
                int iRtn = inputStream.readInt();
                Log.v("iRtn", "++++++++" + iRtn + "++++++++" );
                result.setiRtn(iRtn);
                
                switch (iRtn) {
                case 0:
                    result.setMessage(context.getResources().getString(R.string.bind_member_apply_success));
                    break;

                case 1:
                    result.setMessage(context.getResources().getString(R.string.the_member_is_not_exist));
                    break;

                case 2:
                    result.setMessage(context.getResources().getString(R.string.the_member_password_is_wrong));
                    break;

                case 5:
                    result.setMessage(context.getResources().getString(R.string.the_member_info_is_binded));
                    break;
                    
                case 6:
                    result.setMessage(context.getResources().getString(R.string.the_member_info_is_binded_by_other));
                    break;
                    
                default:
                    result.setMessage(context.getResources().getString(R.string.bind_member_apply_failure));
                }
            } catch (Exception e) {
                result.setiRtn(-1);
                result.setMessage(context.getResources().getString(R.string.bind_member_apply_failure));
                e.printStackTrace();
                throw e;
            }
        } catch (Throwable e) {
            // the failure is already recorded in the result
        }
        closeConnection();
        
        return result;
    }
    
    /**
     * Bind check request: header, BIND_MEMBER_INFO_CHECK byte, the type as an int, user id and
     * check code.
     */
    public void bindCheckOutStream(DataOutputStream os, BindMemberCheckBean mBindMemberCheckBean) throws IOException {
        os.writeUTF(commonBean.getAppType());
        os.writeUTF(commonBean.getChannel());
        os.writeUTF(commonBean.getDeveloper());
        os.writeUTF(commonBean.getAppCode());
        os.writeUTF(commonBean.getUserType());
        os.writeUTF(commonBean.getUserId());
        
        // message type: bind check
        os.writeByte(MessageConstants.BIND_MEMBER_INFO_CHECK);
        os.writeInt(mBindMemberCheckBean.getType());
        os.writeUTF(mBindMemberCheckBean.getUserId());
        os.writeUTF(mBindMemberCheckBean.getCheckCode());
        os.flush();
        
        Log.v("outputstream", "++++++++success++++++++" );
    }
    
    /**
     * Maps codes like bindMemberInStream but has no text for code 2, which takes the failure text.
     */
    public ResultInfo bindCheckInStream(DataInputStream in) throws IOException {
        ResultInfo result = new ResultInfo();
        int iRtn = in.readInt();
        Log.v("iRtn", "++++++++" + iRtn + "++++++++" );
        result.setiRtn(iRtn);
        
        switch (iRtn) {
        case 0:
            result.setMessage(context.getResources().getString(R.string.bind_member_success));
            break;

        case 1:
            result.setMessage(context.getResources().getString(R.string.the_member_is_not_exist));
            break;

        case 5:
            result.setMessage(context.getResources().getString(R.string.the_member_info_is_binded));
            break;
            
        case 6:
            result.setMessage(context.getResources().getString(R.string.the_member_info_is_binded_by_other));
            break;
            
        default:
            result.setMessage(context.getResources().getString(R.string.bind_member_failure));
        }
        
        return result;
    }
    
    /**
     * Same exchange on this object's connection, with -1 on an exception.
     */
    public ResultInfo bindCheck(BindMemberCheckBean mBindMemberCheckBean) throws Exception {
        ResultInfo result = new ResultInfo();
        
        try {
            try {
                openConnection();
                openConnectionOutputStream();
                
                outputStream.writeUTF(commonBean.getAppType());
                outputStream.writeUTF(commonBean.getChannel());
                outputStream.writeUTF(commonBean.getDeveloper());
                outputStream.writeUTF(commonBean.getAppCode());
                outputStream.writeUTF(commonBean.getUserType());
                outputStream.writeUTF(commonBean.getUserId());
                
                outputStream.writeByte(MessageConstants.BIND_MEMBER_INFO_CHECK);
                outputStream.writeInt(mBindMemberCheckBean.getType());
                outputStream.writeUTF(mBindMemberCheckBean.getUserId());
                outputStream.writeUTF(mBindMemberCheckBean.getCheckCode());
                outputStream.flush();
                Log.v("outputstream", "++++++++success++++++++" );
                
                openConnectionInputStream();
                int iRtn = inputStream.readInt();
                Log.v("iRtn", "++++++++" + iRtn + "++++++++" );
                result.setiRtn(iRtn);
                
                switch (iRtn) {
                case 0:
                    result.setMessage(context.getResources().getString(R.string.bind_member_success));
                    break;

                case 1:
                    result.setMessage(context.getResources().getString(R.string.the_member_is_not_exist));
                    break;

                case 5:
                    result.setMessage(context.getResources().getString(R.string.the_member_info_is_binded));
                    break;
                    
                case 6:
                    result.setMessage(context.getResources().getString(R.string.the_member_info_is_binded_by_other));
                    break;
                    
                default:
                    result.setMessage(context.getResources().getString(R.string.bind_member_failure));
                }
            } catch (Exception e) {
                result.setiRtn(-1);
                result.setMessage(context.getResources().getString(R.string.bind_member_failure));
                e.printStackTrace();
                throw e;
            }
        } catch (Throwable e) {
            // the failure is already recorded in the result
        }
        closeConnection();
        
        return result;
    }
    
    /**
     * Unbind request: header, UNBIND_MEMBER_INFO byte, the type as an int, user id and password.
     */
    public void unBindMemberOutStream(DataOutputStream os, UnBindMemberInfoBean mUnBindMemberInfoBean) throws IOException {
        os.writeUTF(commonBean.getAppType());
        os.writeUTF(commonBean.getChannel());
        os.writeUTF(commonBean.getDeveloper());
        os.writeUTF(commonBean.getAppCode());
        os.writeUTF(commonBean.getUserType());
        os.writeUTF(commonBean.getUserId());
        
        // message type: unbind member
        os.writeByte(MessageConstants.UNBIND_MEMBER_INFO);
        os.writeInt(mUnBindMemberInfoBean.getType());
        os.writeUTF(mUnBindMemberInfoBean.getUserId());
        os.writeUTF(mUnBindMemberInfoBean.getPassword());
        os.flush();
        
        Log.v("outputstream", "++++++++success++++++++" );
    }
    
    /**
     * Codes map like bindMemberInStream, with the unbind texts for 0 and for unknown codes.
     */
    public ResultInfo unBindMemberInStream(DataInputStream in) throws IOException {
        ResultInfo result = new ResultInfo();
        int iRtn = in.readInt();
        Log.v("iRtn", "++++++++" + iRtn + "++++++++" );
        result.setiRtn(iRtn);
        
        switch (iRtn) {
        case 0:
            result.setMessage(context.getResources().getString(R.string.unbind_member_success));
            break;

        case 1:
            result.setMessage(context.getResources().getString(R.string.the_member_is_not_exist));
            break;

        case 2:
            result.setMessage(context.getResources().getString(R.string.the_member_password_is_wrong));
            break;

        case 5:
            result.setMessage(context.getResources().getString(R.string.the_member_info_is_binded));
            break;
            
        case 6:
            result.setMessage(context.getResources().getString(R.string.the_member_info_is_binded_by_other));
            break;
            
        default:
            result.setMessage(context.getResources().getString(R.string.unbind_member_failure));
        }
        
        return result;
    }
    
    /**
     * 解绑会员卡;
     * @param mUnBindMemberInfoBean 解绑会员卡的相关信息;
     * @return 解绑会员卡结果和一些反馈信息;
     */
    public ResultInfo unBindMember(UnBindMemberInfoBean mUnBindMemberInfoBean) throws Exception {
        // Same exchange on this object's connection, with -1 on an exception.
        ResultInfo result = new ResultInfo();
        
        try {
            try {
                openConnection();
                openConnectionOutputStream();
                
                outputStream.writeUTF(commonBean.getAppType());
                outputStream.writeUTF(commonBean.getChannel());
                outputStream.writeUTF(commonBean.getDeveloper());
                outputStream.writeUTF(commonBean.getAppCode());
                outputStream.writeUTF(commonBean.getUserType());
                outputStream.writeUTF(commonBean.getUserId());
                
                outputStream.writeByte(MessageConstants.UNBIND_MEMBER_INFO);
                outputStream.writeInt(mUnBindMemberInfoBean.getType());
                outputStream.writeUTF(mUnBindMemberInfoBean.getUserId());
                outputStream.writeUTF(mUnBindMemberInfoBean.getPassword());
                outputStream.flush();
                Log.v("outputstream", "++++++++success++++++++" );
                
                openConnectionInputStream();
                int iRtn = inputStream.readInt();
                Log.v("iRtn", "++++++++" + iRtn + "++++++++" );
                result.setiRtn(iRtn);
                
                switch (iRtn) {
                case 0:
                    result.setMessage(context.getResources().getString(R.string.unbind_member_success));
                    break;

                case 1:
                    result.setMessage(context.getResources().getString(R.string.the_member_is_not_exist));
                    break;

                case 2:
                    result.setMessage(context.getResources().getString(R.string.the_member_password_is_wrong));
                    break;

                case 5:
                    result.setMessage(context.getResources().getString(R.string.the_member_info_is_binded));
                    break;
                    
                case 6:
                    result.setMessage(context.getResources().getString(R.string.the_member_info_is_binded_by_other));
                    break;
                    
                default:
                    result.setMessage(context.getResources().getString(R.string.unbind_member_failure));
                }
            } catch (Exception e) {
                result.setiRtn(-1);
                result.setMessage(context.getResources().getString(R.string.unbind_member_failure));
                e.printStackTrace();
                throw e;
            }
        } catch (Throwable e) {
            // the failure is already recorded in the result
        }
        closeConnection();
        
        return result;
    }
    
    /**
     * 酒店订单，更多天数
     * */
    public void orderMoreDaysOutStream(DataOutputStream os, HotelOrderMoreDaysBean hotelOrderMoreDaysBean) throws IOException {
        // Stay extension request: header, a function byte of 19, then agent type, agent id, user
        // type, user id, password, id, order id, new check-out date and room count.
        os.writeUTF(commonBean.getAppType());
        os.writeUTF(commonBean.getChannel());
        os.writeUTF(commonBean.getDeveloper());
        os.writeUTF(commonBean.getAppCode());
        os.writeUTF(commonBean.getUserType());
        os.writeUTF(commonBean.getUserId());
        
        os.writeByte(19);
        
        os.writeUTF(hotelOrderMoreDaysBean.getAgentType());
        os.writeUTF(hotelOrderMoreDaysBean.getAgentId());
        os.writeUTF(hotelOrderMoreDaysBean.getUserType());
        os.writeUTF(hotelOrderMoreDaysBean.getUserId());
        os.writeUTF(hotelOrderMoreDaysBean.getPassword());
        os.writeUTF(hotelOrderMoreDaysBean.getId());
        os.writeUTF(hotelOrderMoreDaysBean.getOrderId());
        os.writeUTF(hotelOrderMoreDaysBean.getNewOutDate());
        os.writeUTF(hotelOrderMoreDaysBean.getRoomNum());
        os.flush();
        
        Log.v("outputstream", "++++++++success++++++++" );
    }
    
    /**
     * 酒店订单，更多天数
     * */
    public ResultInfo orderMoreDaysInStream(DataInputStream in, HotelOrderInfo hotelOrderInfo) throws IOException {
        // Code 0 reads five strings: order id, order code, status, status name and fHotel; 2 uses
        // resource text and 9 the server's text.
        ResultInfo result = new ResultInfo();
        int iRtn = in.readInt();
        Log.v("iRtn", "++++++++" + iRtn + "++++++++" );
        result.setiRtn(iRtn);
        
        switch (iRtn) {
        case 0:
            hotelOrderInfo.setOrderId(in.readUTF());
            hotelOrderInfo.setOrderCode(in.readUTF());
            hotelOrderInfo.setOrderStatus(in.readUTF());
            hotelOrderInfo.setOrderStatusName(in.readUTF());
            hotelOrderInfo.setfHotel(in.readUTF());
            
            result.setMessage(context.getResources().getString(R.string.hotel_order_more_days_success));
            break;

        case 2:
            result.setMessage(context.getResources().getString(R.string.the_member_password_is_wrong));
            break;

        case 9:
            // the server sends its own message text
            result.setMessage(in.readUTF());
            break;
            
        default:
            result.setMessage(context.getResources().getString(R.string.hotel_order_more_days_failure));
        }
        
        return result;
    }
    
    /**
     * 酒店订单，更多天数
     * */
    public ResultInfo orderMoreDays(HotelOrderMoreDaysBean hotelOrderMoreDaysBean, HotelOrderInfo hotelOrderInfo) throws Exception {
        // Same exchange on this object's connection; an exception sets iRtn to -1.
        ResultInfo result = new ResultInfo();
        
        try {
            try {
                openConnection();
                openConnectionOutputStream();
                
                outputStream.writeUTF(commonBean.getAppType());
                outputStream.writeUTF(commonBean.getChannel());
                outputStream.writeUTF(commonBean.getDeveloper());
                outputStream.writeUTF(commonBean.getAppCode());
                outputStream.writeUTF(commonBean.getUserType());
                outputStream.writeUTF(commonBean.getUserId());
                
                outputStream.writeByte(19);
                
                outputStream.writeUTF(hotelOrderMoreDaysBean.getAgentType());
                outputStream.writeUTF(hotelOrderMoreDaysBean.getAgentId());
                outputStream.writeUTF(hotelOrderMoreDaysBean.getUserType());
                outputStream.writeUTF(hotelOrderMoreDaysBean.getUserId());
                outputStream.writeUTF(hotelOrderMoreDaysBean.getPassword());
                outputStream.writeUTF(hotelOrderMoreDaysBean.getId());
                outputStream.writeUTF(hotelOrderMoreDaysBean.getOrderId());
                outputStream.writeUTF(hotelOrderMoreDaysBean.getNewOutDate());
                outputStream.writeUTF(hotelOrderMoreDaysBean.getRoomNum());
                outputStream.flush();
                Log.v("outputstream", "++++++++success++++++++" );
                
                openConnectionInputStream();
                int iRtn = inputStream.readInt();
                Log.v("iRtn", "++++++++" + iRtn + "++++++++" );
                result.setiRtn(iRtn);
                
                switch (iRtn) {
                case 0:
                    hotelOrderInfo.setOrderId(inputStream.readUTF());
                    hotelOrderInfo.setOrderCode(inputStream.readUTF());
                    hotelOrderInfo.setOrderStatus(inputStream.readUTF());
                    hotelOrderInfo.setOrderStatusName(inputStream.readUTF());
                    hotelOrderInfo.setfHotel(inputStream.readUTF());
                    
                    result.setMessage(context.getResources().getString(R.string.hotel_order_more_days_success));
                    break;

                case 2:
                    result.setMessage(context.getResources().getString(R.string.the_member_password_is_wrong));
                    break;

                case 9:
                    result.setMessage(inputStream.readUTF());
                    break;
                    
                default:
                    result.setMessage(context.getResources().getString(R.string.hotel_order_more_days_failure));
                }
            } catch (Exception e) {
                result.setiRtn(-1);
                result.setMessage(context.getResources().getString(R.string.hotel_order_more_days_failure));
                e.printStackTrace();
                throw e;
            }
        } catch (Throwable e) {
            // the failure is already recorded in the result
        }
        closeConnection();
        
        return result;
    }
    
    /**
     * Help request: header, QUERY_HELP byte and the message type string.
     */
    public void queryHelpOutputStream(DataOutputStream os, QueryHelpBean queryHelpBean) throws IOException {
        os.writeUTF(commonBean.getAppType());
        os.writeUTF(commonBean.getChannel());
        os.writeUTF(commonBean.getDeveloper());
        os.writeUTF(commonBean.getAppCode());
        os.writeUTF(commonBean.getUserType());
        os.writeUTF(commonBean.getUserId());
        
        // message type: query help
        os.writeByte(MessageConstants.QUERY_HELP);
        os.writeUTF(queryHelpBean.getMsgType());
        os.flush();
    }
    
    /**
     * The help reply has no result code; iRtn is fixed at 0 and one message string is read into
     * helpConent.
     */
    public ResultInfo queryHelpInputStream(DataInputStream in, HelpContent helpConent) throws IOException {
        ResultInfo result = new ResultInfo();
        int iRtn = 0;
        Log.v("iRtn", "++++++++" + iRtn + "++++++++" );
        result.setiRtn(iRtn);
        
        switch (iRtn) {
        case 0:
            helpConent.setMsg(in.readUTF());
            result.setMessage(context.getResources().getString(R.string.query_help_success));
            break;
            
        default:
            result.setMessage(context.getResources().getString(R.string.query_help_failure));
        }
        
        return result;
    }
}
