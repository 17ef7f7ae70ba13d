/*
 * Serializable class with no fields beyond its serial version id.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class LostAndFoundFile implements Serializable {

	private static final long serialVersionUID = -2153911451683285421L;

}
