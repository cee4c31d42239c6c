/*
 * Wraps the "parm" shared-preferences file so callers can store and read string, long and boolean
 * values by key, and publishes the key names used for values kept there. One editor is created
 * with the file and reused, and every write puts one value and commits it synchronously. Reads
 * fall back to an empty string, the caller's default, false or zero when the key is missing or
 * holds a value of another type, because the getter then throws and the catch supplies the
 * fallback.
 */
package com.v380.comm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 *  软件参数初始化操作工具
 */
public class SharedPreferencesUtil {

    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    public String PREFS_NAME = "parm";
    /**
     * Key names shared by callers; they are mutable statics, so reassigning one changes the key
     * for every caller.
     */
    public static String VIDEOTAPEID = "videotapeID";
    public static String STARTTIME = "startTime";
    public static String STARTTIMECOUNT = "startTimeCount";
    public static String IS_AGREE_PRIVACY = "isAgreePrivacy";
    public static String PWDEORD = "PWDEORD";
    public static String ISREFRESH = "isRefresh";

    public static String SP_AUTO_REWARD_SHOW = "spAutoRewardDShow";
    public static String SP_AUTO_REWARD_DIALOG_TIME = "spAutoRewardDialogTime";
    public static String SP_REMOVE_AD_TIME = "spRemoveAdTime";
    public static String SP_INTERSTITIAL_AD_TIME = "spInterstitialAdTime";

    public static String SP_OPEN_AD_SHOWED = "spOpenAdShowed";

    public SharedPreferencesUtil(Context context) {
        sp = context.getSharedPreferences(PREFS_NAME, context.MODE_MULTI_PROCESS);
        editor = sp.edit();
    }

    /**
     * 根据Key值添加保存属性值
     *
     * @param AttributeName
     * @param Attribute
     */
    public void addAttribute(String AttributeName, String Attribute) {
        try {
            editor.putString(AttributeName, Attribute);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据Key值添加保存属性值
     *
     * @param AttributeName
     * @param Attribute
     */
    public void addAttribute(String AttributeName, long Attribute) {
        // Stored with putLong, so it must be read back with getAttributeLong; getAttribute on the
        // same key returns the string fallback instead.
        try {
            editor.putLong(AttributeName, Attribute);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the fixed key isImageRun, the same key name the IP store writes in its own file, and
     * drops any error silently.
     */
    public void addImageRun(String Attribute) {
        try {
            editor.putString("isImageRun",Attribute);
            editor.commit();
        } catch (Exception e) {}
    }

    /**
     * 根据Key值添加保存属性值
     *
     * @param AttributeName
     * @param Attribute
     */
    public void addAttribute(String AttributeName, boolean Attribute) {
        try {
            editor.putBoolean(AttributeName, Attribute);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * @param AttributeName
     * @return 获取Key值保存的字符串
     */
    public String getAttribute(String AttributeName) {
        // A missing key and a non-string value both come back as an empty string.
        String reVale = "";
        try {
            reVale = sp.getString(AttributeName, "");
        } catch (Exception e) {
            reVale = "";
        }
        return reVale;
    }

    /**
     * @param AttributeName
     * @param defaultValue
     * @return 获取Key值保存的字符串
     */
    public String getAttribute(String AttributeName, String defaultValue) {
        String reVale = "";
        try {
            // Returns defaultValue when the key is missing, or when it holds a non-string value.
            reVale = sp.getString(AttributeName, defaultValue);
        } catch (Exception e) {
            reVale = defaultValue;
        }
        return reVale;
    }

    /**
     * @param AttributeName
     * @return 获取Key值保存的布尔值
     */
    public boolean getAttributeBoolean(String AttributeName) {
        boolean reVale = false;
        try {
            reVale = sp.getBoolean(AttributeName, false);
        } catch (Exception e) {
            reVale = false;
        }
        return reVale;
    }

    /**
     * @param AttributeName
     * @return 获取Key值保存的长整型值
     */
    public long getAttributeLong(String AttributeName) {
        // Zero comes back for a stored 0, for a missing key and for a key that does not hold a
        // long.
        long reVale = 0;
        try {
            reVale = sp.getLong(AttributeName, 0);
        } catch (Exception e) {
            reVale = 0;
        }
        return reVale;
    }

}
