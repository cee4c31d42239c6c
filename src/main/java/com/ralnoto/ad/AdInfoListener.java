/*
 * Callback that AdInfoManager.loadConfig calls once its config step finishes.
 */
package com.ralnoto.ad;

public abstract class AdInfoListener {
    public abstract void onFinish();

}
