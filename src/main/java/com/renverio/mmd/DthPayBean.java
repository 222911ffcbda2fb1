/*
 * Wraps one name string that only the constructor sets and the getter reads.
 */
package com.renverio.mmd;

public class DthPayBean {
	private String dpname;

	public DthPayBean(String dpname) {
		this.dpname = dpname;
	}
	public String getDpname() {
		return dpname;
	}

}
