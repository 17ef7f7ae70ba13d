/*
 * Returns a user's full profile as a serializable AbstractResponse: identity and contact data,
 * review and certification state, chat and interaction flags, personal details, images, points,
 * counters and the user's unit. Every member is a plain getter or setter with no validation and no
 * derived values, so fields such as age and birthday are stored independently and nothing keeps
 * them consistent. Status and permission flags are held as string codes. Counts and scores are
 * primitives that read as 0 until set, while object fields read as null.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.ext.EduExperience;

import java.io.Serializable;

public class TUserInfoResponse extends AbstractResponse implements Serializable {

	private static final long serialVersionUID = 5199561254396689744L;
    private String user_id;//	用户ID
    private String nick_name;//	昵称
    private String address;//	地址
    private String img_path;//	头像
    private String phone;//	电话
    /**
     * A four-state code held as text, so checks must compare string values, for example "3" for a
     * passed review.
     */
    private String sh_status;//	状态 1：草稿 2：审核中 3：审核通过4：审核不通过
    /**
     * A two-state text code; setting it does not clear or fill cert_fail_reason, so the two are
     * updated separately.
     */
    private String is_cert;//	是否认证  1：未认证2：已认证
    private String is_black;
 
    private String is_love;//	喜欢 1未喜欢 2已喜欢
    /**
     * For is_look_chat and is_strange_chat the code 1 means allowed, while is_scan_qrcode below
     * uses the opposite order, so each flag must be read by its own convention.
     */
    private String is_look_chat;//	  1、允许，2、不允许*
    private String is_love_chat;//	聊天 1未聊天 2已聊天
    private String is_strange_chat;//	    1、允许，2、不允许
    /**
     * Here 1 means not allowed and 2 means allowed, the reverse of the two chat-permission flags
     * above.
     */
    private String is_scan_qrcode;//	    1、不允许，2、允许
 
    private String birthday ;//生日
    private String real_name ; //学生真实姓名
    private String id_card;// 学生身份证号，与学校关联
    private String sex;//	性别
    /**
     * Kept as a string and set separately from birthday; no code here computes one from the other.
     */
    private String age;//	年龄
    private String father_tel;//	父亲电话
    private String mother_tel;//	母亲电话
    private String work;//	工作
    
    private String img_path2;//	五寸照片
    private EduExperience eduExperience;//教育经历
    /**
     * accumulate_points and total_point are separate ints, and neither setter adjusts the other.
     */
    private int accumulate_points;//累计点数
    private int total_point;// 会员剩余时间
    private String img_path1;//	简历背景图
    private String cert_fail_reason;//	认证失败原因
    /**
     * A plain int with no range check, so values outside 0 to 100 are stored as given.
     */
    private int intensionPercent;//		意向度百分比
    /**
     * A float here, while TUserResponse keeps its star as a double, so copying between the two
     * narrows or widens the value.
     */
    private float star;//		星级数量
    private int value;//		 价值
    private int wanzi;//		 	我的玩子
    private String unit_id	;//单位id
    private String unit_name	;//单位名称
    /**
     * Two counters in opposite directions: loveCount counts users who like this user, and
     * lovedCount counts users this user likes.
     */
    private int loveCount;//    喜欢我的
    private int lovedCount;//   我喜欢的
	
	
	public int getAccumulate_points() {
		return accumulate_points;
	}
	public String getAddress() {
		return address;
	}
	public String getAge() {
		return age;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getCert_fail_reason() {
		return cert_fail_reason;
	}
	public EduExperience getEduExperience() {
		return eduExperience;
	}
	public String getFather_tel() {
		return father_tel;
	}
	public String getId_card() {
		return id_card;
	}
	public String getImg_path() {
		return img_path;
	}
	public String getImg_path1() {
		return img_path1;
	}
	public String getImg_path2() {
		return img_path2;
	}
	public int getIntensionPercent() {
		return intensionPercent;
	}
	public String getIs_black() {
		return is_black;
	}
	public String getIs_cert() {
		return is_cert;
	}
	public String getIs_look_chat() {
		return is_look_chat;
	}
	public String getIs_love() {
		return is_love;
	}
	public String getIs_love_chat() {
		return is_love_chat;
	}
	public String getIs_scan_qrcode() {
		return is_scan_qrcode;
	}
	public String getIs_strange_chat() {
		return is_strange_chat;
	}
	public int getLoveCount() {
		return loveCount;
	}
	public int getLovedCount() {
		return lovedCount;
	}
	public String getMother_tel() {
		return mother_tel;
	}
	public String getNick_name() {
		return nick_name;
	}
	public String getPhone() {
		return phone;
	}
	public String getReal_name() {
		return real_name;
	}
	public String getSex() {
		return sex;
	}
	public String getSh_status() {
		return sh_status;
	}
	public float getStar() {
		return star;
	}
	public int getTotal_point() {
		return total_point;
	}
	public String getUnit_id() {
		return unit_id;
	}
	public String getUnit_name() {
		return unit_name;
	}
	public String getUser_id() {
		return user_id;
	}
	public int getValue() {
		return value;
	}
	public int getWanzi() {
		return wanzi;
	}
	public String getWork() {
		return work;
	}
	public void setAccumulate_points(int accumulate_points) {
		this.accumulate_points = accumulate_points;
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
	public void setCert_fail_reason(String cert_fail_reason) {
		this.cert_fail_reason = cert_fail_reason;
	}
	public void setEduExperience(EduExperience eduExperience) {
		this.eduExperience = eduExperience;
	}
	public void setFather_tel(String father_tel) {
		this.father_tel = father_tel;
	}
	public void setId_card(String id_card) {
		this.id_card = id_card;
	}
	public void setImg_path(String img_path) {
		this.img_path = img_path;
	}
	public void setImg_path1(String img_path1) {
		this.img_path1 = img_path1;
	}
	public void setImg_path2(String img_path2) {
		this.img_path2 = img_path2;
	}
	public void setIntensionPercent(int intensionPercent) {
		this.intensionPercent = intensionPercent;
	}
	public void setIs_black(String is_black) {
		this.is_black = is_black;
	}
	public void setIs_cert(String is_cert) {
		this.is_cert = is_cert;
	}
	public void setIs_look_chat(String is_look_chat) {
		this.is_look_chat = is_look_chat;
	}
	public void setIs_love(String is_love) {
		this.is_love = is_love;
	}
	public void setIs_love_chat(String is_love_chat) {
		this.is_love_chat = is_love_chat;
	}
	public void setIs_scan_qrcode(String is_scan_qrcode) {
		this.is_scan_qrcode = is_scan_qrcode;
	}
	public void setIs_strange_chat(String is_strange_chat) {
		this.is_strange_chat = is_strange_chat;
	}
	public void setLoveCount(int loveCount) {
		this.loveCount = loveCount;
	}
	public void setLovedCount(int lovedCount) {
		this.lovedCount = lovedCount;
	}
	public void setMother_tel(String mother_tel) {
		this.mother_tel = mother_tel;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setSh_status(String sh_status) {
		this.sh_status = sh_status;
	}
	public void setStar(float star) {
		this.star = star;
	}
	public void setTotal_point(int total_point) {
		this.total_point = total_point;
	}
	public void setUnit_id(String unit_id) {
		this.unit_id = unit_id;
	}
	public void setUnit_name(String unit_name) {
		this.unit_name = unit_name;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setValue(int value) {
		this.value = value;
	}
	public void setWanzi(int wanzi) {
		this.wanzi = wanzi;
	}
	public void setWork(String work) {
		this.work = work;
	}
	


	
    
    
    
	
}
