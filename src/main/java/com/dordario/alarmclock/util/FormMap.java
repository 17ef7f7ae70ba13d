/*
 * A generic HashMap subtype marked Serializable that adds no members of its own.
 */
package com.dordario.alarmclock.util;

import java.io.Serializable;
import java.util.HashMap;

public class FormMap<K, V> extends HashMap<K, V> implements Serializable {

	private static final long serialVersionUID = 1L;

}
