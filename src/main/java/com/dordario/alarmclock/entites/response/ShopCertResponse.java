/*
 * Carries a merchant certification reply: shop and unit identifiers, certification and review
 * status, a rejection reason, the shop name, and image paths for the front and back of ID and
 * licence documents. All fields are Strings that default to null and pass through their setters
 * unchanged.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;

import java.io.Serializable;

public class ShopCertResponse extends AbstractResponse implements Serializable{

	private static final long serialVersionUID = 3447571105626701802L;
	private String shop_id;
	private String unit_name;
	private String unit_id;
	/**
	 * is_cert and sh_status are separate fields; setting one never updates the other, so both must
	 * be filled when both are read.
	 */
	private String is_cert;
	/** 认证状态 **/
	private String sh_status;
	/** 驳回原因 **/
	private String ramark;
	/** 商户名称 **/
	private String shop_name;
	/** 身份证正面 **/
	private String id_card_path1;
	/** 身份证反面 **/
	private String id_card_path2;
	/** 营业执照或者其他证件正面 **/
	private String shop_path1;
	/** 营业执照或者其他证件反面 **/
	private String shop_path2;
	public String getShop_id() {
		return shop_id;
	}
	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}
	public String getUnit_name() {
		return unit_name;
	}
	public void setUnit_name(String unit_name) {
		this.unit_name = unit_name;
	}
	public String getUnit_id() {
		return unit_id;
	}
	public void setUnit_id(String unit_id) {
		this.unit_id = unit_id;
	}
	public String getIs_cert() {
		return is_cert;
	}
	public void setIs_cert(String is_cert) {
		this.is_cert = is_cert;
	}
	public String getSh_status() {
		return sh_status;
	}
	public void setSh_status(String sh_status) {
		this.sh_status = sh_status;
	}
	/**
	 * The property is named ramark through getRamark and setRamark; renaming these accessors
	 * changes the name that bean-based mappers see.
	 */
	public String getRamark() {
		return ramark;
	}
	public void setRamark(String ramark) {
		this.ramark = ramark;
	}
	public String getShop_name() {
		return shop_name;
	}
	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}
	/**
	 * The path fields hold strings only; no file is read or checked in this class.
	 */
	public String getId_card_path1() {
		return id_card_path1;
	}
	public void setId_card_path1(String id_card_path1) {
		this.id_card_path1 = id_card_path1;
	}
	public String getId_card_path2() {
		return id_card_path2;
	}
	public void setId_card_path2(String id_card_path2) {
		this.id_card_path2 = id_card_path2;
	}
	public String getShop_path1() {
		return shop_path1;
	}
	public void setShop_path1(String shop_path1) {
		this.shop_path1 = shop_path1;
	}
	public String getShop_path2() {
		return shop_path2;
	}
	public void setShop_path2(String shop_path2) {
		this.shop_path2 = shop_path2;
	}
	

}
