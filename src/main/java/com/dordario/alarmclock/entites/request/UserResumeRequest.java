/*
 * Carries one resume submission as a mutable bean: each setter stores its argument and the
 * matching getter hands it back unchanged, with no validation, defaults or checks across fields.
 * Every scalar value is kept as a String, so height, weight, birthday and the edu start and end
 * times arrive in whatever text form the sender used, and any parsing belongs to the code that
 * reads this object. The list fields and the two Base64FileParam images are stored by reference,
 * so a caller that mutates a list after setting it changes what later readers see.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;
import com.dordario.alarmclock.entites.ext.CompanyImg;
import com.dordario.alarmclock.entites.ext.PracticeExperience;
import com.dordario.alarmclock.entites.ext.TrainExperience;

import java.io.Serializable;
import java.util.List;

/**
 * Subclass of AbstractRequest that is also Serializable, so under Java serialization the
 * serialVersionUID below has to stay fixed for streams written earlier to be read back after
 * fields are added or removed.
 */
public class UserResumeRequest extends AbstractRequest implements Serializable {

	/**
	 * The same value appears in the other request classes here, which is allowed because Java
	 * serialization only compares it against the one class being read.
	 */
	private static final long serialVersionUID = 3447571105626701802L;

	/**
	 * Unset String fields stay null, and nothing here turns them into empty strings, so readers
	 * must allow null for any field the sender left out.
	 */
	private String user_id;
	private String major_id;
	private String user_name;
	private String sex;
	private String tel;
	private String qq;
	private String e_mail;
	private String school_id;
	private String education;
	private String birthday;
	private String birthplace;
	/**
	 * birthplace and its key are separate fields, and setting one never touches the other, so code
	 * that changes a place has to set both to keep them in step; native_place and native_place_key
	 * work the same way.
	 */
	private String birthplace_key;
	private String native_place;
	private String native_place_key;
	private String edu_start_time;
	private String edu_end_time;
	private String edu_system;
	private String id_card;
	/**
	 * Two separate image slots rather than a list; either may be null regardless of the other and
	 * of id_card.
	 */
	private Base64FileParam id_card_img1;
	private Base64FileParam id_card_img2;
	/**
	 * The collection fields start out null, not empty, so looping over one without a null check
	 * throws a NullPointerException for requests that never set it.
	 */
	private List<String> interestList;
	private List<String> skillList;
	private List<PracticeExperience> practiceExperienceList;
	private List<TrainExperience> trainExperienceList;
	private List<CompanyImg> user_imges;
	private String address;
	private String work;
	private String father_tel;
	private String mother_tel;
	private String practice_id;
	private String train_id;
	private String height;
	private String weight;
	private String introduce;
	/**
	 * Three independent String flags with no allowed values fixed by this class, so what they hold
	 * is decided by the code that reads them.
	 */
	private String is_open1;
	private String is_open2;
	private String is_open3;
 
 
	public String getAddress() {
		return address;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getBirthplace() {
		return birthplace;
	}
	public String getBirthplace_key() {
		return birthplace_key;
	}
	public String getE_mail() {
		return e_mail;
	}
	public String getEdu_end_time() {
		return edu_end_time;
	}
	public String getEdu_start_time() {
		return edu_start_time;
	}
	public String getEdu_system() {
		return edu_system;
	}
	public String getEducation() {
		return education;
	}
	public String getFather_tel() {
		return father_tel;
	}
	public String getHeight() {
		return height;
	}
	public String getId_card() {
		return id_card;
	}
	public Base64FileParam getId_card_img1() {
		return id_card_img1;
	}
	public Base64FileParam getId_card_img2() {
		return id_card_img2;
	}
	/**
	 * Hands back the stored list itself, not a copy, so adding to or removing from the returned
	 * list changes this request; the other list getters behave the same way.
	 */
	public List<String> getInterestList() {
		return interestList;
	}
	public String getIntroduce() {
		return introduce;
	}
	public String getIs_open1() {
		return is_open1;
	}
	public String getIs_open2() {
		return is_open2;
	}
	public String getIs_open3() {
		return is_open3;
	}
	public String getMajor_id() {
		return major_id;
	}
	public String getMother_tel() {
		return mother_tel;
	}
	public String getNative_place() {
		return native_place;
	}
	public String getNative_place_key() {
		return native_place_key;
	}
	public List<PracticeExperience> getPracticeExperienceList() {
		return practiceExperienceList;
	}
	public String getPractice_id() {
		return practice_id;
	}
	public String getQq() {
		return qq;
	}
	public String getSchool_id() {
		return school_id;
	}
	public String getSex() {
		return sex;
	}
	public List<String> getSkillList() {
		return skillList;
	}
	public String getTel() {
		return tel;
	}
	public List<TrainExperience> getTrainExperienceList() {
		return trainExperienceList;
	}
	public String getTrain_id() {
		return train_id;
	}
	public String getUser_id() {
		return user_id;
	}
	public List<CompanyImg> getUser_imges() {
		return user_imges;
	}
	public String getUser_name() {
		return user_name;
	}
	public String getWeight() {
		return weight;
	}
	public String getWork() {
		return work;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setBirthplace(String birthplace) {
		this.birthplace = birthplace;
	}
	public void setBirthplace_key(String birthplace_key) {
		this.birthplace_key = birthplace_key;
	}
	public void setE_mail(String e_mail) {
		this.e_mail = e_mail;
	}
	public void setEdu_end_time(String edu_end_time) {
		this.edu_end_time = edu_end_time;
	}
	public void setEdu_start_time(String edu_start_time) {
		this.edu_start_time = edu_start_time;
	}
	public void setEdu_system(String edu_system) {
		this.edu_system = edu_system;
	}
	public void setEducation(String education) {
		this.education = education;
	}
	public void setFather_tel(String father_tel) {
		this.father_tel = father_tel;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public void setId_card(String id_card) {
		this.id_card = id_card;
	}
	public void setId_card_img1(Base64FileParam id_card_img1) {
		this.id_card_img1 = id_card_img1;
	}
	public void setId_card_img2(Base64FileParam id_card_img2) {
		this.id_card_img2 = id_card_img2;
	}
	public void setInterestList(List<String> interestList) {
		this.interestList = interestList;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	public void setIs_open1(String is_open1) {
		this.is_open1 = is_open1;
	}
	public void setIs_open2(String is_open2) {
		this.is_open2 = is_open2;
	}
	public void setIs_open3(String is_open3) {
		this.is_open3 = is_open3;
	}
	public void setMajor_id(String major_id) {
		this.major_id = major_id;
	}
	public void setMother_tel(String mother_tel) {
		this.mother_tel = mother_tel;
	}
	public void setNative_place(String native_place) {
		this.native_place = native_place;
	}
	public void setNative_place_key(String native_place_key) {
		this.native_place_key = native_place_key;
	}
	/**
	 * Keeps the caller's list reference without copying it, and passing null clears the field; the
	 * other list setters behave the same way.
	 */
	public void setPracticeExperienceList(
			List<PracticeExperience> practiceExperienceList) {
		this.practiceExperienceList = practiceExperienceList;
	}
	public void setPractice_id(String practice_id) {
		this.practice_id = practice_id;
	}
	public void setQq(String qq) {
		this.qq = qq;
	}
	public void setSchool_id(String school_id) {
		this.school_id = school_id;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setSkillList(List<String> skillList) {
		this.skillList = skillList;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public void setTrainExperienceList(List<TrainExperience> trainExperienceList) {
		this.trainExperienceList = trainExperienceList;
	}
	public void setTrain_id(String train_id) {
		this.train_id = train_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setUser_imges(List<CompanyImg> user_imges) {
		this.user_imges = user_imges;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public void setWork(String work) {
		this.work = work;
	}
 
  
 
}
