/*
 * Carries one statement entry with fields for date, remark, payment type, amounts, user, mobile
 * and ids. Each field is public and also has a getter and setter pair, so callers may use either.
 */
package com.renverio.mmd;

public class ModelClassStatement {
	public String CreateDate;
	public String Remark;
	public String PaymentType;
	/**
	 * Amount, UserAmount and the ids are boxed, so they are null until set. Unboxing an unset one
	 * into int or double throws NullPointerException.
	 */
	public Integer Amount;
	/**
	 * UserAmount is a Double, unlike the Integer Amount, so it can hold fractional values.
	 */
	public Double UserAmount;
	public Integer PaymentTypeId;
	public String UserName;
	public String MobileNo;
	public Integer RechargeId;
	public Integer PayTrfId;

	/**
	 * The getters and setters only pass values through, with no checks or conversion.
	 */
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public String getPaymentType() {
		return PaymentType;
	}
	public void setPaymentType(String paymentType) {
		PaymentType = paymentType;
	}
	public Integer getAmount() {
		return Amount;
	}
	public void setAmount(Integer amount) {
		Amount = amount;
	}
	public Double getUserAmount() {
		return UserAmount;
	}
	public void setUserAmount(Double userAmount) {
		UserAmount = userAmount;
	}
	public Integer getPaymentTypeId() {
		return PaymentTypeId;
	}
	public void setPaymentTypeId(Integer paymentTypeId) {
		PaymentTypeId = paymentTypeId;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getMobileNo() {
		return MobileNo;
	}
	public void setMobileNo(String mobileNo) {
		MobileNo = mobileNo;
	}
	public Integer getRechargeId() {
		return RechargeId;
	}
	public void setRechargeId(Integer rechargeId) {
		RechargeId = rechargeId;
	}
	public Integer getPayTrfId() {
		return PayTrfId;
	}
	public void setPayTrfId(Integer payTrfId) {
		PayTrfId = payTrfId;
	}
}
