/*
 * Holds one record with an id, a user id, a type, an ins_ymdhms value and a wanzi text, as a
 * serializable bean whose setters store each value unchanged; nothing is validated or derived.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class Wanzi implements Serializable {

	private static final long serialVersionUID = 1833754237523632745L;
	private String id;
    /**
     * Stored as a String, so no date format is enforced here.
     */
    private String ins_ymdhms;
    private String type;
    private String user_id;
    private String wanzi;
	public String getId() {
		return id;
	}
	public String getIns_ymdhms() {
		return ins_ymdhms;
	}
	public String getType() {
		return type;
	}
	public String getUser_id() {
		return user_id;
	}
	public String getWanzi() {
		return wanzi;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIns_ymdhms(String ins_ymdhms) {
		this.ins_ymdhms = ins_ymdhms;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setWanzi(String wanzi) {
		this.wanzi = wanzi;
	}
    
}
