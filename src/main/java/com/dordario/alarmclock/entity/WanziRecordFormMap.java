/*
 * String-to-Object map record that TableSeg marks with table t_wanzi_record and key column id.
 */
package com.dordario.alarmclock.entity;

import com.dordario.alarmclock.annotation.TableSeg;
import com.dordario.alarmclock.util.FormMap;

@TableSeg(tableName="t_wanzi_record", id ="id")
public class WanziRecordFormMap extends FormMap<String,Object> {
	private static final long serialVersionUID = 1L;

}
