package com.telvirex.unihxb.httpconnection;

import android.content.Context;
import android.util.Log;
import com.telvirex.unihxb.R;
import com.telvirex.unihxb.bean.CommonBean;
import com.telvirex.unihxb.bean.FlightInfo;
import com.telvirex.unihxb.bean.FlightQueryBean;
import com.telvirex.unihxb.bean.FlightQueryResult;
import com.telvirex.unihxb.bean.FlightTaxQueryBean;
import com.telvirex.unihxb.bean.ResultInfo;
import com.telvirex.unihxb.bean.SeatInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Client for a binary request protocol. Each request is a run of DataOutputStream fields that the
 * other side reads by position, so the field order and count must match exactly on both ends.
 * Adding, removing or reordering a single write or read shifts every later field.
 */
public class HttpConnection {

	private DataOutputStream outputStream = null;
	private DataInputStream inputStream = null;
	
	private Context context;
	private CommonBean commonBean;
	
	/**
	 * 航班查询
	 */
	public ResultInfo queryFlight(FlightQueryBean flightQueryBean,
			FlightQueryResult flightQueryResult) throws Exception {
		ResultInfo resultInfo = new ResultInfo();
		
		try {
			try {
				openConnection();
				openConnectionOutputStream();
				
				// writeUTF throws NullPointerException on a null string, and
				// UTFDataFormatException when the encoded string exceeds 65535 bytes. If any
				// getter returns null, the request is abandoned and handled by the catch below.
				outputStream.writeUTF(commonBean.getAppType());
				outputStream.writeUTF(commonBean.getChannel());
				outputStream.writeUTF(commonBean.getDeveloper());
				outputStream.writeUTF(commonBean.getAppCode());
				outputStream.writeUTF(commonBean.getUserType());
				outputStream.writeUTF(commonBean.getUserId());
				// The byte after the six common header fields differs per request. This one sends
				// 20, and queryFlightTaxOutStream sends 32 in the same position.
				outputStream.writeByte(20);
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
				// The whole request is written before the input side is opened and the reply is
				// read.
				openConnectionInputStream();
				int iRtn = inputStream.readInt();
				Log.v("iRtn", "++++++++" + iRtn + "++++++++");
				resultInfo.setiRtn(iRtn);

				// The reply status is one of four outcomes. 0 is followed by the flight data, 1 by
				// a message text from the server, and 2 means the airport code matched several
				// cities. Any other value is treated as failure.
				switch (iRtn) {
				// 成功
				case 0:
					flightQueryResult.setaFrom(inputStream.readUTF());
					flightQueryResult.setaTo(inputStream.readUTF());
					flightQueryResult.setaChange(inputStream.readUTF());
					flightQueryResult.setaFromName(inputStream.readUTF());
					flightQueryResult.setaToName(inputStream.readUTF());
					flightQueryResult.setaChangeName(inputStream.readUTF());
					// Both dates are copied from the request, not read from the reply.
					flightQueryResult.setfDate(flightQueryBean.getfDate());
					flightQueryResult.settDate(flightQueryBean.gettDate());
					flightQueryResult
							.setMaxTicketNum(inputStream.readInt());

					// Both leg counts arrive before any flight record. With a one-way query, a
					// count of 0 simply leaves the return list empty, and a negative count also
					// runs the loop zero times.
					int iOfFNum = inputStream.readInt();
					Log.v("from flight num", "++++++++" + iOfFNum + "++++++++");
					int iOfTNum = inputStream.readInt();
					Log.v("to flight num", "++++++++" + iOfTNum + "++++++++");
					ArrayList<FlightInfo> fromFlightInfos = new ArrayList<FlightInfo>();
					for (int i = 0; i < iOfFNum; i++) {
						FlightInfo flightInfo = new FlightInfo();

						// Each flight record is 19 strings, then a seat count, then 17 strings per
						// seat. This layout must stay identical to the return-leg loop below.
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
						
						fromFlightInfos.add(flightInfo);
					}
					flightQueryResult.setFromFlightInfos(fromFlightInfos);

					ArrayList<FlightInfo> toFlightInfos = new ArrayList<FlightInfo>();
					for (int i = 0; i < iOfTNum; i++) {
						FlightInfo flightInfo = new FlightInfo();

						// Same record layout as the outbound loop above. Keep the two in step.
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
				case 1:
					// Only this status carries extra data, which is a message string instead of a
					// resource text.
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
				// If a read fails part-way, flightQueryResult keeps the fields already set, and
				// resultInfo keeps any iRtn already stored, alongside this failure message.
				resultInfo.setMessage(context.getResources().getString(
						R.string.query_flight_failure));
				e.printStackTrace();
				// The rethrown exception is caught by the outer catch, so queryFlight never
				// propagates failures from the request or the reply.
				throw e;
			}
		} catch (Throwable e) {
			// the failure message is already set on resultInfo
		}
		// This runs after both success and failure, because the exceptions above are swallowed.
		// Only an exception from closeConnection itself leaves this method.
		closeConnection();
		return resultInfo;
	}


	/**
	 * 机票价格校验
	 */
	public void queryFlightTaxOutStream(DataOutputStream outStream,
			FlightTaxQueryBean flightTaxQueryBean) throws IOException {
		outStream.writeUTF(commonBean.getAppType());
		outStream.writeUTF(commonBean.getChannel());
		outStream.writeUTF(commonBean.getDeveloper());
		outStream.writeUTF(commonBean.getAppCode());
		outStream.writeUTF(commonBean.getUserType());
		outStream.writeUTF(commonBean.getUserId());
		// Same header as queryFlight, with 32 in the request-type byte.
		outStream.writeByte(32);
		outStream.writeUTF(flightTaxQueryBean.getAgentType());
		outStream.writeUTF(flightTaxQueryBean.getAgentId());
		outStream.writeUTF(flightTaxQueryBean.getUserType());
		outStream.writeUTF(flightTaxQueryBean.getUserId());
		outStream.writeUTF(flightTaxQueryBean.getPassword());
		outStream.writeUTF(flightTaxQueryBean.getCHKCode());
		// airType tells the reader whether a second leg block follows. It must stay consistent
		// with the if below.
		outStream.writeInt(flightTaxQueryBean.getAirType());
		outStream.writeInt(flightTaxQueryBean.getCols());
		
		outStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().getAirName());
		outStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().getfNumber());
		outStream.writeUTF(flightTaxQueryBean.getFromFlightInfo().getfTime());
		// The layout follows the flight record of the query reply. However, the chosen seat's
		// price and discount go into the flight-level fare and discount slots, and seat fields are
		// interleaved after them.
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
		// These empty strings occupy fixed slots. Dropping them would shift every later field.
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
		// The outbound leg carries the query's departure date, and the return leg carries its
		// return date.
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

		// These are the query fields in the same order as in queryFlight. version, airType,
		// vendorId and seatClassType are omitted, and airType was already sent from the tax bean
		// above.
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

		
		// This constant int is the last field of the request and must stay after the query fields.
		outStream.writeInt(1);
		
		
		// Pushes the buffered bytes to the caller's stream, since this method returns without
		// closing it.
		outStream.flush();
		Log.v("Developer_Trace", " queryFlightTaxOutStream ++++++++success++++++++");
		
		
	}
	
	
}
