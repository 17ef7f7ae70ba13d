/*
 * Carries a large set of lookup and profile data back to a caller as one serializable response
 * object built on AbstractResponse. Every member is a private field with a plain getter and setter
 * and no logic or validation. Each field stays null until its setter runs. Getters return the
 * stored reference and setters keep the one they are given, so the caller and this object share
 * one mutable list. Several fields have the same element type but are independent of each other,
 * for example salaryRanges and salList, or eduList and eduList2.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.ext.BasicData;
import com.dordario.alarmclock.entites.ext.CompanyImage;
import com.dordario.alarmclock.entites.ext.Country;
import com.dordario.alarmclock.entites.ext.Course;
import com.dordario.alarmclock.entites.ext.EduExperience;
import com.dordario.alarmclock.entites.ext.Education;
import com.dordario.alarmclock.entites.ext.Industry;
import com.dordario.alarmclock.entites.ext.JobType;
import com.dordario.alarmclock.entites.ext.Major;
import com.dordario.alarmclock.entites.ext.PracticeExperience;
import com.dordario.alarmclock.entites.ext.SalaryRange;
import com.dordario.alarmclock.entites.ext.SettleType;
import com.dordario.alarmclock.entites.ext.Skill;
import com.dordario.alarmclock.entites.ext.TrainExperience;
import com.dordario.alarmclock.entites.ext.UserInfo;
import com.dordario.alarmclock.entites.ext.Welfare;
import com.dordario.alarmclock.entites.ext.WorkLife;

import java.io.Serializable;
import java.util.List;

/**
 * 基础数据返回集合
 */
public class BasicDataResponse extends AbstractResponse implements Serializable {
    /**
     * Keeping this value fixed lets Java serialization read instances written earlier. Changing it
     * makes those older streams fail with InvalidClassException. The value only has to be stable
     * within this class, so sharing it with another response class has no effect.
     */
    private static final long serialVersionUID = 3254307232433198153L;

    /**
     * No field is transient, so serializing an instance requires every non-null value to be
     * serializable, including each element of these lists. This field holds BasicData items, while
     * interests further down holds plain strings. The two fields are separate, and neither setter
     * fills the other.
     */
    private List<BasicData> interestsList;

    private List<BasicData> applicationStatus;

    private List<BasicData> extensionDataList;


    private List<String> interests;

    /**
     * skills holds strings, skillList holds Skill objects and skillListNew holds BasicData items.
     * These are three independent fields, so a client reading one sees nothing that was set
     * through another.
     */
    private List<String> skills;

    private List<String> flagList;

    /**
     * salaryRanges and salList share the SalaryRange element type but are separate references with
     * separate accessors. Populating one leaves the other null.
     */
    private List<SalaryRange> salaryRanges;

    private List<SettleType> settleTypes;

    private List<PracticeExperience> practiceExperiences;
    private List<TrainExperience> trainExperiences;
    private List<WorkLife> workLifList;
    /**
     * Besides userInfo and eduExperience, this is the only field that is not a list. Its
     * underscore name carries into getShare_title and setShare_title, which JavaBeans naming
     * exposes as a property called share_title.
     */
    private String share_title;
    private List<BasicData> sexList;
    private List<BasicData> skillListNew;
    private List<Course> courseDataList;
    private List<BasicData> subjectDataList;
    private List<BasicData> idenList;

    private List<Welfare> welList;
    private List<BasicData> worpList;
    /**
     * userImgs holds plain strings, while userImages holds CompanyImage objects. Each is filled
     * independently through its own setter.
     */
    private List<String> userImgs;
    private List<Country> countryList;
    private List<Skill> skillList;
    private List<JobType> jobTypeList;
    /**
     * eduList2 and eduList both hold Education items but are distinct fields, and nothing in this
     * class keeps them in step.
     */
    private List<Education> eduList2;
    private List<Major> majorList;
    private List<Industry> industryList;
    private List<SalaryRange> salList;
    private UserInfo userInfo;
    private List<CompanyImage> userImages;
    private List<Education> eduList;
    private EduExperience eduExperience;

    /**
     * Returns the live list rather than a copy, so adding to or removing from the result changes
     * what this response carries. It returns null until setApplicationStatus has been called.
     */
    public List<BasicData> getApplicationStatus() {
        return applicationStatus;
    }

    public List<Country> getCountryList() {
        return countryList;
    }

    public List<Course> getCourseDataList() {
        return courseDataList;
    }

    public EduExperience getEduExperience() {
        return eduExperience;
    }

    public List<Education> getEduList() {
        return eduList;
    }

    public List<Education> getEduList2() {
        return eduList2;
    }

    public List<BasicData> getExtensionDataList() {
        return extensionDataList;
    }

