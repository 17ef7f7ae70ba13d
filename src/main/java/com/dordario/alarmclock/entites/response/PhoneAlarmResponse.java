/*
 * Gathers the data an alarm-related request may need in one serializable response: payment data,
 * an alarm record, several page views, referral details, review state and point counts. Every
 * field is a private value with a plain getter and setter, and nothing here computes a field or
 * enforces the links between fields that the comments describe. Boolean fields use isIs_ getters,
 * so their bean property names keep the is_ prefix. Unset objects and strings read as null,
 * numbers as zero and booleans as false.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.ext.PhoneAlarm;
import com.dordario.alarmclock.entites.ext.TenpayEnt;
import com.dordario.alarmclock.entites.ext.UserInfo;
import com.dordario.alarmclock.entites.util.PhoneAlarmPageView;
import com.dordario.alarmclock.entites.util.PointsPageView;
import com.dordario.alarmclock.entites.util.WakeupSettingsPageView;
import com.dordario.alarmclock.entites.util.WanziPageView;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:{闹钟返回信息}
 */
public class PhoneAlarmResponse extends AbstractResponse implements Serializable {
    //序列化ID
    private static final long serialVersionUID = -5662191311677598784L;
    /**
     * 是否已经准备好付款信息 true存在
     */
    private boolean is_reward;
    /**
     * 微信返回的信息
     */
    private TenpayEnt tenpayEnt;
    /**
     * 如果is_reward=true有值 否则没值
     */
    private String mode_of_payment;
    /**
     * 有值的话 还是保存界面 起床日志日记中除了修改也显示具体起床日志详情按钮
     */
    private PhoneAlarm phoneAlarm;
    /**
     * 分页信息闹钟日志
     */
    private PhoneAlarmPageView phoneAlarmPageView;
    /**
     * 真实姓名
     */
    private String real_name;
    /**
     * 是否可以推荐战友 0 没有 1可以状态 在状态成功之后
     */
    private String is_recommended;
    /**
     * 起床时间
     */
    private String start_time;
    /**
     * 酬金
     */
    private float money;
    /**
     * 被推荐人昵称
     */
    private String rec_nick_name;
    /**
     * 状态 如果为B 存在fail_reason 为审核失败原因
     */
    private String fail_reason;
    /**
     * 被推荐人头像
     */
    private String rec_img_path;

    /**
     * 再次提交 1有意义 2无意义 如果1 验证是否已经添加过 没有则显示提交界面 (0 添加日志报过未审核成功 但是今天又有添加日志没有审核人  1 表示没有)
     */
    private String is_readd;
    /**
     * 推荐人信息列表
     */
    private List<UserInfo> rec_order_peoples;
    /**
     * 被推荐人ID
     */
    private String rec_user_id;
    /**
     * 排行榜
     */
    private PointsPageView pointPageView;
    /**
     * 判断状态 ES完美通过A审核中B失败E投诉M已评论
     */
    private String status;
    /**
     * 充值有效性提醒 1有效 0
     */
    private String is_valid;
    /**
     * 玩字集合
     */
    private WanziPageView wanziPageView;
    /**
     * 被推荐人性别
     */
    private String rec_user_sex;
    /**
     * 点亮界面闹钟时间
     */
    private String end_time;
    /**
     * 用户点亮成功后 能否评论 true 能 类型值 0业务员
     */
    private boolean is_evaluate;
    /**
     * reward_content is a plain string with no stated link to is_reward; setting one leaves the
     * other unchanged.
     */
    private String reward_content;
    /**
     * 身份证号
     */
    private String id_card;
    /**
     * 签名
     */
    private String orderStr;
    /**
     * points and wanzi are ints that start at zero; they are stored separately from pointPageView
     * and wanziPageView, and nothing here keeps a count and its page view in agreement.
     */
    private int points;
    private int wanzi;
    /**
     * jumpCert, like is_valid and is_exist_paypwd, is held as a String rather than a boolean, so
     * its values must be compared with equals.
     */
    private String jumpCert;

