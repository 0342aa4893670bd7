package com.telvirex.unihxb.httpconnection;

import android.content.Context;
import android.util.Log;
import com.telvirex.unihxb.R;
import com.telvirex.unihxb.bean.CityWeather;
import com.telvirex.unihxb.bean.CityWeatherQueryBean;
import com.telvirex.unihxb.bean.CommonBean;
import com.telvirex.unihxb.bean.FlightCategoryInfo;
import com.telvirex.unihxb.bean.FlightCategoryQueryBean;
import com.telvirex.unihxb.bean.FlightContentInfo;
import com.telvirex.unihxb.bean.FlightMileageInfo;
import com.telvirex.unihxb.bean.FlightMileageQueryBean;
import com.telvirex.unihxb.bean.MemberRegisterBean;
import com.telvirex.unihxb.bean.ResultInfo;
import com.telvirex.unihxb.bean.WeatherForecastInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Every request starts with the six commonBean strings, then one byte, then the request fields.
 * Replies are read by position too, so the write and read order here must match the server field
 * for field.
 */
public class HttpConnection {

	private DataOutputStream outputStream = null;

	private DataInputStream inputStream = null;

	/**
	 * Used only to look up the success and failure message strings placed in ResultInfo.
	 */
	private Context context;

	/**
	 * Supplies the six header strings at the start of every request, so it must be set before any
	 * query runs.
	 */
	private CommonBean commonBean;

