/*
 * Holds a user's account and session data as a serializable AbstractResponse, with plain getters
 * and setters and no checks or derived values.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;

import java.io.Serializable;

public class TUserResponse extends AbstractResponse implements Serializable {

	private static final long serialVersionUID = 3447571105626701802L;
	
    private String id;
    private String tel;//	电话
    private String nick_name;//	用户昵称
    private String img_path;
    private String bos;
    /**
     * session_id and tuisong_id are separate identifiers stored as given; nothing here generates
     * or checks either of them.
     */
    private String session_id;
    private String tuisong_id;
    private String pwd;
    /**
     * Kept as a double, unlike the float star in TUserInfoResponse.
     */
    private double star;//星级
    private int wanzi;
    /**
     * A float with no rounding applied here, so fractional values pass through unchanged.
     */
    private float point;
    /**
     * Defaults to false until set, and its getter uses the is-prefix form for booleans, so bean
     * tooling sees the property as hasUserInfoDetail.
     */
    private boolean hasUserInfoDetail;
        
	
	

	public boolean isHasUserInfoDetail() {
		return hasUserInfoDetail;
	}

	public void setHasUserInfoDetail(boolean hasUserInfoDetail) {
		this.hasUserInfoDetail = hasUserInfoDetail;
	}

	public String getBos() {
		return bos;
	}

	public void setBos(String bos) {
		this.bos = bos;
	}



	public float getPoint() {
		return point;
	}

	public void setPoint(float point) {
		this.point = point;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getImg_path() {
		return img_path;
	}

	public void setImg_path(String img_path) {
		this.img_path = img_path;
	}

	public String getSession_id() {
		return session_id;
	}

	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}

	public String getTuisong_id() {
		return tuisong_id;
	}

	public void setTuisong_id(String tuisong_id) {
		this.tuisong_id = tuisong_id;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}


	public double getStar() {
		return star;
	}

	public void setStar(double star) {
		this.star = star;
	}

	public int getWanzi() {
		return wanzi;
	}

	public void setWanzi(int wanzi) {
		this.wanzi = wanzi;
	}


	


	
    
    
    
	
}
