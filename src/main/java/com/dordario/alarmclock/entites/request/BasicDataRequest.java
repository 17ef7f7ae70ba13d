/*
 * Carries a skill name and user id, plus its own bos value, over AbstractRequest.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;

public class BasicDataRequest extends AbstractRequest implements Serializable {

    private static final long serialVersionUID = 3447571105626701802L;
    private String bos;
    /** 技能名称 **/
    private String skill_name;
    /** 用户id **/
    private String user_id;
    
	/**
	 * Overrides AbstractRequest's getBos and setBos, so calls made through an AbstractRequest
	 * reference use this class's own bos field.
	 */
	@Override
	public String getBos() {
		return bos;
	}
	public String getSkill_name() {
		return skill_name;
	}
	public String getUser_id() {
		return user_id;
	}
	@Override
	public void setBos(String bos) {
		this.bos = bos;
	}
	public void setSkill_name(String skill_name) {
		this.skill_name = skill_name;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
