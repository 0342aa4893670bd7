/*
 * Builds a payment request for a flight order and passes it between Android components as a
 * Parcelable. Plain setters fill the user, amount, payment type, bank and order fields. cardInfo
 * is set only through setCardinfo or setAfterFourCardNum, which combine card data with values from
 * a MemberInfo and pass the result to RSA.Enc_RSA. The eight strings are parceled in a fixed order
 * that the private constructor reads back.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.telvirex.unihxb.util.RSA;

public class FlightOrderPayBean implements Parcelable{
	private String userType;
	private String userId;
	private String password;
	private String payMoney;
	private String payType;
	private String bankCode;
	private String cardInfo;
	private String orderId;
	public String getUserType() {
		return userType;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getPayMoney() {
		return payMoney;
	}
	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}
	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public String getBankCode() {
		return bankCode;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getCardInfo() {
		return cardInfo;
	}
	
	
	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * Needs a MemberInfo whose random key is exactly 33 characters; otherwise it returns and
	 * leaves cardInfo unchanged. Character 30 of the key picks the order in which the three card
	 * inputs are joined. Characters 0 to 29 are inserted into the joined text at the two-digit
	 * offset held in characters 31 and 32. Finally the mobile number is appended, or eleven zeros
	 * if there is none. Example: type 3 with offset 04 joins validate, cardNumber and
	 * cardCheckCode, then puts the 30 key characters after the fourth character.
	 */
	public void setCardinfo(MemberInfo memberinfo,String cardNumber, String validate,
			String cardCheckCode) {
		if(memberinfo == null || memberinfo.getRandomkey() == null || memberinfo.getRandomkey().length() != 33){
			return;
		}
		String randomKey = memberinfo.getRandomkey();
		String randtype = randomKey.substring(30, 31);
		String afterSixCode = null,afterTwoYear = null, beforeTwoYear = null;
		if("1".equals(randtype)){
			afterSixCode =cardNumber;
			afterTwoYear = validate;
			beforeTwoYear = cardCheckCode;
		}
		else if("2".equals(randtype)){
			afterSixCode =cardNumber;
			afterTwoYear = cardCheckCode;
			beforeTwoYear = validate;
		}
		else if("3".equals(randtype)){
			afterSixCode = validate;
			afterTwoYear = cardNumber;
			beforeTwoYear = cardCheckCode;
		}
		else if("4".equals(randtype)){
			afterSixCode = validate;
			afterTwoYear = cardCheckCode;
			beforeTwoYear = cardNumber;
		}
		else if("5".equals(randtype)){
			afterSixCode = cardCheckCode;
			afterTwoYear = cardNumber;
			beforeTwoYear = validate;
		}
		else if("6".equals(randtype)){
			afterSixCode = cardCheckCode;
			afterTwoYear = validate;
			beforeTwoYear = cardNumber;
		}
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append(afterSixCode);
		strBuffer.append(afterTwoYear);
		strBuffer.append(beforeTwoYear);
		String randNo = randomKey.substring(0, 30);
		// An offset larger than the joined length makes insert throw
		// StringIndexOutOfBoundsException, and a non-digit offset makes parseInt throw
		// NumberFormatException.
		int loca = Integer.parseInt(randomKey.substring(31, 33));
		strBuffer.insert(loca, randNo);
		if(memberinfo.getMobile()!= null && memberinfo.getMobile().length() > 0){
			strBuffer.append(memberinfo.getMobile());
		}
		else{
			strBuffer.append("00000000000");
		}
		// The server key string is split on '|': part 0 is passed as modelstr and part 1 as
		// privatekey to RSA.Enc_RSA.
		String[] keystate = memberinfo.getSrvrsaKey().split("\\|");
		String privatekey = keystate[1];
		String modelstr = keystate[0];
		cardInfo = RSA.Enc_RSA(strBuffer.toString(),privatekey,modelstr);//加密
	}
	/**
	 * Encrypts only the given card number, with no random-key reordering and no mobile suffix,
	 * using the same '|' key split as setCardinfo.
	 */
	public void setAfterFourCardNum(String cardNumber,MemberInfo memberInfo){
		String[] keystate = memberInfo.getSrvrsaKey().split("\\|");
		String privatekey = keystate[1];
		String modelstr = keystate[0];
		cardInfo = RSA.Enc_RSA(cardNumber,privatekey,modelstr);//加密
	}
	/**
	 * Field order here must match the private constructor.
	 */
	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeString(userType);
		out.writeString(userId);
		out.writeString(password);
		out.writeString(payMoney);
		out.writeString(payType);
		out.writeString(bankCode);
		out.writeString(cardInfo);
		out.writeString(orderId);
	}
	
	public static final Creator<FlightOrderPayBean> CREATOR = new Creator<FlightOrderPayBean>() {
		public FlightOrderPayBean createFromParcel(Parcel in) {
			return new FlightOrderPayBean(in);
		}

		public FlightOrderPayBean[] newArray(int size) {
			return new FlightOrderPayBean[size];
		}
	};
	public FlightOrderPayBean(){
		
	}
	private FlightOrderPayBean(Parcel in){
		userType = in.readString();
		userId = in.readString();
		password = in.readString();
		payMoney = in.readString();
		payType = in.readString();
		bankCode = in.readString();
		cardInfo = in.readString();
		orderId = in.readString();
	}
	@Override
	public int describeContents() {
		return 0;
	}
	
}
