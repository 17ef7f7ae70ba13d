package com.prinorex.myclock.view.student.adapter;

import android.content.Context;

import com.dordario.alarmclock.entites.ext.Major;

import java.util.List;

/**
 * Major groups with their MajorDetail children, no highlighted child: the company adapter's
 * list, filled through setMajors.
 */
public class MajorExpandableAdapter extends com.prinorex.myclock.view.company.adapter.MajorExpandableAdapter {

	public MajorExpandableAdapter(Context context, List<Major> majors) {
		super(context, majors, null);
	}

	public void setMajors(List<Major> majors) {
		updateData(majors, null);
	}
}
