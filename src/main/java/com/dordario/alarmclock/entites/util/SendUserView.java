/*
 * Serializable class that holds only its serialVersionUID and no other members.
 */
package com.dordario.alarmclock.entites.util;

import java.io.Serializable;

public class SendUserView implements Serializable {

	private static final long serialVersionUID = -7850802701614192674L;

}
