/*
 * Returns a list of Major items and a list of MajorDetail items; list starts as an empty ArrayList
 * while details starts as null.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.ext.Major;
import com.dordario.alarmclock.entites.ext.MajorDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MajorResponse extends AbstractResponse implements Serializable {
    private static final long serialVersionUID = 3254307232433198153L;
    /**
     *职位个数
     */
    private List<Major> list=new ArrayList<Major>();
    /**
     *职位详情
     */
    private List<MajorDetail>details;

    public List<MajorDetail> getDetails() {
        return details;
    }

    public List<Major> getList() {
        return list;
    }

    /**
     * Stores the list reference as given; until this is called, getDetails returns null, unlike
     * getList.
     */
    public void setDetails(List<MajorDetail> details) {
        this.details = details;
    }

    public void setList(List<Major> list) {
        this.list = list;
    }
}
