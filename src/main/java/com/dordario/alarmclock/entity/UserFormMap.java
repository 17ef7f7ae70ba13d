/*
 * String-to-Object map record that TableSeg marks with table ly_user and key column id.
 */
package com.dordario.alarmclock.entity;

import com.dordario.alarmclock.annotation.TableSeg;
import com.dordario.alarmclock.util.FormMap;

@TableSeg(tableName = "ly_user", id = "id")
public class UserFormMap extends FormMap<String, Object> {

	private static final long serialVersionUID = 1L;

}
