package com.telvirex.unihxb.bean;

import java.util.ArrayList;

public class FlightOrderCollection {
	public ArrayList<FlightOrderInfo> flightOrderInfos;
	public FlightOrderQueryBean flightOrderQueryBean;
	/**
	 * Both fields start non-null, so callers can add orders without a null check.
	 */
	public FlightOrderCollection(){
		flightOrderInfos=new ArrayList<FlightOrderInfo>();
		flightOrderQueryBean=new FlightOrderQueryBean();
	}

}
