/*
 * Pairs a time string with a list of StudyTime entries in a serializable bean. Subject holds a
 * list of these, giving a Subject, StudyTimePlan, StudyTime nesting.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;
import java.util.List;

public class StudyTimePlan implements Serializable {
    private static final long serialVersionUID = -8859150224980071192L;


    private List<StudyTime> studyTimes;
    private String time;


    public List<StudyTime> getStudyTimes() {
        return studyTimes;
    }

    public String getTime() {
        return time;
    }

    public void setStudyTimes(List<StudyTime> studyTimes) {
        this.studyTimes = studyTimes;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
