/*
 * Registers the phone with an alarm push server and fetches alarm messages and their images from
 * it, all through static methods that build a JSON request, post it with HttpUtils and turn the
 * JSON reply into a result code or AlarmMessage objects. Registration encodes its JSON with
 * NVCryptor, sends it to the last server that answered and falls back through three receive hosts
 * in order. The fetch methods post plain JSON to the primary receive host only. The sound, vibrate
 * and message flags, the port and the remembered server are static state read at call time, so set
 * them before calling.
 */
package com.ralnoto.xingepush;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;

import com.ralnoto.sdk.objects.AlarmMessage;
import com.ralnoto.sdk.objects.AlarmMessageResult;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.push.PhoneClient;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.sdk.tools.NVCryptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegestPushMessageUtils {

	private static final String TAG = "RegestPushMessageUtils";

	/**
	 * Port for every request in this class; Integer.getInteger falls back to 8888 when the system
	 * property is absent or not a valid integer.
	 */
	private static int _nAlarmPort = Integer.getInteger("v380.push.port", 8888);

	/**
	 * Host that last answered a registration: null until then, tried first by RegestPhoneForXinGe
	 * before the fallback list, and replaced by whichever fallback host answers.
	 */
	public static String mStrRegistServer;

	/**
	 * Primary receive host: index 0 of getAlarmServerByIndex and the only host the alarm fetch
	 * methods use; the system property overrides the default.
	 */
	public static String _strAlarmServerRecv = System.getProperty("v380.push.host", "recv0.service.example");
	private static String _strAlarmServerSend = "192.168.1.115";

	private static String _strDeviceDemoServer = "demo.service.example";
	/**
	 * Fallback hosts at indices 1 and 2 of getAlarmServerByIndex, tried in that order after the
	 * primary when registration gets no reply.
	 */
	public static String _strAlarmServerRecv1 = System.getProperty("v380.push.host", "recv1.service.example");
	public static String _strAlarmServerRecv2 = System.getProperty("v380.push.host", "recv2.service.example");
	private static final int ALARM_FALLURE = 1;
	private static final int ALARM_SUCCESS = 0;
	/**
	 * Preference key set to false when registration gets no reply from any server.
	 */
	public static String ALARM_DEVICE_LOGIN = "alarmDeviceLogin";
	/**
	 * The preference handle and its editor are reassigned on each RegestPhoneForXinGe call, so the
	 * editor belongs to the context of the most recent call.
	 */
	private static SharedPreferences sharedPreferences;
	/**
	 * Name of the SharedPreferences file that RegestPhoneForXinGe opens to store the login flag.
	 */
	public static String DEVICE_MESSAGE_RECEIVE = "alarmMessageReceive";
	private static SharedPreferences.Editor editor;

	// ============JSP==========//
	private static final String JSP_SERVER_CONNECT_PICTUER_PREVIEW = "/YZJPushServer/PreviewSelectServletDeviceInfo?param=";
	private static final String JSP_SERVER_CONNECT_PICTUER_PREVIEW_DEFAULT = "/GetPreviewServer/PreviewSelectServletDeviceInfo?param=";

	private static final String JSP_SERVER_CONNECT_MSG = "/YZJPushServer/AlarmSelectServletMsg?param=";

	/**
	 * Endpoint used by GetNewAlarmMessage.
	 */
	private static final String JSP_SERVER_CONNECT_PICTURE = "/YZJPushServer/AlarmSelectServletPicture";

	/**
	 * Endpoint used by GetAlarmMessageImage.
	 */
	private static final String JSP_SERVER_CONNECT_PICTURE_LARGE = "/YZJPushServer/AlarmSelectServletPictureByID";

	/**
	 * Endpoint used by GetMoreNewAlarmMessage.
	 */
	private static final String JSP_SERVER_CONNECT_PICTURE_CONDITION = "/YZJPushServer/AlarmSelectServletPictureCondition";

	public static final String JSP_SERVER_REGIST_CLIENT = "/YZJPushServer/XGPhoneClientRegistered?param=";

	public static final String JSP_SERVER_REGIST_CLIENT_ALIBABA = "/GetAlarmMsg/NVAliClientPushTokenUpdate";
	/**
	 * Endpoint that RegestPhoneForXinGe posts to on every server it tries.
	 */
	public static final String JSP_SERVER_REGIST_CLIENT_V20 = "/GetAlarmMsg/NVClientPushTokenUpdate";
	public static final String JSP_SERVER_SET_DEVICE_ARRAY_ALARM_V20 = "/GetAlarmMsg/NVClientDeviceListUpdate";

	public static final String JSP_SERVER_SET_DEVICE_ALARM = "/YZJPushServer/ClientWithDeivceRegistered?param=";

	public static final String JSP_SERVER_SET_DEVICE_ARRAY_ALARM = "/YZJPushServer/ClientWithDeivceArrayRegistered?param=";



	/**
	 * Sent as sound 1 when true or 0 when false; like the two flags below, it is read at the
	 * moment RegestPhoneForXinGe runs.
	 */
	public static boolean isSound = false;
	// 是否震动：true 震动，false 不震动
	public static boolean isVibrate = false;
	//接收消息优先级 true 接收消息，false 不接受
	public static boolean isRecvMsg = true;
	// ============JSP==========//

	// ============错误标识符==========//
	public static final int PUSH_RESULT_PARAM_ERR = -2;
	/**
	 * -2 comes only from the fetch methods, for a device ID of zero or less; 0 means no reply, and
	 * it is also the value each result starts with until a reply is parsed.
	 */
	public static final int PUSH_RESULT_FAIL = -1;
	public static final int PUSH_RESULT_SUCCEED = 1;
	public static final int PUSH_RESULT_FAIL_CONNECT_FAIL = 0;
	// ============错误标识符==========//

	/**
	 * 功能：上传phone client 实体類数据
	 * @param pc 手机客户端信息
	 * @param mContext 上下文
	 * @return 1 成功，-1 失败，0 连接失败
	 */
	public static int RegestPhoneForXinGe(PhoneClient pc, Context mContext) {

		Log.i(TAG, " 震动 " + isVibrate + " 声音 " + isSound + " 是否接收 " + isRecvMsg);

		// Starts at 0, the no-reply code; every path below overwrites it.
		int nResult = 0;

		// ============参数设定==========//
		sharedPreferences = mContext.getSharedPreferences(
				RegestPushMessageUtils.DEVICE_MESSAGE_RECEIVE,
				Context.MODE_APPEND);
		editor = sharedPreferences.edit();
		// ============参数设定==========//

		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("client_id", pc.getClientID());

			jsonParams.put("phone_type", 1002);
			jsonParams.put("phone_num", pc.getPhoneNum());

			jsonParams.put("apikey", pc.getAPIKey());
			jsonParams.put("secretkey", pc.getSecretKey());

			jsonParams.put("channel_id", pc.getChannelID());
			jsonParams.put("user_id", pc.getUserID());
			jsonParams.put("env", 1);

			if (isVibrate) {
				jsonParams.put("vibrate", 1); // 0---不震动 ，1---震动
			} else {
				jsonParams.put("vibrate", 0); // 0---不震动 ，1---震动
			}

			if (isSound) {
				jsonParams.put("sound", 1); // 0---不播放 ，1---播放
			} else {
				jsonParams.put("sound", 0); // 0---不播放 ，1---播放
			}

			jsonParams.put("sound_file", pc.getSoundFile()); // 音乐文件信息

			if (isRecvMsg) {
				jsonParams.put("recv_msg_pri", 1); // 0---不接收报警， 1---接受报警
			} else {
				jsonParams.put("recv_msg_pri", 0); // 0---不接收报警， 1---接受报警
			}

			//语言设置添加
			if (pc.getLanguage() != null) {
				jsonParams.put("sys_lan", pc.getLanguage()); // 系统语言
			} else {
				jsonParams.put("sys_lan", "cn"); // 默认语言
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The logged length is that of the plain JSON, before NVCryptor.Encode replaces strParam.
		String strParam = jsonParams.toString();
		Log.i(TAG, "strParam length " + strParam.length());

		// =========================编码处理=========================
		strParam = NVCryptor.Encode(strParam);

		// =========================编码处理=========================

		Map<String, String> postParams = new HashMap<String, String>();
		postParams.put("param", strParam);
		// The same map goes to every server tried, so each retry sends an identical encoded body.
		postParams.put("type", 1 + "");

		String requestResult = null;
		// A host remembered from an earlier success is tried first; on the first call it is null
		// and the loop below does all the work.
		if (mStrRegistServer != null) {
			requestResult = HttpUtils.submitPostData(mStrRegistServer,
					_nAlarmPort, JSP_SERVER_REGIST_CLIENT_V20, postParams);
		}

		// 请求三次
		if (requestResult == null || requestResult.length() <= 0) {
			// Tries indices 0, 1 and 2 in order and stops at the first non-empty reply. Example:
			// host 0 gives null and host 1 replies, so mStrRegistServer becomes host 1 and host 2
			// is never contacted.
			for (int i = 0; i < 3; i++) {
				String strServerAddr = getAlarmServerByIndex(i);

				requestResult = HttpUtils.submitPostData(strServerAddr,
						_nAlarmPort, JSP_SERVER_REGIST_CLIENT_V20, postParams);

				if (requestResult != null && requestResult.length() > 0) {
					mStrRegistServer = strServerAddr;
					break;
				}
			}
		}

		Log.i(TAG, "XinGe " + "requestResult" + requestResult);

		// Maps the reply's result field: 1 or more gives PUSH_RESULT_SUCCEED, 0 or less gives
		// PUSH_RESULT_FAIL, and a body that is not JSON or lacks result also gives
		// PUSH_RESULT_FAIL.
		if (requestResult != null && requestResult.length() > 0) {
			try {
				JSONObject jsonObjectRequest = new JSONObject(requestResult);
				int nstatus = jsonObjectRequest.getInt("result");
				if (nstatus <= 0) {
					nResult = PUSH_RESULT_FAIL;
				} else {
					nResult = PUSH_RESULT_SUCCEED;
				}
			} catch (Exception e) {
				e.printStackTrace();
				nResult = PUSH_RESULT_FAIL;
			}
		} else {
			// Only a total lack of reply clears the login flag; a reply with a failing result
			// leaves the stored flag as it was.
			editor.putBoolean(
					RegestPushMessageUtils.ALARM_DEVICE_LOGIN,
					false);
			editor.commit();
			nResult = PUSH_RESULT_FAIL_CONNECT_FAIL;
		}

		return nResult;
	}

	/**
	 * 功能：组装手机所有设备列表参数（不发送请求）
	 * @param strClientID 客户端ID
	 * @param lstDeviceInfo 设备列表
	 * @return 始终为 0
	 */
	public static int SetDeviceListForXinGe(String strClientID,
			ArrayList<DeviceInfo> lstDeviceInfo) {
		int nResult = 0;
		JSONObject jsonParams = new JSONObject();
		try {
			// ============共性参数==========//
			jsonParams.put("client_id", strClientID);
			// ============共性参数==========//

			//设备列表参数设置
			JSONArray jsonArrayDev = new JSONArray();
			// A null or empty list still yields an empty dev_list array next to client_id.
			if (lstDeviceInfo != null) {
				int nDevListLength = lstDeviceInfo.size();
				if (nDevListLength > 0) {
					// Walks the list from last to first, so dev_list holds devices in reverse
					// order, and leaves out null entries and IDs of zero or less. Example: IDs [5,
					// 0, 7] produce dev_list [7, 5].
					for (int i = nDevListLength - 1; i >= 0; i--) {
						DeviceInfo deviceInfo = lstDeviceInfo.get(i);
						if (deviceInfo != null && deviceInfo.getnDevID() > 0) {
							JSONObject jsonObject = new JSONObject();

							String strUser = deviceInfo.getStrUsername();
							String strPwd = deviceInfo.getStrPassword();
							jsonObject.put("dev_id", deviceInfo.getnDevID());

							if (deviceInfo.isRecvMsg()) {
								jsonObject.put("recv_msg_pri", 1); // 是否接收报警, 0---不接收报警， 1---接受报警
							} else {
								jsonObject.put("recv_msg_pri", 0); // 是否接收报警, 0---不接收报警， 1---接受报警
							}

							// Null and empty credentials both become an empty string, so the
							// username and password keys are always present; the fetch methods
							// below apply the same rule.
							if (strUser != null && strUser.length() > 0) {
								jsonObject.put("username", strUser); // 登录设备的用户名
							} else {
								jsonObject.put("username", ""); // 登录设备的用户名
							}

							if (strPwd != null && strPwd.length() > 0) {
								jsonObject.put("password", strPwd); // 登录设备的密码
							} else {
								jsonObject.put("password", ""); // 登录设备的密码
							}

							jsonArrayDev.put(jsonObject);
						}
					}
				}
			}
			jsonParams.put("dev_list", jsonArrayDev);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String strParam = jsonParams.toString();
		Log.w(TAG, " list strParam length " + strParam.length());
		// =========================编码处理=========================
		strParam = NVCryptor.Encode(strParam);
		// =========================编码处理=========================

		Map<String, String> postParams = new HashMap<String, String>();
		postParams.put("param", strParam);
		postParams.put("type", 1 + "");

		String requestResult = null;

		Log.i(TAG, "XinGe " + "list requestResult" + requestResult);
		return nResult;
	}

	/**
	 * 功能：获取报警消息
	 * @param nDevID 设备ID
	 * @param strUserName 用户名
	 * @param strUserPwd 密码
	 * @param lFreshTime 最后一次刷新时间戳
	 * @return 报警消息结果
	 */
	public static AlarmMessageResult GetNewAlarmMessage(int nDevID,
			String strUserName, String strUserPwd, long lFreshTime) {

		// Starts as the no-reply code, which is what comes back when the POST returns null or an
		// empty string.
		AlarmMessageResult amResult = new AlarmMessageResult();
		amResult.setnReuslt(PUSH_RESULT_FAIL_CONNECT_FAIL);

		if (nDevID <= 0) {
			amResult.setnReuslt(PUSH_RESULT_PARAM_ERR);
			return amResult;
		}

		JSONObject jsonObjectDev = new JSONObject();

		try {
			jsonObjectDev.put("last_fresh_time", lFreshTime); // 该请求消息最后一次刷新时间戳
			jsonObjectDev.put("dev_id", nDevID); // 消息来自的设备
			jsonObjectDev.put("max_count", 5); // 具体需要刷新消息条数

			if (strUserName != null && strUserName.length() > 0) {
				jsonObjectDev.put("username", strUserName); // 登录设备的用户名
			} else {
				jsonObjectDev.put("username", ""); // 登录设备的用户名
			}

			if (strUserPwd != null && strUserPwd.length() > 0) {
				jsonObjectDev.put("password", strUserPwd); // 登录设备的密码
			} else {
				jsonObjectDev.put("password", ""); // 登录设备的密码
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String strJson = jsonObjectDev.toString();

		// Unlike registration, the JSON is posted without NVCryptor encoding and only to the
		// primary receive host, with no fallback.
		strJson = HttpUtils.submitPostData(_strAlarmServerRecv,
				_nAlarmPort, JSP_SERVER_CONNECT_PICTURE, Collections.singletonMap("param", strJson));

		if (strJson != null && strJson.length() > 0) {
			// 判断服务端返回数据
			if (strJson.contains("\"result\":0")) {
				amResult.setnReuslt(PUSH_RESULT_FAIL);
				return amResult;
			}
			// Success is set before parsing, so a parse error below still returns
			// PUSH_RESULT_SUCCEED with whatever messages were added before the error.
			amResult.setnReuslt(PUSH_RESULT_SUCCEED);
			try {
				JSONObject jsonObjectRequest = new JSONObject(strJson);
				int nstatus = jsonObjectRequest.getInt("result");
				// value holds the message array as text, which is then parsed a second time as a
				// JSONArray.
				String strValue = jsonObjectRequest.getString("value");
				if (nstatus > 0 && strValue != null && strValue.length() > 0) {
					JSONArray jsonArray = new JSONArray(strValue);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = (JSONObject) jsonArray.get(i);

						int nID = jsonObject.getInt("id");
						int nAlarmID = jsonObject.getInt("alarm_id");
						int nDeviceID = jsonObject.getInt("dev_id");
						int nAlarmType = jsonObject.getInt("alarm_type");
						int nAlarmLevel = jsonObject.getInt("alarm_level");
						int nFloor = jsonObject.getInt("floor");
						int nRoom = jsonObject.getInt("room");
						String strAlarmMsg = jsonObject.getString("alarm_msg");
						String strAlarmTime = jsonObject
								.getString("alarm_time");

						String strImageData = jsonObject
								.getString("alarm_image");
						long lLastFreshTime = jsonObject
								.getLong("last_fresh_time");
						// Overwritten by each element, so the result keeps the last element's
						// time: entries with times 100 then 90 leave 90.
						amResult.setlLastAlarmTime(lLastFreshTime);

						// The first constructor argument is 0 for every message; the image is
						// decoded from the element's alarm_image string and attached before the
						// message joins the list.
						AlarmMessage am = new AlarmMessage(0, nID, nAlarmID,
								nDeviceID, nAlarmType, nAlarmLevel, nFloor,
								nRoom, strAlarmMsg, strAlarmTime,
								lLastFreshTime);
						Bitmap bmpImage = Functions
								.decodeStringtoBitmap(strImageData);
						am.setImage(bmpImage);
						amResult.addToList(am);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return amResult;
		} else {
			return amResult;
		}
	}

	/**
	 * 功能：获取更多新报警消息
	 * @param nDevID 设备ID
	 * @param strUserName 用户名
	 * @param strUserPwd 密码
	 * @param lStartTime 查询起始时间
	 * @param lEndTime 查询结束时间
	 * @return 报警消息结果
	 */
	public static AlarmMessageResult GetMoreNewAlarmMessage(int nDevID,
			String strUserName, String strUserPwd, long lStartTime,
			long lEndTime) {

		AlarmMessageResult amResult = new AlarmMessageResult();
		amResult.setnReuslt(PUSH_RESULT_FAIL_CONNECT_FAIL);

		if (nDevID <= 0) {
			amResult.setnReuslt(PUSH_RESULT_PARAM_ERR);
			return amResult;
		}

		JSONObject jsonObjectDev = new JSONObject();

		try {
			// Same flow as GetNewAlarmMessage, but the request names a time window with from_time
			// and to_time instead of a last refresh time, and it goes to the condition endpoint.
			jsonObjectDev.put("from_time", lStartTime); // 查询起始时间
			jsonObjectDev.put("to_time", lEndTime); // 查询结束时间

			jsonObjectDev.put("dev_id", nDevID); // 消息来自的设备
			jsonObjectDev.put("max_count", 5); // 具体需要刷新消息条数

			if (strUserName != null && strUserName.length() > 0) {
				jsonObjectDev.put("username", strUserName); // 登录设备的用户名
			} else {
				jsonObjectDev.put("username", ""); // 登录设备的用户名
			}

			if (strUserPwd != null && strUserPwd.length() > 0) {
				jsonObjectDev.put("password", strUserPwd); // 登录设备的密码
			} else {
				jsonObjectDev.put("password", ""); // 登录设备的密码
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String strJson = jsonObjectDev.toString();

		strJson = HttpUtils.submitPostData(_strAlarmServerRecv,
				_nAlarmPort, JSP_SERVER_CONNECT_PICTURE_CONDITION, Collections.singletonMap("param", strJson));

		if (strJson != null && strJson.length() > 0) {
			// 判断服务端返回数据
			if (strJson.contains("\"result\":0")) {
				amResult.setnReuslt(PUSH_RESULT_FAIL);
				return amResult;
			}
			amResult.setnReuslt(PUSH_RESULT_SUCCEED);
			try {
				JSONObject jsonObjectRequest = new JSONObject(strJson);
				int nstatus = jsonObjectRequest.getInt("result");
				String strValue = jsonObjectRequest.getString("value");
				if (nstatus > 0 && strValue != null && strValue.length() > 0) {
					JSONArray jsonArray = new JSONArray(strValue);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = (JSONObject) jsonArray.get(i);

						int nID = jsonObject.getInt("id");
						int nAlarmID = jsonObject.getInt("alarm_id");
						int nDeviceID = jsonObject.getInt("dev_id");
						int nAlarmType = jsonObject.getInt("alarm_type");
						int nAlarmLevel = jsonObject.getInt("alarm_level");
						int nFloor = jsonObject.getInt("floor");
						int nRoom = jsonObject.getInt("room");
						String strAlarmMsg = jsonObject.getString("alarm_msg");
						String strAlarmTime = jsonObject
								.getString("alarm_time");

						String strImageData = jsonObject
								.getString("alarm_image");
						long lLastFreshTime = jsonObject
								.getLong("last_fresh_time");
						// As above, the stored time ends as the last array element's
						// last_fresh_time.
						amResult.setlLastAlarmTime(lLastFreshTime);

						AlarmMessage am = new AlarmMessage(0, nID, nAlarmID,
								nDeviceID, nAlarmType, nAlarmLevel, nFloor,
								nRoom, strAlarmMsg, strAlarmTime,
								lLastFreshTime);
						Bitmap bmpImage = Functions
								.decodeStringtoBitmap(strImageData);
						am.setImage(bmpImage);
						amResult.addToList(am);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return amResult;
		} else {
			return amResult;
		}
	}

	/**
	 * 功能：获取指定消息的信息
	 * @param am 报警消息
	 * @param strUserName 用户名
	 * @param strUserPwd 密码
	 * @return 带图片的报警消息，参数无效时为 null
	 */
	public static AlarmMessage GetAlarmMessageImage(AlarmMessage am,
			String strUserName, String strUserPwd) {

		// Returns null before any request for a null message or a device ID of zero or less; every
		// other path returns the same object that was passed in.
		if (am == null || am.getnDevID() <= 0) {
			return null;
		}

		JSONObject jsonObjectDev = new JSONObject();

		try {
			jsonObjectDev.put("dev_id", am.getnDevID());
			jsonObjectDev.put("alarm_id", am.getnAlarmID());

			if (strUserName != null && strUserName.length() > 0) {
				jsonObjectDev.put("username", strUserName); // 登录设备的用户名
			} else {
				jsonObjectDev.put("username", ""); // 登录设备的用户名
			}

			if (strUserPwd != null && strUserPwd.length() > 0) {
				jsonObjectDev.put("password", strUserPwd); // 登录设备的密码
			} else {
				jsonObjectDev.put("password", ""); // 登录设备的密码
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String strJson = jsonObjectDev.toString();

		strJson = HttpUtils.submitPostData(_strAlarmServerRecv,
				_nAlarmPort, JSP_SERVER_CONNECT_PICTURE_LARGE, Collections.singletonMap("param", strJson));

		if (strJson != null && strJson.length() > 0) {
			try {
				JSONObject jsonObjectRequest = new JSONObject(strJson);
				int nstatus = jsonObjectRequest.getInt("result");
				// Only a result of exactly 1 replaces the image; any other result, a missing
				// alarm_image or a reply that is not JSON leaves the existing image unchanged.
				if (nstatus == 1) {

					String strImageData = jsonObjectRequest
							.getString("alarm_image");
					Bitmap bmpImage = null;

					if (strImageData != null) {
						bmpImage = Functions.decodeStringtoBitmap(strImageData);
					}

					am.setImage(bmpImage);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return am;
		} else {
			return am;
		}
	}

	/**
	 * Maps 0, 1 and 2 to the primary and the two fallback receive hosts; any other index, negative
	 * ones included, returns the primary host.
	 */
	public static String getAlarmServerByIndex(int index) {

		String strServerAddr = _strAlarmServerRecv;
		switch (index) {
		case 0:
			strServerAddr = _strAlarmServerRecv;
			break;
		case 1:
			strServerAddr = _strAlarmServerRecv1;
			break;
		case 2:
			strServerAddr = _strAlarmServerRecv2;
			break;
		default:
			break;
		}

		return strServerAddr;
	}

}
