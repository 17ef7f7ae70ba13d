/*
 * Holds one subject record linked to a teacher and a user, together with a list of StudyTimePlan
 * objects that each hold StudyTime entries. It only stores and returns values.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike its siblings, this class declares no serialVersionUID, so Java computes one from the
 * class structure. Any change to its fields or methods changes that number and makes Subject
 * streams written earlier unreadable.
 */
public class Subject implements Serializable {
    private String id;
    private String subject_name;
    private String tec_id;
    private String tec_name;
    private String user_id;
    private String user_name;

    private List<StudyTimePlan> studyTimePlans;

    public String getId() {
        return id;
    }

    public List<StudyTimePlan> getStudyTimePlans() {
        return studyTimePlans;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public String getTec_id() {
        return tec_id;
    }

    public String getTec_name() {
        return tec_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStudyTimePlans(List<StudyTimePlan> studyTimePlans) {
        this.studyTimePlans = studyTimePlans;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public void setTec_id(String tec_id) {
        this.tec_id = tec_id;
    }

    public void setTec_name(String tec_name) {
        this.tec_name = tec_name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
