/*
 * Holds the trade number, status and body of an Alipay notification next to the whole parameter
 * map it arrived with, over AbstractRequest.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;

import org.apache.catalina.util.ParameterMap;

public class AlipayNotifyRequest extends AbstractRequest implements Serializable {

    private static final long serialVersionUID = 3447571105626701802L;
    private String body;
    private String out_trade_no;
    /** 支付宝异步返回的所有参数 **/
    private ParameterMap parameterMap;
    private String trade_status;

    public String getBody() {
        return body;
    }
    public String getOut_trade_no() {
        return out_trade_no;
    }
    public ParameterMap getParameterMap() {
        return parameterMap;
    }
    public String getTrade_status() {
        return trade_status;
    }
    public void setBody(String body) {
        this.body = body;
    }
    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }
    /**
     * Stores the reference it is given, so later changes to that map show through getParameterMap;
     * ParameterMap is Tomcat's catalina map type, which ties this class to that library.
     */
    public void setParameterMap(ParameterMap parameterMap) {
        this.parameterMap = parameterMap;
    }
    public void setTrade_status(String trade_status) {
        this.trade_status = trade_status;
    }

}
