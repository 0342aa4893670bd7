package com.telvirex.unihxb.httpconnection;

import android.content.Context;
import android.util.Log;
import com.telvirex.unihxb.R;
import com.telvirex.unihxb.bean.CommonBean;
import com.telvirex.unihxb.bean.HotelInfoNew;
import com.telvirex.unihxb.bean.HotelPictureInfo;
import com.telvirex.unihxb.bean.HotelQueryNewBean;
import com.telvirex.unihxb.bean.HotelQueryResult;
import com.telvirex.unihxb.bean.HotelRoomInfoNew;
import com.telvirex.unihxb.bean.ResultInfo;
import com.telvirex.unihxb.bean.RoomBookExtraCharge;
import com.telvirex.unihxb.bean.RoomBookGuaranteePolicy;
import com.telvirex.unihxb.bean.RoomBookPolicy;
import com.telvirex.unihxb.bean.RoomDayPrice;
import com.telvirex.unihxb.bean.RoomInfoNew;
import com.telvirex.unihxb.bean.RoomQueryBean;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Builds requests and parses replies in a positional binary format. Strings go through
 * writeUTF/readUTF as a 2-byte length plus modified UTF-8, and integers are 4-byte big-endian.
 */
public class HttpConnection {

	private DataOutputStream outputStream = null;
	
	private DataInputStream inputStream = null;
	
	private Context context;
	
	private CommonBean commonBean;
	
	/***
	 * method to query hotel list
	 * 
	 * @param hotelQueryBean
	 * @param hotelQueryResult
	 */
	public ResultInfo queryHotel(HotelQueryNewBean hotelQueryBean,
			HotelQueryResult hotelQueryResult) throws Exception {
		ResultInfo resultInfo = new ResultInfo();
		try {
			try {
				openConnection();
				openConnectionOutputStream();
				
				// Nothing in the stream names the fields, so the write order here is the contract.
				// Adding, removing or reordering a write shifts every later field. A null getter
				// makes writeUTF throw NullPointerException, and a string over 65535 encoded bytes
				// throws UTFDataFormatException; both end in the catch below with iRtn -1.
				outputStream.writeUTF(commonBean.getAppType());// 应用类型	
				outputStream.writeUTF(commonBean.getChannel());// 应用渠道
				outputStream.writeUTF(commonBean.getDeveloper());// 开发商
				outputStream.writeUTF(commonBean.getAppCode());// 应用代码
				outputStream.writeUTF(commonBean.getUserType());// 用户类型
				outputStream.writeUTF(commonBean.getUserId());// 用户ID
				
				// The hotel list uses transaction code 60, while the room query writes 49.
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
				// The paging fields are written as 4-byte ints, unlike the query fields before
				// them, which are strings.
				outputStream.writeInt(hotelQueryBean.getPageNo());
				outputStream.writeInt(hotelQueryBean.getPageSize());
				outputStream.writeInt(hotelQueryBean.getPageCount());
				outputStream.writeInt(hotelQueryBean.getRowCount());
			
				outputStream.flush();
				
				Log.v("outputstream", "++++++++success++++++++");
				// The whole request is flushed before the response stream is opened, so the reply
				// is read only after the request has been fully sent.
				openConnectionInputStream();
				
				// The reply starts with a status int. 0 carries the result, 9 carries a message
				// string, 1 and 2 map to local messages, and any other value gives the generic
				// failure.
				int iRtn = inputStream.readInt();
				Log.v("iRtn","++++++++"+iRtn+"++++++++");
				resultInfo.setiRtn(iRtn);
				switch (iRtn) {
				case 0:
					// Fields are set on the caller's hotelQueryResult as they are read. If reading
					// fails midway, it keeps the values read so far while iRtn is -1.
					hotelQueryResult.setCityCode(inputStream.readUTF());
					hotelQueryResult.setCityName(inputStream.readUTF());
					hotelQueryResult.setPageNo(inputStream.readInt());
					hotelQueryResult.setPageSize(inputStream.readInt());
					hotelQueryResult.setPageCount(inputStream.readInt());
					hotelQueryResult.setRowCount(inputStream.readInt());
					
					// A row count of zero or below yields an empty hotel list.
					int num1 = inputStream.readInt();
					// column count, not used
					inputStream.readInt();
					
					Log.v("cemlyzone","num1 ="+num1);
					
					ArrayList<HotelInfoNew> hotelInfos = new ArrayList<HotelInfoNew>();
					// Each row is read as exactly 21 strings, whatever the column count said, so
					// this list must match the row layout field for field.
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
					
					// Business-area names are joined with "|": A, B and C give "A|B|C", a single
					// name stays unchanged, and zero names give "".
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
					// For code 9 the message text comes from the reply itself rather than from
					// resources.
					resultInfo.setMessage(inputStream.readUTF());
					break;
				default:
					resultInfo.setMessage(context.getResources().getString(R.string.query_hotel_failure));
					break;
				}

			} catch (Exception e) {
				// -1 marks a local failure such as an I/O error, a parse error or a null field, as
				// opposed to a server status code. The rethrow below is absorbed by the outer
				// catch, so queryHotel returns normally and still reaches closeConnection.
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
	 * Writes the room query to a stream the caller supplies: the same six header strings,
	 * transaction code 49, then nine query strings. The stream is flushed but left open, and a
	 * null value throws NullPointerException straight to the caller.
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
	 * Reads the reply to the room query. Unlike queryHotel, it catches nothing: an IOException
	 * propagates and hotelRoomInfo may be left partly filled. Status 0 carries the data, 9 carries
	 * a server message, and any other value gives the generic failure.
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
			
			// The reply nests tables: a picture table, then a room table in which every room
			// carries four sub-tables. Each table is prefixed by a row count and a column count,
			// and only the row count drives the loop.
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
				
				// The per-room sub-table order is fixed: day prices, booking policies, extra
				// charges, then guarantee policies. Reading them in any other order misaligns the
				// rest of the reply.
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
			// The bank array string follows the last room, so it can only be read after every room
			// and its sub-tables have been consumed.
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
	
}
