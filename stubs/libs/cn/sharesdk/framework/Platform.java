/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework), a plain stand-in for the share and
 * third-party sign-in service (no network, no other app). share() reports onComplete; showUser()
 * signs in a local account of this platform (stable user id, name and icon derived from the
 * platform name) and reports onComplete with its profile fields, so the app's own sign-in path
 * runs. Results arrive on the main thread after the current message, as the app sets the listener
 * right after the call. isValid()/removeAccount() track that account.
 */
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Locale;

public class Platform {

    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isValid() {
        return db.getUserId() != null;
    }

    public void removeAccount() {
        db.clear();
    }

    /** Client-only or web sign-in: no difference here, the account is local. */
    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Signs in the local account of this platform (the account argument is not used). */
    public void showUser(String account) {
        String key = name.toLowerCase(Locale.US);
        final HashMap<String, Object> res = new HashMap<>();
        db.put("userID", "local_" + key + "_user");
        db.put("nickname", name + " user");
        db.put("icon", "local://sharesdk/" + key + "/icon.png");
        db.put("unionid", "local_" + key + "_union");
        res.put("id", db.getUserId());
        res.put("nickname", db.getUserName());
        res.put("figureurl_qq_2", db.getUserIcon());
        res.put("avatar_hd", "local://sharesdk/" + key + "/icon_hd.png");
        res.put("unionid", db.get("unionid"));
        report(ACTION_USER_INFOR, res);
    }

    public void share(ShareParams params) {
        report(ACTION_SHARE, new HashMap<String, Object>());
    }

    private void report(final int action, final HashMap<String, Object> res) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, action, res);
                }
            }
        });
    }

    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setImageData(Bitmap imageData) {
            params.put("imageData", imageData);
        }
    }
}
