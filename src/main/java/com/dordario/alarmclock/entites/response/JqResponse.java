/*
 * Returns an identifier string together with a PageView of paged results; both start as null, and
 * each setter stores its argument unchanged.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.util.PageView;

import java.io.Serializable;

public class JqResponse extends AbstractResponse implements Serializable {
    //序列化ID
    private static final long serialVersionUID = 3254307232433198153L;
    //描述：警号
    private String jh;
    //描述：分页信息
    private PageView pageView;

    public String getJh() {
        return jh;
    }

    public PageView getPageView() {
        return pageView;
    }

    public void setJh(String jh) {
        this.jh = jh;
    }

    /**
     * Keeps the given PageView object itself, so later changes to it show through getPageView.
     */
    public void setPageView(PageView pageView) {
        this.pageView = pageView;
    }
}
