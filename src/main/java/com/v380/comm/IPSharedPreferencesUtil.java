/*
 * Wraps the "parmIP" shared-preferences file so callers can read and write string and boolean
 * values by key. The constructor opens the file and keeps a single editor for all writes. Each
 * write puts one value and commits it synchronously. Readers fall back to an empty string, the
 * caller's default or false when the key is missing or the read throws.
 */
package com.v380.comm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 *  软件参数初始化操作工具
 */
public class IPSharedPreferencesUtil {

    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    public String PREFS_NAME = "parmIP";

    public IPSharedPreferencesUtil(Context context) {
        // Field initializers run before this body, so PREFS_NAME already holds "parmIP" when the
        // file is opened.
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
     * Writes under the fixed key isImageRun, and any failure is dropped without being logged.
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
        // A missing key and a key holding a non-string value both come back as an empty string, so
        // callers cannot tell the two apart.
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
        // Returns defaultValue when the key is missing. Returns it also when the key holds another type,
        // because getString throws ClassCastException then.
        try {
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
        // False stands for a stored false, a missing key or a key of another type.
        boolean reVale = false;
        try {
            reVale = sp.getBoolean(AttributeName, false);
        } catch (Exception e) {
            reVale = false;
        }
        return reVale;
    }

}