    private String is_exist_paypwd;
    /**
     * methodName is free text that is stored and returned unchanged; nothing in this class reads
     * it.
     */
    private String methodName;

    /**
     * evaluate_content and comlain_content are plain strings, independent of the is_evaluate and
     * is_comlain flags.
     */
    private String evaluate_content;
    private String comlain_content;

    /**
     * 起床设置分页信息
     */
    private WakeupSettingsPageView wakeupSettingsPageView;

    /**
     * Only calls the AbstractResponse constructor, leaving every field at its default.
     */
    public PhoneAlarmResponse() {
        super();
    }

    public String getComlain_content() {
        return comlain_content;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getEvaluate_content() {
        return evaluate_content;
    }

    public String getFail_reason() {
        return fail_reason;
    }

    public String getId_card() {
        return id_card;
    }

    public String getIs_exist_paypwd() {
        return is_exist_paypwd;
    }

    /**
     * is_readd is a String code, so its documented meanings are read by comparing text with
     * equals.
     */
    public String getIs_readd() {
        return is_readd;
    }

    public String getIs_recommended() {
        return is_recommended;
    }

    public String getIs_valid() {
        return is_valid;
    }

    public String getJumpCert() {
        return jumpCert;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getMode_of_payment() {
        return mode_of_payment;
    }

    /**
     * money is a float, unlike the string money of LostAndFoundResponse, so no parsing is needed
     * to do arithmetic with it.
     */
    public float getMoney() {
        return money;
    }

    public String getOrderStr() {
        return orderStr;
    }

    public PhoneAlarm getPhoneAlarm() {
        return phoneAlarm;
    }

    /**
     * Returns the page view object itself, or null when none was set.
     */
    public PhoneAlarmPageView getPhoneAlarmPageView() {
        return phoneAlarmPageView;
    }

    public PointsPageView getPointPageView() {
        return pointPageView;
    }

    public int getPoints() {
        return points;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getRec_img_path() {
        return rec_img_path;
    }

    public String getRec_nick_name() {
        return rec_nick_name;
    }

    /**
     * Returns the stored list itself or null; changes made through the result alter this response.
     */
    public List<UserInfo> getRec_order_peoples() {
        return rec_order_peoples;
    }

    public String getRec_user_id() {
        return rec_user_id;
    }

    public String getRec_user_sex() {
        return rec_user_sex;
    }

    public String getReward_content() {
        return reward_content;
    }

    public String getStart_time() {
        return start_time;
    }

    /**
     * status holds a letter code as a String, so compare it with equals; reading it does not touch
     * fail_reason, which must be set on its own.
     */
    public String getStatus() {
        return status;
    }

    public TenpayEnt getTenpayEnt() {
        return tenpayEnt;
    }

    public WakeupSettingsPageView getWakeupSettingsPageView() {
        return wakeupSettingsPageView;
    }

    public int getWanzi() {
        return wanzi;
    }

    public WanziPageView getWanziPageView() {
        return wanziPageView;
    }

    /**
     * is_comlain is declared at the end of the class; Java allows a method to read a field
     * declared later in the same class body.
     */
    public boolean isIs_comlain() {
        return is_comlain;
    }

    public boolean isIs_evaluate() {
        return is_evaluate;
    }

    /**
     * This is a primitive boolean, so an unset value reads as false; it is not tied to tenpayEnt
     * or mode_of_payment here.
     */
    public boolean isIs_reward() {
        return is_reward;
    }

    public void setComlain_content(final String comlain_content) {
        this.comlain_content = comlain_content;
    }

    public void setEnd_time(final String end_time) {
        this.end_time = end_time;
    }

    public void setEvaluate_content(final String evaluate_content) {
        this.evaluate_content = evaluate_content;
    }

    public void setFail_reason(final String fail_reason) {
        this.fail_reason = fail_reason;
    }

    public void setId_card(final String id_card) {
        this.id_card = id_card;
    }

    public void setIs_comlain(final boolean is_comlain) {
        this.is_comlain = is_comlain;
    }

    public void setIs_evaluate(final boolean is_evaluate) {
        this.is_evaluate = is_evaluate;
    }

    public void setIs_exist_paypwd(final String is_exist_paypwd) {
        this.is_exist_paypwd = is_exist_paypwd;
    }

    public void setIs_readd(final String is_readd) {
        this.is_readd = is_readd;
    }

    public void setIs_recommended(final String is_recommended) {
        this.is_recommended = is_recommended;
    }

    /**
     * Only assigns the flag; mode_of_payment and tenpayEnt stay as they were, so a caller marking
     * payment as ready must also set those fields itself.
     */
    public void setIs_reward(final boolean is_reward) {
        this.is_reward = is_reward;
    }

    public void setIs_valid(final String is_valid) {
        this.is_valid = is_valid;
    }

    public void setJumpCert(final String jumpCert) {
        this.jumpCert = jumpCert;
    }

    public void setMethodName(final String methodName) {
        this.methodName = methodName;
    }

    public void setMode_of_payment(final String mode_of_payment) {
        this.mode_of_payment = mode_of_payment;
    }

    /**
     * Accepts any float, including negative values, since no range check is made.
     */
    public void setMoney(final float money) {
        this.money = money;
    }

    public void setOrderStr(final String orderStr) {
        this.orderStr = orderStr;
    }

    public void setPhoneAlarm(final PhoneAlarm phoneAlarm) {
        this.phoneAlarm = phoneAlarm;
    }

    public void setPhoneAlarmPageView(final PhoneAlarmPageView phoneAlarmPageView) {
        this.phoneAlarmPageView = phoneAlarmPageView;
    }

    /**
     * The setter is named after the field rather than its PointsPageView type, so the bean
     * property is pointPageView.
     */
    public void setPointPageView(final PointsPageView pointPageView) {
        this.pointPageView = pointPageView;
    }

    public void setPoints(final int points) {
        this.points = points;
    }

    public void setReal_name(final String real_name) {
        this.real_name = real_name;
    }

    public void setRec_img_path(final String rec_img_path) {
        this.rec_img_path = rec_img_path;
    }

    public void setRec_nick_name(final String rec_nick_name) {
        this.rec_nick_name = rec_nick_name;
    }

    /**
     * Keeps the caller's list without copying it, so later edits the caller makes to that list
     * appear in getRec_order_peoples.
     */
    public void setRec_order_peoples(final List<UserInfo> rec_order_peoples) {
        this.rec_order_peoples = rec_order_peoples;
    }

    public void setRec_user_id(final String rec_user_id) {
        this.rec_user_id = rec_user_id;
    }

    public void setRec_user_sex(final String rec_user_sex) {
        this.rec_user_sex = rec_user_sex;
    }

    public void setReward_content(final String reward_content) {
        this.reward_content = reward_content;
    }

    public void setStart_time(final String start_time) {
        this.start_time = start_time;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public void setTenpayEnt(final TenpayEnt tenpayEnt) {
        this.tenpayEnt = tenpayEnt;
    }

    public void setWakeupSettingsPageView(final WakeupSettingsPageView wakeupSettingsPageView) {
        this.wakeupSettingsPageView = wakeupSettingsPageView;
    }

    /**
     * Stores the count as given; wanziPageView is not updated to match.
     */
    public void setWanzi(final int wanzi) {
        this.wanzi = wanzi;
    }

    public void setWanziPageView(final WanziPageView wanziPageView) {
        this.wanziPageView = wanziPageView;
    }

    /**
     * 是否已经开启评论信息 true存在  关键词：闹钟日志列表中出现 翻译：点击激活评论按钮   key 是否存在评论信息——0表示没有评论信息
     */
    private boolean is_comlain;
}
