/*
 * Serializable response that combines flat string fields for one record with nested data: a list
 * of UserChatRecord entries, a ChatRecordPageView and a JobRelease. It only stores and returns
 * values through getters and setters, with no checks. Every unset field is null except count,
 * which starts at 0. Some fields are declared after the accessors, which Java allows; their
 * placement has no effect on behaviour.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.ext.JobRelease;
import com.dordario.alarmclock.entites.ext.UserChatRecord;
import com.dordario.alarmclock.entites.util.ChatRecordPageView;

import java.io.Serializable;
import java.util.List;

/**
 * 打卡对外返回类
 */
public class ChatRecordResponse extends AbstractResponse implements Serializable {
    /**
     * Several other response classes use the same number. Since serialVersionUID is checked per
     * class, the overlap is harmless, but changing the value would break reading previously
     * serialized instances.
     */
    private static final long serialVersionUID = 3447571105626701802L;

    private String id;
    private String user_id;
    private String company_id;
    private  String job_id;
    /**
     * Stored as a String rather than a Date, so any format the producer writes is passed through
     * untouched. CompanyResponse keeps its ins_ymdhms as a Date instead.
     */
    private String ins_ymdhms;
    private String title;
    private  String content;
    private String img_path;
    private String type;
    private String company_complain_id;
    private String bos;
    private  String nickName;

    /**
     * Because count is a primitive int it can never be null. An unset count reads as 0, and a
     * client cannot tell a real 0 from a value that was never provided.
     */
    private  int count=0;

    public String getBos() {
        return bos;
    }

    public ChatRecordPageView getChatRecordPageView() {
        return chatRecordPageView;
    }

    public String getCompany_complain_id() {
        return company_complain_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }

    public String getId() {
        return id;
    }

    public String getImg_path() {
        return img_path;
    }

    public String getIns_ymdhms() {
        return ins_ymdhms;
    }

    public JobRelease getJobRelease() {
        return jobRelease;
    }

    public String getJob_id() {
        return job_id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getReason() {
        return reason;
    }

    public String getResult() {
        return result;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns the stored list itself, so callers share it and can modify it. It is null until
     * setUserChatRecords runs.
     */
    public List<UserChatRecord> getUserChatRecords() {
        return userChatRecords;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setBos(String bos) {
        this.bos = bos;
    }

    public void setChatRecordPageView(ChatRecordPageView chatRecordPageView) {
        this.chatRecordPageView = chatRecordPageView;
    }

    public void setCompany_complain_id(String company_complain_id) {
        this.company_complain_id = company_complain_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(int count) {
        this.count = count;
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

    public void setJobRelease(JobRelease jobRelease) {this.jobRelease = jobRelease;}

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserChatRecords(List<UserChatRecord> userChatRecords) {
        this.userChatRecords = userChatRecords;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * These fields sit below the accessors. Java resolves a field no matter where it appears in
     * the class body, so moving them would change nothing.
     */
    private  String result;
    private String reason;
    private List<UserChatRecord> userChatRecords;
    //企业打卡记录
    private ChatRecordPageView chatRecordPageView;
    private JobRelease jobRelease;
}
