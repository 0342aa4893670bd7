package com.telvirex.unihxb.httpconnection;

import android.content.Context;
import android.util.Log;
import com.telvirex.unihxb.R;
import com.telvirex.unihxb.bean.CommonBean;
import com.telvirex.unihxb.bean.HotelCategory;
import com.telvirex.unihxb.bean.HotelOrderCancelBean;
import com.telvirex.unihxb.bean.HotelOrderInfo;
import com.telvirex.unihxb.bean.HotelRoomInfo;
import com.telvirex.unihxb.bean.PhoneBook;
import com.telvirex.unihxb.bean.ResultInfo;
import com.telvirex.unihxb.bean.RoomBookBeanNew;
import com.telvirex.unihxb.bean.RoomBookGuestInfo;
import com.telvirex.unihxb.bean.RoomBookResultBean;
import com.telvirex.unihxb.bean.RoomDayInfo;
import com.telvirex.unihxb.bean.RoomInfo;
import com.telvirex.unihxb.bean.RoomQueryBean;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Client side of a binary request/reply protocol. Each request is six common header strings from
 * commonBean, a one-byte request code, then the request fields. The reply starts with an int
 * result code. The stream fields are shared, so one instance should carry only one request at a
 * time.
 */
public class HttpConnection{

	private Context context;
	private CommonBean commonBean;
	private DataOutputStream outputStream = null;
	private DataInputStream inputStream = null;

