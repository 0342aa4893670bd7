package com.telvirex.unihxb.hotel;

/**
 * 酒店模块的数据，由 ApplicationData 持有。目前还没有成员。
 */
public class HotelMap {

}
