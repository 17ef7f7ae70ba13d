/*
 * Reports the outcome for one order back to a caller: a success flag and the out_trade_no it
 * refers to.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;

import java.io.Serializable;

public class AlipayNotifyResponse extends AbstractResponse implements Serializable{

	private static final long serialVersionUID = 3254307232433198153L;
	  /**
	   * Held as a String, so it is null, not false, until set.
	   */
	  private String is_success;
	  private String out_trade_no;
	  
	  
	public String getIs_success() {
		return is_success;
	}
	public String getOut_trade_no() {
		return out_trade_no;
	}
	public void setIs_success(String is_success) {
		this.is_success = is_success;
	}
	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	
}
