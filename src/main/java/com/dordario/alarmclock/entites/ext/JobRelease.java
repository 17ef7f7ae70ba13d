/*
 * Carries one job posting with its company details, pay terms, location, counters and per-viewer
 * flags as a serializable bean. Most fields are Strings stored verbatim, the counts and salary are
 * ints, four flags are booleans and images are a list of path Strings. Getters return the stored
 * value or reference and setters overwrite it; no member calls another, no value is derived, and
 * callers may use them in any order.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;
import java.util.List;

public class JobRelease implements Serializable {
    /**
     * Java serialization matches this value against the stream; keep it fixed so earlier
     * serialized postings still load.
     */
    private static final long serialVersionUID = -98434526574608948L;

    /**
     * 公司ID
     */
    private String company_id;

    /**
     * 公司名字
     */
    private String company_name;

    /**
     * 联系方式
     */
    private String contact;

    /**
     * 公司介绍
     */
    private String introduce;

    /**
     * 逻辑删除false为删除true为未删除
     */
    private String flag;

    /**
     * 公司名字
     */
    private String comp_name;

    /**
     * 公司介绍
     */
    private String comp_introduce;

    /**
     * 法人
     */
    private String identity;

    /**
     * 电话
     */
    private String phone;

    /**
     * 企业地址
     */
    private String comp_addr;

    /**
     * 经营范围
     */
    private String jy_address;

    /**
     * 状态1：启用 0：禁用 游留字段
     */
    private String status;

    /**
     * 注册地址
     */
    private String reg_address;

    /**
     * 联系方式
     */
    private String comp_contact;

    /**
     * 座机
     */
    private String comp_tel;

    /**
     * 营业执照
     */
    private String comp_type;

    /**
     * 公司介绍
     */
    private String comp_intro;

    /**
     * 省id
     */
    private String province_id;

    /**
     * 市名称
     */
    private String city_name;

    /**
     * 省名字
     */
    private String province_name;

    /**
     * 是否协商 0:否 1：是
     */
    private String is_negotiated;

    /**
     * 工作地址详情
     */
    private String work_address_detail;

    /**
     * 求职Id
     */
    private String id;

    /** 薪资 **/
    private int salary;

    /** 薪金单位  0：时薪 1：日薪 2：周薪 3：月薪 4: 年薪 **/
    private String salary_unit;

    /** 招聘人数 **/
    private int number;

    /** 有效时间 **/
    private String valid_time;

    /** 支付方式 **/
    private String payment_type;

    /** 支付费率 **/
    private String payment_rate;

    /** 教育id **/
    private String education_id;

    /** 教育名称 **/
    private String education_name;

    /** 职位性质名字 **/
    private String job_property_name;

    /** 职位性质id **/
    private String job_property_id;

    /** 工作性质id **/
    private String work_life_id;

    /** 工作性质名字 **/
    private String work_life_name;

    /** 行业名字 **/
    private String job_type_name;

    /** 行业ID **/
    private String job_type_id;

    /** 简历数量 **/
    private int resume_no;

    /** 投递数量 **/
    private int push_no;

    /** 招聘数量 **/
    private int recruit_no;

    /** 岗位缩略图 **/
    private List<String> imgs_path;

    /** 性別 0:男 1:女 **/
    private String sex;

    /** 职位名称 **/
    private String job_name;

    /** 推广人数（原） **/
    private String extension_original;

    /** 推广人数（现在） **/
    private String extension_now;

    /** 纬度 **/
    private String location_y;

    /** 经度 **/
    private String location_x;

    /** 行业详情ID **/
    private String job_type_detail_id;

    /** 行业具体名称 **/
    private String job_type_detail_name;

    /** 是否上架 0：否 1：是 **/
    private String put_away;

    /**
     * 是否刷新的标志
     */
    private boolean isOKSend = false;

    /**
     * 是否被收藏标志
     */
    private boolean collect_flag = false;

    /**
     * 是否已看标志
     */
    private boolean kan_flag = false;

    /**
     * 已看多少人
     */
    private int kan_numbers;

    /**
     * 有效期标志
     */
    private boolean valid_flag = false;

    /**
     * 结算方式ID
     */
    private String settle__type_id;

    /**
     * 结算方式名称
     */
    private String settle__type_name;

    /**
     * 省的ID
     */
    private String work_address_country;

    /**
     * 省名称
     */
    private String work_address_country_name;

    /**
     * 市的ID
     */
    private String work_address_city;

    /**
     * 市名称
     */
    private String work_address_city_name;

    /**
     * 是否未读
     */
    private String is_unread;

    /**
     * 工资 查看 兼职通知中用
     */
    private String kan_money;

    /**
     * 点赞数量
     */
    private String zan_number;

    /**
     * Stored as a String and never parsed here, so its format is whatever the caller set.
     */
    private String ins_ymdhms;

    /**
     * city_name and work_address_city_name are separate fields; setting one does not change the
     * other, so callers must fill whichever one they read.
     */
    public String getCity_name() {
        return city_name;
    }

    public String getComp_addr() {
        return comp_addr;
    }

    public String getComp_contact() {
        return comp_contact;
    }

    public String getComp_intro() {
        return comp_intro;
    }

    /**
     * comp_introduce, comp_intro and introduce are three independent Strings; each getter returns
     * only its own field, with no fallback to the others when it is null.
     */
    public String getComp_introduce() {
        return comp_introduce;
    }

    public String getComp_name() {
        return comp_name;
    }

    public String getComp_tel() {
        return comp_tel;
    }

    public String getComp_type() {
        return comp_type;
    }

    public String getCompany_id() {
        return company_id;
    }

    /**
     * company_name and comp_name are both returned as stored; neither getter falls back to the
     * other when its own field is null.
     */
    public String getCompany_name() {
        return company_name;
    }

    /**
     * contact and comp_contact are stored separately and never synced.
     */
    public String getContact() {
        return contact;
    }

    public String getEducation_id() {
        return education_id;
    }

    public String getEducation_name() {
        return education_name;
    }

    public String getExtension_now() {
        return extension_now;
    }

    public String getExtension_original() {
        return extension_original;
    }

    /**
     * Returns the raw String with no conversion to boolean; null means it was never set.
     */
    public String getFlag() {
        return flag;
    }

    public String getId() {
        return id;
    }

    public String getIdentity() {
        return identity;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing paths through it changes
     * this posting; it is null until setImgs_path runs.
     */
    public List<String> getImgs_path() {
        return imgs_path;
    }

    public String getIns_ymdhms() {
        return ins_ymdhms;
    }

    public String getIntroduce() {
        return introduce;
    }

    /**
     * Returned as stored; salary is not cleared or changed by this value, so the two are set
     * independently.
     */
    public String getIs_negotiated() {
        return is_negotiated;
    }

    public String getIs_unread() {
        return is_unread;
    }

    public String getJob_name() {
        return job_name;
    }

    public String getJob_property_id() {
        return job_property_id;
    }

    public String getJob_property_name() {
        return job_property_name;
    }

    /**
     * job_type_detail_id is not checked against job_type_id; either can be set without the other.
     */
    public String getJob_type_detail_id() {
        return job_type_detail_id;
    }

    public String getJob_type_detail_name() {
        return job_type_detail_name;
    }

    public String getJob_type_id() {
        return job_type_id;
    }

    public String getJob_type_name() {
        return job_type_name;
    }

    public String getJy_address() {
        return jy_address;
    }

    public String getKan_money() {
        return kan_money;
    }

    /**
     * A primitive int, so it is 0 when never set; kan_flag is a separate boolean and is not
     * derived from this count.
     */
    public int getKan_numbers() {
        return kan_numbers;
    }

    /**
     * Coordinates are Strings; callers needing numbers must parse them and handle null or
     * non-numeric text.
     */
    public String getLocation_x() {
        return location_x;
    }

    public String getLocation_y() {
        return location_y;
    }

    /**
     * number, recruit_no, resume_no and push_no are separate ints, each 0 until set; none is
     * computed from another here.
     */
    public int getNumber() {
        return number;
    }

    /**
     * The rate is a String, so it is not applied to salary or any other amount here.
     */
    public String getPayment_rate() {
        return payment_rate;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public int getPush_no() {
        return push_no;
    }

    public String getPut_away() {
        return put_away;
    }

    public int getRecruit_no() {
        return recruit_no;
    }

    public String getReg_address() {
        return reg_address;
    }

    public int getResume_no() {
        return resume_no;
    }

    /**
     * Salary is a whole-number int, so fractional amounts cannot be stored; its meaning depends on
     * salary_unit, which is a separate String and is not checked.
     */
    public int getSalary() {
        return salary;
    }

    public String getSalary_unit() {
        return salary_unit;
    }

    /**
     * The double underscore is part of the accessor name, so bean introspection yields the
     * property settle__type_id and code that maps by property name must use it exactly.
     */
    public String getSettle__type_id() {
        return settle__type_id;
    }

    public String getSettle__type_name() {
        return settle__type_name;
    }

    /**
     * Returned as stored; setSex accepts any String, so values outside those listed on the field
     * come back unchanged.
     */
    public String getSex() {
        return sex;
    }

    public String getStatus() {
        return status;
    }

    public String getValid_time() {
        return valid_time;
    }

    public String getWork_address_city() {
        return work_address_city;
    }

    public String getWork_address_city_name() {
        return work_address_city_name;
    }

    /**
     * province_id and work_address_country are independent fields; neither getter reads the other.
     */
    public String getWork_address_country() {
        return work_address_country;
    }

    public String getWork_address_country_name() {
        return work_address_country_name;
    }

    public String getWork_address_detail() {
        return work_address_detail;
    }

    public String getWork_life_id() {
        return work_life_id;
    }

    public String getWork_life_name() {
        return work_life_name;
    }

    /**
     * A String, unlike the int counters, so it is null rather than 0 when never set.
     */
    public String getZan_number() {
        return zan_number;
    }

    /**
     * Reads false for a newly constructed object through the field initializer; it is not computed
     * from other fields.
     */
    public boolean isCollect_flag() {
        return collect_flag;
    }

    public boolean isKan_flag() {
        return kan_flag;
    }

    /**
     * Bean introspection turns isOKSend() and setOKSend() into a boolean property named OKSend,
     * not isOKSend, so tools that map by accessor and tools that map by field name see different
     * names.
     */
    public boolean isOKSend() {
        return isOKSend;
    }

    /**
     * valid_flag and valid_time are independent; this returns the stored boolean and does not
     * compare valid_time with the current time.
     */
    public boolean isValid_flag() {
        return valid_flag;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setCollect_flag(boolean collect_flag) {
        this.collect_flag = collect_flag;
    }

    public void setComp_addr(String comp_addr) {
        this.comp_addr = comp_addr;
    }

    public void setComp_contact(String comp_contact) {
        this.comp_contact = comp_contact;
    }

    public void setComp_intro(String comp_intro) {
        this.comp_intro = comp_intro;
    }

    public void setComp_introduce(String comp_introduce) {
        this.comp_introduce = comp_introduce;
    }

    public void setComp_name(String comp_name) {
        this.comp_name = comp_name;
    }

    public void setComp_tel(String comp_tel) {
        this.comp_tel = comp_tel;
    }

    public void setComp_type(String comp_type) {
        this.comp_type = comp_type;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    /**
     * education_id and education_name are set independently, so changing the id leaves the old
     * name in place.
     */
    public void setEducation_id(String education_id) {
        this.education_id = education_id;
    }

    public void setEducation_name(String education_name) {
        this.education_name = education_name;
    }

    public void setExtension_now(String extension_now) {
        this.extension_now = extension_now;
    }

    public void setExtension_original(String extension_original) {
        this.extension_original = extension_original;
    }

    /**
     * Any String is accepted, so a value other than the two described on the field is stored
     * unchanged.
     */
    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    /**
     * Stores the caller's list reference without copying, so later edits to that list show here;
     * serializing needs the list and its Strings to be serializable, which ArrayList satisfies.
     */
    public void setImgs_path(List<String> imgs_path) {
        this.imgs_path = imgs_path;
    }

    public void setIns_ymdhms(String ins_ymdhms) {
        this.ins_ymdhms = ins_ymdhms;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIs_negotiated(String is_negotiated) {
        this.is_negotiated = is_negotiated;
    }

    /**
     * A String rather than a boolean, so any text is kept verbatim.
     */
    public void setIs_unread(String is_unread) {
        this.is_unread = is_unread;
    }

    public void setJob_name(String job_name) {
        this.job_name = job_name;
    }

    public void setJob_property_id(String job_property_id) {
        this.job_property_id = job_property_id;
    }

    public void setJob_property_name(String job_property_name) {
        this.job_property_name = job_property_name;
    }

    public void setJob_type_detail_id(String job_type_detail_id) {
        this.job_type_detail_id = job_type_detail_id;
    }

    public void setJob_type_detail_name(String job_type_detail_name) {
        this.job_type_detail_name = job_type_detail_name;
    }

    public void setJob_type_id(String job_type_id) {
        this.job_type_id = job_type_id;
    }

    public void setJob_type_name(String job_type_name) {
        this.job_type_name = job_type_name;
    }

    public void setJy_address(String jy_address) {
        this.jy_address = jy_address;
    }

    /**
     * Only sets the flag; kan_numbers is not incremented, so any count update is a separate
     * setKan_numbers call.
     */
    public void setKan_flag(boolean kan_flag) {
        this.kan_flag = kan_flag;
    }

    public void setKan_money(String kan_money) {
        this.kan_money = kan_money;
    }

    public void setKan_numbers(int kan_numbers) {
        this.kan_numbers = kan_numbers;
    }

    public void setLocation_x(String location_x) {
        this.location_x = location_x;
    }

    public void setLocation_y(String location_y) {
        this.location_y = location_y;
    }

    /**
     * Any int is accepted, including zero and negatives, since no range check is made.
     */
    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * The parameter shares the field's name isOKSend, so the this. prefix is what makes the
     * assignment reach the field.
     */
    public void setOKSend(boolean isOKSend) {
        this.isOKSend = isOKSend;
    }

    public void setPayment_rate(String payment_rate) {
        this.payment_rate = payment_rate;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public void setPush_no(int push_no) {
        this.push_no = push_no;
    }

    /**
     * Any String is stored; values outside the ones listed on the field are not rejected.
     */
    public void setPut_away(String put_away) {
        this.put_away = put_away;
    }

    public void setRecruit_no(int recruit_no) {
        this.recruit_no = recruit_no;
    }

    public void setReg_address(String reg_address) {
        this.reg_address = reg_address;
    }

    public void setResume_no(int resume_no) {
        this.resume_no = resume_no;
    }

    /**
     * Takes an int, so a caller holding a decimal amount must round or truncate it before calling.
     */
    public void setSalary(int salary) {
        this.salary = salary;
    }

    public void setSalary_unit(String salary_unit) {
        this.salary_unit = salary_unit;
    }

    /**
     * settle__type_id and settle__type_name are set separately and are not kept consistent with
     * each other here.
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

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Overwrites the initial false; the flag is not recalculated when valid_time changes later.
     */
    public void setValid_flag(boolean valid_flag) {
        this.valid_flag = valid_flag;
    }

    public void setValid_time(String valid_time) {
        this.valid_time = valid_time;
    }

    public void setWork_address_city(String work_address_city) {
        this.work_address_city = work_address_city;
    }

    public void setWork_address_city_name(String work_address_city_name) {
        this.work_address_city_name = work_address_city_name;
    }

    public void setWork_address_country(String work_address_country) {
        this.work_address_country = work_address_country;
    }

    public void setWork_address_country_name(String work_address_country_name) {
        this.work_address_country_name = work_address_country_name;
    }

    public void setWork_address_detail(String work_address_detail) {
        this.work_address_detail = work_address_detail;
    }

    public void setWork_life_id(String work_life_id) {
        this.work_life_id = work_life_id;
    }

    public void setWork_life_name(String work_life_name) {
        this.work_life_name = work_life_name;
    }

    /**
     * Stored as a String, so incrementing the count means parsing, adding and formatting outside
     * this class.
     */
    public void setZan_number(String zan_number) {
        this.zan_number = zan_number;
    }
}
