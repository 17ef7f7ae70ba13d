/*
 * Serializable response that wraps a single list of CourseFormMap items, imported from the entity
 * package rather than entites.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entity.CourseFormMap;

import java.io.Serializable;
import java.util.List;

/**
 * 课程响应类
 */
public class CourseResponse extends AbstractResponse implements Serializable {
    private static final long serialVersionUID = 3447571105626701802L;
    /**
     * Null until setCourses runs. Both the setter and the getter pass the list reference through
     * without copying it.
     */
    private List<CourseFormMap> courses;

    public void setCourses(List<CourseFormMap> courses) {
        this.courses = courses;
    }

    public List<CourseFormMap> getCourses() {
        return courses;
    }
}
