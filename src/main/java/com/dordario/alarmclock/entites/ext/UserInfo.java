/*
 * Serializable profile bean for one user. It holds contact details, body and birth data, places
 * with matching keys, an identity-card number with two card image paths, three is_open switches, a
 * float star value, a list of image paths and a boolean bothLikeFlag. Each setter replaces only
 * its own field and no getter derives or checks anything, so paired values such as a place and its
 * key agree only if both are set together.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;
import java.util.List;

public class UserInfo  implements Serializable{

	private static final long serialVersionUID = -8527275115801191607L;

	private String userId;
	
	private String nickName;
	
	private String img_path;
	
	private String sex;
	
	/**
	 * Age, height and weight are strings, so no numeric range is enforced and an unset value is
	 * null rather than 0.
	 */
	private String age;
	
	private String tel;
	
	private String birthday;
	
	private String height;
	
	private String weight;
	
	private String address;
	
	private String work;
	
	private String introduce;
	
	/**
	 * native_place and native_place_key are separate fields; setting one leaves the other
	 * unchanged.
	 */
	private String native_place;
	private String native_place_key;
	
	/**
	 * Same pairing as the native place: birthplace and birthplace_key are written by different
	 * setters and can drift apart.
	 */
	private String birthplace;
	private String birthplace_key;
	
	private String mail;
	
	private String qq;
	
	/**
	 * The id_card number and its two image paths are stored and returned as given, with no masking
	 * or format check.
	 */
	private String id_card;
	private String id_card_img1;
	private String id_card_img2;
	
	/**
	 * Three open switches whose meaning is not encoded here; each is a string read and written on
	 * its own.
	 */
	private String is_open1;
	private String is_open2;
	private String is_open3;
	
	private String real_name;
	
	/**
	 * Primitive float, so a user whose star was never set reads 0.0, and fractional values such as
	 * 4.5 keep their fraction.
	 */
	private float star;
	
	/**
	 * Stored by reference: the list passed to setImgs is the one getImgs returns, and it is null
	 * until set.
	 */
	private List<String> imgs;

	/**
	 * The getter is isBothLikeFlag, so JavaBeans introspection sees a property named bothLikeFlag;
	 * the field defaults to false.
	 */
	private boolean bothLikeFlag;

	public String getAddress() {
		return address;
	}

	public String getAge() {
		return age;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getBirthplace() {
		return birthplace;
	}

	public String getBirthplace_key() {
		return birthplace_key;
	}

	public String getHeight() {
		return height;
	}

	public String getId_card() {
		return id_card;
	}

	public String getId_card_img1() {
		return id_card_img1;
	}

	public String getId_card_img2() {
		return id_card_img2;
	}

	public String getImg_path() {
		return img_path;
	}

	public List<String> getImgs() {
		return imgs;
	}

	public String getIntroduce() {
		return introduce;
	}

	public String getIs_open1() {
		return is_open1;
	}

	public String getIs_open2() {
		return is_open2;
	}

	public String getIs_open3() {
		return is_open3;
	}

	public String getMail() {
		return mail;
	}

	public String getNative_place() {
		return native_place;
	}

	public String getNative_place_key() {
		return native_place_key;
	}

	public String getNickName() {
		return nickName;
	}

	public String getQq() {
		return qq;
	}

	public String getReal_name() {
		return real_name;
	}

	public String getSex() {
		return sex;
	}

	public float getStar() {
		return star;
	}

	public String getTel() {
		return tel;
	}

	public String getUserId() {
		return userId;
	}

	public String getWeight() {
		return weight;
	}

	public String getWork() {
		return work;
	}

	public boolean isBothLikeFlag() {
		return bothLikeFlag;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setBirthplace(String birthplace) {
		this.birthplace = birthplace;
	}

	public void setBirthplace_key(String birthplace_key) {
		this.birthplace_key = birthplace_key;
	}

	public void setBothLikeFlag(boolean bothLikeFlag) {
		this.bothLikeFlag = bothLikeFlag;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setId_card(String id_card) {
		this.id_card = id_card;
	}

	public void setId_card_img1(String id_card_img1) {
		this.id_card_img1 = id_card_img1;
	}

	public void setId_card_img2(String id_card_img2) {
		this.id_card_img2 = id_card_img2;
	}

	public void setImg_path(String img_path) {
		this.img_path = img_path;
	}

	public void setImgs(List<String> imgs) {
		this.imgs = imgs;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public void setIs_open1(String is_open1) {
		this.is_open1 = is_open1;
	}

	public void setIs_open2(String is_open2) {
		this.is_open2 = is_open2;
	}

	public void setIs_open3(String is_open3) {
		this.is_open3 = is_open3;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public void setNative_place(String native_place) {
		this.native_place = native_place;
	}

	public void setNative_place_key(String native_place_key) {
		this.native_place_key = native_place_key;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setStar(float star) {
		this.star = star;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public void setWork(String work) {
		this.work = work;
	}
	
}
