/*
 * Gathers several independent pieces into one response: banner and topic lists, love counters and
 * a love flag, paged love and sound views, a UserInfo, a topic title and a version string. Each
 * setter stores the given reference or value and each getter returns it. The object is filled
 * field by field and never computes one value from another.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.ext.Banner;
import com.dordario.alarmclock.entites.ext.GroupChat;
import com.dordario.alarmclock.entites.ext.UserInfo;
import com.dordario.alarmclock.entites.util.MyLovePageView;
import com.dordario.alarmclock.entites.util.MySoundPageView;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings(value = { "unchecked" })
public class IndexMsgResponse extends AbstractResponse  implements Serializable{
	private static final long serialVersionUID = 1412413984069466157L;
	private List<Banner> bannerList;
	// hotTopicList and officialTopic both hold GroupChat items but are separate lists, each set
	// and read on its own.
	private List<GroupChat> hotTopicList;
	// is_love is a String while loveCount and lovedCount are ints. The counts default to 0, so an
	// unset count cannot be told apart from a real zero.
	private String is_love;
	private int loveCount;
	private int lovedCount;
	private MyLovePageView myLovePageView;
	private MySoundPageView mySoundPageView;
	private List<GroupChat> officialTopic;
	private String topicTitle;
	private UserInfo userinfo;
	// version is a free String; nothing here compares or parses it.
	private String version;
	public List<Banner> getBannerList() {
		return bannerList;
	}
	public List<GroupChat> getHotTopicList() {
		return hotTopicList;
	}
	public String getIs_love() {
		return is_love;
	}
	public int getLoveCount() {
		return loveCount;
	}
	public int getLovedCount() {
		return lovedCount;
	}
	public MyLovePageView getMyLovePageView() {
		return myLovePageView;
	}
	public MySoundPageView getMySoundPageView() {
		return mySoundPageView;
	}
	public List<GroupChat> getOfficialTopic() {
		return officialTopic;
	}
	public String getTopicTitle() {
		return topicTitle;
	}
	public UserInfo getUserinfo() {
		return userinfo;
	}
	public String getVersion() {
		return version;
	}
	public void setBannerList(List<Banner> bannerList) {
		this.bannerList = bannerList;
	}
	public void setHotTopicList(List<GroupChat> hotTopicList) {
		this.hotTopicList = hotTopicList;
	}
	public void setIs_love(String is_love) {
		this.is_love = is_love;
	}
	public void setLoveCount(int loveCount) {
		this.loveCount = loveCount;
	}
	public void setLovedCount(int lovedCount) {
		this.lovedCount = lovedCount;
	}
	public void setMyLovePageView(MyLovePageView myLovePageView) {
		this.myLovePageView = myLovePageView;
	}
	public void setMySoundPageView(MySoundPageView mySoundPageView) {
		this.mySoundPageView = mySoundPageView;
	}
	public void setOfficialTopic(List<GroupChat> officialTopic) {
		this.officialTopic = officialTopic;
	}
	public void setTopicTitle(String topicTitle) {
		this.topicTitle = topicTitle;
	}
	public void setUserinfo(UserInfo userinfo) {
		this.userinfo = userinfo;
	}
	public void setVersion(String version) {
		this.version = version;
	}
}
