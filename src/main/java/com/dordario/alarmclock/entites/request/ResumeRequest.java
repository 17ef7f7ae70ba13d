/*
 * Gathers the fields a resume-related request may send in one serializable bean on
 * AbstractRequest: ids, a time range, two Time lists, id and Resume lists, payment fields, paging
 * and status strings. Each getter returns its field and each setter overwrites it, so which fields
 * matter depends on the caller. Nothing here checks combinations or fills defaults.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;
import com.dordario.alarmclock.entites.ext.Resume;
import com.dordario.alarmclock.entites.ext.Time;

import java.io.Serializable;
import java.util.List;

public class ResumeRequest extends AbstractRequest implements Serializable  {

    private static final long serialVersionUID = 3447571105626701802L;

    private String id;
    private String job_id;
    /**
     * start_time and end_time stay Strings; this class neither parses them nor checks that start
     * comes before end.
     */
    private String start_time;
    private String end_time;
    /**
     * The list setters keep the caller's list reference rather than a copy, so later changes to
     * that list, or to one obtained from a getter, show through this object. Every list field
     * starts null.
     */
    private List<Time> timelist;
    private List<Time> timelist2;
    private String mode_of_payment;
    private String pwd;
    private List<String> job_ids;
    /**
     * Despite its name, user_ids holds Resume objects, not id strings.
     */
    private List<Resume> user_ids;
    private String company_id;
    private String company_resume_id;
    /**
     * money is a float (0.1f is stored as about 0.100000001) while xinzi_money is an int and takes
     * only whole numbers. Both read 0 when unset.
     */
    private float money;
    /**
     * Unset paging ints read 0, and no range check is applied.
     */
    private int pageNow;
    private int pageSize;
    private String user_id;
    private String type;
    private String status;
    private String bos;
    private int xinzi_money;

    /**
     * Overrides the bos accessors declared by AbstractRequest, backing them with this class's own
     * field.
     */
    @Override
    public String getBos() {
        return bos;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getCompany_resume_id() {
        return company_resume_id;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getId() {
        return id;
    }

    public String getJob_id() {
        return job_id;
    }

    public List<String> getJob_ids() {
        return job_ids;
    }

    public String getMode_of_payment() {
        return mode_of_payment;
    }

    public float getMoney() {
        return money;
    }

    public int getPageNow() {
        return pageNow;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getPwd() {
        return pwd;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStatus() {
        return status;
    }

    public List<Time> getTimelist() {
        return timelist;
    }

    public List<Time> getTimelist2() {
        return timelist2;
    }

    public String getType() {
        return type;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Callers that iterate this list must handle null, since the field has no initial list.
     */
    public List<Resume> getUser_ids() {
        return user_ids;
    }

    public int getXinzi_money() {
        return xinzi_money;
    }

    @Override
    public void setBos(String bos) {
        this.bos = bos;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setCompany_resume_id(String company_resume_id) {
        this.company_resume_id = company_resume_id;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public void setJob_ids(List<String> job_ids) {
        this.job_ids = job_ids;
    }

    public void setMode_of_payment(String mode_of_payment) {
        this.mode_of_payment = mode_of_payment;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setPageNow(int pageNow) {
        this.pageNow = pageNow;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimelist(List<Time> timelist) {
        this.timelist = timelist;
    }

    public void setTimelist2(List<Time> timelist2) {
        this.timelist2 = timelist2;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_ids(List<Resume> user_ids) {
        this.user_ids = user_ids;
    }

    public void setXinzi_money(int xinzi_money) {
        this.xinzi_money = xinzi_money;
    }
}