	/**
	 * 酒店房型查询
	 */
	public ResultInfo queryHotelRoom(RoomQueryBean roomQueryBean,HotelRoomInfo hotelRoomInfo) throws Exception{
		ResultInfo resultInfo = new ResultInfo();
		// The inner catch marks the result as failed and rethrows. The outer catch then swallows
		// everything, so this method never throws and always goes on to closeConnection.
		try{
			try{
				openConnection();
				// outputStream and inputStream start as null and are used right after these calls,
				// so the open calls must set those fields first.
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

				// This single byte selects the request: '1' here, 'B' for cancelling an order and
				// 'F' for booking. It must come between the header and the request fields.
				outputStream.writeByte('1');	

				/*
				 * 通讯部分
				 */			
				outputStream.writeUTF(roomQueryBean.getUserType());
				// The server reads these fields by position, so their order and count must not
				// change. writeUTF throws on a null string and on text longer than 65535 encoded
				// bytes, so every getter must return a usable string.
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

				
				// The request is flushed before any reply is read, so it is not left sitting in a
				// buffer while the client waits.
				outputStream.flush();
				Log.v("outputstream", "++++++++success++++++++");

				openConnectionInputStream();
				int iRtn = inputStream.readInt();
				Log.v("iRtn", "++++++++" + iRtn + "++++++++");

				resultInfo.setiRtn(iRtn);
				// Only code 0 carries a room payload. Code 9 carries one server message string.
				// Any other code reads nothing more and uses the local failure text.
				switch(iRtn){
					case 0:					
						hotelRoomInfo.setAddress(inputStream.readUTF());
						hotelRoomInfo.setTelePhone(inputStream.readUTF());
						hotelRoomInfo.setGuarantee(inputStream.readUTF());		
						hotelRoomInfo.setProName(inputStream.readUTF());	
						
						int num = inputStream.readInt();
						Log.v("num", "=" + num);
						// cols counts string columns per room row in groups of five. For example,
						// cols = 15 gives three groups: the room header and then two day entries.
						int cols = inputStream.readInt();
						Log.v("cols", "=" + cols);
						ArrayList<RoomInfo> roomInfos = new ArrayList<RoomInfo>();
						for(int i=0;i<num;i++){
							RoomInfo roomInfo = new RoomInfo();						
							ArrayList<RoomDayInfo> roomDayInfos = new ArrayList<RoomDayInfo>();
							// Only whole groups of five are read, so cols must be a multiple of 5
							// for the reads that follow to stay in step. If cols is below 5, no
							// fields are read and the room fields stay unset. A num of zero or
							// less gives an empty list.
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
						
						// Each category row always reads exactly two strings, code and
						// description.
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
						
						// This string sits between the category table and the phone book, so it
						// must be read at exactly this point.
						hotelRoomInfo.setBank(inputStream.readUTF());
						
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
				// Any exception, including a reply that ends early, replaces the server code with
				// -1 and the local failure text. Fields already filled in on hotelRoomInfo are
				// kept.
				resultInfo.setiRtn(-1);		
				resultInfo.setMessage(context.getResources().getString(R.string.query_hotel_room_failure));
				e.printStackTrace();
				throw e;
			}
		}catch (Throwable e) {
			// the failure is reported through resultInfo
		}
		// This runs after both success and failure because the outer catch never lets anything
		// escape.
		closeConnection();
		return resultInfo;
	}
	
	/**
	 * Writes the same cancel request as cancelHotelOrder to a stream the caller owns. The
	 * parameter hides the field of the same name, and nothing is opened or closed here.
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

		// 'B' selects order cancellation.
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
	 * Parses a cancel reply from a caller-owned stream. Exceptions propagate here; they are not
	 * turned into a -1 result.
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
			// In cancel replies, code 2 means a wrong password. In booking replies, that meaning
			// is carried by code 1.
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
	 * Same wrapping as queryHotelRoom: failures become result code -1, nothing is thrown, and the
	 * connection is always closed.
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
	 * Writes a booking request to a stream the caller owns. The guest list must not be null, and
	 * its elements must be RoomBookGuestInfo, or the cast fails.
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

		// 'F' selects room booking.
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

		// The guest count is written before the guests so the server knows how many 12-string
		// records follow. An empty list writes 0 and no records.
		outputStream.writeInt(roomBookBean.getRoomBookGuestInfos().size());
		for(int i=0;i<roomBookBean.getRoomBookGuestInfos().size();i++){
			outputStream.writeUTF(((RoomBookGuestInfo) roomBookBean.getRoomBookGuestInfos().get(i)).getPersonName());
			outputStream.writeUTF(((RoomBookGuestInfo) roomBookBean.getRoomBookGuestInfos().get(i)).getMobile());
			outputStream.writeUTF(((RoomBookGuestInfo) roomBookBean.getRoomBookGuestInfos().get(i)).getTelephone());
			outputStream.writeUTF(((RoomBookGuestInfo) roomBookBean.getRoomBookGuestInfos().get(i)).getFax());
			outputStream.writeUTF(((RoomBookGuestInfo) roomBookBean.getRoomBookGuestInfos().get(i)).getEmail());
			outputStream.writeUTF(((RoomBookGuestInfo) roomBookBean.getRoomBookGuestInfos().get(i)).getGendor());
			outputStream.writeUTF(((RoomBookGuestInfo) roomBookBean.getRoomBookGuestInfos().get(i)).getAddress());
			outputStream.writeUTF(((RoomBookGuestInfo) roomBookBean.getRoomBookGuestInfos().get(i)).getCountryCode());
			outputStream.writeUTF(((RoomBookGuestInfo) roomBookBean.getRoomBookGuestInfos().get(i)).getNamePrefix());
			outputStream.writeUTF(((RoomBookGuestInfo) roomBookBean.getRoomBookGuestInfos().get(i)).getGuestIndex());
			outputStream.writeUTF(((RoomBookGuestInfo) roomBookBean.getRoomBookGuestInfos().get(i)).getRoomNum());
			outputStream.writeUTF(((RoomBookGuestInfo) roomBookBean.getRoomBookGuestInfos().get(i)).getIsMobileContact());
		}

		// The contact fields follow straight after the last guest record, and their position must
		// match the server's layout.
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
	 * Parses a booking reply from a caller-owned stream. Every field must be consumed in order,
	 * even unused ones, or later reads go out of step.
	 */
	public ResultInfo bookRoomInStream(DataInputStream inputStream,RoomBookResultBean roomBookBeanResult) throws IOException{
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
				
				// The first block of fields describes the order as placed. The block from
				// setOrderId onward follows directly, with no count or marker between the two.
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
			// Codes 3 and 9 both carry a single server message string.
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
}
