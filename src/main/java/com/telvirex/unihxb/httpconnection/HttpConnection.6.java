package com.telvirex.unihxb.httpconnection;

import android.content.Context;
import android.util.Log;
import com.telvirex.unihxb.R;
import com.telvirex.unihxb.bean.CommonBean;
import com.telvirex.unihxb.bean.FlightOrderInfo;
import com.telvirex.unihxb.bean.FlightOrderPayBean;
import com.telvirex.unihxb.bean.FlightTicketInfo;
import com.telvirex.unihxb.bean.MemberInfo;
import com.telvirex.unihxb.bean.MemberLoginBean;
import com.telvirex.unihxb.bean.PhoneBook;
import com.telvirex.unihxb.bean.ResultInfo;
import com.telvirex.unihxb.bean.TripCard;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Each method here speaks a fixed binary protocol through DataInputStream and DataOutputStream.
 * Fields carry no tags, so adding, dropping or reordering a single writeUTF, readUTF or readInt
 * shifts every later field, and the rest of the message is misread.
 */
public class HttpConnection {

	private Context context;

	private CommonBean commonBean;
	// 网络连接输出流
	private DataOutputStream outputStream = null;
	// 网络连接输入流
	private DataInputStream inputStream = null;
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
		Log.v("iRtn", "++++++++" + iRtn + "++++++++");
		resultInfo.setiRtn(iRtn);
		// These five header strings are read for every return code, before the switch, so the
		// server must send them even on a failed login. Only code 0 carries the member record
		// after them.
		memberInfo.setServerDate(inputStream.readUTF()); // 服务器当前日期

		memberInfo.setServerTime(inputStream.readUTF()); // 服务器当前时间
		memberInfo.setVersionInfos(inputStream.readUTF());
		memberInfo.setPromptMsg(inputStream.readUTF());
		memberInfo.setSrvrsaKey(inputStream.readUTF());/* 服务器公钥 */
		// Codes 1 and 2 get their own messages, and any other non-zero code gets a generic failure
		// message. None of these reads anything after the header.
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
			// The count is a signed 4-byte int from the server, and 0 or a negative value skips
			// the loop and stores an empty list. The same variable is reused below for the contact
			// count.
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
			// Messages come from the app's string resources, so context must be set before any of
			// these parsers run.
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
		ResultInfo resultInfo = new ResultInfo();
		// The outer try exists only for its finally, which closes the connection whether the
		// exchange completes, the server returns a non-zero code, or a read or write throws.
		try {
		try {
			openConnection();
			openConnectionOutputStream();

			// The request opens with the same six common header strings and one byte as
			// payForTicketOutStream; that byte is 0 here and 39 there. writeUTF throws
			// NullPointerException on a null string and UTFDataFormatException when the encoded
			// form exceeds 65535 bytes, so every getter must return a non-null, short value.
			outputStream.writeUTF(commonBean.getAppType());
			outputStream.writeUTF(commonBean.getChannel());
			outputStream.writeUTF(commonBean.getDeveloper());
			outputStream.writeUTF(commonBean.getAppCode());
			outputStream.writeUTF(commonBean.getUserType());
			outputStream.writeUTF(commonBean.getUserId());
			outputStream.writeByte(0);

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
			// Flushing sends out any buffered bytes of the request before the reply is read.
			outputStream.flush();
			// This log only means the request was written; no reply has been read yet.
			Log.v("Dev_Trace", "++++++++ memberLogin success++++++++");
			openConnectionInputStream();
			/*****************处理流数据*****************/
			// 先读取返回码iRtn，据此判定后续流程
			int iRtn = inputStream.readInt();
			Log.v("Dev_Trace", "++++++++ iRtn = " + iRtn + "++++++++");
			resultInfo.setiRtn(iRtn);
			memberInfo.setServerDate(inputStream.readUTF()); // 服务器当前日期
			
	        memberInfo.setServerTime(inputStream.readUTF()); // 服务器当前时间
	        memberInfo.setVersionInfos(inputStream.readUTF());
	        memberInfo.setPromptMsg(inputStream.readUTF());
	        memberInfo.setSrvrsaKey(inputStream.readUTF());/* 服务器公钥 */
	        // This parse repeats memberLoginInStream field for field, so both must change together
	        // whenever the server's reply layout changes.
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
			// The exception is rethrown after the message is set, so the caller gets the exception
			// instead of resultInfo. The finally block still closes the connection.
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

		// This writes to the stream passed in, not to the field of the same name. Opening the
		// connection and reading the reply are left to the caller, for example through
		// payForTicketInStream.
		outputStream.writeUTF(commonBean.getAppType());
		outputStream.writeUTF(commonBean.getChannel());
		outputStream.writeUTF(commonBean.getDeveloper());
		outputStream.writeUTF(commonBean.getAppCode());
		outputStream.writeUTF(commonBean.getUserType());
		outputStream.writeUTF(commonBean.getUserId());
		outputStream.writeByte(39);
		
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
		Log.v("Dev_Trace", " payForTicketInStream ++++++++ iRtn = " + iRtn + "++++++++");
		// The raw code is stored before the switch, so callers can branch on it regardless of the
		// message text.
		resultInfo.setiRtn(iRtn);
		switch (iRtn) {
			// Codes 3 and 9 carry one text string, shown after a localized prefix, so the result
			// reads as the prefix followed directly by the server text.
			case 3:
			case 9:
				String message = inputStream.readUTF();
				resultInfo.setMessage(context.getResources().getString(
						R.string.pay_for_ticket_failure_notice_forward)
						+ message);
				break;
			// Codes 0, 5 and 10 share one layout: a message, the order record and its ticket list.
			// They differ only in the describe text set after the loop.
			case 0:
			case 5:
			case 10:
				resultInfo.setMessage(inputStream.readUTF());
				// This int is read and thrown away, but it must still be consumed so that the
				// order fields that follow start at the right byte.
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
				// A second int after the ticket count is also skipped. Only the first one drives
				// the loop, so a count of 0 or any negative value gives an empty ticket list.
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
				if(iRtn == 0){
					flightOrderInfo.setDescribe(context.getResources().getString(R.string.pay_for_order_success));
				}else if(iRtn == 5){
					flightOrderInfo.setDescribe(context.getResources().getString(R.string.pay_for_order_unknow_success));
				}else if(iRtn == 10){
					flightOrderInfo.setDescribe(context.getResources().getString(R.string.pay_for_order_success_but_ticket_unknow));
				}
				break;
			// Any other code reads nothing further and reports a generic payment failure, while
			// the raw code stays in resultInfo.
			default:
				resultInfo.setMessage(context.getResources().getString(R.string.pay_for_order_failure));
				break;
		}
		return resultInfo;
	}

}
