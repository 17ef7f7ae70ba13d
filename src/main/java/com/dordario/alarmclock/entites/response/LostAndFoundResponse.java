/*
 * Describes one lost-and-found posting, its files, its photo paths and a page view, returned as a
 * serializable response; each field is read and written only through a plain getter and setter.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.ext.LostAndFoundFile;
import com.dordario.alarmclock.entites.util.LostAndFoundPageView;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:{招领信息}
 */
public class LostAndFoundResponse extends AbstractResponse implements Serializable {
    /**
     * id:        招领ID
     * name:    名字
     * content:    内容
     * releaseTime:    发布时间
     * money: 酬金
     * img_path: 图片路径
     * user_id:    用户ID
     * release_user:    发布者
     * lost_found_img_path[]:    招领照片
     * lostAndFoundFiles[]:        文件信息
     * lostAndFoundPageView{}:        分页信息表
     */
    //序列化ID
    private static final long serialVersionUID = 3518458026131017014L;
    //描述：招领ID
    private String id;
    //描述：图片路径
    private String img_path;
    //描述：酬金
    private String money;
    //描述：名字
    private String name;
    //描述：内容
    private String content;
    //描述：用户ID
    private String user_id;
    //描述：发布时间
    private String releaseTime;
    //描述：发布者
    private String release_user;
    //描述：招领文件信息
    private List<LostAndFoundFile> lostAndFoundFiles;
    //描述：分页信息表
    private LostAndFoundPageView lostAndFoundPageView;
    //描述：招领照片
    private List<String> lost_found_img_path;

    /**
     * Only calls the AbstractResponse constructor, so every field here starts as null until a
     * setter runs.
     */
    public LostAndFoundResponse() {
        super();
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }


    /**
     * img_path is a single string and lost_found_img_path is a list; they are stored separately,
     * and nothing here derives one from the other.
     */
    public String getImg_path() {
        return img_path;
    }


    /**
     * Returns the stored list itself, or null when none was set.
     */
    public List<LostAndFoundFile> getLostAndFoundFiles() {
        return lostAndFoundFiles;
    }

    public LostAndFoundPageView getLostAndFoundPageView() {
        return lostAndFoundPageView;
    }

    public List<String> getLost_found_img_path() {
        return lost_found_img_path;
    }

    /**
     * money is text, so any arithmetic on it needs parsing first, and the reader must handle a
     * null or non-numeric value.
     */
    public String getMoney() {
        return money;
    }



    public String getName() {
        return name;
    }


    /**
     * releaseTime is a string, and no format is enforced here.
     */
    public String getReleaseTime() {
        return releaseTime;
    }

    public String getRelease_user() {
        return release_user;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * The final parameters only stop reassignment inside the setter; the value is stored as given,
     * including null.
     */
    public void setContent(final String content) {
        this.content = content;
    }

    public void setId(final String id) {
        this.id = id;
    }


    public void setImg_path(final String img_path) {
        this.img_path = img_path;
    }


    public void setLostAndFoundFiles(final List<LostAndFoundFile> lostAndFoundFiles) {
        this.lostAndFoundFiles = lostAndFoundFiles;
    }

    public void setLostAndFoundPageView(final LostAndFoundPageView lostAndFoundPageView) {
        this.lostAndFoundPageView = lostAndFoundPageView;
    }

    /**
     * Stores the caller's list reference without copying it, so the caller's later edits show
     * through getLost_found_img_path.
     */
    public void setLost_found_img_path(final List<String> lost_found_img_path) {
        this.lost_found_img_path = lost_found_img_path;
    }

    public void setMoney(final String money) {
        this.money = money;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setReleaseTime(final String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setRelease_user(final String release_user) {
        this.release_user = release_user;
    }

    public void setUser_id(final String user_id) {
        this.user_id = user_id;
    }


}
