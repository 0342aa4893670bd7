package com.telvirex.unihxb.httpconnection;

import android.content.Context;
import android.util.Log;
import com.telvirex.unihxb.R;
import com.telvirex.unihxb.bean.CommonBean;
import com.telvirex.unihxb.bean.FlightOrderInfo;
import com.telvirex.unihxb.bean.FlightOrderPayBean;
import com.telvirex.unihxb.bean.FlightOrderQueryBean;
import com.telvirex.unihxb.bean.FlightOrderQueryRetBean;
import com.telvirex.unihxb.bean.FlightTicketInfo;
import com.telvirex.unihxb.bean.ResultInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Builds and parses the binary request and response messages for flight order payment and order
 * queries. Every field is written or read in a fixed order with DataOutputStream/DataInputStream,
 * so each write and read must stay in step with the server's layout. One field out of order shifts
 * every field after it.
 */
public class HttpConnection
{
	private Context context;

	private DataOutputStream outputStream = null;
	private DataInputStream inputStream = null;

	/**
	 * Header values written at the start of every request. This must be set before any request
	 * method runs, because its getters are called without a null check.
	 */
	private CommonBean commonBean;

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
		// Created outside the try blocks so a result is still returned when the exchange fails
		// part way.
		ResultInfo resultInfo = new ResultInfo();
		
		try
		{
			// The inner catch sets the failure message and rethrows, and the outer catch swallows
			// it. So this method returns instead of throwing, despite its throws clause, and
			// closeConnection still runs.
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
				// The byte after the common header selects the request type: 39 here for payment,
				// 31 for the order query.
				this.outputStream.writeByte(39);// 请求类型

				// writeUTF throws NullPointerException on a null value and UTFDataFormatException
				// for a string over 65535 encoded bytes, so every field of the pay bean must be
				// non-null and within that size.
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
				// Set before the body is read. If reading fails later, iRtn keeps the server code
				// while the message is replaced by the generic failure text.
				resultInfo.setiRtn(iRtn);
				switch (iRtn)
				{
					// These three codes carry the same full order body; only the description
					// chosen after parsing differs.
					case 0:// 支付成功
					case 5: // 已支付，支付结果未知
					case 10: // 支付成功但出票失败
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
						inputStream.readInt();
						ArrayList<FlightTicketInfo> flightTicketInfos = new ArrayList<FlightTicketInfo>();
						// The ticket layout here ends at the arrival terminal. The query response
						// carries two more fields per ticket, so the two loops are not
						// interchangeable.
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
							// context must be non-null here; the description string is picked by
							// iRtn after the whole body has been read.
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
					// Code 9 carries only a server message. No order data is read, and
					// flightOrderInfo is left as passed in.
					case 9:
						resultInfo.setMessage(inputStream.readUTF());
						break;
					// For any other code, whatever body follows is left unread and the local
					// failure text is used.
					default:
						resultInfo.setMessage(context.getResources().getString(R.string.pay_for_order_failure));
						break;
				}
			}
			catch (Exception e)
			{
				// Overwrites any message already read from the server.
				resultInfo.setMessage(context.getResources().getString(R.string.pay_for_order_failure));
				e.printStackTrace();
				throw e;
			}
		}
		catch (Throwable t)
		{
			// 异常不向上抛出，返回带失败信息的结果
		}
		// Runs on success and on any failure, since the outer catch lets nothing escape.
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
		// Same common header as the payment request; only the request type byte differs.
		dos.writeUTF(commonBean.getChannel());
		dos.writeUTF(commonBean.getDeveloper());
		dos.writeUTF(commonBean.getAppCode());
		dos.writeUTF(commonBean.getUserType());//用户类型
		dos.writeUTF(commonBean.getUserId());
		dos.writeByte(31);// 请求类型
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
		// Paging values go out as 4-byte ints, not strings. The response starts with four ints
		// read in the same order at the top of queryOrderInStream.
		dos.writeInt(reqbean.getPageNo());//当前页号
		dos.writeInt(reqbean.getPageSize());//页显示大小
		dos.writeInt(reqbean.getPageCount());//总页数
		dos.writeInt(reqbean.getRowCount());//总条数
		// Pushes any buffered bytes so the complete request is on the stream when this returns.
		dos.flush();
		Log.i("DevTrace", " queryOrderOutStream success");
	}
	
	/**
	 * 机票订单查询输入流
	 * @throws Exception
	 */
	public ResultInfo queryOrderInStream(DataInputStream dis,FlightOrderQueryRetBean retBean) throws Exception
	{
		// Always returns iRtn 0 with the success message. Read errors propagate to the caller
		// instead of becoming a failure result.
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
		if(num > 0)
		{
			// This int is read only when num is above 0, so for an empty result the reader expects
			// nothing after the count.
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
				
				int num1 = dis.readInt();
				// clos2 is only logged, but it must still be read to keep the ticket fields
				// aligned.
				int clos2 = dis.readInt();
				ArrayList<FlightTicketInfo> flightTicketInfos = new ArrayList<FlightTicketInfo>();
				Log.i("DevTrace", " queryOrderInStream num1 = " + num1 + " clos2 = " + clos2);
				// A zero or negative num1 gives the order an empty ticket list.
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
					
					// Two extra fields per ticket that the payment response does not carry; they
					// must be read after the arrival terminal.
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
		
		// Set even when num is 0 or negative, giving an empty list rather than null.
		retBean.setFlightOrderInfo(flightOrderInfos);
		resultInfo.setMessage(context.getResources().getString(R.string.query_flight_order_success));
		return resultInfo;
	}
	
}
