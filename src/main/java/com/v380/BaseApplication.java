/*
 * Sets up process-wide services when the application starts: an error handler, a static
 * application context, the mobile ads SDK, an ad configuration load, and, only in the main
 * process, the UNAD SDK. The main process is recognised by matching the current pid's process name
 * against the package name.
 */
package com.v380;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ralnoto.ad.AdInfoListener;
import com.ralnoto.ad.AdInfoManager;
import com.renrotor.sdk.UNAD;
import com.renrotor.sdk.dto.AdError;
import com.v380.util.EstarAppliectionErrorHandler;

public class BaseApplication extends Application {

	private final String TAG = "BaseApplication";
	private static Context context;
	public boolean isRun = false;

	public void setRun(boolean b) {
		isRun = b;
	}
	public BaseApplication() {
		super();
	}
	public static Context getContext() {
		return context;
	}

	@Override
	public void onCreate() {
		EstarAppliectionErrorHandler.getInstance().init(getApplicationContext());

		// getContext returns null until this line has run in onCreate.
		context = getApplicationContext();

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

		AdInfoManager.loadConfig(context, new AdInfoListener() {
			@Override
			public void onFinish() {}
		});

		// only initialize the ad SDK in the main process
		String processName = getProcessName(this);
		if (processName != null && processName.equalsIgnoreCase(this.getPackageName())) {
			// Init results are only logged; nothing else in this class waits on them.
			UNAD.initialize("YOUR_UNAD_APP_ID", getApplicationContext(), new UNAD.InitCallback() {
				@Override
				public void onSuccess() {
					Log.i(TAG, "onSuccess");
				}

				@Override
				public void onError(AdError adError) {
					Log.i(TAG, "error:" + adError.getMessage());
				}
			});
		}

		super.onCreate();
	}
	private String getProcessName(Context context) {
		if (context == null) return null;
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// If no running process matches the current pid, null is returned and the UNAD setup above
		// is skipped.
		for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
			if (processInfo.pid == android.os.Process.myPid()) {
				return processInfo.processName;
			}
		}
		return null;
	}
}
