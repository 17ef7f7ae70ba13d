/*
 * Holds one plan entry as a serializable bean: subject and teacher names, a user, start and end
 * dates, text fields, a flag and a list of TaskImg objects. Getters return fields and setters
 * overwrite them without checks.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;
import java.util.List;

public class StudyPlan implements Serializable {
    /**
     * Keep this number fixed so StudyPlan streams written earlier can still be read.
     */
    private static final long serialVersionUID = -8859150224980071192L;

    private String describe      ;
    /**
     * st_date, en_date and tdate are text. Nothing checks their format or that st_date comes
     * before en_date.
     */
    private String en_date     ;
    /**
     * flag is a free String, and the class gives it no fixed set of values.
     */
    private String flag      ;
    private String id     ;
    private String requirements     ;
    private String st_date     ;
    private String subject_name    ;
    private String tdate     ;
    private String teac_name     ;
    private String user_id     ;
    private String user_name     ;
    private String task_text     ;


    /**
     * The getter returns the stored list itself and the setter keeps the given reference, so null
     * means no list was set. Serializing a plan with entries also writes each TaskImg, and that
     * needs TaskImg to be serializable.
     */
    private List<TaskImg> taskImgs;



    public String getDescribe() {
        return describe;
    }

    public String getEn_date() {
        return en_date;
    }

    public String getFlag() {
        return flag;
    }

    public String getId() {
        return id;
    }

    public String getRequirements() {
        return requirements;
    }

    public String getSt_date() {
        return st_date;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public List<TaskImg> getTaskImgs() {
        return taskImgs;
    }

    public String getTask_text() {
        return task_text;
    }

    public String getTdate() {
        return tdate;
    }

    public String getTeac_name() {
        return teac_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setEn_date(String en_date) {
        this.en_date = en_date;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRequirements(String requirements) {
        this.requirements = requirements;
    }

    public void setSt_date(String st_date) {
        this.st_date = st_date;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public void setTaskImgs(List<TaskImg> taskImgs) {
        this.taskImgs = taskImgs;
    }

    public void setTask_text(String task_text) {
        this.task_text = task_text;
    }

    public void setTdate(String tdate) {
        this.tdate = tdate;
    }

    public void setTeac_name(String teac_name) {
        this.teac_name = teac_name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
