/*
 * Declares a runtime-visible annotation for types that carries a table name and an id string.
 */
package com.dordario.alarmclock.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TableSeg {

	String tableName();

	String id();

}
