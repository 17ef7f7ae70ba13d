/*
 * Holds a user_id plus a page position and size for a recommend request, as a serializable bean on
 * AbstractRequest with plain accessors.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;

public class RecommendRequest extends AbstractRequest implements Serializable  {

    private static final long serialVersionUID = 3447571105626701802L;


    private String      user_id;
    /**
     * Both page ints default to 0 when never set, and the setters accept any value, including zero
     * or negative ones.
     */
    private int    pageNow;
    private int    pageSize;

    public int getPageNow() {
        return pageNow;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setPageNow(int pageNow) {
        this.pageNow = pageNow;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
