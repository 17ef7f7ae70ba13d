// Stand-in for ShareSDK's PlatformDb: the account a Platform holds after authorizing
// (empty strings before, and again after removeAccount).
package cn.sharesdk.framework;

public class PlatformDb {
    private final String platformName;
    private String userId = "";
    private String userName = "";
    private String userIcon = "";

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    void set(String id, String name, String icon) {
        userId = id;
        userName = name;
        userIcon = icon;
    }

    public String getPlatformNname() {
        return platformName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }
}