	/**
	 * Sends the card credentials and fills mileageInfo from the reply. Any failure is absorbed by
	 * the outer catch, so this returns a ResultInfo instead of throwing, and closeConnection is
	 * reached either way.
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
				// The single byte after the header differs per request: 17 here, 57 for category,
				// 55 for content, 56 for weather and 1 for member registration. writeByte sends
				// only the low 8 bits.
				outputStream.writeByte(17);
				outputStream.writeUTF(mileageQueryBean.getUserId());
				outputStream.writeUTF(mileageQueryBean.getCardCode());
				outputStream.writeUTF(mileageQueryBean.getCardPassword());
				Log.v("outputstream", "++++++++success++++++++");	
				/** **********************************网络连接输入数据流初始化开始****** */
				openConnectionInputStream();
				// The status int comes before any body. With 0, nine strings follow; with 9, one
				// message string follows; with any other value nothing more is read and no message
				// is set.
				int iRtn = inputStream.readInt();
				Log.v("iRtn", "++++++++" + iRtn + "++++++++");
				resultinfo.setiRtn(iRtn);
				switch (iRtn) {
				// --------------------成功返回-----------------------//
				case 0:
					// These nine strings are read in a fixed order. Reordering or dropping one
					// shifts every later field.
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
				// The message is set before rethrowing, so the result the outer catch lets through
				// already carries the failure text.
				resultinfo.setMessage(context.getResources().getString(R.string.software_query_failure));
				e.printStackTrace();
				
				// This throw only leaves the inner block and skips the remaining reads. The outer
				// catch takes it, so it never reaches the caller.
				throw e;
			}
		} catch (Throwable e) {
			// 异常不向外抛出，继续关闭连接并返回结果
		}
		// Reached after success and after any exception.
		closeConnection();
		return resultinfo;
	}

	/** *******************************机票分类信息******************************** */
	/*
	 * 输出数据流到服务器
	 */
	public void queryCategoryOutStream(DataOutputStream outputStream, FlightCategoryQueryBean categoryQueryBean)
			throws IOException {

		// Writes the same bytes as the request part of queryCategory. The caller owns the stream
		// and must open it and read the reply itself.
		outputStream.writeUTF(commonBean.getAppType());
		outputStream.writeUTF(commonBean.getChannel());
		outputStream.writeUTF(commonBean.getDeveloper());
		outputStream.writeUTF(commonBean.getAppCode());
		outputStream.writeUTF(commonBean.getUserType());
		outputStream.writeUTF(commonBean.getUserId());
		outputStream.writeByte(57);
		outputStream.writeUTF(categoryQueryBean.getWebId());
		outputStream.writeUTF(categoryQueryBean.getCode());
		// Flushes so the request is pushed out before the caller starts waiting on the reply.
		outputStream.flush();
		Log.v("Dev_Trace", "queryCategoryOutStream ++++++++success++++++++");	
	}

	/*
	 * 读取服务器返回的数据
	 */
	public ResultInfo queryCategoryInStream(DataInputStream inputStream, ArrayList<FlightCategoryInfo> categoryInfos)
			throws Exception {
		ResultInfo resultinfo = new ResultInfo();

		int iRtn=0;
		Log.v("Dev_Trace", " queryCategoryInStream ++++++++ iRtn = " +iRtn + "++++++++");
		resultinfo.setiRtn(iRtn);
		switch (iRtn) {
		case 0:

			// A count followed by that many records of four strings. A count of zero or less adds
			// nothing. Records are appended, so entries already in categoryInfos are kept.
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
	 * Opens a connection, sends the category request and appends the reply records to
	 * categoryInfos. Failures end with iRtn set to -1 and the failure message rather than an
	 * exception.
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
				outputStream.writeByte(57);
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
				// -1 lets callers tell a transport or parse failure from a server status, since
				// the exception does not reach them.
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

		// Same request bytes as queryContent, with the type and id taken from a category returned
		// earlier.
		outputStream.writeUTF(commonBean.getAppType());
		outputStream.writeUTF(commonBean.getChannel());
		outputStream.writeUTF(commonBean.getDeveloper());
		outputStream.writeUTF(commonBean.getAppCode());
		outputStream.writeUTF(commonBean.getUserType());
		outputStream.writeUTF(commonBean.getUserId());
		outputStream.writeByte(55);
		outputStream.writeUTF(categoryInfo.getType());
		outputStream.writeUTF(categoryInfo.getId());
		outputStream.flush();
		Log.v("Dev_Trace", " queryContentOutStream ++++++++success++++++++");	
	}

	/*
	 * 读取服务器返回的数据
	 */
	public ResultInfo queryContentInStream(DataInputStream inputStream, FlightContentInfo contentInfo) throws Exception {
		ResultInfo resultinfo = new ResultInfo();
		int iRtn=0;
		Log.v("iRtn", "++++++++" + iRtn + "++++++++");
		resultinfo.setiRtn(iRtn);
		switch (iRtn) {
		case 0:
			// The count is only tested for being positive. At most one record of three strings is
			// read even if the count is larger. When it is zero or less, contentInfo keeps its
			// previous values.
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
	 * Single-content counterpart of queryCategory, with the same close-and-return handling on
	 * failure.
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
				outputStream.writeByte(55);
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
		outputStream.writeUTF(commonBean.getAppType());
		outputStream.writeUTF(commonBean.getChannel());
		outputStream.writeUTF(commonBean.getDeveloper());
		outputStream.writeUTF(commonBean.getAppCode());
		outputStream.writeUTF(commonBean.getUserType());
		outputStream.writeUTF(commonBean.getUserId());
		outputStream.writeByte(56);
		// The city name and date are sent as two separate UTF strings. writeUTF throws for a null
		// value or one whose encoding exceeds 65535 bytes.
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
		ResultInfo resultinfo = new ResultInfo();
		int iRtn=0;
		Log.v("Dev_Trace", " queryWeatherInStream ++++++++ iRtn = " +iRtn + "++++++++");
		resultinfo.setiRtn(iRtn);
		switch (iRtn) {
		case 0:
			// Each city is twelve strings, then a forecast count, then six strings per forecast.
			// With a count of 2, for example, twelve strings, one int and twelve more strings are
			// read.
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
				// A new list per city, so forecasts never carry over between cities.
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
				// Appended to the caller's list, which is not cleared first.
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
	 * Same reply layout as queryWeatherInStream. Failure sets iRtn to -1 and the failure message,
	 * and the method still returns normally.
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
				outputStream.writeByte(56);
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
	
	/**
	 * Twenty-one fields follow the header in this fixed order. sex and pubState go out as 4-byte
	 * ints, not strings, so the server must read them with readInt at those positions.
	 */
	public void memberRegisterOutStream(DataOutputStream outputStream, MemberRegisterBean memberRegisterBean)
			throws IOException {

		outputStream.writeUTF(commonBean.getAppType());
		outputStream.writeUTF(commonBean.getChannel());
		outputStream.writeUTF(commonBean.getDeveloper());
		outputStream.writeUTF(commonBean.getAppCode());
		outputStream.writeUTF(commonBean.getUserType());
		outputStream.writeUTF(commonBean.getUserId());
		outputStream.writeByte(1);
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
		// Written with writeInt, which sends 4 bytes high byte first. Switching to writeUTF would
		// change the byte layout for every later field.
		outputStream.writeInt(memberRegisterBean.getSex());
		outputStream.writeInt(memberRegisterBean.getPubState());
		outputStream.writeUTF(memberRegisterBean.getPhone());
		outputStream.writeUTF(memberRegisterBean.getBirthday());
		outputStream.writeUTF(memberRegisterBean.getVendorType());
		outputStream.writeUTF(memberRegisterBean.getVendorId());
		outputStream.flush();
		Log.v("Dev_Trace", " memberRegisterOutStream ++++++++success++++++++");	
	}
	

}
