package com.telvirex.unihxb.httpconnection;

import android.content.Context;
import android.util.Log;
import com.telvirex.unihxb.R;
import com.telvirex.unihxb.bean.CommonBean;
import com.telvirex.unihxb.bean.FlightMileageInfo;
import com.telvirex.unihxb.bean.FlightMileageQueryBean;
import com.telvirex.unihxb.bean.FlightNewsInfo;
import com.telvirex.unihxb.bean.FlightNewsQueryBean;
import com.telvirex.unihxb.bean.FlightOrderInfo;
import com.telvirex.unihxb.bean.FlightOrderQueryBean;
import com.telvirex.unihxb.bean.FlightTicketInfo;
import com.telvirex.unihxb.bean.OrderDeliveryBean;
import com.telvirex.unihxb.bean.ResultInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Client for a binary request/reply protocol over data streams. Each request starts with six
 * header strings from commonBean and a one-byte request code. Methods that open the connection use
 * the shared stream fields, so each instance should run one exchange at a time.
 */
public class HttpConnection {

	private Context context;
	private DataOutputStream outputStream = null ;
	private DataInputStream inputStream = null ;	
	private CommonBean commonBean;

	/**
	 * Sends order query code 31. It appends the orders to flightOrderInfos and writes the server's
	 * paging values into flightOrderQueryBeanRet. It never throws in practice: a failure shows up
	 * as iRtn -1 with a failure message.
	 */
	public ResultInfo queryOrder(FlightOrderQueryBean flightOrderQueryBean,
			ArrayList<FlightOrderInfo> flightOrderInfos, FlightOrderQueryBean flightOrderQueryBeanRet) throws Exception {
		ResultInfo resultInfo = new ResultInfo();
		try {
			try {							
				openConnection();
				openConnectionOutputStream();
				// Every request writes the same six header strings in this order. The server reads
				// them by position, so reordering or skipping one shifts every later field.
				outputStream.writeUTF(commonBean.getAppType());
				outputStream.writeUTF(commonBean.getChannel());		
				outputStream.writeUTF(commonBean.getDeveloper());
				outputStream.writeUTF(commonBean.getAppCode());
				outputStream.writeUTF(commonBean.getUserType());
				outputStream.writeUTF(commonBean.getUserId());
				// The request code is written as a single byte, so only its low 8 bits reach the
				// server.
				outputStream.writeByte(31);
				// Each writeUTF sends a 2-byte length followed by modified UTF-8. A null value, or
				// a string over 65535 encoded bytes, throws and ends the request as a failure.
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
				// The paging fields are four ints in the order page number, page size, page count,
				// row count. The server reads them in that order.
				outputStream.writeInt(flightOrderQueryBean.getPageNo());
				outputStream.writeInt(flightOrderQueryBean.getPageSize());
				outputStream.writeInt(flightOrderQueryBean.getPageCount());
				outputStream.writeInt(flightOrderQueryBean.getRowCount());		
				Log.v("outputstream","++++++++success++++++++");			
				openConnectionInputStream();
				// This reply is read with no leading status int. iRtn stays 0, and the first int
				// read is taken as the page number.
				int iRtn = 0;
				Log.v("iRtn","++++++++"+iRtn+"++++++++");
				resultInfo.setiRtn(iRtn);
				flightOrderQueryBeanRet.setPageNo(inputStream.readInt());
				flightOrderQueryBeanRet.setPageSize(inputStream.readInt());
				flightOrderQueryBeanRet.setPageCount(inputStream.readInt());
				flightOrderQueryBeanRet.setRowCount(inputStream.readInt());
				// Zero or a negative count means no orders are read and nothing further is
				// consumed.
				int flightOrderNumber = inputStream.readInt();		
				if (flightOrderNumber > 0) {
					// An extra int follows the order count only when the count is positive. It is
					// read and discarded to keep the stream aligned.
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
						// This extra int follows every ticket count, even a zero count. Skipping
						// the read would shift the next order's fields.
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
	 * Writes the same bytes as delivery, code 36, to a stream the caller owns. It flushes because
	 * the caller reads the reply from its own input stream next.
	 */
	public void deliveryOutputStream(DataOutputStream outputStream,OrderDeliveryBean orderDeliveryBean) throws IOException {
		outputStream.writeUTF(commonBean.getAppType());		
		outputStream.writeUTF(commonBean.getChannel());	
		outputStream.writeUTF(commonBean.getDeveloper());
		outputStream.writeUTF(commonBean.getAppCode());
		outputStream.writeUTF(commonBean.getUserType());
		outputStream.writeUTF(commonBean.getUserId());
		outputStream.writeByte(36);		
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
	 * Reads the reply to code 36. A status of 9 is followed by a server-supplied message string.
	 * Status 0 and any other value carry no further data.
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
	 * Sends delivery details, code 36. Same error contract as queryOrder: failures set iRtn -1 and
	 * are not rethrown.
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
				outputStream.writeByte(36);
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
		// Writes flight status request code 30 to a caller-owned stream. It is byte-for-byte the
		// request queryFlightNews sends, then it flushes.
		outputStream.writeUTF(commonBean.getAppType());
		outputStream.writeUTF(commonBean.getChannel());
		outputStream.writeUTF(commonBean.getDeveloper());	
		outputStream.writeUTF(commonBean.getAppCode());
		outputStream.writeUTF(commonBean.getUserType());
		outputStream.writeUTF(commonBean.getUserId());
		outputStream.writeByte(30);		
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
	 * Reads the reply to code 30 and appends the flights to flightNewsInfos. The list is not
	 * cleared first.
	 */
	public ResultInfo queryFlightNewsInStream(DataInputStream inputStream , ArrayList<FlightNewsInfo> flightNewsInfos) throws Exception{
		ResultInfo resultInfo = new ResultInfo();
		int iRtn = inputStream.readInt();												
		Log.v("iRtn", "queryFlightNewsInStream ++++++++ iRtn = "+iRtn+"++++++++");
		resultInfo.setiRtn(iRtn);
		switch (iRtn) {
		case 0:											
			// The flight count is always followed by one int, read and discarded here. Unlike the
			// order reply, this int is present even when the count is zero.
			int flightNumber = inputStream.readInt();			
			inputStream.readInt();
																
			for (int i = 0; i < flightNumber; i++) {
					FlightNewsInfo flightNewsInfo = new FlightNewsInfo();
					// Ten strings per flight, in this fixed order. With count 3, thirty strings
					// are read after the two ints.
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
	 * Opens its own connection and sends code 30. The reply is parsed the same way as
	 * queryFlightNewsInStream.
	 */
	public ResultInfo queryFlightNews(FlightNewsQueryBean flightNewsQueryBean,ArrayList<FlightNewsInfo> flightNewsInfos) throws Exception {
		ResultInfo resultInfo = new ResultInfo();
		try {
			// Exceptions are caught below and not rethrown, so the declared throws never reaches
			// the caller.
			try {							
				openConnection();
				openConnectionOutputStream();
				outputStream.writeUTF(commonBean.getAppType());
				outputStream.writeUTF(commonBean.getChannel());
				outputStream.writeUTF(commonBean.getDeveloper());	
				outputStream.writeUTF(commonBean.getAppCode());
				outputStream.writeUTF(commonBean.getUserType());
				outputStream.writeUTF(commonBean.getUserId());
				outputStream.writeByte(30);		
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
		// Writes points query code 17 to a caller-owned stream and flushes it before the caller
		// reads the reply.
		outputStream.writeUTF(commonBean.getAppType());
		outputStream.writeUTF(commonBean.getChannel());		
		outputStream.writeUTF(commonBean.getDeveloper());
		outputStream.writeUTF(commonBean.getAppCode());
		outputStream.writeUTF(commonBean.getUserType());
		outputStream.writeUTF(commonBean.getUserId());
		outputStream.writeByte(17);
		outputStream.writeUTF(flightMileageQueryBean.getUserId());
		outputStream.writeUTF(flightMileageQueryBean.getCardCode());
		outputStream.writeUTF(flightMileageQueryBean.getCardPassword());
		outputStream.flush();	
		Log.v("Dev_Trace","queryFlightMileageOutStream ++++++++success++++++++");										
	}
	
	
	/**
	 * Reads the reply to code 17 into flightMileageInfo. On status 0, nine strings follow; on
	 * status 9, one message string follows.
	 */
	public ResultInfo queryFlightMileageInStream(DataInputStream inputStream,FlightMileageInfo flightMileageInfo) throws Exception {
		ResultInfo resultInfo = new ResultInfo();			
		int iRtn = inputStream.readInt();
		Log.v("Dev_Trace", "queryFlightMileageInStream ++++++++ iRtn ="+iRtn+"++++++++");
		resultInfo.setiRtn(iRtn);
		
		switch (iRtn) {
		case 0:
			// The nine point fields arrive in this fixed order, ending with the segment count.
			// Reading fewer or more desynchronizes the stream.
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
}
