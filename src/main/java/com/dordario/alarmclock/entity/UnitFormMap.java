/*
 * String-to-Object map record that TableSeg marks with table t_base_unit and key column unit_id.
 */
package com.dordario.alarmclock.entity;

import com.dordario.alarmclock.annotation.TableSeg;
import com.dordario.alarmclock.util.FormMap;

@TableSeg(tableName = "t_base_unit", id = "unit_id")
public class UnitFormMap extends FormMap<String, Object> {
	private static final long serialVersionUID = 1L;

}
