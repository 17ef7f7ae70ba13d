/*
 * Mutable request holder for company-related calls, with private fields for identity, contact,
 * login and payment strings, three Base64FileParam uploads, an image list and paging values, each
 * read and written only through its own getter and setter. No method validates, copies or combines
 * values, so whatever a caller sets comes back unchanged from the matching getter. Accessor names
 * keep the fields' underscores, so JavaBeans property names match the field names: getJy_address,
 * for example, maps to jy_address.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;
import com.dordario.alarmclock.entites.ext.CompanyImg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompanyRequest extends AbstractRequest implements Serializable{
	
	/**
	 * Fixed serialization version; changing it makes instances serialized under the old value fail
	 * to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 3447571105626701802L;
	/**
	 * Starts as an empty ArrayList, so getList returns a non-null list unless setList(null) is
	 * called; getList hands out this same list, so adding to it changes the request itself.
	 */
	private List<CompanyImg> list = new ArrayList<>(); //图片
	
	/**
	 * Generic identifier kept apart from user_id and company_id; nothing in this class relates the
	 * three to each other.
	 */
	private String id; 
	private String user_id; 
	private String company_id; 
	private String phone; 
	private String name; 
	private String tel; 
	private String pwd; 
	/**
	 * Two separate uploads, each null until its setter is called, as with company_path further
	 * down.
	 */
	private Base64FileParam id_card_path1; 
	private Base64FileParam id_card_path2; 
	private String contacts; 
	private String newTel; 
	private String oldTel; 
	private String industry; 
	private String jy_address; 
	private String jy_range; 
	private String jy_period; 
	private String reg_address; 
	/**
	 * The two new-password strings are stored side by side, and this class never compares them.
	 */
	private String newPwd1; 
	private String newPwd2; 
	private String paymentPassword; 
	private String industry_id; 
	private String phone2; 
	private String email; 
	private String introduce; 
	private String build_time; 
	private String other_id; 
	private String other_type; 
	private String tuisong_id; 
	private Base64FileParam company_path; 
	/**
	 * Primitive ints default to 0 when the request never sets them, and no range check is applied.
	 */
	private int pageNow;
	private int pageSize;
	/**
	 * Defaults to false; the boolean getter uses the is prefix, which gives the bean property name
	 * hasUserInfoDetail.
	 */
	private boolean hasUserInfoDetail;
	
	public String getBuild_time() {
		return build_time;
	}
	public String getCompany_id() {
		return company_id;
	}
	public Base64FileParam getCompany_path() {
		return company_path;
	}
	public String getContacts() {
		return contacts;
	}
	public String getEmail() {
		return email;
	}
	public String getId() {
		return id;
	}
	public Base64FileParam getId_card_path1() {
		return id_card_path1;
	}
	public Base64FileParam getId_card_path2() {
		return id_card_path2;
	}
	public String getIndustry() {
		return industry;
	}
	public String getIndustry_id() {
		return industry_id;
	}
	public String getIntroduce() {
		return introduce;
	}
	public String getJy_address() {
		return jy_address;
	}
	public String getJy_period() {
		return jy_period;
	}
	public String getJy_range() {
		return jy_range;
	}
	public List<CompanyImg> getList() {
		return list;
	}
	public String getName() {
		return name;
	}
	public String getNewPwd1() {
		return newPwd1;
	}
	
	public String getNewPwd2() {
		return newPwd2;
	}
	
	public String getNewTel() {
		return newTel;
	}
	public String getOldTel() {
		return oldTel;
	}
	public String getOther_id() {
		return other_id;
	}
	public String getOther_type() {
		return other_type;
	}
	public int getPageNow() {
		return pageNow;
	}
	public int getPageSize() {
		return pageSize;
	}
	public String getPaymentPassword() {
		return paymentPassword;
	}
	/**
	 * Overrides the inherited getter, so even through an AbstractRequest reference the phone value
	 * comes from this class's own field.
	 */
	@Override
	public String getPhone() {
		return phone;
	}
	public String getPhone2() {
		return phone2;
	}
	public String getPwd() {
		return pwd;
	}
	public String getReg_address() {
		return reg_address;
	}
	public String getTel() {
		return tel;
	}
	public String getTuisong_id() {
		return tuisong_id;
	}
	public String getUser_id() {
		return user_id;
	}
	public boolean isHasUserInfoDetail() {
		return hasUserInfoDetail;
	}
	public void setBuild_time(String build_time) {
		this.build_time = build_time;
	}
	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}
	public void setCompany_path(Base64FileParam company_path) {
		this.company_path = company_path;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setHasUserInfoDetail(boolean hasUserInfoDetail) {
		this.hasUserInfoDetail = hasUserInfoDetail;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setId_card_path1(Base64FileParam id_card_path1) {
		this.id_card_path1 = id_card_path1;
	}
	public void setId_card_path2(Base64FileParam id_card_path2) {
		this.id_card_path2 = id_card_path2;
	}
	public void setIndustry(String industry) {
		this.industry = industry;
	}
	public void setIndustry_id(String industry_id) {
		this.industry_id = industry_id;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	public void setJy_address(String jy_address) {
		this.jy_address = jy_address;
	}
	public void setJy_period(String jy_period) {
		this.jy_period = jy_period;
	}
	public void setJy_range(String jy_range) {
		this.jy_range = jy_range;
	}
	/**
	 * Replaces the list reference itself; passing null makes later getList calls return null.
	 */
	public void setList(List<CompanyImg> list) {
		this.list = list;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNewPwd1(String newPwd1) {
		this.newPwd1 = newPwd1;
	}
	public void setNewPwd2(String newPwd2) {
		this.newPwd2 = newPwd2;
	}
	public void setNewTel(String newTel) {
		this.newTel = newTel;
	}
	public void setOldTel(String oldTel) {
		this.oldTel = oldTel;
	}
	public void setOther_id(String other_id) {
		this.other_id = other_id;
	}
	public void setOther_type(String other_type) {
		this.other_type = other_type;
	}
	public void setPageNow(int pageNow) {
		this.pageNow = pageNow;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public void setPaymentPassword(String paymentPassword) {
		this.paymentPassword = paymentPassword;
	}
	/**
	 * Paired with the getPhone override: writes go to this class's field, so the setter and the
	 * getter stay consistent with each other.
	 */
	@Override
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setPhone2(String phone2) {
		this.phone2 = phone2;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	public void setReg_address(String reg_address) {
		this.reg_address = reg_address;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public void setTuisong_id(String tuisong_id) {
		this.tuisong_id = tuisong_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	
	
	
	
	
	
}
