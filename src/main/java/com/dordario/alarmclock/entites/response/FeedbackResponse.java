/*
 * Declares a response type with no fields of its own, adding only a serialization version.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;

@SuppressWarnings(value = { "unchecked" })
public class FeedbackResponse extends AbstractResponse {

	private static final long serialVersionUID = 6653030446910818094L;

}
