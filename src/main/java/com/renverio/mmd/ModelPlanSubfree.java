/*
 * Holds one plan entry as four strings: amount, description, validity and talktime. None of them
 * is parsed or checked.
 */
package com.renverio.mmd;

public class ModelPlanSubfree {
	private String amount;
	private String description;
	private String validity;
	/**
	 * talktime has a setter, but the class gives no getter for it.
	 */
	private String talktime;
	
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getValidity() {
		return validity;
	}
	public void setValidity(String validity) {
		this.validity = validity;
	}
	public void setTalktime(String talktime) {
		this.talktime = talktime;
	}

}
