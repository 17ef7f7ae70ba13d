// Stand-in for ShareSDK's Platform, offline. showUser(..) signs in with a local account for this
// platform: its PlatformDb then gives id "local-<name>-user" (e.g. "local-wechat-user"), name
// "<NAME> user" and icon "local://sharesdk/<NAME>/avatar.png", and the listener hears onComplete
// (ACTION_USER_INFOR) with {id, nickname, icon}. share(..) answers onError (ACTION_SHARE) as a
// phone with no network would. Answers come on the main looper.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
        this.db = new PlatformDb(name);
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the flag; the real ShareSDK Platform uses it to turn off SSO sign-in through the
     * installed client app.
     */
    public void SSOSetting(boolean disableSSO) {
    }

    public void removeAccount(boolean removeCookie) {
        db.set("", "", "");
    }

    public void showUser(String account) {
        final String id = "local-" + name.toLowerCase() + "-user";
        final String nick = name + " user";
        final String icon = "local://sharesdk/" + name + "/avatar.png";
        db.set(id, nick, icon);
        final PlatformActionListener l = listener;
        post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    HashMap<String, Object> res = new HashMap<String, Object>();
                    res.put("id", id);
                    res.put("nickname", nick);
                    res.put("icon", icon);
                    l.onComplete(Platform.this, ACTION_USER_INFOR, res);
                }
            }
        });
    }

    public void share(ShareParams params) {
        final PlatformActionListener l = listener;
        post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onError(Platform.this, ACTION_SHARE,
                            new java.io.IOException("network unavailable: cannot reach " + name));
                }
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static class ShareParams {
        private int shareType;
        private String title;
        private String titleUrl;
        private String text;
        private String imagePath;
        private String url;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
