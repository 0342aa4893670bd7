/*
 * Stores app settings and city and airline reference data in one private SQLite database, and
 * caches the reference lists in static fields. Settings are key/value rows in SYSTEMCONFIGER,
 * written by putSystemSet and read by getSystemSet; the member and installation helpers only
 * choose the key. saveSystemData rebuilds every table from lists it is given, then records the
 * data version that systemIsInit compares against. Every method opens the shared static handle on
 * demand and closes and nulls it before returning, so no connection stays open between calls.
 */
package com.telvirex.unihxb.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telvirex.unihxb.bean.AirCityInfo;
import com.telvirex.unihxb.bean.AirLineInfo;
import com.telvirex.unihxb.bean.HotelCityInfo;
import com.telvirex.unihxb.bean.MemberInfo;

import java.util.ArrayList;

public class DatabaseServer {

	/**数据库的名称*/
	private static final String DATABASENAME = "travelinn_unihxb";
	/**保存系统的表名称*/
	private static final String TABLENAME_SYSCONFIGER = "SYSTEMCONFIGER";
	/**航空的城市表*/
	private static final String TABLENAME_AIRCITY = "AIRCITY";
	/**航空的航线表*/
	private static final String TABLENAME_AIRLINE = "AIRLINE";
	/**酒店的城市表*/
	private static final String TABLENAME_HOTELCITY = "HOTELCITY";
	
	/**系统的键属性*/
	private static final String SYSTEM_KEY = "system_key";
	/**系统的值属性*/
	private static final String SYSTEM_VALUE = "system_value";

	
	/**是否第一次使用程序*/
	public final static String VERSION_INITIAL = "version_initial";
	
	/**用户的卡号*/
	public final static String USER_CARD_NUMBER = "user_card_number";
	
	/**会员填写的从城市*/
	public final static String SYSTEM_MEMBER_FROM_CITY = "fromcity";
	
	/**会员填写的到城市*/
	public final static String SYSTEM_MEMBER_TO_CITY = "tocity";
	
	/**会员的手机号码*/
	private static final String SYSTEM_MEMBER_MOBILE = "mobile"; 
	
	/**会员的密码*/
	private static final String SYSTEM_MEMBER_PASSWORD = "password"; 
	
	/**酒店低价格的*/
	public final static String SYSTEM_HOTEL_LOW_PRICE = "hotellowprice";
	
	/**酒店高价格的*/
	public final static String SYSTEM_HOTEL_HIGH_PRICE = "hotelhighprice";
	
	/**酒店城市*/
	public final static String SYSTEM_HOTEL_CITY = "hotelcity";
	
	/**数据的系统是否以前初始化安装过*/
	private static final String SYSTEM_INITED = "systeminited";
	
	/**
	 * Shared handle, opened lazily by whichever method needs it and closed and set to null before
	 * that method returns; null means no database is open.
	 */
	private static SQLiteDatabase database;
	
	private static MemberInfo memberInfo;
	
	/**
	 * Member credentials go through the same key/value table as other settings, so the table
	 * rebuild in saveSystemData erases them.
	 */
	public static void saveMobile(Context content,String mobile){
		putSystemSet(content, SYSTEM_MEMBER_MOBILE, mobile);
	}
	
	public static void savePassword(Context content,String password){
		putSystemSet(content, SYSTEM_MEMBER_PASSWORD, password);
	}
	
	public static String getMobile(Context content){
		return getSystemSet(content, SYSTEM_MEMBER_MOBILE);
	}
	
	public static String getPassword(Context content){
		return getSystemSet(content, SYSTEM_MEMBER_PASSWORD);
	}
	/**
	 * Returns true only when the stored version string equals newVersion. If nothing is stored, or
	 * "1.0" is stored and "1.1" is passed, it returns false.
	 */
	public static boolean systemIsInit(Context content, String newVersion) {
		String value = getSystemSet(content,SYSTEM_INITED);
		Log.i("Debug_Trace"," systemInit value = "+value+" newVersion = "+newVersion);
		if(value == null){
			return false;
		}
		return  newVersion.equals(value);
	}

