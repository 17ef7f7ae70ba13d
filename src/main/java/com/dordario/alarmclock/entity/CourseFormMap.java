/*
 * String-keyed FormMap whose TableSeg annotation names table t_course and id column id.
 */
package com.dordario.alarmclock.entity;

import com.dordario.alarmclock.annotation.TableSeg;
import com.dordario.alarmclock.util.FormMap;

@TableSeg(tableName="t_course", id ="id")
public class CourseFormMap extends FormMap<String,Object> {
	private static final long serialVersionUID = 1L;

}
