/*
 * Pairs an id with an industry_name, both plain strings that start null. The accessors store and
 * return them without checks, so either one may be sent alone.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;

public class IndustryRequest extends AbstractRequest implements Serializable{
	
	private static final long serialVersionUID = 3447571105626701802L;
	
	private String id;
	private String industry_name;
	public String getId() {
		return id;
	}
	public String getIndustry_name() {
		return industry_name;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIndustry_name(String industry_name) {
		this.industry_name = industry_name;
	}
	
	
	
	
}
