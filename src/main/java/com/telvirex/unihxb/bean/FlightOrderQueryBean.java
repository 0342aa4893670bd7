/*
 * Holds the filters and paging values for a flight order query, each read and written through a
 * plain getter and setter pair. The string filters start as empty strings, while the four int
 * paging fields start at 0. No setter checks its value, so a null or an out-of-range number is
 * kept as given.
 */
package com.telvirex.unihxb.bean;

/**
 * 机票订单查询条件
 * 字符串都以""开始，没有设置的条件也要写出
 */
public class FlightOrderQueryBean {
	private String userType = "";// 用户类型
	private String userId = "";// 用户名
	private String status = "";// 订单状态
	private String payStatus = "";// 支付状态
	private String orderId = "";// 订单号
	/**
	 * OrderQuery sets both dates as yyyyMMdd, the displayed text with its dashes removed.
	 */
	private String beginDate = "";// 开始日期
	private String endDate = "";// 结束日期
	private String condition = "";// 查询关键字1
	private String conditionA = "";// 查询关键字2
	private String conditionB = "";// 查询关键字3
	/**
	 * pageNo, pageSize, pageCount and rowCount stay 0 until set, and nothing here keeps pageCount
	 * or rowCount consistent with pageSize.
	 */
	private int pageNo;// 当前页号
	private int pageSize;// 页显示大小
	private int pageCount;// 总页数
	private int rowCount;// 总条数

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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getConditionA() {
		return conditionA;
	}

	public void setConditionA(String conditionA) {
		this.conditionA = conditionA;
	}

	public String getConditionB() {
		return conditionB;
	}

	public void setConditionB(String conditionB) {
		this.conditionB = conditionB;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getRowCount() {
		return rowCount;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}
}
