package com.v380.comm;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelperEX;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380s.R;
import com.v380.main.model.DeviceInfoVO;

import java.util.List;

/**
 * Base of the app's screens. The X_ subclasses call initDate after binding their views, so
 * onCreate here does not. Toasts and result messages may be raised from worker threads.
 */
public class BaseActivity extends FragmentActivity {

	//初始化数据
	public void initDate() {
	}

	public void showLongToast(final String msg) {
		toast(msg, Toast.LENGTH_LONG);
	}

	public void showLongToast(int resId) {
		toast(getString(resId), Toast.LENGTH_LONG);
	}

	public void showShortToast(String msg) {
		toast(msg, Toast.LENGTH_SHORT);
	}

	private void toast(final String msg, final int length) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(BaseActivity.this, msg, length).show();
			}
		});
	}

	public void showMsgDialog(int resId) {
		new AlertDialog.Builder(this).setMessage(getString(resId))
				.setPositiveButton(getString(R.string.alert_btn_OK), null).show();
	}

	/** Shows the progress overlay with its progressBarTitle text. */
	public void showDialogForAcrivity(View progressbarll, String text) {
		progressbarll.setVisibility(View.VISIBLE);
		((TextView) progressbarll.findViewById(R.id.progressBarTitle)).setText(text);
	}

	public void hideDialogForAcrivity(View progressbarll) {
		progressbarll.setVisibility(View.GONE);
	}

	public boolean isWiFiActive() {
		WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifiManager != null && wifiManager.isWifiEnabled();
	}

	/** Asks to switch Wi-Fi on; confirming turns it on through the given admin. */
	public void startWifiDialog(final WifiAdmins wifiAdmins) {
		new CommomDialog(this, R.style.dialog, getString(R.string.str_open_wifi), new CommomDialog.OnCloseListener() {
			@Override
			public void onClick(Dialog dialog, boolean confirm) {
				if (confirm) {
					wifiAdmins.openWifi();
				}
				dialog.dismiss();
			}
		}).show();
	}

	public String replaceNULL(String str) {
		return str == null ? "" : str;
	}

	/**
	 * Returns the stored configuration of the network when there is one, otherwise a new one
	 * (networkId -1): type 0 open, else WPA.
	 */
	public WifiConfiguration configWifiInfo(Context context, String ssid, String pwd, int type) {
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		List<WifiConfiguration> existing = wifiManager.getConfiguredNetworks();
		if (existing != null) {
			for (WifiConfiguration config : existing) {
				if (("\"" + ssid + "\"").equals(config.SSID)) {
					return config;
				}
			}
		}
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = "\"" + ssid + "\"";
		if (type == 0) {
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		} else {
			config.preSharedKey = "\"" + pwd + "\"";
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		}
		return config;
	}

	/** Logs into the device as LoginDevice does; may return null. Call it off the UI thread. */
	public LoginHandle getLoginHandle(DeviceInfo info) {
		if (info.getnSaveType() == Defines.SERVER_SAVE_TYPE_DEMO) {
			return LoginHelperEX.getDeviceParamEX(info, info.getStrMRServer(), info.getnMRPort(), 0);
		}
		return LoginHelperEX.getDeviceParamEX(info, 0);
	}

	/** 256 is success; any other code shows its message and gives false. */
	public boolean getResultIsOk(int nResult) {
		int msg;
		switch (nResult) {
			case 256:
				return true;
			case -257:
			case 1211:
				msg = R.string.notice_Result_NetError;
				break;
			case -259:
				msg = R.string.notice_Result_VerifyFailed;
				break;
			case -260:
			case -261:
				msg = R.string.notice_Result_PWDError;
				break;
			case -262:
				msg = R.string.notice_Result_Old_Version;
				break;
			default:
				msg = R.string.notice_Result_ConnectServerFailed;
				break;
		}
		showLongToast(msg);
		return false;
	}

	public DeviceInfo getDeviceInfo(DeviceInfoVO vo) {
		return new BindDeviceInfo(this).getDeviceInfo(vo.getDevID(), vo.getDevpwd(), vo.getDevName());
	}

	public boolean isIP(String ip) {
		return ip != null && ip.matches("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");
	}
}
