/*
 * Returns a list of job types. The list starts as an empty ArrayList, so getList never yields null
 * unless setList is given null, and setList replaces it by reference.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.ext.JobType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description:{岗位类型返回信息}
 */
public class JobTypeResponse extends AbstractResponse implements Serializable {
    private static final long serialVersionUID = 3254307232433198153L;
    private List<JobType> list = new ArrayList<>();

    public List<JobType> getList() {
        return list;
    }

    public void setList(List<JobType> list) {
        this.list = list;
    }
}
