/*
 * Returns teacher data as a serializable AbstractResponse: the teacher's account, name, subject
 * and flags, plus optional result sets for student sign-ins, study plans, and teacher or
 * teacher-student page views. Each field is set and read on its own through plain accessors, so
 * one response may carry any mix of these parts, and unset ones read as null. Lists are held by
 * the reference passed to the setter, so changes made to a list after setting show through the
 * getter.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.ext.StudyPlan;
import com.dordario.alarmclock.entites.ext.UserSignin;
import com.dordario.alarmclock.entites.util.StudyPlanPageView;
import com.dordario.alarmclock.entites.util.TeacherPageView;
import com.dordario.alarmclock.entites.util.TecStuPageView;
import com.dordario.alarmclock.entites.util.UserSigninPageView;

import java.io.Serializable;
import java.util.List;

public class TeacherResponse extends AbstractResponse implements Serializable {

	/**
	 * 获取老师信息表
	 */
	private static final long serialVersionUID = 3447571105626701802L;
	private String id;
	private String company_id;// 公司id
	private String account; // 用户编号
	private String password; // 密码
	/**
	 * Per the note, this is the name the teacher logs in with, while user_name is a separate
	 * field; nothing here keeps the two equal.
	 */
	private String teac_name; // 教师姓名（登陆时的用户名）
	private String user_name; // 用户名
	private String subject_id; // 教师科目id
	private String subject_name; // 教师科目名称
	/**
	 * The note ties this value to a gender dictionary; it is kept as text and is not looked up in
	 * this class.
	 */
	private String sort; // 排序 b_Tec_Sex:教师性别 字典
	/**
	 * A dictionary code stored as text; this class does not act on it, for example by removing
	 * permissions.
	 */
	private String del_flag; // 是否删除（老师被删除,他的权限跟着被删除） 字典
	private String session_id;
	private TeacherPageView teacherPageView;
	// 学生签到集合
	private List<UserSignin> userSignins;
	private UserSigninPageView userSigninPageView;
	// 老师科目集合
	private StudyPlanPageView studyPlanPageView;
	/**
	 * A single StudyPlan kept alongside the studyPlans list and studyPlanPageView; which of these
	 * gets filled is left to the caller.
	 */
	private StudyPlan studyPlan;
	private List<StudyPlan> studyPlans;
	
	
	private TecStuPageView tecStuPageView;

	public String getAccount() {
		return account;
	}

	public String getCompany_id() {
		return company_id;
	}

	public String getDel_flag() {
		return del_flag;
	}

	public String getId() {
		return id;
	}

	public String getPassword() {
		return password;
	}

	public String getSession_id() {
		return session_id;
	}

	public String getSort() {
		return sort;
	}

	public StudyPlan getStudyPlan() {
		return studyPlan;
	}

	public StudyPlanPageView getStudyPlanPageView() {
		return studyPlanPageView;
	}

	public List<StudyPlan> getStudyPlans() {
		return studyPlans;
	}

	public String getSubject_id() {
		return subject_id;
	}

	public String getSubject_name() {
		return subject_name;
	}

	public String getTeac_name() {
		return teac_name;
	}

	public TeacherPageView getTeacherPageView() {
		return teacherPageView;
	}

	public TecStuPageView getTecStuPageView() {
		return tecStuPageView;
	}

	public UserSigninPageView getUserSigninPageView() {
		return userSigninPageView;
	}

	public List<UserSignin> getUserSignins() {
		return userSignins;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public void setDel_flag(String del_flag) {
		this.del_flag = del_flag;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public void setStudyPlan(StudyPlan studyPlan) {
		this.studyPlan = studyPlan;
	}

	public void setStudyPlanPageView(StudyPlanPageView studyPlanPageView) {
		this.studyPlanPageView = studyPlanPageView;
	}

	public void setStudyPlans(List<StudyPlan> studyPlans) {
		this.studyPlans = studyPlans;
	}

	public void setSubject_id(String subject_id) {
		this.subject_id = subject_id;
	}

	public void setSubject_name(String subject_name) {
		this.subject_name = subject_name;
	}

	public void setTeac_name(String teac_name) {
		this.teac_name = teac_name;
	}

	public void setTeacherPageView(TeacherPageView teacherPageView) {
		this.teacherPageView = teacherPageView;
	}

	public void setTecStuPageView(TecStuPageView tecStuPageView) {
		this.tecStuPageView = tecStuPageView;
	}

	public void setUserSigninPageView(UserSigninPageView userSigninPageView) {
		this.userSigninPageView = userSigninPageView;
	}

	public void setUserSignins(List<UserSignin> userSignins) {
		this.userSignins = userSignins;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	

}
