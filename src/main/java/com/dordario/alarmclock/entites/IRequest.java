/*
 * Declares no methods; AbstractRequest implements it, so its subclasses are IRequest values.
 */
package com.dordario.alarmclock.entites;

public interface IRequest {

}
