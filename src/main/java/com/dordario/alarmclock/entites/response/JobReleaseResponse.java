/*
 * Carries one job posting's details, a page of postings, and related skill, welfare, promotion and
 * like-package views back to a caller as a serializable response object. Every member is a private
 * field reached through a plain getter and setter pair, with no validation, defaulting or derived
 * values, so whatever a setter receives is exactly what the matching getter returns. Numeric
 * fields start at zero, and every object, string and list field starts as null until set.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.ext.JobRelease;
import com.dordario.alarmclock.entites.ext.JobSkill;
import com.dordario.alarmclock.entites.ext.JobWelfare;
import com.dordario.alarmclock.entites.util.ExtensionPageView;
import com.dordario.alarmclock.entites.util.JobReleasePageView;
import com.dordario.alarmclock.entites.util.ZanPageView;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:{岗位信息}
 */
public class JobReleaseResponse extends AbstractResponse implements Serializable {
    /**
     * Java serialization checks this value when an instance is read back, so changing it makes
     * previously serialized instances of this class fail to load.
     */
    private static final long serialVersionUID = 3254307232433198153L;
    private String identity;//身份信息
    private String address_detail;//工作地点 详情信息
    /**
     * blue, green, red and yellow are bare ints with no stated range; each starts at zero, and no
     * code here relates one to another or to the other counters.
     */
    private int blue;
    private String city_id;//城市id
    private String city_name;//城市名字
    private String company_id;//公司id
    private String country_id;//区或县信息id
    private String country_name;//区或县信息名字
    private String education_id;//学历id
    private String education_name;//学历名字
    //面试邀请推广
    private ExtensionPageView extensionPageView;
    /**
     * The three extension amounts are floats, so fractional values are kept, while the counters
     * kan_total, zan_total and userCount are ints that start at zero.
     */
    private float extension_kan;
    private float extension_now;
    private float extension_original;
    private int green;
    private String industry_id;//行业id
    private String industry_name;//行业名字
    private String ins_ymdhms;//投递时间
    private String introduce;//获取简介内容
    private String job_name;//岗位名称
    /**
     * job_property keeps its code as a String, so a null field means it was never set, which is
     * distinct from any code value.
     */
    private String job_property;//(岗位性质 1兼职，2实习，3全职)
    private String job_release_id;//岗位ID
    // 岗位类型
    private String job_type_id;//岗位类型ID
    private String job_type_name;//岗位类型名字
    /**
     * A primitive int cannot be null, so an unset count reads as zero, the same as a real count of
     * zero.
     */
    private int kan_total;
    private int number;//招聘人数
    /**
     * put_away holds a numeric code as a String, so "2" and "02" are different values; compare it
     * with equals, not ==.
     */
    private String put_away;//是否已下架1下架 2上架 3紧急上架
    /**
     * records carries a list of postings while jobRelease carries one posting; the fields are
     * independent, and setting either leaves the other as it was.
     */
    private List<JobRelease> records;//所有职位信息
    private int red;
    /**
     * salary is an int while salary_name and salary_unit are text; nothing here keeps the three
     * consistent, so whoever fills the response must set them together.
     */
    private int salary;//岗位薪资
    private String salary_name;//岗位薪资名字
    private String salary_unit;//岗位薪资（月，天，小时）
    /**
     * The double underscore is repeated in getSettle__type_id and setSettle__type_id, so the bean
     * property keeps it; the field and its accessors must be renamed as a set.
     */
    private String settle__type_id;//结款id
    private String settle__type_name;//结款方式
    private String sex;//岗位性別标识
    /**
     * skill_id is a single string alongside jobSkillList, and welfare_id sits alongside
     * jobWelfareList; each id and its list are set separately, and nothing here keeps them in
     * step.
     */
    private String skill_id;//技能id
    private String status;//状态
    private int userCount;
    private String user_id;//用户id
    private String valid_time;//获取有效时间
    // 福利待遇
    private String welfare_id;//福利待遇ID
    private String work_life_id;//工作年限id
    private String work_life_name;//工作年限名字
    private int yellow;
    //赞包服务
    private ZanPageView zanPageView;
    private int zan_total;

