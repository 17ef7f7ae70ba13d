/*
 * Declares nothing beyond AbstractResponse except its own serialVersionUID.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;

import java.io.Serializable;

public class HelpTypesResponse extends AbstractResponse implements Serializable {

	private static final long serialVersionUID = -2784887837626405082L;

}
