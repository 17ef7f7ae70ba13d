/*
 * Serializable bean naming one company recommender by id, name and phone, each stored and returned
 * exactly as given.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

/**
 * 公司推荐人
 *
 * @ClassName: CompanyRecommender
 */
@SuppressWarnings("serial")
public class CompanyRecommender implements Serializable {
	/**
	 * Shares the stream id literal used by the other beans in this package. Editing it breaks
	 * reading of objects written with the current value.
	 */
	private static final long serialVersionUID = -8859150224980071192L;

	private String companyRecommenderId;
	/** 姓名 */
	private String name;
	/** 电话 */
	private String tel;

	public String getCompanyRecommenderId() {
		return companyRecommenderId;
	}

	public String getName() {
		return name;
	}

	public String getTel() {
		return tel;
	}

	public void setCompanyRecommenderId(String companyRecommenderId) {
		this.companyRecommenderId = companyRecommenderId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

}
