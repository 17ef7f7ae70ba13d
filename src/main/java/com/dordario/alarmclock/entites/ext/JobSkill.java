/*
 * Links a job to one skill with a sort position and a deletion marker as a serializable bean;
 * values are stored as given with no checks.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

/**
 * 岗位要求子表
 *
 */
public class JobSkill implements Serializable {
    private static final long serialVersionUID = -8859150224980071192L;

    private String id;

    private String job_id;

    private String skill_id;

    private String skill_name;

    /**
     * 排序
     */
    private int sort;

    /**
     * A String, not a boolean, so any text set through setDel_flag is kept; null means it was
     * never set.
     */
    private String del_flag;

    public String getDel_flag() {
        return del_flag;
    }

    public String getId() {
        return id;
    }

    public String getJob_id() {
        return job_id;
    }

    public String getSkill_id() {
        return skill_id;
    }

    public String getSkill_name() {
        return skill_name;
    }

    /**
     * A primitive int that reads 0 when never set, so unset entries tie with any entry
     * deliberately placed at 0.
     */
    public int getSort() {
        return sort;
    }

    public void setDel_flag(String del_flag) {
        this.del_flag = del_flag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public void setSkill_id(String skill_id) {
        this.skill_id = skill_id;
    }

    public void setSkill_name(String skill_name) {
        this.skill_name = skill_name;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

}
