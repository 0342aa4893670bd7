package com.telvirex.unihxb.httpconnection;

import android.content.Context;
import android.util.Log;
import com.telvirex.unihxb.R;
import com.telvirex.unihxb.bean.CommonBean;
import com.telvirex.unihxb.bean.HotelOrderInfo;
import com.telvirex.unihxb.bean.HotelOrderQueryBean;
import com.telvirex.unihxb.bean.ResultInfo;
import com.telvirex.unihxb.bean.RoomBookBean;
import com.telvirex.unihxb.bean.RoomBookResultBean;
import com.telvirex.unihxb.bean.SetOftenHotelBean;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class HttpConnection{

	/**
	 * These streams are shared by bookRoom, queryHotelOrder and setOftenHotel. One instance must
	 * not run two of these calls at once, or their bytes would interleave.
	 */
	private DataOutputStream outputStream = null;
	private DataInputStream inputStream = null;
	private Context context;
	

	private CommonBean commonBean;
	public ResultInfo bookRoom(RoomBookBean roomBookBean, RoomBookResultBean roomBookResultBean)
			throws Exception {
		ResultInfo resultInfo = new ResultInfo();
		// The inner catch records the failure and rethrows; this outer catch swallows any
		// Throwable. The method therefore returns a ResultInfo instead of throwing, and
		// closeConnection below runs after success and failure alike.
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
				// 'F' selects the room-booking request. The code byte must sit between the header
				// and the request fields.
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
				// Flush before reading, or buffered request bytes may never reach the server.
				outputStream.flush();
				Log.v("outputstream",	"++++++++success++++++++");
				// 开始读取返回内容
				openConnectionInputStream();

				int iRtn = inputStream.readInt();
				Log.v("iRtn", "++++++++" + iRtn + "++++++++");
				resultInfo.setiRtn(iRtn);
				switch (iRtn) {
				// The six strings are read and discarded. They must still be consumed so the
				// stream stays aligned with the reply.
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
				// Code 9 carries its own message text from the server. Codes other than 0, 1 and 9
				// leave the message as ResultInfo's default.
				case 9:// 未知错误
					resultInfo.setMessage(inputStream.readUTF());
					break;				
				}
			} catch (Exception e) {
				// -1 marks a local failure (connecting, writing or reading), as distinct from the
				// codes the server returns.
				resultInfo.setiRtn(-1);
				resultInfo.setMessage(context.getResources().getString(R.string.book_room_failure));
				e.printStackTrace();	
				throw e;
			}
		} catch (Throwable e) {
			// 失败信息已写入 resultInfo
		}
		// Runs on both paths, because the outer catch lets control reach here.
		closeConnection();
		return resultInfo;
	}

	/**
	 * Writes the same order-query request as queryHotelOrder to a caller-owned stream and flushes
	 * it. It neither opens nor closes a connection. The parameter hides the field of the same
	 * name.
	 */
	public void queryHotelOrderOutStream(DataOutputStream outputStream, HotelOrderQueryBean hotelOrderQueryBean) throws IOException {
			// 输出内容请参照接口文档
			outputStream.writeUTF(commonBean.getAppType());
			outputStream.writeUTF(commonBean.getChannel());
			outputStream.writeUTF(commonBean.getDeveloper());
			outputStream.writeUTF(commonBean.getAppCode());			
			outputStream.writeUTF(commonBean.getUserType());
			outputStream.writeUTF(commonBean.getUserId());						
			// '@' selects the order query.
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
			// The four paging values go out as four-byte big-endian ints, after the twelve
			// strings.
			outputStream.writeInt(hotelOrderQueryBean.getPageNo());
			outputStream.writeInt(hotelOrderQueryBean.getPageSize());
			outputStream.writeInt(hotelOrderQueryBean.getPageCount());
			outputStream.writeInt(hotelOrderQueryBean.getRowCount());
			outputStream.flush();
			Log.v("outputstream",	"++++++++success++++++++");
	}
	
	/**
	 * Parses an order-query reply from a stream the caller owns. The status is taken as 0 without
	 * reading, so parsing starts at the four paging ints.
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

			// num is the record count in this reply. Zero skips the position int and gives an
			// empty list with the no-orders message. A negative count still reads the position
			// int, then gives an empty list with the success message.
			int num = inputStream.readInt();
			Log.v("total num", "=" + num);
			if (num != 0) {
				inputStream.readInt();// 当前第几条
				// Each record is 33 strings in fixed order. Reading one too few or too many shifts
				// every later field, and a count larger than the data ends in EOFException.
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
	 * Records are appended to the caller's hotelOrderInfos list, which is not cleared first. The
	 * paging values go into hotelOrderQueryBeanRet.
	 */
	public ResultInfo queryHotelOrder(HotelOrderQueryBean hotelOrderQueryBean, ArrayList<HotelOrderInfo> hotelOrderInfos,
			HotelOrderQueryBean hotelOrderQueryBeanRet)
			throws Exception {
		ResultInfo resultInfo = new ResultInfo();
		// Same nesting as in bookRoom: a failure sets iRtn -1 and the failure message, the rethrow
		// is absorbed here, and the connection is still closed below.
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
				// '@' selects the order query. The request layout must match
				// queryHotelOrderOutStream.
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

				// The status is fixed at 0 rather than read, so the reply is parsed from its first
				// int as the page number.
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
					// The position int is read here even when num is 0.
					inputStream.readInt();// 当前第几条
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
	 * Writes the often-hotel request to a caller-owned stream and flushes it. Opening and closing
	 * the connection is left to the caller.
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
			// 'E' selects the often-hotel request.
			outputStream.writeByte('E');
			outputStream.writeUTF(setOftenHotelBean.getUserType());
			outputStream.writeUTF(setOftenHotelBean.getUserId());
			outputStream.writeUTF(setOftenHotelBean.getHotelId());
			outputStream.writeUTF(setOftenHotelBean.getfHotel());
			outputStream.flush();
			Log.v("outputstream",	"++++++++success++++++++");
	}
	
	/**
	 * Reads the reply to the request written by setOftenHotelOrderOutStream. The reply starts with
	 * the int status.
	 */
	public ResultInfo setOftenHotelInStream(DataInputStream inputStream)
			throws IOException {
		ResultInfo resultInfo = new ResultInfo();
		int iRtn = inputStream.readInt();
		Log.v("iRtn", "++++++++" + iRtn + "++++++++");
		resultInfo.setiRtn(iRtn);
		switch (iRtn) {
		case 0:
			// "0" means the hotel was removed from the often list and "1" that it was added. Any
			// other value reports failure even though iRtn is 0.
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
	 * Sends the same request and reads the same reply as the two stream methods above, but over a
	 * connection it opens and closes itself.
	 */
	public ResultInfo setOftenHotel(SetOftenHotelBean setOftenHotelBean) throws Exception {
		ResultInfo resultInfo = new ResultInfo();
		try {
			// Same nesting as in bookRoom. Despite the throws clause, this method returns normally
			// on any failure.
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
				// 'E' selects the often-hotel request. The layout must match
				// setOftenHotelOrderOutStream.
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
					// Same status rule as setOftenHotelInStream: "0" removed, "1" added, anything
					// else is failure.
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
}
