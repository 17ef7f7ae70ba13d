/*
 * Carries no fields or methods apart from its serial version id.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class MyLogger implements Serializable {

	private static final long serialVersionUID = 6923489343776879242L;

}
