package com.telvirex.unihxb.httpconnection;

import android.content.Context;
import android.util.Log;
import com.telvirex.unihxb.R;
import com.telvirex.unihxb.bean.CommonBean;
import com.telvirex.unihxb.bean.FlightTaxQueryBean;
import com.telvirex.unihxb.bean.ResultInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Flight tax query: reading a tax query reply from a stream and sending a full
 * tax query request over the connection.
 */
public class HttpConnection {

	private DataOutputStream outputStream = null;
	private DataInputStream inputStream = null;
	private Context context;
	private CommonBean commonBean;
	
	/**
	  * 功    能：查询机票税费 
	  * 入    参：flightTaxQueryBean
	  * 返    回：resultInfo
	  */
	public ResultInfo queryFlightTaxInStream(DataInputStream dis, FlightTaxQueryBean flightTaxQueryBean) throws IOException{
		ResultInfo resultInfo = new ResultInfo();
		// The reply starts with an int status, and the status decides how much else follows.
		int iRtn = dis.readInt();
		Log.v("Debug_Trace", " queryFlightTaxInStream ++++++++ iRtn = " + iRtn + "++++++++");
		resultInfo.setiRtn(iRtn);
		switch (iRtn) {
		case 0:	
			// On success an int comes before the tax strings. It is read only to keep the stream
			// aligned and is then discarded.
			dis.readInt();
			// Outbound leg fields arrive in a fixed order: airport tax, fuel tax, signature, role
			// id, then role description.
			flightTaxQueryBean.getFromFlightInfo().setAirportTax(dis.readUTF());
			flightTaxQueryBean.getFromFlightInfo().setFuelTax(dis.readUTF());
			flightTaxQueryBean.getFromFlightInfo().setSignature(dis.readUTF());
			flightTaxQueryBean.getFromSeat().setRoleId(dis.readUTF());
			flightTaxQueryBean.getFromSeat().setRoleDesc(dis.readUTF());
			
			// Return-leg fields are present only when the air type is non-zero. Reading them
			// otherwise would consume bytes that belong to nothing and end in an EOFException.
			if (flightTaxQueryBean.getFlightQueryBean().getAirType() != 0) {
				flightTaxQueryBean.getToFlightInfo().setAirportTax(dis.readUTF());
				flightTaxQueryBean.getToFlightInfo().setFuelTax(dis.readUTF());
				flightTaxQueryBean.getToFlightInfo().setSignature(dis.readUTF());

				flightTaxQueryBean.getToSeat().setRoleId(dis.readUTF());
				flightTaxQueryBean.getToSeat().setRoleDesc(dis.readUTF());
				
			}
			// context must be set before this method is called, since every branch except status 9
			// looks up a string resource.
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
		// Status 9 is the only error that carries its own message string after the status.
		case 9: 								// 通用错误
			resultInfo.setMessage(dis.readUTF());
			break;
		// Any other status has no further payload, and a fixed failure message is used.
		default:
			resultInfo.setMessage(context.getResources().getString(
					R.string.flight_query_tax_failure)); 						// 查询税费失败
			break;
		}
		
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
		ResultInfo resultInfo = new ResultInfo();
		try {
		try {
			int iRtn = 0;
			
			// The connection and output stream are opened before any write, and commonBean must
			// already be set.
			openConnection();
			openConnectionOutputStream();
			// The common header is six strings in a fixed order. A null value makes writeUTF throw
			// a NullPointerException, and a string encoding to more than 65535 bytes makes it
			// throw a UTFDataFormatException.
			outputStream.writeUTF(commonBean.getAppType());
			outputStream.writeUTF(commonBean.getChannel());
			outputStream.writeUTF(commonBean.getDeveloper());
			outputStream.writeUTF(commonBean.getAppCode());
			outputStream.writeUTF(commonBean.getUserType());
			outputStream.writeUTF(commonBean.getUserId());
			// A single raw byte, not a length-prefixed string, sits between the common header and
			// the query fields, so the reader must take exactly one byte here.
			outputStream.writeByte(' ');
			outputStream.writeUTF(flightTaxQueryBean.getAgentType());
			outputStream.writeUTF(flightTaxQueryBean.getAgentId());
			outputStream.writeUTF(flightTaxQueryBean.getUserType());
			outputStream.writeUTF(flightTaxQueryBean.getUserId());
			outputStream.writeUTF(flightTaxQueryBean.getPassword());
			outputStream.writeUTF(flightTaxQueryBean.getCHKCode());
			// A non-zero air type adds the return-leg block below. The reply is parsed by the
			// flight query bean's air type, so the two values must agree for the reply to be read
			// in step.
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
			// Empty strings hold fixed field positions. Removing one shifts every later field for
			// the receiver.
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
			// The outbound leg carries the query's departure date, while the return leg carries
			// the return date.
			outputStream.writeUTF(flightTaxQueryBean.getFlightQueryBean().getfDate());
			outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().getaFrom());
			outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().getaTo());
			outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getPmPrice());
			outputStream.writeUTF(flightTaxQueryBean.getFromSeat().getSalePrice());
			outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().getaFromTerm());
			outputStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().getaToTerm());
			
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
			
			// These trailing query criteria are sent whatever the air type is.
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
	    
			// The request ends with a final int 1.
			outputStream.writeInt(1);
			
			Log.v("outputstream", "++++++++success++++++++");
			
			// The input stream is opened only after the whole request has been written.
			openConnectionInputStream();
			 
			iRtn = inputStream.readInt();
			Log.v("iRtn","++++++++" + iRtn + "++++++++");
			resultInfo.setiRtn(iRtn);
			switch (iRtn) {
			case 0:	
				
				// As in queryFlightTaxInStream, an int leading the success reply is skipped. This
				// reply carries four strings per leg, with no role description, so the reads must
				// stay in this order and count.
				inputStream.readInt();
				flightTaxQueryBean.getFromFlightInfo().setAirportTax(inputStream.readUTF());
				flightTaxQueryBean.getFromFlightInfo().setFuelTax(inputStream.readUTF());
				flightTaxQueryBean.getFromFlightInfo().setSignature(inputStream.readUTF());
				flightTaxQueryBean.getFromSeat().setRoleId(inputStream.readUTF());
				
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
			// Any failure while writing or reading leaves the failure message in resultInfo.
			resultInfo.setMessage(context.getResources().getString(
					R.string.flight_query_tax_failure));
			e.printStackTrace();
			throw e;
		}
		} catch (Throwable e) {
			// the failure is reported through resultInfo's message
		}
		// The connection is closed here after the exchange, whether it succeeded or failed.
		closeConnection();
		return resultInfo;
	}
}
