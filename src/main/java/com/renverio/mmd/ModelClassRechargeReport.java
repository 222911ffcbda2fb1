/*
 * Data holder for one recharge report row, with private fields reached only through getters and
 * setters that store values unchanged. Amounts and balances are boxed Doubles, Id and Status are
 * Integers, and the rest are strings, so any field left unset reads as null.
 */
package com.renverio.mmd;

public class ModelClassRechargeReport {
	private String ServiceName;
	private String MobileNo;
	private Double OpeningBal;
	private Double Amount;
	private Double ClosingBal;
	/**
	 * Commission is a String while Surcharge and Incentive are Doubles, so code that needs it as a
	 * number must parse it.
	 */
	private String Commission;
	private Double Surcharge;
	/**
	 * PSurcharge is a String, unlike the Double Surcharge just above.
	 */
	private String PSurcharge;
	private Double Incentive;
	private String RechargeType;
	/**
	 * RequestDate is held as text and is not parsed here.
	 */
	private String RequestDate;
	private Integer Id;
	private String TransactionId;
	private String ClientTxid;
	private String Source;
	private String Circle;
	/**
	 * Status is a boxed Integer; this class gives its values no meaning.
	 */
	private Integer Status;
	
	
	
	public String getServiceName() {
		return ServiceName;
	}
	public void setServiceName(String serviceName) {
		ServiceName = serviceName;
	}
	public String getMobileNo() {
		return MobileNo;
	}
	public void setMobileNo(String mobileNo) {
		MobileNo = mobileNo;
	}
	public Double getOpeningBal() {
		return OpeningBal;
	}
	public void setOpeningBal(Double openingBal) {
		OpeningBal = openingBal;
	}
	public Double getAmount() {
		return Amount;
	}
	public void setAmount(Double amount) {
		Amount = amount;
	}
	public Double getClosingBal() {
		return ClosingBal;
	}
	public void setClosingBal(Double closingBal) {
		ClosingBal = closingBal;
	}
	public String getCommission() {
		return Commission;
	}
	public void setCommission(String commission) {
		Commission = commission;
	}
	public Double getSurcharge() {
		return Surcharge;
	}
	public void setSurcharge(Double surcharge) {
		Surcharge = surcharge;
	}
	public String getPSurcharge() {
		return PSurcharge;
	}
	public void setPSurcharge(String pSurcharge) {
		PSurcharge = pSurcharge;
	}
	public Double getIncentive() {
		return Incentive;
	}
	public void setIncentive(Double incentive) {
		Incentive = incentive;
	}
	public String getRechargeType() {
		return RechargeType;
	}
	public void setRechargeType(String rechargeType) {
		RechargeType = rechargeType;
	}
	public String getRequestDate() {
		return RequestDate;
	}
	public void setRequestDate(String requestDate) {
		RequestDate = requestDate;
	}
	public Integer getId() {
		return Id;
	}
	public void setId(Integer id) {
		Id = id;
	}
	public String getTransactionId() {
		return TransactionId;
	}
	public void setTransactionId(String transactionId) {
		TransactionId = transactionId;
	}
	public String getClientTxid() {
		return ClientTxid;
	}
	public void setClientTxid(String clientTxid) {
		ClientTxid = clientTxid;
	}
	public String getSource() {
		return Source;
	}
	public void setSource(String source) {
		Source = source;
	}
	public String getCircle() {
		return Circle;
	}
	public void setCircle(String circle) {
		Circle = circle;
	}
	public Integer getStatus() {
		return Status;
	}
	public void setStatus(Integer status) {
		Status = status;
	}		
	

	
	
}