    public List<String> getFlagList() {
        return flagList;
    }

    public List<BasicData> getIdenList() {
        return idenList;
    }

    public List<Industry> getIndustryList() {
        return industryList;
    }

    public List<String> getInterests() {
        return interests;
    }

    public List<BasicData> getInterestsList() {
        return interestsList;
    }

    public List<JobType> getJobTypeList() {
        return jobTypeList;
    }

    public List<Major> getMajorList() {
        return majorList;
    }

    public List<PracticeExperience> getPracticeExperiences() {
        return practiceExperiences;
    }

    public List<SalaryRange> getSalList() {
        return salList;
    }

    public List<SalaryRange> getSalaryRanges() {
        return salaryRanges;
    }

    public List<SettleType> getSettleTypes() {
        return settleTypes;
    }

    public List<BasicData> getSexList() {
        return sexList;
    }

    public String getShare_title() {
        return share_title;
    }

    public List<Skill> getSkillList() {
        return skillList;
    }

    public List<BasicData> getSkillListNew() {
        return skillListNew;
    }

    public List<String> getSkills() {
        return skills;
    }

    public List<BasicData> getSubjectDataList() {
        return subjectDataList;
    }

    public List<TrainExperience> getTrainExperiences() {
        return trainExperiences;
    }

    public List<CompanyImage> getUserImages() {
        return userImages;
    }

    public List<String> getUserImgs() {
        return userImgs;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public List<Welfare> getWelList() {
        return welList;
    }

    public List<WorkLife> getWorkLifList() {
        return workLifList;
    }

    public List<BasicData> getWorpList() {
        return worpList;
    }

    /**
     * Stores the caller's list object itself, so later changes the caller makes to that list show
     * up in this response. Passing null clears the field. The setters below all follow the same
     * pattern.
     */
    public void setApplicationStatus(List<BasicData> applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    public void setCountryList(List<Country> countryList) {
        this.countryList = countryList;
    }

    public void setCourseDataList(List<Course> courseDataList) {
        this.courseDataList = courseDataList;
    }

    public void setEduExperience(EduExperience eduExperience) {
        this.eduExperience = eduExperience;
    }

    public void setEduList(List<Education> eduList) {
        this.eduList = eduList;
    }

    public void setEduList2(List<Education> eduList2) {
        this.eduList2 = eduList2;
    }

    public void setExtensionDataList(List<BasicData> extensionDataList) {
        this.extensionDataList = extensionDataList;
    }

    public void setFlagList(List<String> flagList) {
        this.flagList = flagList;
    }

    public void setIdenList(List<BasicData> idenList) {
        this.idenList = idenList;
    }

    public void setIndustryList(List<Industry> industryList) {
        this.industryList = industryList;
    }

    public void setInterests(List<String> interests) {
        this.interests = interests;
    }

    public void setInterestsList(List<BasicData> interestsList) {
        this.interestsList = interestsList;
    }

    public void setJobTypeList(List<JobType> jobTypeList) {
        this.jobTypeList = jobTypeList;
    }

    public void setMajorList(List<Major> majorList) {
        this.majorList = majorList;
    }

    public void setPracticeExperiences(List<PracticeExperience> practiceExperiences) {
        this.practiceExperiences = practiceExperiences;
    }

    public void setSalList(List<SalaryRange> salList) {
        this.salList = salList;
    }

    public void setSalaryRanges(List<SalaryRange> salaryRanges) {
        this.salaryRanges = salaryRanges;
    }

    public void setSettleTypes(List<SettleType> settleTypes) {
        this.settleTypes = settleTypes;
    }

    public void setSexList(List<BasicData> sexList) {
        this.sexList = sexList;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public void setSkillList(List<Skill> skillList) {
        this.skillList = skillList;
    }

    public void setSkillListNew(List<BasicData> skillListNew) {
        this.skillListNew = skillListNew;
    }

    public void setSkills(List<String> skills) {
        this.skills = skills;
    }

    public void setSubjectDataList(List<BasicData> subjectDataList) {
        this.subjectDataList = subjectDataList;
    }

    public void setTrainExperiences(List<TrainExperience> trainExperiences) {
        this.trainExperiences = trainExperiences;
    }

    public void setUserImages(List<CompanyImage> userImages) {
        this.userImages = userImages;
    }

    public void setUserImgs(List<String> userImgs) {
        this.userImgs = userImgs;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setWelList(List<Welfare> welList) {
        this.welList = welList;
    }

    public void setWorkLifList(List<WorkLife> workLifList) {
        this.workLifList = workLifList;
    }

    public void setWorpList(List<BasicData> worpList) {
        this.worpList = worpList;
    }
}
