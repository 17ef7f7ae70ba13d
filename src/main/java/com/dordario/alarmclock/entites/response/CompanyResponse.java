/*
 * Serializable response carrying one company's record: mostly String fields plus one Date, a
 * nested CompanyPageView, a list of CompanyImage and a boolean flag. All members are private
 * fields with plain accessors and no logic. Unset object fields read as null and hasUserInfoDetail
 * reads as false. The fields are split into two groups, one before and one after the accessors,
 * which Java treats the same way. Getters hand back the stored references, so a caller can change
 * the Date, the page view and the list in place.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.ext.CompanyImage;
import com.dordario.alarmclock.entites.util.CompanyPageView;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 公司信息返回类
 */

public class CompanyResponse extends AbstractResponse implements Serializable  {
    /**
     * Several other response classes use the same number. Since serialVersionUID is checked per
     * class this has no effect, but changing it would break reading older serialized instances.
     */
    private static final long serialVersionUID = 3447571105626701802L;
    private String id;
    private String is_cert;
    private String name;// 企业名称
    private String industry;// 企业所属行业
    private String build_time;// 成立时间
    private String contacts;
    private String tel;
    private String phone2;
    private String phone;
    private String introduce;
    /**
     * company_id is a separate field from id. The class never derives one from the other, so a
     * response can carry both, one or neither.
     */
    private String company_id;// 公司id
    private String company_path;// 营业执照
    private String session_id;
    private String id_card_path1;
    private String id_card_path2;

    public String getId() {
        return id;
    }

    public String getIs_cert() {
        return is_cert;
    }

    public String getName() {
        return name;
    }

    public String getIndustry() {
        return industry;
    }

    public String getBuild_time() {
        return build_time;
    }

    public String getContacts() {
        return contacts;
    }

    public String getTel() {
        return tel;
    }

    public String getPhone2() {
        return phone2;
    }

    public String getPhone() {
        return phone;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getCompany_path() {
        return company_path;
    }

    public String getSession_id() {
        return session_id;
    }

    public String getId_card_path1() {
        return id_card_path1;
    }

    public String getId_card_path2() {
        return id_card_path2;
    }

    public String getJy_period() {
        return jy_period;
    }

    public String getIndustry_id() {
        return industry_id;
    }

    public String getJy_range() {
        return jy_range;
    }

    public String getJy_address() {
        return jy_address;
    }

    public String getReg_address() {
        return reg_address;
    }

    public String getRamark() {
        return ramark;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getFlag() {
        return flag;
    }

    public String getSh_status() {
        return sh_status;
    }

    public String getPwd() {
        return pwd;
    }

    /**
     * Returns the stored java.util.Date itself. Because Date is mutable, calling setTime on the
     * result also changes this response.
     */
    public Date getIns_ymdhms() {
        return ins_ymdhms;
    }

    public String getOther_type() {
        return other_type;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public String getTuisong_id() {
        return tuisong_id;
    }

    public String getEmail() {
        return email;
    }

    public String getFinsh_flag() {
        return finsh_flag;
    }

    public String getBos() {
        return bos;
    }

    /**
     * Every setter stores its value exactly as given, with no trimming, checks or defaults. Empty
     * strings and nulls pass straight through.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setIs_cert(String is_cert) {
        this.is_cert = is_cert;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setBuild_time(String build_time) {
        this.build_time = build_time;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setCompany_path(String company_path) {
        this.company_path = company_path;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setId_card_path1(String id_card_path1) {
        this.id_card_path1 = id_card_path1;
    }

    public void setId_card_path2(String id_card_path2) {
        this.id_card_path2 = id_card_path2;
    }

    public void setJy_period(String jy_period) {
        this.jy_period = jy_period;
    }

    public void setIndustry_id(String industry_id) {
        this.industry_id = industry_id;
    }

    public void setJy_range(String jy_range) {
        this.jy_range = jy_range;
    }

    public void setJy_address(String jy_address) {
        this.jy_address = jy_address;
    }

    public void setReg_address(String reg_address) {
        this.reg_address = reg_address;
    }

    public void setRamark(String ramark) {
        this.ramark = ramark;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setSh_status(String sh_status) {
        this.sh_status = sh_status;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setIns_ymdhms(Date ins_ymdhms) {
        this.ins_ymdhms = ins_ymdhms;
    }

    public void setOther_type(String other_type) {
        this.other_type = other_type;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public void setTuisong_id(String tuisong_id) {
        this.tuisong_id = tuisong_id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFinsh_flag(String finsh_flag) {
        this.finsh_flag = finsh_flag;
    }

    public void setBos(String bos) {
        this.bos = bos;
    }

    /**
     * This second group of fields is declared after the accessors. Java ignores placement, so
     * these fields serialize and behave the same as the ones at the top.
     */
    private String jy_period;// 经营期限
    private String industry_id;// 行业类别
    private String jy_range;// 经营范围
    private String jy_address;// 营业地址
    private String reg_address;// 注册地址
    private String ramark;// 备注
    private String user_id;
    private String flag;
    private String sh_status;
    private String pwd;
    /**
     * Unlike most fields here, this one is a Date. The class does no formatting of it, so its
     * textual form in any output is decided outside this class.
     */
    private Date ins_ymdhms;// 插入日
    private String other_type;
    private String subject_id;
    private String tuisong_id;
    private String email;
    private String finsh_flag;
    private CompanyPageView companyPageView;
    private  String bos;
    /**
     * As a primitive boolean, it defaults to false and can never be null. Its getter is named
     * isHasUserInfoDetail, which JavaBeans naming reads as a property called hasUserInfoDetail.
     */
    private boolean hasUserInfoDetail;
    /**
     * Passed in and out by reference without copying. It stays null until setList is called.
     */
    private List<CompanyImage> list;

    public boolean isHasUserInfoDetail() {
        return hasUserInfoDetail;

    }

    public List<CompanyImage> getList() {
        return list;
    }

    public void setList(List<CompanyImage> list) {
        this.list = list;
    }

    public void setHasUserInfoDetail(boolean hasUserInfoDetail) {
        this.hasUserInfoDetail = hasUserInfoDetail;
    }

    /**
     * Returns the nested page view reference, which is null unless setCompanyPageView has been
     * called.
     */
    public CompanyPageView getCompanyPageView() {return companyPageView;}

    public void setCompanyPageView(CompanyPageView companyPageView) {
        this.companyPageView = companyPageView;
    }
}
