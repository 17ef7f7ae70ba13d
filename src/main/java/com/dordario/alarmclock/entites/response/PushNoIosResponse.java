/*
 * Adds no fields of its own, so a reply of this type carries only what AbstractResponse provides.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;

import java.io.Serializable;

public class PushNoIosResponse extends AbstractResponse implements Serializable{

	private static final long serialVersionUID = 3254307232433198153L;

}
