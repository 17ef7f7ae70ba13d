/*
 * String-to-Object map record that TableSeg marks with table ly_userlogin and key column id.
 */
package com.dordario.alarmclock.entity;

import com.dordario.alarmclock.annotation.TableSeg;
import com.dordario.alarmclock.util.FormMap;

@TableSeg(tableName = "ly_userlogin", id = "id")
public class UserLoginFormMap extends FormMap<String, Object> {
	private static final long serialVersionUID = 1L;

}
