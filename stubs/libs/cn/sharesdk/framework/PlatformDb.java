/*
 * Stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework), a plain stand-in for the sign-in
 * service: the account data of a platform (user id, name, icon and extra fields), empty until a
 * sign-in completes.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {

    private final Map<String, String> values = new HashMap<>();

    PlatformDb() {
    }

    public String getUserId() {
        return values.get("userID");
    }

    public String getUserName() {
        return values.get("nickname");
    }

    public String getUserIcon() {
        return values.get("icon");
    }

    public String get(String key) {
        return values.get(key);
    }

    void put(String key, String value) {
        values.put(key, value);
    }

    void clear() {
        values.clear();
    }
}
