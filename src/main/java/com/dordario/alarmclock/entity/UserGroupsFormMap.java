/*
 * String-to-Object map record that TableSeg marks with table ly_user_role and key column userId.
 */
package com.dordario.alarmclock.entity;

import com.dordario.alarmclock.annotation.TableSeg;
import com.dordario.alarmclock.util.FormMap;

@TableSeg(tableName = "ly_user_role", id = "userId")
public class UserGroupsFormMap extends FormMap<String, Object> {
	private static final long serialVersionUID = 1L;

}
