/*
 * Holds one chat record for a group as a plain serializable bean: eight String fields, each read
 * and written through its own getter and setter, with no validation, no derived values and no
 * default other than null.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

/**
 * 群聊天室
 *
 */
public class GroupChat implements Serializable {
    /**
     * Java serialization compares this value with the one in the stream; a stream written with a
     * different value fails with InvalidClassException, so keep it unchanged while the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = -8859150224980071192L;

    /**
     * Every field starts as null until its setter runs, and the setters store null or empty
     * strings unchanged, so readers must handle both.
     */
    private String id;

    private String group_id;

    private String content;

    private String title;

    private String send_user_id;

    private String send_user_name;

    private String send_user_img_path;

    private String ins_ymdhms;

    public String getContent() {
        return content;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getId() {
        return id;
    }

    public String getIns_ymdhms() {
        return ins_ymdhms;
    }

    public String getSend_user_id() {
        return send_user_id;
    }

    public String getSend_user_img_path() {
        return send_user_img_path;
    }

    public String getSend_user_name() {
        return send_user_name;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIns_ymdhms(String ins_ymdhms) {
        this.ins_ymdhms = ins_ymdhms;
    }

    public void setSend_user_id(String send_user_id) {
        this.send_user_id = send_user_id;
    }

    public void setSend_user_img_path(String send_user_img_path) {
        this.send_user_img_path = send_user_img_path;
    }

    public void setSend_user_name(String send_user_name) {
        this.send_user_name = send_user_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
