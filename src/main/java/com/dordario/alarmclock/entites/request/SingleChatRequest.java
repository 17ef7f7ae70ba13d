/*
 * Holds one chat message from send_user_id to receive_user_id in a serializable bean on
 * AbstractRequest. It carries content, a type string, the schoolplatform and peronalRequire
 * strings, and a list of Base64FileParam files.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SingleChatRequest extends AbstractRequest implements Serializable {
    private static final long serialVersionUID = 3447571105626701802L;

    private String send_user_id;
    private String receive_user_id;
    /**
     * content may be null or empty; the setter stores whatever it gets.
     */
    private String content;
    /**
     * type is a free String, and no set of allowed values is enforced here.
     */
    private String type;
    private String schoolplatform;
    private String peronalRequire;
    /**
     * Starts as an empty ArrayList, so a message sent without files yields an empty list rather
     * than null. setFileList swaps in the caller's list reference, which may be null.
     */
    private List<Base64FileParam> fileList = new ArrayList<>();

    public String getContent() {
        return content;
    }

    public List<Base64FileParam> getFileList() {
        return fileList;
    }

    public String getPeronalRequire() {
        return peronalRequire;
    }

    public String getReceive_user_id() {
        return receive_user_id;
    }

    public String getSchoolplatform() {
        return schoolplatform;
    }

    public String getSend_user_id() {
        return send_user_id;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFileList(List<Base64FileParam> fileList) {
        this.fileList = fileList;
    }

    public void setPeronalRequire(String peronalRequire) {
        this.peronalRequire = peronalRequire;
    }

    public void setReceive_user_id(String receive_user_id) {
        this.receive_user_id = receive_user_id;
    }

    public void setSchoolplatform(String schoolplatform) {
        this.schoolplatform = schoolplatform;
    }

    public void setSend_user_id(String send_user_id) {
        this.send_user_id = send_user_id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
