/*
 * Holds the result of a training-fee and user-profile request as one flat bean. A producer fills
 * whichever fields its operation needs through the setters, and the serializer or client reads
 * them back through the getters. Each accessor only stores or returns its own field, so no method
 * depends on another and calls may come in any order. Fields left unset stay null for strings,
 * objects and lists, and zero for the int and float fields, so a reader cannot tell an unset
 * number from a real zero. Paged results sit in the three page-view objects, next to the plain
 * lists.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.ext.CompStu;
import com.dordario.alarmclock.entites.ext.CompanyRecommender;
import com.dordario.alarmclock.entites.ext.EduExperience;
import com.dordario.alarmclock.entites.ext.PaymentHistory;
import com.dordario.alarmclock.entites.ext.Subject;
import com.dordario.alarmclock.entites.ext.TenpayEnt;
import com.dordario.alarmclock.entites.ext.TrainFeeDetail;
import com.dordario.alarmclock.entites.ext.TryLearn;
import com.dordario.alarmclock.entites.util.CompStuPageView;
import com.dordario.alarmclock.entites.util.RecommendFeePageView;
import com.dordario.alarmclock.entites.util.TryLearnPageView;

import java.io.Serializable;
import java.util.List;

/**
 * Whatever state AbstractResponse holds travels with these fields. Java serialization of this
 * object also writes the referenced TenpayEnt, EduExperience, page views and list elements, so it
 * succeeds only if those types are serializable as well.
 */
public class TrainedResponse extends AbstractResponse implements Serializable {
	/**
	 * Version stamp for Java serialization: a stream written by this class reads back only while
	 * the value stays the same, so change it only when old serialized objects must be refused.
	 */
	private static final long serialVersionUID = 5199561254396689744L;

	/**
	 * 订单号
	 */
	private String trainFeeDetail_id;

	/**
	 * 交易钱数
	 */
	private float fee_money;

	/**
	 * 企业ID
	 */
	private String company_id;

	/**
	 * 企业名称
	 */
	private String company_name;

	/**
	 * 实名认证:0正常,1审核中,2认证失败
	 */
	private String sh_status;

	/**
	 * 实名认证失败原因
	 */
	private String cert_fail_reason;

	/**
	 * 支付方式 0支付宝 1微信 2封装的微信
	 */
	private String mode_of_payment;

	/**
	 * 待支付的费用
	 */
	private float money;

	/**
	 * 已经支付的费用
	 */
	private float total_fee;

	/**
	 * 总点
	 */
	private int total_point;

	/**
	 * 累计点
	 */
	private int accumulate_points;

	/**
	 * 签名
	 */
	private String orderStr;

	/**
	 * 微信签名
	 */
	private TenpayEnt tenpayEnt;

	/**
	 * 返回消息
	 */
	private String fee_msg;

	/**
	 * 是否有收藏
	 */
	private String is_love;

	/**
	 * 用户id
	 */
	private String user_id;

	/**
	 * 头像图片
	 */
	private String img_path;

	/**
	 * 昵称
	 */
	private String nick_name;

	/**
	 * 待认证的图片
	 */
	private String img_path1;

	/**
	 * 待认证的图片
	 */
	private String img_path2;

	/**
	 * 性别:0无,1男,2女
	 */
	private String sex;

	/**
	 * 年龄:1~100
	 */
	private String age;

	/**
	 * 星级
	 */
	private float star;

	/**
	 * 打赏了的钱
	 */
	private float recommend_fee;

	/**
	 * 所在单位ID
	 */
	private String unit_id;

	/**
	 * 所在单位名称
	 */
	private String unit_name;

	/**
	 * 用户类型
	 */
	private String type;

	/**
	 * 身份证号
	 */
	private String id_card;

	/**
	 * 用户真实名字
	 */
	private String real_name;

	/**
	 * 获取推荐人的总金额
	 */
	private float blance;

	/**
	 * 职业
	 */
	private String work;

	/**
	 * 总共收到的打赏
	 */
	private int wanzi;

	/**
	 * 受亲密度
	 */
	private int lovedCount;

	/**
	 * 亲密度
	 */
	private int loveCount;

	/**
	 * 职业意向
	 */
	private int intensionPercent;

	/**
	 * 是否允许查看本人微聊:0允许,1不允许
	 */
	private String is_look_chat;

	/**
	 * 是否允许陌生人聊天:0允许,1不允许
	 */
	private String is_strange_chat;

	/**
	 * 是否允许求爱者微聊:0允许,1不允许
	 */
	private String is_love_chat;

	/**
	 * Plain int whose meaning is not fixed by the code here; getValue and setValue just pass it
	 * through, and it reads 0 when never set.
	 */
	private int value;

	/**
	 * 支付接口密码验证 0不存在 1存在
	 */
	private String is_exist_paypwd;

	/**
	 * 手机号
	 */
	private String tel;

	/**
	 * 父亲手机号
	 */
	private String father_tel;

