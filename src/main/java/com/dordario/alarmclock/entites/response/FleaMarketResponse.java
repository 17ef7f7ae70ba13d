/*
 * Carries one listing's text fields, such as content, money and release details, together with
 * lists of image paths and LostAndFoundFile entries. It also has an optional LostAndFoundPageView
 * for paged results. All members are plain accessors: setters store the given reference and
 * getters return it, with no copying or checks. A single instance can therefore hold one item's
 * details, a page view, or both, depending on which setters the caller uses.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.ext.LostAndFoundFile;
import com.dordario.alarmclock.entites.util.LostAndFoundPageView;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings(value = { "unchecked" })
public class FleaMarketResponse extends AbstractResponse implements
		Serializable {
	private static final long serialVersionUID = 374454707176633035L;
	private String id;
	private String content;
	// img_path is a single String, separate from the lost_found_img_path list; neither is derived
	// from the other.
	private String img_path;
	// The setter stores the list reference itself, so changes a caller makes to that list
	// afterwards are visible through the getter.
	private List<String> lost_found_img_path;
	// money is kept as a String, so no numeric format or range is enforced here.
	private String money;
	private String name;
	private String releaseTime;
	private String release_user;
	private String user_id;
	private List<LostAndFoundFile> lostAndFoundFiles;
	private LostAndFoundPageView lostAndFoundPageView;

	public String getContent() {
		return content;
	}

	public String getId() {
		return id;
	}

	public String getImg_path() {
		return img_path;
	}

	public List<LostAndFoundFile> getLostAndFoundFiles() {
		return lostAndFoundFiles;
	}

	public LostAndFoundPageView getLostAndFoundPageView() {
		return lostAndFoundPageView;
	}

	public List<String> getLost_found_img_path() {
		return lost_found_img_path;
	}

	public String getMoney() {
		return money;
	}

	public String getName() {
		return name;
	}

	public String getReleaseTime() {
		return releaseTime;
	}

	public String getRelease_user() {
		return release_user;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImg_path(String img_path) {
		this.img_path = img_path;
	}

	public void setLostAndFoundFiles(List<LostAndFoundFile> lostAndFoundFiles) {
		this.lostAndFoundFiles = lostAndFoundFiles;
	}

	public void setLostAndFoundPageView(
			LostAndFoundPageView lostAndFoundPageView) {
		this.lostAndFoundPageView = lostAndFoundPageView;
	}

	public void setLost_found_img_path(List<String> lost_found_img_path) {
		this.lost_found_img_path = lost_found_img_path;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}

	public void setRelease_user(String release_user) {
		this.release_user = release_user;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
