/*
 * Returns a list of TUserRecommended entries as a serializable AbstractResponse; the setter stores
 * the given list reference, and the getter returns that same list, which is null until set.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.ext.TUserRecommended;

import java.io.Serializable;
import java.util.List;

public class TUserRecommendedResponse extends AbstractResponse implements Serializable {

	private static final long serialVersionUID = 3254307232433198153L;
    private List<TUserRecommended> tUserRecommendeds;//校园皇帝列表

	public List<TUserRecommended> gettUserRecommendeds() {
		return tUserRecommendeds;
	}

	public void settUserRecommendeds(List<TUserRecommended> tUserRecommendeds) {
		this.tUserRecommendeds = tUserRecommendeds;
	}
	
    
}