	/*****
	 * 拿到系统设置表中的值，根据键拿到值
	 *
	 * @param content 上下文对象
	 * @param key 键
	 */
	
	
	public static String  getSystemSet(Context content,String key){
		String  value = null;
		if(database == null){
			database = content.openOrCreateDatabase(DATABASENAME, Context.MODE_PRIVATE, null);
		}
		String	sql = "SELECT system_value FROM SYSTEMCONFIGER  where system_key  = ?";
		try{
			Cursor cursor = database.rawQuery(sql, new String[]{key});
			if(cursor != null){
				// A value is returned only when exactly one row matches; zero rows or a query
				// error leave value null.
				if(cursor.getCount() == 1){
					cursor.moveToFirst();
					int index = cursor.getColumnIndex(SYSTEM_VALUE);
					value = cursor.getString(index);
				}
				
			}
			if(cursor != null){
				cursor.close();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		// The handle is closed and cleared even when the query failed, so the next call reopens
		// the database.
		database.close();
		database = null;
		return value;
	}
	
	
	/**
	 * 在系统设置表中添加一段键所对应的值
	 *
	 * @param content 上下文对象
	 * @param key 键
	 * @param value 键所对应的值
	 */
	
	public static void putSystemSet(Context content,String key,String value){
		if(database == null){
			database = content.openOrCreateDatabase(DATABASENAME, Context.MODE_PRIVATE, null);
		}
		try{
			// Deleting any existing row first keeps one row per key, which the primary key on
			// system_key also requires. A missing table makes the delete throw, which is only
			// logged.
			database.delete(TABLENAME_SYSCONFIGER, SYSTEM_KEY+" =?", new String[]{key});
		}catch (Exception e) {
			e.printStackTrace();
		}
		Log.i("Debug_Trace"," putSystemSet key = "+key);
		ContentValues cv = new ContentValues();
		cv.put(SYSTEM_KEY, key);
		cv.put(SYSTEM_VALUE, value);
		database.insert(TABLENAME_SYSCONFIGER, null, cv);
		database.close();
		database = null;
	}
	

	/**
	 * Reference-data caches, filled by saveSystemData or by the first getter call; once filled,
	 * the getters return them without touching the database.
	 */
	private static ArrayList<AirCityInfo> airCityInfos;
	private static ArrayList<AirLineInfo> airLineInfos;
	private static ArrayList<HotelCityInfo> hotelCityInfos;
		
		
		
	public static void saveSystemData(Context context,ArrayList<AirCityInfo> airCityInfoList ,ArrayList<AirLineInfo> airLineInfoList ,ArrayList<HotelCityInfo> hotelCityList, String updateDataVersion){
		 // The lists must be cached before insertData runs, because the insert helpers read these
		 // static fields rather than parameters.
		 airCityInfos = airCityInfoList;
		 airLineInfos = airLineInfoList;
		 hotelCityInfos = hotelCityList;
		database = context.openOrCreateDatabase(DATABASENAME, Context.MODE_PRIVATE, null);
		// Dropping and recreating the tables also recreates SYSTEMCONFIGER empty, so every stored
		// setting is lost before the new version is written.
		deleteTables(database);
		createTables(database);
		insertData(database);
		database.close();
		database = null;
		// Runs only after the handle is closed and nulled, because putSystemSet opens and closes
		// its own.
		putSystemSet(context, DatabaseServer.SYSTEM_INITED, updateDataVersion);
	}
	/**
	 * 删除数据表
	 * 
	 */
	private static void deleteTables(SQLiteDatabase database) {
		try {
			// All drops share one try, so the first DROP that fails, such as on a table that does
			// not exist yet, skips the remaining drops and is only logged.
			database.execSQL("DROP TABLE SYSTEMCONFIGER");
			database.execSQL("DROP TABLE AIRCITY");
			database.execSQL("DROP TABLE AIRLINE");
			database.execSQL("DROP TABLE HOTELCITY");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 创建数据表
	 * 
	 */
	private static void createTables(SQLiteDatabase database) {
		// Each table is keyed on its code or line number as TEXT PRIMARY KEY, so a second row with
		// the same code is rejected by SQLite and not stored.
		StringBuffer CREATE_TABLE_SYSCONFIGER = new StringBuffer(
				"CREATE TABLE ").append(TABLENAME_SYSCONFIGER)
				.append("(").append(SYSTEM_KEY).append(
						" TEXT PRIMARY KEY,").append(SYSTEM_VALUE).append(
						" TEXT").append(")");
		database.execSQL(CREATE_TABLE_SYSCONFIGER.toString());

		StringBuffer CREATE_TABLE_AIRCITY = new StringBuffer("CREATE TABLE ")
				.append(TABLENAME_AIRCITY).append("(").append(
						AirCityInfo._CODE).append(" TEXT PRIMARY KEY,").append(
						AirCityInfo._CITY).append(" TEXT,").append(
						AirCityInfo._QUANPING).append(" TEXT,").append(
						AirCityInfo._JIANPIN).append(" TEXT,").append(
						AirCityInfo._PCODE).append(" TEXT,").append(
						AirCityInfo._AREACODE).append(" TEXT,").append(
						AirCityInfo._ISHOT).append(" TEXT)");
		database.execSQL(CREATE_TABLE_AIRCITY.toString());
		
		StringBuffer CREATE_TABLE_AIRLINE = new StringBuffer("CREATE TABLE ")
		.append(TABLENAME_AIRLINE).append("(").append(
				AirLineInfo._LINENUM).append(" TEXT PRIMARY KEY,").append(
				AirLineInfo._FROMCITY).append(" TEXT,").append(
				AirLineInfo._TOCITY).append(" TEXT)");
		database.execSQL(CREATE_TABLE_AIRLINE.toString());
		

		StringBuffer CREATE_TABLE_HOTELCITY = new StringBuffer("CREATE TABLE ")
		.append(TABLENAME_HOTELCITY).append("(").append(
				HotelCityInfo._CODE).append(" TEXT PRIMARY KEY,").append(
				HotelCityInfo._CITY).append(" TEXT,").append(
				HotelCityInfo._QUANPING).append(" TEXT,").append(
				HotelCityInfo._JIANPIN).append(" TEXT,").append(
				HotelCityInfo._PCODE).append(" TEXT,").append(
				HotelCityInfo._AREACODE).append(" TEXT,").append(
				HotelCityInfo._ISHOT).append(" TEXT)");
		database.execSQL(CREATE_TABLE_HOTELCITY.toString());
	}
	
	/**
	 * 插入数据，所有的数据
	 * 
	 */
	private static void insertData(SQLiteDatabase database) {
		insertTable_AIRCITY(database);
		insertTable_AIRLINE(database);
		insertTable_HOTELCITY(database);
	}
	/**
	 * 插入航空城市数据
	 * 
	 */
	private static void insertTable_AIRCITY(SQLiteDatabase database) {
		// A null list leaves the table created but empty.
		if(airCityInfos == null){
			return ;
		}
		// Each row is a separate insert with no enclosing transaction.
		for(AirCityInfo airCityInfo : airCityInfos){
			insertAirCityInfoData(airCityInfo,database);
		}
	}
	
	private static void insertAirCityInfoData(AirCityInfo airCityInfo,SQLiteDatabase database) {
		ContentValues cv = new ContentValues();
		cv.put(AirCityInfo._AREACODE, airCityInfo.getAreaCode());
		cv.put(AirCityInfo._CITY, airCityInfo.getCity());
		cv.put(AirCityInfo._CODE, airCityInfo.getCode());
		cv.put(AirCityInfo._JIANPIN, airCityInfo.getJianPin());
		cv.put(AirCityInfo._PCODE, airCityInfo.getpCode());
		cv.put(AirCityInfo._QUANPING, airCityInfo.getQuanPing());
		cv.put(AirCityInfo._ISHOT, airCityInfo.getIsHot());
		database.insert(TABLENAME_AIRCITY, null, cv);
	} 
	
	
	private static void insertTable_AIRLINE(SQLiteDatabase database) {
		if(airLineInfos == null){
			return ;
		}
		for(AirLineInfo airLineInfo : airLineInfos){
			insertAirLineInfoData(airLineInfo,database);
		}
	}
	/**
	 * Stores line number, origin and destination, although getAirLines reads back only origin and
	 * destination.
	 */
	private static void insertAirLineInfoData(AirLineInfo airLineInfo,SQLiteDatabase database) {
		ContentValues cv = new ContentValues();
		cv.put(AirLineInfo._LINENUM, airLineInfo.getLineNum());
		cv.put(AirLineInfo._FROMCITY, airLineInfo.getFromCity());
		cv.put(AirLineInfo._TOCITY, airLineInfo.getToCity());
		database.insert(TABLENAME_AIRLINE, null, cv);
	} 
	private static void insertTable_HOTELCITY(SQLiteDatabase database) {
		if(hotelCityInfos == null){
			return ;
		}
		for(HotelCityInfo hotelCityInfo : hotelCityInfos){
			insertHotelCityInfoData(hotelCityInfo,database);
		}
	}
	/**
	 * Mirrors insertAirCityInfoData column for column, writing into HOTELCITY instead.
	 */
	private static void insertHotelCityInfoData(HotelCityInfo hotelCityInfo,SQLiteDatabase database) {
		ContentValues cv = new ContentValues();
		cv.put(HotelCityInfo._AREACODE, hotelCityInfo.getAreaCode());
		cv.put(HotelCityInfo._CITY, hotelCityInfo.getCity());
		cv.put(HotelCityInfo._CODE, hotelCityInfo.getCode());
		cv.put(HotelCityInfo._JIANPIN, hotelCityInfo.getJianPin());
		cv.put(HotelCityInfo._PCODE, hotelCityInfo.getpCode());
		cv.put(HotelCityInfo._QUANPING, hotelCityInfo.getQuanPing());
		cv.put(HotelCityInfo._ISHOT, hotelCityInfo.getIsHot());
		database.insert(TABLENAME_HOTELCITY, null, cv);
	}
	
	
	/**
	 * Returns the cached list when present. Otherwise it reads every HOTELCITY row once and caches
	 * the result, even an empty one, so later calls never query again.
	 */
	public static ArrayList<HotelCityInfo> getHotelCityInfos(Context context){
		if(hotelCityInfos == null){
			ArrayList<HotelCityInfo> list = new ArrayList<HotelCityInfo>();
			if(database == null){
				database = context.openOrCreateDatabase(DATABASENAME, Context.MODE_PRIVATE, null);
			}
			try {
				Cursor cursor = database.query(TABLENAME_HOTELCITY,
						new String[] { HotelCityInfo._CODE, 
								HotelCityInfo._CITY,
								HotelCityInfo._JIANPIN, 
								HotelCityInfo._PCODE, 
								HotelCityInfo._QUANPING,
								HotelCityInfo._AREACODE,
								HotelCityInfo._ISHOT}, null,
						null, null, null, null);
				// The first row is read right after moveToFirst and the rest in the moveToNext
				// loop. On an empty table, reading that first row throws, the catch logs it, and
				// the list stays empty.
				if (cursor != null) {
					cursor.moveToFirst();
					HotelCityInfo city = getHotelCityInfoFromCurson(cursor);
					list.add(city);
				}
				while (cursor.moveToNext()) {
					HotelCityInfo city = getHotelCityInfoFromCurson(cursor);
					list.add(city);
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The list is cached and the handle closed even after a read error.
			hotelCityInfos = list;
			database.close();
			database = null;
			Log.v("hotelCityInfos size", "="+hotelCityInfos.size());
			return hotelCityInfos;
		}
		return hotelCityInfos;
	}
	/**
	 * Columns are looked up by name, so the order of the query's projection does not matter, but
	 * every column read here must be in it.
	 */
	private static HotelCityInfo getHotelCityInfoFromCurson(Cursor curson) {
		HotelCityInfo city = new HotelCityInfo();
		city.setCode(curson.getString(curson
				.getColumnIndex(HotelCityInfo._CODE)));
		city.setCity(curson.getString(curson
				.getColumnIndex(HotelCityInfo._CITY)));
		city.setJianPin(curson.getString(curson
				.getColumnIndex(HotelCityInfo._JIANPIN)));
		city.setpCode(curson.getString(curson
				.getColumnIndex(HotelCityInfo._PCODE)));
		city.setQuanPing(curson.getString(curson
				.getColumnIndex(HotelCityInfo._QUANPING)));
		city.setAreaCode(curson.getString(curson
				.getColumnIndex(HotelCityInfo._AREACODE)));
		city.setIsHot(curson.getString(curson
				.getColumnIndex(HotelCityInfo._ISHOT)));
		return city;
	}
	
	
	/**
	 * Same load-once-and-cache pattern as getHotelCityInfos, applied to the AIRCITY table.
	 */
	public static ArrayList<AirCityInfo> getAirCityInfos(Context context){
		if(airCityInfos == null){
			ArrayList<AirCityInfo> list = new ArrayList<AirCityInfo>();
			if(database == null){
				database = context.openOrCreateDatabase(DATABASENAME, Context.MODE_PRIVATE, null);
			}
			try {
				Cursor cursor = database.query(TABLENAME_AIRCITY,
						new String[] { AirCityInfo._CODE, 
								AirCityInfo._CITY,
								AirCityInfo._JIANPIN, 
								AirCityInfo._PCODE, 
								AirCityInfo._QUANPING,
								AirCityInfo._AREACODE,
								AirCityInfo._ISHOT}, null,
						null, null, null, null);
				if (cursor != null) {
					cursor.moveToFirst();
					AirCityInfo city = getCityInfoFromCurson(cursor);
					list.add(city);
				}
				while (cursor.moveToNext()) {
					AirCityInfo city = getCityInfoFromCurson(cursor);
					list.add(city);
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			airCityInfos = list;
			database.close();
			database = null;
			return airCityInfos;
		}
		return airCityInfos;
	}
	private static AirCityInfo getCityInfoFromCurson(Cursor curson) {
		AirCityInfo city = new AirCityInfo();
		city.setCode(curson.getString(curson
				.getColumnIndex(AirCityInfo._CODE)));
		city.setCity(curson.getString(curson
				.getColumnIndex(AirCityInfo._CITY)));
		city.setJianPin(curson.getString(curson
				.getColumnIndex(AirCityInfo._JIANPIN)));
		city.setpCode(curson.getString(curson
				.getColumnIndex(AirCityInfo._PCODE)));
		city.setQuanPing(curson.getString(curson
				.getColumnIndex(AirCityInfo._QUANPING)));
		city.setAreaCode(curson.getString(curson
				.getColumnIndex(AirCityInfo._AREACODE)));
		city.setIsHot(curson.getString(curson
				.getColumnIndex(AirCityInfo._ISHOT)));
		return city;
	}
	
	
	/**
	 * Only origin and destination are queried, so the returned AirLineInfo objects carry no line
	 * number. Read errors here are swallowed without logging.
	 */
	public static ArrayList<AirLineInfo> getAirLines(Context context){
		if(airLineInfos == null){
			ArrayList<AirLineInfo> list = new ArrayList<AirLineInfo>();
			if(database == null){
				database = context.openOrCreateDatabase(DATABASENAME, Context.MODE_PRIVATE, null);
			}
			try {
				Cursor cursor = database.query(TABLENAME_AIRLINE,
						new String[] {
								AirLineInfo._FROMCITY, 
								AirLineInfo._TOCITY}, null,
						null, null, null, null);
				if (cursor != null) {
					cursor.moveToFirst();
					AirLineInfo line = getAirLineFromCurson(cursor);
					list.add(line);
				}
				while (cursor.moveToNext()) {
					AirLineInfo line = getAirLineFromCurson(cursor);
					list.add(line);
				}
				cursor.close();
			} catch (Exception e) {
			}
			airLineInfos = list;
			database.close();
			database = null;
			return airLineInfos;
		}
		return airLineInfos;
	}
	
	/**
	 * Reads only the two columns that getAirLines projects.
	 */
	private static AirLineInfo getAirLineFromCurson(Cursor curson) {
		AirLineInfo airLine = new AirLineInfo();
		airLine.setFromCity(curson.getString(curson
				.getColumnIndex(AirLineInfo._FROMCITY)));
		airLine.setToCity(curson.getString(curson
				.getColumnIndex(AirLineInfo._TOCITY)));
		return airLine;
	}
}
