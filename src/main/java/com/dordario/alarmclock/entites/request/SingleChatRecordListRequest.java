/*
 * Identifies a one-to-one chat by a sender and a receiver user id and adds a page position and
 * size, as a serializable bean on AbstractRequest.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;

public class SingleChatRecordListRequest extends AbstractRequest implements Serializable {
    private static final long serialVersionUID = 3447571105626701802L;

    /**
     * The two ids are stored as given; this class does not check that they differ and does not
     * order them.
     */
    private String send_user_id;
    private String receive_user_id;
    /**
     * Both read 0 until set.
     */
    private int pageNow;
    private int pageSize;

    public int getPageNow() {
        return pageNow;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getReceive_user_id() {
        return receive_user_id;
    }

    public String getSend_user_id() {
        return send_user_id;
    }

    public void setPageNow(int pageNow) {
        this.pageNow = pageNow;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setReceive_user_id(String receive_user_id) {
        this.receive_user_id = receive_user_id;
    }

    public void setSend_user_id(String send_user_id) {
        this.send_user_id = send_user_id;
    }
}
