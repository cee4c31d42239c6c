/*
 * Reads stored devices, scans the LAN for devices on a worker thread, and starts alarm changes
 * through SetAlarmHttp. selectDeviceByWifi polls DeviceScanner once a second. When devices are
 * found, it records each IP, inserts those not yet stored and posts the ones inserted. On the
 * fourth empty poll it posts an empty list instead. The handler passes the list to the listener
 * and starts a registration thread. isSelectRun is shared by the worker, closeSelectDevice and the
 * start of each scan.
 */
package com.v380.main.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ralnoto.db.DatabaseManager;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.xingepush.RegistClientWithDeviceArrayToServer;
import com.v380.comm.IPSharedPreferencesUtil;
import com.v380.db.DBHelpeModel;
import com.v380.devicemanagement.impl.InsertDeviceImpl;
import com.v380.main.http.SetAlarmHttp;
import com.v380.main.interfaces.FristInterface;
import com.v380.main.interfaces.OnFristListener;
import com.v380.main.model.DeviceInfoVO;
import com.v380.v380.LocalDefines;

import java.util.ArrayList;
import java.util.List;

public class FristImpl implements FristInterface{
	/**
	 * volatile so the worker loop sees the false written by closeSelectDevice from another thread.
	 */
	private volatile boolean isSelectRun = true;
	Context context;
	private OnFristListener onFristListener;
	/**
	 * Counts poll passes; reset when a scan starts and after a timeout.
	 */
	private int count = 0;
	public void closeSelectDevice(){
		isSelectRun = false;
	}
	
	public FristImpl(Context context){
		this.context = context;
	}
	
	@Override
	public List<DeviceInfoVO> getDeviceList(OnFristListener onFristListener) {
		DBHelpeModel dbHelpeModel = new DBHelpeModel(context);
		return dbHelpeModel.getDeviceList(null);
	}
	
	@Override
	public void selectDeviceByWifi(OnFristListener onFristListener) {
		this.onFristListener = onFristListener;
		// Setting this to true lets a new scan run after closeSelectDevice or after an earlier
		// result ended the loop.
		isSelectRun = true;
		count = 0;
		final IPSharedPreferencesUtil ips = new IPSharedPreferencesUtil(context);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					while(isSelectRun){
						ArrayList<DeviceInfo> list = DeviceScanner.getDeviceListFromLan();
						// The sleep follows every scan call, so each pass takes at least one
						// second.
						Thread.sleep(1000);
						count = count+1;
						if(list!=null && list.size()>0){
							ArrayList<DeviceInfo> newDevices = new ArrayList<DeviceInfo>();
							isSelectRun = false;
							DeviceScanner.reset();
							InsertDeviceImpl insertDeviceImpl = new InsertDeviceImpl(context);
							// Walks backwards so that list.remove(i) for devices already stored
							// does not shift indices not yet visited. Every device found gets its
							// IP recorded under its ID, new or not.
							for (int i = list.size() - 1; i >= 0; i--) {
								DeviceInfo deviceInfo = list.get(i);
								ips.addAttribute(deviceInfo.getnDevID()+"", deviceInfo.getStrIP());
								boolean exists = insertDeviceImpl.checkDeviceNoIsExistence(deviceInfo.getnDevID()+"");
								if (!exists) {
									DeviceInfoVO deviceInfoVO = new DeviceInfoVO();
									deviceInfoVO.transformation(deviceInfo);
									deviceInfoVO.setNetWorkState("1");
									boolean inserted = insertDeviceImpl.insertDevice(deviceInfoVO);
									// Only successful inserts are added to server info and
									// reported; for example, 3 found, 1 already stored and 1
									// failed insert gives a list of 1.
									if(inserted){
										DatabaseManager.AddServerInfo(deviceInfo);
										newDevices.add(deviceInfo);
									}
								}else{
									list.remove(i);
								}
							}
							Message msg = new Message();
							msg.what = 1;
							msg.obj = newDevices;
							handler.sendMessage(msg);
						}else{
							// count passes 3 on the fourth pass without devices, about four
							// seconds after the scan starts.
							if(count>3){
								count = 0;
								isSelectRun = false;
								DeviceScanner.reset();
								// A null scan result becomes an empty list, so the handler always
								// receives a list on this path.
								if (list == null) {
									list = new ArrayList<DeviceInfo>();
								}
								Message msg = new Message();
								msg.what = 1;
								msg.obj = list;
								handler.sendMessage(msg);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public void setAlarmOn(int index,String alarmStr, DeviceInfo info, OnFristListener onFristListener, Context context) {
		boolean alarmBoolean;
		// The requested state is the inverse of alarmStr. "true" in any case gives false; anything
		// else gives true, including null, which becomes "null".
		if("TRUE".equals((alarmStr+"").toUpperCase())){
			alarmBoolean = false;
		}else{
			alarmBoolean = true;
		}
		SetAlarmHttp setAlarmHttp = new SetAlarmHttp(index, alarmBoolean, info, onFristListener, context);
		setAlarmHttp.execute();
	}
	
	/**
	 * Bound to the Looper of the thread that constructs this object, so the listener call and the
	 * thread start happen there.
	 */
	private final Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) 
		{
			if(msg.what == 1)
			{
				if (onFristListener != null) {
					onFristListener.showSelectDeviceResult((ArrayList) msg.obj);
				}
				// The ID is incremented before the thread is built, so each registration thread
				// gets a new value.
				LocalDefines.nClientDeviceSettingThreadID++;
				RegistClientWithDeviceArrayToServer myThreadRegist = new RegistClientWithDeviceArrayToServer(context, LocalDefines.nClientDeviceSettingThreadID);
				myThreadRegist.start();
			}
		}
	};

}
