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

	private Context context;

	/*
	 * 公共参数
	 */
	private CommonBean commonBean;

	public HttpConnection(Context context) {
		this.context = context;

		ApplicationData appData = (ApplicationData) context
				.getApplicationContext();
		commonBean = appData.getCommonBean();
	}

	public HttpConnection(Context context, String serviceURL,
			String servicePath) {
		this.serviceURL = "http://" + serviceURL + "/" + servicePath;
		serverDOMAIN = serviceURL;
		this.context = context;

		ApplicationData appData = (ApplicationData) context
				.getApplicationContext();
		commonBean = appData.getCommonBean();

	}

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
			NetType(context);
			conn = getURLConnection(serviceURL);
			conn.setRequestProperty("X-Online-Host", serverDOMAIN);
			conn.setRequestProperty("User-Agent", "Android");
			conn.setDoInput(true); // 允许读取响应
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false);
			conn.setInstanceFollowRedirects(true);
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			conn.setConnectTimeout(5000); // 连接超时
			conn.setReadTimeout(30000); // 读取超时
			conn.connect();
		} catch (IOException ioe) {
			throw ioe;
		}
	}

	private HttpURLConnection getURLConnection(String url) throws Exception {
		Log.i("Hanmei_Trace", " getURLConnection url = " + url);
		HttpURLConnection urlConn = null;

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
		return urlConn;
	}

	/**
	 * 读取二维字符串表（先读行数、列数，再按行读出字符串）
	 */
	private String[][] readStringTable(DataInputStream in) throws IOException {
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
			table.add(row.toArray(new String[row.size()]));
		}
		return table.toArray(new String[table.size()][]);
	}

	/**
	 * 得到输出流
	 */
	public void openConnectionOutputStream() throws Exception {
		try {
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
			inputStream = new DataInputStream(conn.getInputStream());
		} catch (IOException ioe) {
			throw ioe;
		}
	}

	/**
	 * 关闭所有连接
	 */
	public void closeConnection() throws Exception {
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
				conn.disconnect();
			} catch (Exception ioe) {
				throw ioe;
			}
		}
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
		ResultInfo resultInfo = new ResultInfo();
		int iRtn;
		try {
			try {
				openConnection();
				openConnectionOutputStream();
				/*
				 * 软件检查更新所需要的数据
				 */
				// 应用类型
				outputStream.writeUTF("J");
				// 版本号
				outputStream.writeUTF(version);
				outputStream.flush();
				outputStream.close();
				outputStream = null;
				// 接受更新版本信息
				openConnectionInputStream();
				// 版本号
				versionInfo.add(inputStream.readUTF());
				// 地址
				versionInfo.add(inputStream.readUTF());

				iRtn = 0;
				resultInfo.setiRtn(iRtn);
				resultInfo.setMessage(context.getResources().getString(
						R.string.software_check_update_success));
			} catch (Exception e) {
				iRtn = 1;
				resultInfo.setiRtn(iRtn);
				e.printStackTrace();
				throw e;
			}
		} catch (Throwable t) {
			// 失败已记录在resultInfo中，异常不向外抛出
		}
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

		ResultInfo resultInfo = new ResultInfo();

		int iRtn;
		try {
			try {
				openConnection();
				openConnectionOutputStream();

				/**
				 * 开始传送数据
				 */

				outputStream.writeUTF(commonBean.getAppType());// 应用类型
				outputStream.writeUTF(commonBean.getChannel());// 渠道号
				outputStream.writeUTF(commonBean.getDeveloper());// 开发商
				outputStream.writeUTF(commonBean.getAppCode());// 软件编码
				outputStream.writeUTF(commonBean.getUserType());// 用户类型
				outputStream.writeUTF(commonBean.getUserId());// 用户名

				outputStream.writeByte(51);// 客户端请求功能类型
				outputStream.writeUTF("345");// 客户端最大机型号
				outputStream.writeUTF("");

				Log.v("Hanmei_Trace",
						" initSystemData ++++++++success++++++++");
				/**
				 * 开始接收数据
				 */
				openConnectionInputStream();

				iRtn = inputStream.readInt();
				Log.v("Hanmei_Trace", " initSystemData ++++++++ iRtn = " + iRtn
						+ "++++++++");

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
					int nnrow = airCity.length;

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

					for (int j = 0; j < nnrow; j++) {
						AirLineInfo airLineInfo = new AirLineInfo();
						airLineInfo.setLineNum(Integer.toString(j));
						airLineInfo.setFromCity(airLines[j][0]);
						airLineInfo.setToCity(airLines[j][1]);
						airLineInfos.add(airLineInfo);
					}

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
				resultInfo.setMessage(context.getResources().getString(
						R.string.software_init_failure));
				e.printStackTrace();
				throw e;
			}
		} catch (Throwable t) {
			// 失败已记录在resultInfo中，异常不向外抛出
		}
		closeConnection();

		return resultInfo;
	}

	/**
	 * 向服务器传送航班查询数据
	 */
	public void queryFlightOutStream(DataOutputStream outputStream,
			FlightQueryBean flightQueryBean) throws IOException {

		outputStream.writeUTF(commonBean.getAppType());// 应用类型
		outputStream.writeUTF(commonBean.getChannel());// 渠道号
		outputStream.writeUTF(commonBean.getDeveloper());// 开发商
		outputStream.writeUTF(commonBean.getAppCode());// 软件编码
		outputStream.writeUTF(commonBean.getUserType());// 用户类型
		outputStream.writeUTF(commonBean.getUserId());// 用户名

		outputStream.writeByte(20);// 客户端请求功能类型
		outputStream.writeUTF(flightQueryBean.getVersion());// 客户端型号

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

		ResultInfo resultInfo = new ResultInfo();
		int iRtn;
		String str;
		iRtn = inputStream.readInt();
		Log.v("Hanmei_Trace", "++++++++ queryFlightInStream iRtn = " + iRtn
				+ "++++++++");

		resultInfo.setiRtn(iRtn);

		switch (iRtn) {
		case 0: {
			flightQueryResult.setaFrom(inputStream.readUTF());
			flightQueryResult.setaTo(inputStream.readUTF());
			flightQueryResult.setaChange(inputStream.readUTF());
			flightQueryResult.setaFromName(inputStream.readUTF());
			flightQueryResult.setaToName(inputStream.readUTF());
			flightQueryResult.setaChangeName(inputStream.readUTF());
			flightQueryResult.setfDate(flightQueryBean.getfDate());
			flightQueryResult.settDate(flightQueryBean.gettDate());
			int nSaveNum = inputStream.readInt();
			flightQueryResult.setMaxTicketNum(nSaveNum);

			// 出发航班 航班个数
			int nStartFlightnum = inputStream.readInt();
			Log.v("from flight num", "++++++++" + nStartFlightnum
					+ "++++++++");

			// 到达航班 航班个数
			int nEndFlightnum = inputStream.readInt();
			Log.v("to flight num", "++++++++" + nEndFlightnum + "++++++++");

			ArrayList<FlightInfo> fromFlightInfos = new ArrayList<FlightInfo>();
			// 读取出发航班
			for (int j = 0; j < nStartFlightnum; j++) {
				Log.v("lileizone", "fromFlightInfos i=" + j);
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

				fromFlightInfos.add(flightInfo);
			}
			flightQueryResult.setFromFlightInfos(fromFlightInfos);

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

			resultInfo.setMessage(context.getResources().getString(
					R.string.qeury_flight_success));

		}
			break;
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

		return resultInfo;
	}


}
