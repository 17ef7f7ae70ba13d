/*
 * Adds no fields of its own beyond AbstractResponse; its serialVersionUID is its only member.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;

import java.io.Serializable;

public class GroupResponse extends AbstractResponse implements Serializable {

	private static final long serialVersionUID = 3390193325276104585L;

}
