/*
 * Immutable holder of three float fees plus a tier label, all fixed by the constructor without
 * validation and read back through getters; there are no setters.
 */
package com.SolveDex.models.amazonUs;

public class OrderHandlingPickAndPackWeightTierUs {
	
	private float orderHandlingFee;
	private float pickAndPackFee;
	private float weightHandlingFee;
	private String tier;
	
	public OrderHandlingPickAndPackWeightTierUs(float orderHandlingFee, float pickAndPackFee, float weightHandlingFee, String tier) {
		this.orderHandlingFee = orderHandlingFee;
		this.pickAndPackFee = pickAndPackFee;
		this.weightHandlingFee = weightHandlingFee;
		this.tier = tier;
	}
	
	public float getOrderHandlingFee() {
		
		return this.orderHandlingFee;
	}
	
	public float getPickAndPackFee() {
		
		return this.pickAndPackFee;
	}

	/**
	 * Returns weightHandlingFee; callers must use this getter spelling.
	 */
	public float getWeighHandlingFee() {
		
		return this.weightHandlingFee;
	}
	
	public String getTier() {
		
		return this.tier;
	}
}
