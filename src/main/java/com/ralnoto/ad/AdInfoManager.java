/*
 * Picks this app's entry, matched by APP_NAME, out of a JSON list of AdInfo records and keeps it
 * in the static adInfo field that the rest of the ad code reads. loadConfig answers at once from
 * the copy saved in shared preferences under "adinfo" or from the assets file adinfo.json, calls
 * the listener, and only then fetches CONFIG_FILE_URL. A matching response replaces adInfo, posts
 * an ad-config MessageEvent on EventBus and is saved for the next start.
 */
package com.ralnoto.ad;

import android.content.Context;

import com.ralnoto.tool.GsonUtils;
import com.renrotor.sdk.util.HttpCallback;
import com.renrotor.sdk.util.HttpUtil;
import com.v380.BaseApplication;
import com.v380.comm.IPSharedPreferencesUtil;
import com.v380.main.model.MessageEvent;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class AdInfoManager {

    public final static String APP_NAME = "V380S-Abroad-610";
    // The setting v380.adconfig.url points the request elsewhere (the start command and tests: loopback).
    public static final String CONFIG_FILE_URL = System.getProperty("v380.adconfig.url", "https://config.example/other/adinfo-android.json");
    public static AdInfo adInfo = null;
    /**
     * Set right after the first onFinish and never cleared in this class, so in the normal flow
     * the network callbacks skip their guarded onFinish calls.
     */
    public static boolean alreadyFinish = false;
    /**
     * Read by the AdInfo getters on every call; true makes them return test ids.
     */
    public static Boolean isTestAd = false;


    public static Boolean getIsTestAd() {
        return isTestAd;
    }

    public static void setIsTestAd(Boolean isTestAd) {
        AdInfoManager.isTestAd = isTestAd;
    }

    /**
     * 加载配置文件，先加载本地file里面的配置，再联网加载配置文件。
     */
    public static void loadConfig(Context context, AdInfoListener listener) {
        // True both when saved data matched and when nothing was saved, since loadSPConfig then
        // loaded the asset itself. False means the saved data lacked APP_NAME, so the asset is
        // loaded here.
        if (loadSPConfig(context)) {
            listener.onFinish();
            alreadyFinish = true;   //防止同时执行 listener 的 onFinish ,回调两次。
        } else {
            loadLocalConfig(context);
            listener.onFinish();
            alreadyFinish = true;   //防止同时执行 listener 的 onFinish ,回调两次。
        }
        HttpUtil.get2(CONFIG_FILE_URL, null, new HttpCallback(context) {

            @Override
            public void onFailure(Call call, Exception e) {
                if (adInfo == null) {
                    loadLocalConfig(context);//如果失败了，先读取本地asset目录的配置文件。
                }
                if (!alreadyFinish) listener.onFinish();
            }

            @Override
            public void onSuccess(Call call, String response) throws IOException {
                List<AdInfo> infos = GsonUtils.gsonToList(response, AdInfo.class);//解析配置文件
                for (int i = 0; i < infos.size(); i++) {
                    // This local shadows the static field, so the assignment below names
                    // AdInfoManager.adInfo; the adInfo checked after the loop is the field again.
                    // The first match wins, and with no match the field keeps what the earlier
                    // local load set.
                    AdInfo adInfo = infos.get(i);
                    if (adInfo.getName().equals(APP_NAME)) {
                        AdInfoManager.adInfo = adInfo;
                        MessageEvent messageEvent = new MessageEvent(MessageEvent.MESSAGE_EVENT_AD_CONFIG);
                        EventBus.getDefault().post(messageEvent);
                        break;
                    }
                }
                // The whole body is saved when the list is non-empty, even if no entry matched. In
                // that case the next start's loadSPConfig returns false and falls back to the
                // asset.
                if (infos.size() > 0) saveSPConfig(response);
                if (adInfo == null) loadLocalConfig(context);
                if (!alreadyFinish) listener.onFinish();//结束
            }
        });
    }

    /**
     * 使用sp文件存储好的配置信息，sp中没有配置时读取本地配置表。
     */
    public static Boolean loadSPConfig(Context context) {
        String config = new IPSharedPreferencesUtil(BaseApplication.getContext()).getAttribute("adinfo");
        if (config.length() == 0) {
            loadLocalConfig(context);
            return true;
        }
        List<AdInfo> infos = GsonUtils.gsonToList(config, AdInfo.class);
        for (int i = 0; i < infos.size(); i++) {
            AdInfo adInfo = infos.get(i);
            if (adInfo.getName().equals(APP_NAME)) {
                AdInfoManager.adInfo = adInfo;
                return true;
            }
        }
        return false;
    }

    public static void saveSPConfig(String config) {
        // Skipping null or empty input keeps an empty body from replacing the saved copy.
        if (config != null && config.length() != 0) {
            new IPSharedPreferencesUtil(BaseApplication.getContext()).addAttribute("adinfo", config);
        }
    }


    /**
     * 加载本地配置表.
     */
    public static void loadLocalConfig(Context context) {
        String localInfo = GsonUtils.assertFileString("adinfo.json", context);//adinfo.json 是放在assets文件夹下的本地配置文件。
        List<AdInfo> infos = GsonUtils.gsonToList(localInfo, AdInfo.class);
        for (int i = 0; i < infos.size(); i++) {
            AdInfo adInfo = infos.get(i);
            if (adInfo.getName().equals(APP_NAME)) {
                AdInfoManager.adInfo = adInfo;
                break;
            }
        }
    }


}
