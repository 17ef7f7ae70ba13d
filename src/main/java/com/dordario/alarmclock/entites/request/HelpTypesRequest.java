/*
 * Declares no fields of its own, so it carries only the state it inherits from AbstractRequest.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;

public class HelpTypesRequest extends AbstractRequest implements Serializable{
	
	private static final long serialVersionUID = 3447571105626701802L;
	 
}
