/*
 * Plain data holder for one daily statement row: a created-date string and Double figures running
 * from an opening balance through paired in and out amounts to a closing balance. Fields are
 * public and also have getters and setters, so both routes read and write the same value; nothing
 * is computed or checked here.
 */
package com.renverio.mmd;

public class ModelClassDailyStatements {
	/**
	 * Kept as text; no date parsing happens in this class.
	 */
	public String CreatedDate;
	/**
	 * Boxed Doubles start as null, so unboxing an unset figure into a double throws
	 * NullPointerException.
	 */
	public Double openingbal;
	public Double compayin;
	public Double compayout;
	/**
	 * Bookingin has an in amount only; there is no matching out field.
	 */
	public Double Bookingin;
	public Double surchargein;
	public Double surchargeout;
	public Double paymentin;
	public Double paymentout;
	public Double revertin;
	public Double revertout;
	public Double refundin;
	public Double refundout;
	/**
	 * Stored as given; it is not derived here from the opening balance and the other figures.
	 */
	public Double closingbal;

	
	public String getCreatedDate() {
		return CreatedDate;
	}
	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}
	public Double getOpeningbal() {
		return openingbal;
	}
	public void setOpeningbal(Double openingbal) {
		this.openingbal = openingbal;
	}
	public Double getCompayin() {
		return compayin;
	}
	public void setCompayin(Double compayin) {
		this.compayin = compayin;
	}
	public Double getCompayout() {
		return compayout;
	}
	public void setCompayout(Double compayout) {
		this.compayout = compayout;
	}
	public Double getBookingin() {
		return Bookingin;
	}
	public void setBookingin(Double bookingin) {
		Bookingin = bookingin;
	}
	public Double getSurchargein() {
		return surchargein;
	}
	public void setSurchargein(Double surchargein) {
		this.surchargein = surchargein;
	}
	public Double getSurchargeout() {
		return surchargeout;
	}
	public void setSurchargeout(Double surchargeout) {
		this.surchargeout = surchargeout;
	}
	public Double getPaymentin() {
		return paymentin;
	}
	public void setPaymentin(Double paymentin) {
		this.paymentin = paymentin;
	}
	public Double getPaymentout() {
		return paymentout;
	}
	public void setPaymentout(Double paymentout) {
		this.paymentout = paymentout;
	}
	public Double getRevertin() {
		return revertin;
	}
	public void setRevertin(Double revertin) {
		this.revertin = revertin;
	}
	public Double getRevertout() {
		return revertout;
	}
	public void setRevertout(Double revertout) {
		this.revertout = revertout;
	}
	public Double getRefundin() {
		return refundin;
	}
	public void setRefundin(Double refundin) {
		this.refundin = refundin;
	}
	public Double getRefundout() {
		return refundout;
	}
	public void setRefundout(Double refundout) {
		this.refundout = refundout;
	}
	public Double getClosingbal() {
		return closingbal;
	}
	public void setClosingbal(Double closingbal) {
		this.closingbal = closingbal;
	}

}
