/*
 * Returns a list of Skill records; setList stores the given list by reference, and getList returns
 * null until it is set.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.ext.Skill;

import java.io.Serializable;
import java.util.List;

public class SkillResponse extends AbstractResponse implements Serializable {

	private static final long serialVersionUID = 1396753577959369020L;
	private List<Skill> list;

	public List<Skill> getList() {
		return list;
	}

	public void setList(List<Skill> list) {
		this.list = list;
	}

}