	/**
	 * 母亲手机号
	 */
	private String mother_tel;

	/**
	 * 班级名称
	 */
	private String subject_text;

	/**
	 * 生日
	 */
	private String birthday;

	/**
	 * 签到时间
	 */
	private String time;

	/**
	 * Stored as a String, so no date format is checked here; getTdate returns whatever text the
	 * setter received, unchanged.
	 */
	private String tdate;

	/**
	 * 教育经历
	 */
	private EduExperience eduExperience;

	/**
	 * 学员ID
	 */
	private String trainFee_id;

	/**
	 * 学员的班级信息
	 */
	private List<Subject> subjects;

	/**
	 * 培训费用明细
	 */
	private List<TrainFeeDetail> trainFeeDetails;

	/**
	 * 获取推荐人信息
	 */
	private List<CompanyRecommender> companyRecommenders;

	/**
	 * Paged CompStu results travel separately in compStuPageView; the two are set independently,
	 * so one can be filled while the other is null.
	 */
	private List<CompStu> compStus;

	/**
	 * 体验课程
	 */
	private List<TryLearn> tryLearns;

	/**
	 * 支付记录
	 */
	private List<PaymentHistory> paymentHistorys;

	/**
	 * 体验课程--分页
	 */
	private TryLearnPageView tryLearnPageView;

	/**
	 * 推荐费用--分页
	 */
	private RecommendFeePageView recommendFeePageView;

	/**
	 * CompStus--分页
	 */
	private CompStuPageView compStuPageView;

	/**
	 * 是否扫过同学的二维码，0是(已扫过) 1否(没有扫过)
	 */
	private String is_scan_qrcode;

	/**
	 * 黑名单：0是1否
	 */
	private String is_black;

	/**
	 * 是否认证：0是1否
	 */
	private String is_cert;

	/**
	 * Points are ints, so an unset value reads 0, the same as a user with no points; nothing here
	 * keeps accumulate_points in step with total_point.
	 */
	public int getAccumulate_points() {
		return accumulate_points;
	}

	/**
	 * Age is text even though its range is numeric, so a caller that needs a number must parse it;
	 * Integer.parseInt throws NumberFormatException on null or non-numeric text, and nothing here
	 * checks the range.
	 */
	public String getAge() {
		return age;
	}

	public String getBirthday() {
		return birthday;
	}

	/**
	 * Returns the float exactly as stored, with no rounding or currency scaling, so a value set as
	 * 12.5f comes back as 12.5f.
	 */
	public float getBlance() {
		return blance;
	}

	public String getCert_fail_reason() {
		return cert_fail_reason;
	}

