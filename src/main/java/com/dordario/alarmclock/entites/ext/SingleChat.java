/*
 * Holds one chat message record as a serializable bean: text content, a path, a type string,
 * sender and receiver user ids, and the sender's name and image path. It holds no logic; every
 * getter returns its field and every setter overwrites it.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class SingleChat implements Serializable {
    /**
     * Shares the serialization number of the other beans here. Changing it breaks reading
     * SingleChat objects serialized before the change.
     */
    private static final long serialVersionUID = -8859150224980071192L;

    private String content    ;
    private String id      ;
    private String ins_ymdhms     ;
    private String path;
    private String receive_user_id     ;
    private String send_user_id     ;
    private String send_user_img_path     ;
    private String send_user_name     ;
    /**
     * type and whoSend are plain Strings. This class defines no allowed values for them and does
     * not derive whoSend from send_user_id or receive_user_id.
     */
    private String type     ;
    private String whoSend;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getIns_ymdhms() {
        return ins_ymdhms;
    }

    public String getPath() {
        return path;
    }

    public String getReceive_user_id() {
        return receive_user_id;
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

    public String getType() {
        return type;
    }

    public String getWhoSend() {
        return whoSend;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIns_ymdhms(String ins_ymdhms) {
        this.ins_ymdhms = ins_ymdhms;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setReceive_user_id(String receive_user_id) {
        this.receive_user_id = receive_user_id;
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

    public void setType(String type) {
        this.type = type;
    }

    public void setWhoSend(String whoSend) {
        this.whoSend = whoSend;
    }
}
