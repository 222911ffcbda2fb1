/*
 * Pairs a category name with a list of ModelPlanSubfree entries; both stay null until set, and the
 * getters return the stored references.
 */
package com.renverio.mmd;

import java.util.List;

public class ModelPlanMainfree {
	private String category;
	private List<ModelPlanSubfree> plandetails;
	
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public List<ModelPlanSubfree> getPlandetails() {
		return plandetails;
	}
	public void setPlandetails(List<ModelPlanSubfree> plandetails) {
		this.plandetails = plandetails;
	}

}
