/*
 * Groups one page of flight order results with its paging data. The list holds the orders, and the
 * paging setters forward to the contained FlightOrderQueryBean.
 */
package com.telvirex.unihxb.bean;

import java.util.ArrayList;

public class FlightOrderCollection {
	public ArrayList<FlightOrderInfo> flightOrderInfos;
	public FlightOrderQueryBean flightOrderQueryBean;
	/**
	 * Both members start non-null, so the paging setters can delegate without checks.
	 */
	public FlightOrderCollection(){
		flightOrderInfos=new ArrayList<FlightOrderInfo>();
		flightOrderQueryBean=new FlightOrderQueryBean();
	}
	// 查询结果的分页信息存入flightOrderQueryBean
	public void setPageNo(int pageNo) {
		flightOrderQueryBean.setPageNo(pageNo);
	}
	public void setPageSize(int pageSize) {
		flightOrderQueryBean.setPageSize(pageSize);
	}
	public void setPageCount(int pageCount) {
		flightOrderQueryBean.setPageCount(pageCount);
	}
	public void setRowCount(int rowCount) {
		flightOrderQueryBean.setRowCount(rowCount);
	}
	/**
	 * Replaces the list reference rather than copying it, and passing null leaves flightOrderInfos
	 * null.
	 */
	public void setFlightOrderInfo(ArrayList<FlightOrderInfo> flightOrderInfos) {
		this.flightOrderInfos = flightOrderInfos;
	}

}
