/*
 * Carries a user id with a page number and page size for a paged query, over AbstractRequest.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;

public class AwardRequest extends AbstractRequest implements Serializable {

    private static final long serialVersionUID = 7306061733144649240L;

    /** 第几页 **/
    private int pageNow;
    /** 每页有几条 **/
    private int pageSize;
    /** 用户id **/
    private String user_id;

    public int getPageNow() {
        return pageNow;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Accepts any int; both paging fields are 0 when unset, and nothing here rejects zero or
     * negative values.
     */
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
