/*
 * Holds one company's profile as a mutable, serializable bean: name, contacts and phone numbers,
 * addresses and several jy_ fields, login and payment passwords, phone-change and password-change
 * inputs, three files carried as Base64FileParam values, and a list of CompanyImg entries. Each
 * getter and setter simply returns or stores the reference as given, with no validation, copying
 * or derived values. The only defaults are the empty image list and the false detail flag, so any
 * rule on these values is up to the callers.
 */
package com.dordario.alarmclock.entites.ext;

import com.dordario.alarmclock.entites.request.Base64FileParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 公司
 *
 * @ClassName: Company
 */
@SuppressWarnings("serial")
public class Company implements Serializable {
	/**
	 * Fixed stream id for Java serialization, and the same literal appears in several classes of
	 * this package. Changing it makes objects written with the current value fail to deserialize
	 * into this class.
	 */
	private static final long serialVersionUID = -8859150224980071192L;

	private String id;
	/** 企业名称 */
	private String name;
	/** 联系人 */
	private String contacts;
	/** 联系人电话 */
	private String phone;
	/**
	 * other_id and other_type are stored independently, and nothing here requires one to be set
	 * when the other is.
	 */
	private String other_id;
	private String other_type;
	private String company_id;
	/**
	 * Stored as given, with no format check on email, tel or phone in this class.
	 */
	private String email;
	/** 手机号码 */
	private String tel;
	private String url1;
	private String url2;
	private String jy_period;
	private String jy_range;
	private String jy_address;
	private String reg_address;
	private String introduce;
	private String build_time;
	private String pwd;
	private String phone2;
	/**
	 * The accessors keep this spelling, so the bean property is ramark.
	 */
	private String ramark;
	/** 身份证正面 */
	private Base64FileParam id_card_path1;
	/** 身份证反面 */
	private Base64FileParam id_card_path2;
	/** 营业执照 */
	private Base64FileParam company_path;
	private String paymentPassword;
	/**
	 * Paired inputs such as oldTel/newTel and newPwd1/newPwd2 sit side by side with no comparison
	 * between them here, so matching them is up to the caller.
	 */
	private String newTel;
	private String oldTel;
	private String newPwd1;
	private String newPwd2;
	/**
	 * Starts as an empty ArrayList, so getList is non-null on a fresh object. setList can replace
	 * it with any list, including null, and getList hands back the live list, so callers that add
	 * to it change this company.
	 */
	private List<CompanyImg> list = new ArrayList<CompanyImg>();
	private String tuisong_id;
	/** 行业 */
	private String industry_id;
	/** 行业 */
	private String industry;

	/**
	 * Primitive flag that stays false until setHasUserInfoDetail(true) is called. Because the
	 * getter uses the is prefix, the bean property name is hasUserInfoDetail.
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

	public String getPaymentPassword() {
		return paymentPassword;
	}

	public String getPhone() {
		return phone;
	}

	public String getPhone2() {
		return phone2;
	}

	public String getPwd() {
		return pwd;
	}

	public String getRamark() {
		return ramark;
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

	public String getUrl1() {
		return url1;
	}

	public String getUrl2() {
		return url2;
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
	 * Keeps the caller's list itself rather than a copy, so later edits to that list show through
	 * getList.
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

	public void setPaymentPassword(String paymentPassword) {
		this.paymentPassword = paymentPassword;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPhone2(String phone2) {
		this.phone2 = phone2;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setRamark(String ramark) {
		this.ramark = ramark;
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

	public void setUrl1(String url1) {
		this.url1 = url1;
	}

	public void setUrl2(String url2) {
		this.url2 = url2;
	}

}
