/*
 * Adds no fields of its own, so it carries only what AbstractResponse holds, typed as a resume
 * reply.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;

import java.io.Serializable;

/**
 * @Description 用户简历的基本信息
 */
public class UserResumeResponse extends AbstractResponse implements Serializable {

	private static final long serialVersionUID = 3254307232433198153L;

}
