/*
 * Serializable bean for one course: its id, the subject_id it belongs to, its name, and a list of
 * Period entries.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class Course implements Serializable {
	private static final long serialVersionUID = -8859150224980071192L;

	/** 课程 */
	private String id;
	/** 科目 */
	private String subject_id;
	/** 课程名 */
	private String course_name;
	/**
	 * Not initialized, so getPeriods returns null until setPeriods is called. The list passed in
	 * is kept as is, not copied.
	 */
	private List<Period> periods;

	public String getCourse_name() {
		return course_name;
	}

	public String getId() {
		return id;
	}

	public List<Period> getPeriods() {
		return periods;
	}

	public String getSubject_id() {
		return subject_id;
	}

	public void setCourse_name(String course_name) {
		this.course_name = course_name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPeriods(List<Period> periods) {
		this.periods = periods;
	}

	public void setSubject_id(String subject_id) {
		this.subject_id = subject_id;
	}

}
