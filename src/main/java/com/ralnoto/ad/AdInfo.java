/*
 * Holds one app's ad settings as AdInfoManager parses them from a JSON list. App-wide switches sit
 * at the top, and two nested blocks, CSJ and GDT, pair ad unit ids with string switches named
 * is...On. Several unit-id getters check AdInfoManager.getIsTestAd() on every call; while it is
 * true they return one of the fixed test constants at the bottom instead of the stored id. Setters
 * still store the real id, so turning test mode off brings it back without reloading. The switch
 * getters and the top-level accessors have no logic.
 */
package com.ralnoto.ad;

public class AdInfo {

    private String name;
    /**
     * Master switch: AppOpenManager.fetchAd requests nothing while it is false. Its accessors are
     * isIsAdOpen and setIsAdOpen, and it is separate from the string isAdOn below.
     */
    private boolean isAdOpen;                   //广告总开关
    /**
     * Nested blocks, both null until set; AppOpenManager reads only GDT.
     */
    private CSJBean CSJ;
    private GDTBean GDT;
    /**
     * Whole hours as an int; it stays 0 until set, and nothing in this class reads it.
     */
    private int removeHours;
    /**
     * A string, not a boolean, and independent of isAdOpen; of the top-level switches, fetchAd
     * checks only isAdOpen.
     */
    private String isAdOn;
    private String type;
    /**
     * Plain flags with no logic here; both are false until set.
     */
    private boolean autoDialog;
    private boolean pangleFirst;

    public boolean isPangleFirst() {
        return pangleFirst;
    }

    public void setPangleFirst(boolean pangleFirst) {
        this.pangleFirst = pangleFirst;
    }

    public boolean isAutoDialog() {
        return autoDialog;
    }

