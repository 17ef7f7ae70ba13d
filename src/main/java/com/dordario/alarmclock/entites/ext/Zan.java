/*
 * Holds one record with an id, a job id, an open id, a nickname and image path, an ins_ymdhms
 * value and a zan_numbres value, as a serializable bean whose setters store each value unchanged.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class Zan implements Serializable {

    private static final long serialVersionUID = -98434526574608948L;
    private String id;
    private String img_path;
    private String ins_ymdhms;
    private String job_id;
    private String nick_name;
    private String open_id;
    /**
     * Kept as a String, so a caller who adds to it must parse and reformat it; nothing here checks
     * that it is numeric.
     */
    private String zan_numbres;
	public String getId() {
		return id;
	}
	public String getImg_path() {
		return img_path;
	}
	public String getIns_ymdhms() {
		return ins_ymdhms;
	}
	public String getJob_id() {
		return job_id;
	}
	public String getNick_name() {
		return nick_name;
	}
	public String getOpen_id() {
		return open_id;
	}
	public String getZan_numbres() {
		return zan_numbres;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImg_path(String img_path) {
		this.img_path = img_path;
	}
	public void setIns_ymdhms(String ins_ymdhms) {
		this.ins_ymdhms = ins_ymdhms;
	}
	public void setJob_id(String job_id) {
		this.job_id = job_id;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	public void setOpen_id(String open_id) {
		this.open_id = open_id;
	}
	public void setZan_numbres(String zan_numbres) {
		this.zan_numbres = zan_numbres;
	}
    
}