	public CompStuPageView getCompStuPageView() {
		return compStuPageView;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
	 * response; it is null when never set.
	 */
	public List<CompStu> getCompStus() {
		return compStus;
	}

	public List<CompanyRecommender> getCompanyRecommenders() {
		return companyRecommenders;
	}

	public String getCompany_id() {
		return company_id;
	}

	public String getCompany_name() {
		return company_name;
	}

	public EduExperience getEduExperience() {
		return eduExperience;
	}

	public String getFather_tel() {
		return father_tel;
	}

	public String getFee_msg() {
		return fee_msg;
	}

	/**
	 * fee_money, money and total_fee are separate fields with no arithmetic between them here;
	 * setting one never updates another.
	 */
	public float getFee_money() {
		return fee_money;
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

	/**
	 * The flag codes are strings, so compare with "0".equals(getIs_black()); an unset null then
	 * gives false instead of a NullPointerException. The codes differ by field: here and in
	 * is_cert "0" means yes, while in the chat flags "0" means allowed.
	 */
	public String getIs_black() {
		return is_black;
	}

	public String getIs_cert() {
		return is_cert;
	}

	public String getIs_exist_paypwd() {
		return is_exist_paypwd;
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

	/**
	 * loveCount and lovedCount are two independent counters; each defaults to 0 and neither is
	 * derived from the other here.
	 */
	public int getLoveCount() {
		return loveCount;
	}

	public int getLovedCount() {
		return lovedCount;
	}

	/**
	 * The mode code decides nothing in this class: orderStr and tenpayEnt are both kept, and each
	 * is returned exactly as the producer set it.
	 */
	public String getMode_of_payment() {
		return mode_of_payment;
	}

	public float getMoney() {
		return money;
	}

	public String getMother_tel() {
		return mother_tel;
	}

	public String getNick_name() {
		return nick_name;
	}

	public String getOrderStr() {
		return orderStr;
	}

	public List<PaymentHistory> getPaymentHistorys() {
		return paymentHistorys;
	}

	public String getReal_name() {
		return real_name;
	}

	public RecommendFeePageView getRecommendFeePageView() {
		return recommendFeePageView;
	}

	public float getRecommend_fee() {
		return recommend_fee;
	}

	public String getSex() {
		return sex;
	}

	/**
	 * Setting sh_status neither sets nor clears cert_fail_reason; each of the two changes only
	 * through its own setter.
	 */
	public String getSh_status() {
		return sh_status;
	}

	/**
	 * Star is a float with no range check here; it reads 0.0f when never set.
	 */
	public float getStar() {
		return star;
	}

	public String getSubject_text() {
		return subject_text;
	}

	public List<Subject> getSubjects() {
		return subjects;
	}

	public String getTdate() {
		return tdate;
	}

	public String getTel() {
		return tel;
	}

	public TenpayEnt getTenpayEnt() {
		return tenpayEnt;
	}

	/**
	 * time and tdate are both plain strings, each set on its own; neither is parsed from or filled
	 * from the other.
	 */
	public String getTime() {
		return time;
	}

	public float getTotal_fee() {
		return total_fee;
	}

	public int getTotal_point() {
		return total_point;
	}

	public String getTrainFee_id() {
		return trainFee_id;
	}

	public List<TrainFeeDetail> getTrainFeeDetails() {
		return trainFeeDetails;
	}

	public String getTrainFeeDetail_id() {
		return trainFeeDetail_id;
	}

	public TryLearnPageView getTryLearnPageView() {
		return tryLearnPageView;
	}

	public List<TryLearn> getTryLearns() {
		return tryLearns;
	}

	public String getType() {
		return type;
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

	/**
	 * Held as an int, unlike the float money fields, so a fractional amount needs an explicit cast
	 * that drops the fraction; for example, (int) 3.9f gives 3.
	 */
	public int getWanzi() {
		return wanzi;
	}

	public String getWork() {
		return work;
	}

	public void setAccumulate_points(int accumulate_points) {
		this.accumulate_points = accumulate_points;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setBlance(float blance) {
		this.blance = blance;
	}

	public void setCert_fail_reason(String cert_fail_reason) {
		this.cert_fail_reason = cert_fail_reason;
	}

	public void setCompStuPageView(CompStuPageView compStuPageView) {
		this.compStuPageView = compStuPageView;
	}

	/**
	 * Keeps the caller's list reference without copying, so later changes the caller makes to that
	 * list are seen through getCompStus.
	 */
	public void setCompStus(List<CompStu> compStus) {
		this.compStus = compStus;
	}

	public void setCompanyRecommenders(List<CompanyRecommender> companyRecommenders) {
		this.companyRecommenders = companyRecommenders;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public void setEduExperience(EduExperience eduExperience) {
		this.eduExperience = eduExperience;
	}

	public void setFather_tel(String father_tel) {
		this.father_tel = father_tel;
	}

	public void setFee_msg(String fee_msg) {
		this.fee_msg = fee_msg;
	}

	public void setFee_money(float fee_money) {
		this.fee_money = fee_money;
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

	public void setIs_exist_paypwd(String is_exist_paypwd) {
		this.is_exist_paypwd = is_exist_paypwd;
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

	public void setMode_of_payment(String mode_of_payment) {
		this.mode_of_payment = mode_of_payment;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	public void setMother_tel(String mother_tel) {
		this.mother_tel = mother_tel;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public void setOrderStr(String orderStr) {
		this.orderStr = orderStr;
	}

	public void setPaymentHistorys(List<PaymentHistory> paymentHistorys) {
		this.paymentHistorys = paymentHistorys;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public void setRecommendFeePageView(RecommendFeePageView recommendFeePageView) {
		this.recommendFeePageView = recommendFeePageView;
	}

	public void setRecommend_fee(float recommend_fee) {
		this.recommend_fee = recommend_fee;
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

	public void setSubject_text(String subject_text) {
		this.subject_text = subject_text;
	}

	/**
	 * Passing null is accepted and makes getSubjects return null, so readers should check for null
	 * before iterating.
	 */
	public void setSubjects(List<Subject> subjects) {
		this.subjects = subjects;
	}

	public void setTdate(String tdate) {
		this.tdate = tdate;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	/**
	 * Stores only the object reference, so this response shares the TenpayEnt with the caller
	 * rather than holding its own copy.
	 */
	public void setTenpayEnt(TenpayEnt tenpayEnt) {
		this.tenpayEnt = tenpayEnt;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTotal_fee(float total_fee) {
		this.total_fee = total_fee;
	}

	public void setTotal_point(int total_point) {
		this.total_point = total_point;
	}

	public void setTrainFeeDetail_id(String trainFeeDetail_id) {
		this.trainFeeDetail_id = trainFeeDetail_id;
	}

	public void setTrainFeeDetails(List<TrainFeeDetail> trainFeeDetails) {
		this.trainFeeDetails = trainFeeDetails;
	}

	public void setTrainFee_id(String trainFee_id) {
		this.trainFee_id = trainFee_id;
	}

	public void setTryLearnPageView(TryLearnPageView tryLearnPageView) {
		this.tryLearnPageView = tryLearnPageView;
	}

	public void setTryLearns(List<TryLearn> tryLearns) {
		this.tryLearns = tryLearns;
	}

	public void setType(String type) {
		this.type = type;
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
