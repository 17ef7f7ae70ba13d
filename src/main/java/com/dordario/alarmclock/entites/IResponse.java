/*
 * Declares no methods; AbstractResponse implements it, so its subclasses are IResponse values.
 */
package com.dordario.alarmclock.entites;

public interface IResponse {

}
