package com.ralnoto.ad;

/**
 * Fixed slot IDs, unlike the network IDs that AdInfo reads from config.
 */
public class PositionId {

    // START 开屏广告位
    public static final String SPLASH_POS_ID = "YOUR_SPLASH_POS_ID";
    // END 开屏广告位

    // START Banner 广告位
    public static final String UNIFIED_BANNER_POS_ID = "YOUR_UNIFIED_BANNER_POS_ID";
    // END Banner 广告位

    // START feed_video 大图广告位
    public static final String UNIFIED_VIDEO_PICTURE_ID_LARGE = "YOUR_UNIFIED_VIDEO_PICTURE_ID_LARGE";
    // END feed_video 大图广告位
}
