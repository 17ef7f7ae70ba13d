/*
 * Carries one page of point records and a point total as a serializable reply built on
 * AbstractResponse, with a plain getter and setter per field.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.util.PointRecordPageView;

import java.io.Serializable;

public class PointResponse extends AbstractResponse implements Serializable{

	/**
	 * Serialization version id; changing it makes earlier serialized forms of this class fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -4963672789224453650L;
	
	private PointRecordPageView pointRecordPageView;
	/**
	 * As an int, the total defaults to 0 when never set, so an unfilled total cannot be told apart
	 * from a real zero.
	 */
	private int total_point;

	public PointRecordPageView getPointRecordPageView() {
		return pointRecordPageView;
	}

	public void setPointRecordPageView(PointRecordPageView pointRecordPageView) {
		this.pointRecordPageView = pointRecordPageView;
	}

	public int getTotal_point() {
		return total_point;
	}

	public void setTotal_point(int total_point) {
		this.total_point = total_point;
	}

}
