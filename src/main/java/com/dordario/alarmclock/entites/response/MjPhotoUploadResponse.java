/*
 * Reports the state of a photo upload as one string, which starts as null and is stored and
 * returned unchanged by its setter and getter.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;

import java.io.Serializable;

public class MjPhotoUploadResponse extends AbstractResponse implements Serializable {

    private static final long serialVersionUID = 1804396994013733190L;
    private String upload_state;

    public String getUpload_state() {
        return upload_state;
    }

    public void setUpload_state(String upload_state) {
        this.upload_state = upload_state;
    }

}
