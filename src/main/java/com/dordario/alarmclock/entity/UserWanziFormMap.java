/*
 * String-to-Object map record that TableSeg marks with table t_user_wanzi and key column id.
 */
package com.dordario.alarmclock.entity;

import com.dordario.alarmclock.annotation.TableSeg;
import com.dordario.alarmclock.util.FormMap;

@TableSeg(tableName="t_user_wanzi", id ="id")
public class UserWanziFormMap extends FormMap<String,Object> {
	private static final long serialVersionUID = 1L;

}
