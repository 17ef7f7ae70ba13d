/*
 * Carries the parameters of a chat or message request: chat, message and record ids, job, company
 * and user ids, text content, a type and paging values. It overrides AbstractRequest's bos
 * accessors to use its own field and otherwise only stores and returns values; type is the one
 * field given a starting value.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;

public class ChatRecordRequest extends AbstractRequest implements Serializable {

    private static final long serialVersionUID = 3447571105626701802L;
    private String bos;
    /** 聊天id **/
    private String chat_record_id;
    /** 工作id **/
    private String job_id;
    /** 用户id **/
    private String user_id;
    /** 公司id **/
    private String company_id;
    
    /**
     * Both paging fields are primitives and read 0 until set, so a zero page size and an unset one
     * look the same.
     */
    private int pageNow;
    
    private int pageSize;
    
    private String message_id;
    
    private String message_record_id;
    
    private String content;
    
    /**
     * Starts as "0", so getType returns that rather than null unless setType is called; passing
     * null to setType still clears it.
     */
    private String type = "0";
    
    /**
     * Through this override, code holding an AbstractRequest reference reads this class's bos
     * field.
     */
    @Override
    public String getBos() {
        return bos;
    }
  
    public String getChat_record_id() {
        return chat_record_id;
    }
    public String getCompany_id() {
        return company_id;
    }
    public String getContent() {
        return content;
    }
    public String getJob_id() {
        return job_id;
    }
    public String getMessage_id() {
        return message_id;
    }
    public String getMessage_record_id() {
        return message_record_id;
    }
    public int getPageNow() {
        return pageNow;
    }
    public int getPageSize() {
        return pageSize;
    }
    public String getType() {
        return type;
    }
    public String getUser_id() {
        return user_id;
    }
    @Override
    public void setBos(String bos) {
        this.bos = bos;
    }
   
    public void setChat_record_id(String chat_record_id) {
        this.chat_record_id = chat_record_id;
    }
    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }
    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }
    public void setMessage_record_id(String message_record_id) {
        this.message_record_id = message_record_id;
    }
    public void setPageNow(int pageNow) {
        this.pageNow = pageNow;
    }
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
    public void setType(String type) {
        this.type = type;
    }
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    
}