    /**
     * 生成简历是否认证 1认证 0
     */
    private String is_cert;
    /**
     * 是否是已读 1已读  0未读
     */
    private String is_unread;
    /**
     * jobRelease and jobReleasePageView start as null, as do all object fields in this class, so
     * readers must test for null before dereferencing them.
     */
    private JobRelease jobRelease;
    private JobReleasePageView jobReleasePageView;
    /**
     * Unlike the lists in JobTypeResponse and MajorResponse, these lists have no initial value, so
     * getJobSkillList and getJobWelfareList return null until a list is set.
     */
    private List<JobSkill> jobSkillList;
    private List<JobWelfare> jobWelfareList;

    public String getAddress_detail() {
        return address_detail;
    }

    public int getBlue() {
        return blue;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getCountry_id() {
        return country_id;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getEducation_id() {
        return education_id;
    }

    public String getEducation_name() {
        return education_name;
    }

    /**
     * Returns null until setExtensionPageView runs; the page view is handed back as the same
     * object, not a copy.
     */
    public ExtensionPageView getExtensionPageView() {
        return extensionPageView;
    }

    public float getExtension_kan() {
        return extension_kan;
    }

    public float getExtension_now() {
        return extension_now;
    }

    public float getExtension_original() {
        return extension_original;
    }

    public int getGreen() {
        return green;
    }

    public String getIdentity() {
        return identity;
    }

    public String getIndustry_id() {
        return industry_id;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public String getIns_ymdhms() {
        return ins_ymdhms;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getIs_cert() {
        return is_cert;
    }

    public String getIs_unread() {
        return is_unread;
    }

    public JobRelease getJobRelease() {
        return jobRelease;
    }

    public JobReleasePageView getJobReleasePageView() {
        return jobReleasePageView;
    }

    /**
     * Returns the stored list object itself, so adding or removing items through the result
     * changes this response.
     */
    public List<JobSkill> getJobSkillList() {
        return jobSkillList;
    }

    public List<JobWelfare> getJobWelfareList() {
        return jobWelfareList;
    }

    public String getJob_name() {
        return job_name;
    }

    public String getJob_property() {
        return job_property;
    }

    public String getJob_release_id() {
        return job_release_id;
    }


    public String getJob_type_id() {
        return job_type_id;
    }

    public String getJob_type_name() {
        return job_type_name;
    }

    public int getKan_total() {
        return kan_total;
    }

    public int getNumber() {
        return number;
    }

    public String getPut_away() {
        return put_away;
    }

    /**
     * Returns the same list reference that setRecords stored, or null if none was set.
     */
    public List<JobRelease> getRecords() {
        return records;
    }

    public int getRed() {
        return red;
    }

    public int getSalary() {
        return salary;
    }

    public String getSalary_name() {
        return salary_name;
    }

    public String getSalary_unit() {
        return salary_unit;
    }

    public String getSettle__type_id() {
        return settle__type_id;
    }

    public String getSettle__type_name() {
        return settle__type_name;
    }

    public String getSex() {
        return sex;
    }

    public String getSkill_id() {
        return skill_id;
    }

    public String getStatus() {
        return status;
    }

    public int getUserCount() {
        return userCount;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getValid_time() {
        return valid_time;
    }

    public String getWelfare_id() {
        return welfare_id;
    }

    public String getWork_life_id() {
        return work_life_id;
    }

    public String getWork_life_name() {
        return work_life_name;
    }

    public int getYellow() {
        return yellow;
    }

    public ZanPageView getZanPageView() {
        return zanPageView;
    }

    public int getZan_total() {
        return zan_total;
    }

    public void setAddress_detail(String address_detail) {
        this.address_detail = address_detail;
    }

    /**
     * Accepts any int, including negatives, since no range check is applied.
     */
    public void setBlue(int blue) {
        this.blue = blue;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public void setEducation_id(String education_id) {
        this.education_id = education_id;
    }

    public void setEducation_name(String education_name) {
        this.education_name = education_name;
    }

    public void setExtensionPageView(ExtensionPageView extensionPageView) {
        this.extensionPageView = extensionPageView;
    }

    public void setExtension_kan(float extension_kan) {
        this.extension_kan = extension_kan;
    }

    public void setExtension_now(float extension_now) {
        this.extension_now = extension_now;
    }

    public void setExtension_original(float extension_original) {
        this.extension_original = extension_original;
    }

    public void setGreen(int green) {
        this.green = green;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setIndustry_id(String industry_id) {
        this.industry_id = industry_id;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
    }

    public void setIns_ymdhms(String ins_ymdhms) {
        this.ins_ymdhms = ins_ymdhms;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIs_cert(String is_cert) {
        this.is_cert = is_cert;
    }

    public void setIs_unread(String is_unread) {
        this.is_unread = is_unread;
    }

    public void setJobRelease(JobRelease jobRelease) {
        this.jobRelease = jobRelease;
    }

    public void setJobReleasePageView(JobReleasePageView jobReleasePageView) {
        this.jobReleasePageView = jobReleasePageView;
    }

    /**
     * Keeps the caller's list reference without copying it, so later edits the caller makes to
     * that list are visible through getJobSkillList.
     */
    public void setJobSkillList(List<JobSkill> jobSkillList) {
        this.jobSkillList = jobSkillList;
    }

    public void setJobWelfareList(List<JobWelfare> jobWelfareList) {
        this.jobWelfareList = jobWelfareList;
    }

    public void setJob_name(String job_name) {
        this.job_name = job_name;
    }

    public void setJob_property(String job_property) {
        this.job_property = job_property;
    }

    public void setJob_release_id(String job_release_id) {
        this.job_release_id = job_release_id;
    }

    public void setJob_type_id(String job_type_id) {
        this.job_type_id = job_type_id;
    }

    public void setJob_type_name(String job_type_name) {
        this.job_type_name = job_type_name;
    }

    public void setKan_total(int kan_total) {
        this.kan_total = kan_total;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPut_away(String put_away) {
        this.put_away = put_away;
    }

    /**
     * Stores the reference as given; passing null clears the records and makes getRecords return
     * null.
     */
    public void setRecords(List<JobRelease> records) {
        this.records = records;
    }

    public void setRed(int red) {
        this.red = red;
    }

    public void setSalary(int salary) {
        this.salary = salary;
    }

    public void setSalary_name(String salary_name) {
        this.salary_name = salary_name;
    }

    public void setSalary_unit(String salary_unit) {
        this.salary_unit = salary_unit;
    }

    /**
     * The parameter and the method name both keep the double underscore, so this setter pairs with
     * getSettle__type_id.
     */
    public void setSettle__type_id(String settle__type_id) {
        this.settle__type_id = settle__type_id;
    }

    public void setSettle__type_name(String settle__type_name) {
        this.settle__type_name = settle__type_name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSkill_id(String skill_id) {
        this.skill_id = skill_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * userCount is the only camel-case counter here; its accessors follow that spelling, so its
     * property name is userCount rather than an underscored form.
     */
    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setValid_time(String valid_time) {
        this.valid_time = valid_time;
    }

    public void setWelfare_id(String welfare_id) {
        this.welfare_id = welfare_id;
    }

    public void setWork_life_id(String work_life_id) {
        this.work_life_id = work_life_id;
    }

    public void setWork_life_name(String work_life_name) {
        this.work_life_name = work_life_name;
    }

    public void setYellow(int yellow) {
        this.yellow = yellow;
    }

    public void setZanPageView(ZanPageView zanPageView) {
        this.zanPageView = zanPageView;
    }

    /**
     * Stores the count without checking its sign or limit.
     */
    public void setZan_total(int zan_total) {
        this.zan_total = zan_total;
    }
}