    public void setAutoDialog(boolean autoDialog) {
        this.autoDialog = autoDialog;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isIsAdOpen() {
        return isAdOpen;
    }

    public void setIsAdOpen(boolean isAdOpen) {
        this.isAdOpen = isAdOpen;
    }

    public int getRemoveHours() {
        return removeHours;
    }

    public void setRemoveHours(int removeHours) {
        this.removeHours = removeHours;
    }

    public String getIsAdOn() {
        return isAdOn;
    }

    public void setIsAdOn(String isAdOn) {
        this.isAdOn = isAdOn;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public GDTBean getGDT() {
        return GDT;
    }

    public void setGDT(GDTBean GDT) {
        this.GDT = GDT;
    }


    public CSJBean getCSJ() {
        return CSJ;
    }

    public void setCSJ(CSJBean CSJ) {
        this.CSJ = CSJ;
    }



    /**
     * Has the same fields as GDTBean, but here only getBanner, getBanner2 and getBanner3 react to
     * test mode, and all three return TEST_FACEBOOK_AD_ID_BANNER. The splash, interstitial, reward
     * and 4 and 5 ids come back as stored in either mode.
     */
    public static class CSJBean {
        /**
         * Only appId has no paired switch; every other id field is followed by its own is...On
         * string.
         */
        private String appId;
        private String splash;
        private String isSplashOn;
        private String banner;
        private String isBannerOn;
        private String banner2;
        private String isBanner2On;
        private String banner3;
        private String isBanner3On;
        private String interstitial;
        private String isInterstitialOn;
        private String reward;
        private String isRewardOn;
        private String banner4;
        private String isBanner4On;
        private String reward4;
        private String isReward4On;
        private String banner5;
        private String isBanner5On;
        private String reward5;
        private String isReward5On;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getSplash() {
            return splash;
        }

        public void setSplash(String splash) {
            this.splash = splash;
        }

        public String getIsSplashOn() {
            return isSplashOn;
        }

        public void setIsSplashOn(String isSplashOn) {
            this.isSplashOn = isSplashOn;
        }

        public String getBanner() {
            // Checked on each call, so the result follows the current flag: after
            // setIsTestAd(true), getBanner() returns TEST_FACEBOOK_AD_ID_BANNER even if setBanner
            // stored another id.
            if (AdInfoManager.getIsTestAd()) {
                return AdInfo.TEST_FACEBOOK_AD_ID_BANNER;
            }
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getIsBannerOn() {
            return isBannerOn;
        }

        public void setIsBannerOn(String isBannerOn) {
            this.isBannerOn = isBannerOn;
        }

        public String getBanner2() {
            // Same override as getBanner: the three banner slots share one test id in this block.
            if (AdInfoManager.getIsTestAd()) {
                return AdInfo.TEST_FACEBOOK_AD_ID_BANNER;
            }
            return banner2;
        }

        public void setBanner2(String banner2) {
            this.banner2 = banner2;
        }

        public String getIsBanner2On() {
            return isBanner2On;
        }

        public void setIsBanner2On(String isBanner2On) {
            this.isBanner2On = isBanner2On;
        }

        public String getBanner3() {
            if (AdInfoManager.getIsTestAd()) {
                return AdInfo.TEST_FACEBOOK_AD_ID_BANNER;
            }
            return banner3;
        }

        public void setBanner3(String banner3) {
            this.banner3 = banner3;
        }

        public String getIsBanner3On() {
            return isBanner3On;
        }

        public void setIsBanner3On(String isBanner3On) {
            this.isBanner3On = isBanner3On;
        }

        /**
         * No test override: the stored id is returned even in test mode, whereas
         * GDTBean.getInterstitial swaps in a test id.
         */
        public String getInterstitial() {
            return interstitial;
        }

        public void setInterstitial(String interstitial) {
            this.interstitial = interstitial;
        }

        public String getIsInterstitialOn() {
            return isInterstitialOn;
        }

        public void setIsInterstitialOn(String isInterstitialOn) {
            this.isInterstitialOn = isInterstitialOn;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public String getIsRewardOn() {
            return isRewardOn;
        }

        public void setIsRewardOn(String isRewardOn) {
            this.isRewardOn = isRewardOn;
        }

        /**
         * Like splash, interstitial and reward, the 4 and 5 slots in this block have no test
         * override.
         */
        public String getBanner4() {
            return banner4;
        }

        public void setBanner4(String banner4) {
            this.banner4 = banner4;
        }

        public String getIsBanner4On() {
            return isBanner4On;
        }

        public void setIsBanner4On(String isBanner4On) {
            this.isBanner4On = isBanner4On;
        }

        public String getReward4() {
            return reward4;
        }

        public void setReward4(String reward4) {
            this.reward4 = reward4;
        }

        public String getIsReward4On() {
            return isReward4On;
        }

        public void setIsReward4On(String isReward4On) {
            this.isReward4On = isReward4On;
        }

        public String getBanner5() {
            return banner5;
        }

        public void setBanner5(String banner5) {
            this.banner5 = banner5;
        }

        public String getIsBanner5On() {
            return isBanner5On;
        }

        public void setIsBanner5On(String isBanner5On) {
            this.isBanner5On = isBanner5On;
        }

        public String getReward5() {
            return reward5;
        }

        public void setReward5(String reward5) {
            this.reward5 = reward5;
        }

        public String getIsReward5On() {
            return isReward5On;
        }

        public void setIsReward5On(String isReward5On) {
            this.isReward5On = isReward5On;
        }
    }

    /**
     * AppOpenManager reads isSplashOn and splash from this block. Every unit-id getter here except
     * getAppId has a test override; the switch getters never do.
     */
    public static class GDTBean {
        private String appId;
        private String splash;
        private String isSplashOn;
        private String banner;
        private String isBannerOn;
        private String banner2;
        private String isBanner2On;
        private String banner3;
        private String isBanner3On;
        private String interstitial;
        private String isInterstitialOn;
        private String reward;
        private String isRewardOn;
        private String banner4;
        private String isBanner4On;
        private String reward4;
        private String isReward4On;
        private String banner5;
        private String isBanner5On;
        private String reward5;
        private String isReward5On;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getSplash() {
            // In test mode the splash id is TEST_FACEBOOK_AD_ID_SPLASH, not TEST_AD_ID_SPLASH, and
            // this is the value AppOpenManager.fetchAd passes to AppOpenAd.load.
            if (AdInfoManager.getIsTestAd()) {
                return AdInfo.TEST_FACEBOOK_AD_ID_SPLASH;
            }
            return splash;
        }

        public void setSplash(String splash) {
            this.splash = splash;
        }

        /**
         * fetchAd compares this with "YES" using equals, so the match is exact and case-sensitive:
         * "yes" or "ON" leaves the app-open ad off.
         */
        public String getIsSplashOn() {
            return isSplashOn;
        }

        public void setIsSplashOn(String isSplashOn) {
            this.isSplashOn = isSplashOn;
        }

        /**
         * All five banner slots return TEST_AD_ID_BANNER in test mode.
         */
        public String getBanner() {
            if (AdInfoManager.getIsTestAd()) {
                return AdInfo.TEST_AD_ID_BANNER;
            }
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getIsBannerOn() {
            return isBannerOn;
        }

        public void setIsBannerOn(String isBannerOn) {
            this.isBannerOn = isBannerOn;
        }

        public String getBanner2() {
            if (AdInfoManager.getIsTestAd()) {
                return AdInfo.TEST_AD_ID_BANNER;
            }
            return banner2;
        }

        public void setBanner2(String banner2) {
            this.banner2 = banner2;
        }

        public String getIsBanner2On() {
            return isBanner2On;
        }

        public void setIsBanner2On(String isBanner2On) {
            this.isBanner2On = isBanner2On;
        }

        public String getBanner3() {
            if (AdInfoManager.getIsTestAd()) {
                return AdInfo.TEST_AD_ID_BANNER;
            }
            return banner3;
        }

        public void setBanner3(String banner3) {
            this.banner3 = banner3;
        }

        public String getIsBanner3On() {
            return isBanner3On;
        }

        public void setIsBanner3On(String isBanner3On) {
            this.isBanner3On = isBanner3On;
        }

        /**
         * Returns TEST_FACEBOOK_AD_ID_INTERSTITIAL in test mode, which holds the same string as
         * TEST_AD_ID_INTERSTITIAL.
         */
        public String getInterstitial() {
            if (AdInfoManager.getIsTestAd()) {
                return AdInfo.TEST_FACEBOOK_AD_ID_INTERSTITIAL;
            }
            return interstitial;
        }

        public void setInterstitial(String interstitial) {
            this.interstitial = interstitial;
        }

        public String getIsInterstitialOn() {
            return isInterstitialOn;
        }

        public void setIsInterstitialOn(String isInterstitialOn) {
            this.isInterstitialOn = isInterstitialOn;
        }

        /**
         * Returns TEST_FACEBOOK_AD_ID_REWORD in test mode. That constant holds the same string as
         * TEST_AD_ID_REWORD, which getReward4 and getReward5 return, so all three reward slots
         * yield one id.
         */
        public String getReward() {
            if (AdInfoManager.getIsTestAd()) {
                return AdInfo.TEST_FACEBOOK_AD_ID_REWORD;
            }
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public String getIsRewardOn() {
            return isRewardOn;
        }

        public void setIsRewardOn(String isRewardOn) {
            this.isRewardOn = isRewardOn;
        }

        public String getBanner4() {
            if (AdInfoManager.getIsTestAd()) {
                return AdInfo.TEST_AD_ID_BANNER;
            }
            return banner4;
        }

        public void setBanner4(String banner4) {
            this.banner4 = banner4;
        }

        public String getIsBanner4On() {
            return isBanner4On;
        }

        public void setIsBanner4On(String isBanner4On) {
            this.isBanner4On = isBanner4On;
        }

        /**
         * The 4 and 5 reward slots use TEST_AD_ID_REWORD directly rather than the TEST_FACEBOOK_
         * constant that getReward uses.
         */
        public String getReward4() {
            if (AdInfoManager.getIsTestAd()) {
                return AdInfo.TEST_AD_ID_REWORD;
            }
            return reward4;
        }

        public void setReward4(String reward4) {
            this.reward4 = reward4;
        }

        public String getIsReward4On() {
            return isReward4On;
        }

        public void setIsReward4On(String isReward4On) {
            this.isReward4On = isReward4On;
        }

        public String getBanner5() {
            if (AdInfoManager.getIsTestAd()) {
                return AdInfo.TEST_AD_ID_BANNER;
            }
            return banner5;
        }

        public void setBanner5(String banner5) {
            this.banner5 = banner5;
        }

        public String getIsBanner5On() {
            return isBanner5On;
        }

        public void setIsBanner5On(String isBanner5On) {
            this.isBanner5On = isBanner5On;
        }

        public String getReward5() {
            if (AdInfoManager.getIsTestAd()) {
                return AdInfo.TEST_AD_ID_REWORD;
            }
            return reward5;
        }

        public void setReward5(String reward5) {
            this.reward5 = reward5;
        }

        public String getIsReward5On() {
            return isReward5On;
        }

        public void setIsReward5On(String isReward5On) {
            this.isReward5On = isReward5On;
        }
    }


    /**
     * Test ids for GDTBean's banner and reward4/reward5 getters. TEST_AD_ID_SPLASH and
     * TEST_AD_ID_INTERSTITIAL hold the same string and no getter here returns either;
     * AppOpenManager copies TEST_AD_ID_SPLASH into its AD_UNIT_ID.
     */
    public static final String TEST_AD_ID_BANNER = "ca-app-pub-3940256099942544/6300978111";
    public static final String TEST_AD_ID_REWORD = "ca-app-pub-3940256099942544/5224354917";
    public static final String TEST_AD_ID_SPLASH = "ca-app-pub-3940256099942544/1033173712";
    public static final String TEST_AD_ID_INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712";


    /**
     * TEST_FACEBOOK_AD_ID_BANNER serves CSJBean's banner getters, and the other three serve
     * GDTBean's splash, reward and interstitial getters. The reward and interstitial strings equal
     * their TEST_AD_ counterparts, while the splash and banner ones differ.
     */
    public static final String TEST_FACEBOOK_AD_ID_BANNER = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static final String TEST_FACEBOOK_AD_ID_REWORD = "ca-app-pub-3940256099942544/5224354917";
    public static final String TEST_FACEBOOK_AD_ID_SPLASH = "ca-app-pub-3940256099942544/9257395921";
    public static final String TEST_FACEBOOK_AD_ID_INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712";
}
