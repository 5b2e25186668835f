/*
 * Singleton over one private SharedPreferences file named "kobelco_share", which is looked up
 * through the application instance on every access instead of being cached. The login object is
 * stored as Gson JSON under "login_info", and other callers read and write typed values by key.
 * Each write uses commit(), which stores synchronously, so a read right after it sees the new
 * value.
 */
package zalnemex.net.kobelco.localcache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import zalnemex.net.kobelco.app.KobelcoApp;
import zalnemex.net.kobelco.login.model.LoginInfo;

/**
 * 本地缓存（SharedPreferences），上下文取自 KobelcoApp。登录信息以 JSON 存在 "login_info" 下。
 */
public class KobelcoSharePreference {

    private static final String FILE_NAME = "kobelco_share";
    private static final String LOGIN_INFO = "login_info";

    /**
     * Volatile together with the double-checked lock in getInstance, so threads see a fully built
     * instance and only one is created.
     */
    private static volatile KobelcoSharePreference instance;

    private KobelcoSharePreference() {
    }

    public static KobelcoSharePreference getInstance() {
        if (instance == null) {
            synchronized (KobelcoSharePreference.class) {
                if (instance == null) {
                    instance = new KobelcoSharePreference();
                }
            }
        }
        return instance;
    }

    private SharedPreferences sp() {
        // Requires the KobelcoApp instance to exist when called.
        return KobelcoApp.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 已保存的登录信息，没有时为 null
     */
    public LoginInfo getLoginInfo() {
        // A missing key, an empty string and malformed JSON all give null, so callers must check
        // before calling getData().
        String json = sp().getString(LOGIN_INFO, null);
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return new Gson().fromJson(json, LoginInfo.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public void saveLoginInfo(LoginInfo loginInfo) {
        if (loginInfo == null) {
            // Null deletes the key instead of storing text, so getLoginInfo then returns null.
            remove(LOGIN_INFO);
        } else {
            sp().edit().putString(LOGIN_INFO, new Gson().toJson(loginInfo)).commit();
        }
    }

    public void remove(String key) {
        sp().edit().remove(key).commit();
    }

    /**
     * 清空所有缓存
     */
    public void clear() {
        // This also removes the saved login.
        sp().edit().clear().commit();
    }

    public String getStringValue(String key) {
        // Missing keys read as "" here, 0 in getIntValue and false in getBooleanValue.
        return getStringValue(key, "");
    }

    public String getStringValue(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public void setStringValue(String key, String value) {
        sp().edit().putString(key, value).commit();
    }

    public int getIntValue(String key) {
        return getIntValue(key, 0);
    }

    public int getIntValue(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public void setIntValue(String key, int value) {
        sp().edit().putInt(key, value).commit();
    }

    public boolean getBooleanValue(String key) {
        return sp().getBoolean(key, false);
    }

    public void setBooleanValue(String key, boolean value) {
        sp().edit().putBoolean(key, value).commit();
    }
}
