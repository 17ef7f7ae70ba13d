/*
 * Serializable response carrying version-check data: a download path, an update indicator, a
 * numeric version code and a version name. Each is exposed through a plain getter and setter.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;

import java.io.Serializable;

public class CheckVersionResponse extends AbstractResponse implements Serializable {
    private static final long serialVersionUID = 5220111757332877341L;
    public String getAppDowloadPath() {
        return appDowloadPath;
    }

    public String getIs_update() {
        return is_update;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setAppDowloadPath(String appDowloadPath) {
        this.appDowloadPath = appDowloadPath;
    }

    public void setIs_update(String is_update) {
        this.is_update = is_update;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    private String appDowloadPath;
    private  String is_update;
    /**
     * As a primitive int, versionCode reads as 0 when never set, rather than null. is_update, by
     * contrast, is a String and stays null until its setter runs.
     */
    private  int versionCode=0;
    private  String versionName;
}
