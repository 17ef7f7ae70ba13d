/*
 * Holds one user's record with contact data, company link, subject choices and an education entry
 * as a serializable bean. Besides strings it holds a List of Subject and an EduExperience object,
 * both kept by reference.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;
import java.util.List;

public class CompStu implements Serializable{
	
	/**
	 * Serializing an instance succeeds only if the stored list implementation, each Subject and
	 * the EduExperience, where non-null, are themselves serializable. Otherwise writing throws
	 * NotSerializableException.
	 */
	private static final long serialVersionUID = -8859150224980071192L;
	
	private String user_name;
	
	private String user_id;
	
	private String company_id;
	
	private String company_name;
	
	private String	father_tel;
	
	private String mother_tel;
	
	private String img_path1;
	
	private String img_path2;
	
	private String phone;
	
	private String finsh_flag;
	
	private String	id_card;
	
	private String	address;

	/**
	 * subject_id and subject_text are stored apart from subjects; nothing here derives one from
	 * the other or keeps them in step.
	 */
	private String subject_id;
	
	private String subject_text;
	
	private String trainFee_id;
	

	/**
	 * Null until setSubjects is called. No empty list is created by default, so callers must
	 * handle null.
	 */
	private List<Subject> subjects;

	private EduExperience eduExperience;
	
	public String getUser_id() {
		return user_id;
	}
	public String getUser_name() {
		return user_name;
	}
	public EduExperience getEduExperience() {
		return eduExperience;
	}
	public String getFinsh_flag() {
		return finsh_flag;
	}
	public String getId_card() {
		return id_card;
	}

	public String getAddress() {
		return address;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes the caller makes through it show up
	 * in this object.
	 */
	public List<Subject> getSubjects() {
		return subjects;
	}

	public String getSubject_id() {
		return subject_id;
	}

	public String getSubject_text() {
		return subject_text;
	}

	public String getCompany_id() {
		return company_id;
	}

	public String getCompany_name() {
		return company_name;
	}

	public String getPhone() {
		return phone;
	}

	public String getFather_tel() {
		return father_tel;
	}

	public String getMother_tel() {
		return mother_tel;
	}

	public String getImg_path1() {
		return img_path1;
	}

	public String getImg_path2() {
		return img_path2;
	}

	public String getTrainFee_id() {
		return trainFee_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public void setEduExperience(EduExperience eduExperience) {
		this.eduExperience = eduExperience;
	}

	public void setFinsh_flag(String finsh_flag) {
		this.finsh_flag = finsh_flag;
	}

	public void setId_card(String id_card) {
		this.id_card = id_card;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list by the caller are visible
	 * through getSubjects.
	 */
	public void setSubjects(List<Subject> subjects) {
		this.subjects = subjects;
	}

	public void setSubject_id(String subject_id) {
		this.subject_id = subject_id;
	}

	public void setSubject_text(String subject_text) {
		this.subject_text = subject_text;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setFather_tel(String father_tel) {
		this.father_tel = father_tel;
	}

	public void setMother_tel(String mother_tel) {
		this.mother_tel = mother_tel;
	}

	public void setImg_path1(String img_path1) {
		this.img_path1 = img_path1;
	}

	public void setImg_path2(String img_path2) {
		this.img_path2 = img_path2;
	}

	/**
	 * Stored unchanged, with no check against any other field.
	 */
	public void setTrainFee_id(String trainFee_id) {
		this.trainFee_id = trainFee_id;
	}

}
