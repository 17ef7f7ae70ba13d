/*
 * Bundles a list of MyLogger entries with a phone type and a tel value, as a serializable request
 * over AbstractRequest.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;
import com.dordario.alarmclock.entites.ext.MyLogger;

import java.io.Serializable;
import java.util.List;

public class AppLogRequest extends AbstractRequest implements Serializable {

    private static final long serialVersionUID = 3447571105626701802L;
    /** 存储日志数据的集合 List<MyLogger> **/
    private List<MyLogger> logList ;
    /** 手机型号 **/
    private String phone_type;
    private String tel;
    
    public List<MyLogger> getLogList() {
        return logList;
    }
    public String getPhone_type() {
        return phone_type;
    }
    public String getTel() {
        return tel;
    }
    /**
     * Keeps the caller's list itself, not a copy, so later edits to that list show through
     * getLogList; the field is null until set.
     */
    public void setLogList(List<MyLogger> logList) {
        this.logList = logList;
    }
    public void setPhone_type(String phone_type) {
        this.phone_type = phone_type;
    }
    public void setTel(String tel) {
        this.tel = tel;
    }

}
