/*
 * Adds a device by broadcasting home Wi-Fi credentials over SmartLink and then finding the device
 * on the LAN. initDate reads the device hotspot name from the intent, loads any saved login for
 * that ID and fills a list of nearby networks; nextWifi switches to the search page, loops a
 * sound, starts the broadcast and countdown, and polls the LAN scanner. A match is logged in, sent
 * the network config and stored, and the activity finishes with result 100; failures go through
 * showToast, which stops the search and restores the first page.
 */
package com.v380.devicemanagement.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoto.db.DatabaseManager;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.DeviceNetworkSetting;
import com.ralnoto.sdk.smartlink.SmarkLinkTool;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.v380s.R;
import com.ralnoto.xingepush.RegistClientWithDeviceArrayToServer;
import com.v380.comm.BaseActivity;
import com.v380.comm.WifiAdmins;
import com.v380.db.DBHelpeModel;
import com.v380.devicemanagement.impl.InsertDeviceImpl;
import com.v380.main.model.DeviceInfoVO;
import com.v380.util.LogTools;
import com.v380.v380.LocalDefines;

import java.util.ArrayList;
import java.util.List;

/**
 * AP热点添加设备
 */
public class APInsertDeviceActivity extends BaseActivity {
    LinearLayout wifiList;
     RelativeLayout head_head_ll;
    Button nextWifi;

    TextView times;

    LinearLayout ll01;
    FrameLayout ll02;

    ImageView  radar_fan;
    ImageView inserticon1;

    TextView wifiName;
    EditText wifiPassword2;
    private  boolean isShowPwd=true;
    /**
     * -999 means nothing is playing; every stop call checks it before calling soundPool.stop.
     */
    private int playid = -999;
    WifiAdmins mWifiAdmin = null;

    private String ssid="";


    /**
     * Shared run flag: the countdown loop and the LAN polling loop continue only while it is true,
     * and every stop path clears it.
     */
    private boolean startTimeBoolean=false;
    // Counts the countdowns started, so one that a newer search replaced stops.
    private int startTimeRun=0;
    /**
     * overTime is the countdown start in seconds; sumTime is copied from it on each search and
     * counted down to -1, so the display runs from 80 to 0.
     */
    private int overTime=80;
    private int sumTime=80;
    private String apShow="";
    float volumnRatio;
    private SoundPool soundPool;
    int musicId=0;

    /**
     * Login sent to the device; replaced by a saved record in initDate or by the credentials
     * dialog in showToast.
     */
    private String userName="admin";
    private String pwd="";

    Button apWifi;
    private InsertDeviceImpl insertDeviceImpl;

    @Override
    public void initDate() {

        insertDeviceImpl=new InsertDeviceImpl(this);

        // Allows up to 10 simultaneous streams on the music stream; the search sound is loaded
        // once here and looped later by nextWifi.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 10);
        musicId = soundPool.load(this, R.raw.seekmusic, 1);


        mWifiAdmin = new WifiAdmins(this);

        if(getIntent()!=null&&getIntent().getExtras()!=null){
            if(getIntent().getExtras().getString("apShow")!=null){
                apShow=getIntent().getExtras().getString("apShow");
                // apShow "N" keeps apWifi hidden here, and showFristPage applies the same rule
                // whenever it restores the first page.
                if("N".equals(apShow)){
                    apWifi.setVisibility(View.INVISIBLE);
                }
            }
        }
        ssid=getIntent().getExtras().getString("ssid");
        getMobileWifi();


        // The device ID is the hotspot name with MV removed and trimmed, e.g. MV12345 gives 12345,
        // with quotes doubled for the query; a saved row supplies devName as the username and
        // devpwd as the password, otherwise admin and an empty password stay.
        List<DeviceInfoVO> deviceInfoVOS=new DBHelpeModel(this).getDeviceList(" devID = '"+ssid.replace("MV","").trim().replace("'","''")+"' ");
        if(deviceInfoVOS.size()>0){
            userName= deviceInfoVOS.get(0).getDevName();
            pwd=deviceInfoVOS.get(0).getDevpwd();
        }
    }
    /**
     * Fills wifiList with one tappable row per scanned network, skipping names that start with MV
     * in any case; the first kept network pre-fills wifiName, and an empty scan shows a toast
     * instead.
     */
    void getMobileWifi(){

        mWifiAdmin.startScan();
        List<ScanResult> mWifiList = mWifiAdmin.getWifiList();
        if (mWifiList != null && mWifiList.size() > 0) {
            boolean isFrist=true;
            for (ScanResult scanResult : mWifiList) {

                String SSID_=scanResult.SSID+"";
                // The length check keeps substring from throwing on names shorter than two
                // characters.
                if(SSID_.length()>=2&&"MV".equals(SSID_.substring(0,2).toUpperCase())){
                    // 跳过设备自身的热点
                }else{
                    if(isFrist){
                        wifiName.setText(scanResult.SSID+"");
                        isFrist=false;
                    }
                    View wifiItem = LayoutInflater.from(this).inflate(R.layout.wifi_list_item, null);
                    TextView mScanWifiName = (TextView) wifiItem.findViewById(R.id.list_wifiName);
                    TextView pwdType = (TextView) wifiItem.findViewById(R.id.pwdType);
                    ImageView wifiLock = (ImageView) wifiItem.findViewById(R.id.wifiLock);
                    final String wifiNameStr = replaceNULL(scanResult.SSID);
                    mScanWifiName.setText(wifiNameStr);
                    String bssid=replaceNULL(scanResult.BSSID);
                    // The secured-with label is added only when a BSSID is present; the lock icon
                    // is the same for every row.
                    if(!"".equals(bssid)){
                        pwdType.setText(getString(R.string.str_secured_with)+bssid);
                    }



                    wifiLock.setImageResource(R.drawable.wifi_lock_4);
                    // Tapping a row only copies its name into wifiName; the password field keeps
                    // whatever was typed.
                    wifiItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            wifiName.setText(wifiNameStr);
                        }
                    });
                    wifiList.addView(wifiItem);
                }

            }
        }else{
            showLongToast(R.string.SDCardDeviceReturnFail);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取Wifi连接网络的名字
        WifiManager mainWifi=(WifiManager)getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo=mainWifi.getConnectionInfo();
        String wifiSSID=wifiInfo.getSSID();
        wifiSSID.contains("unknown ssid");

    }

    void head_left(){
        this.finish();
    }

    /**
     * isShowPwd starts true, so the first tap masks the password and flips the flag; the next tap
     * shows plain text again.
     */
    void  inserticon1(){
        if (isShowPwd) {
            wifiPassword2.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码

        } else {
            wifiPassword2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
        }
        isShowPwd = !isShowPwd;
    }

    /**
     * Starts a search round; an empty network name stops here with a prompt and leaves the first
     * page shown.
     */
    void nextWifi(){
        if(wifiName.getText().toString().length()==0){
            showLongToast(R.string.inputDeviceConnectWIFI);
            return;
        }
        ll01.setVisibility(View.GONE);
        ll02.setVisibility(View.VISIBLE);
        apWifi.setVisibility(View.INVISIBLE);
        nextWifi.setVisibility(View.GONE);
        head_head_ll.setVisibility(View.INVISIBLE);

        // Any stream from an earlier round is stopped first so loops from repeated starts don't
        // stack.
        if (soundPool != null) {
            if (playid != -999) {
                soundPool.stop(playid);
            }
        }
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        float streamVolumeCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float streamVolumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Plays at the current music volume, e.g. 5 of 15 gives 0.33 on both channels; a loop
        // count of -1 repeats until stopped.
        volumnRatio = streamVolumeCurrent / streamVolumeMax;

        playid = soundPool.play(musicId, volumnRatio, volumnRatio, 1, -1, 1f);
        // Name and password are trimmed here and again when the config is sent, so the broadcast
        // and the config carry the same values.
        SmarkLinkTool.StartSmartConnection(1,wifiName.getText().toString().trim(),wifiPassword2.getText().toString().trim());
       // Resetting sumTime lets a retry from the login dialog count the full period again.
       sumTime=overTime;
        startTimeBoolean=true;
        startTime();
        getWifiDeviceInfo();
        Animation circle_anim = AnimationUtils.loadAnimation(this, R.anim.anim_turn);
        LinearInterpolator interpolator = new LinearInterpolator();
        circle_anim.setInterpolator(interpolator);
        radar_fan.startAnimation(circle_anim);

    }
    /**
     * Polls the LAN scanner once a second while the run flag is set. When a list arrives, the
     * scanner is reset and the first device whose ID appears anywhere inside the hotspot name is
     * picked, e.g. ID 12345 matches MV12345; no match or no login handle ends the search through
     * showToast(88888888).
     */
    void getWifiDeviceInfo(){

        while(startTimeBoolean){
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            ArrayList<DeviceInfo> deviceInfolist=DeviceScanner.getDeviceListFromLan();


            if(deviceInfolist!=null&&deviceInfolist.size()>0){
                DeviceScanner.reset();

                DeviceInfo deviceInfo=null;
                for(int i=0;i<deviceInfolist.size();i++){
                    if((""+this.ssid).contains(""+deviceInfolist.get(i).getnDevID())){
                        deviceInfo=deviceInfolist.get(i);
                        break;
                    }
                }
                if(deviceInfo==null){
                    showToast(88888888);
                    return;
                }


                deviceInfo.setStrUsername(userName);
                deviceInfo.setStrPassword(pwd);
                LogTools.writeText("开始校验设备    "+deviceInfo.getStrUsername()+" =="+deviceInfo.getStrPassword());
                LoginHandle loginHandle = getLoginHandle(deviceInfo);
                if (loginHandle == null) {
                    showToast(88888888);
                    return;
                }
                // Any login result other than 256 is passed to showToast, where -260 and -261 open
                // the credentials dialog.
                if (loginHandle.getnResult() != 256) {
                    showToast(loginHandle.getnResult());
                    return;
                }
                // The config call passes 1002 with the chosen network; only a 256 result stores
                // the device and ends polling, and any other result lets the loop poll again.
                if (DeviceNetworkSetting.setNetworkConfig(loginHandle, deviceInfo, 1002, wifiName.getText().toString().trim(), wifiPassword2.getText().toString().trim()).getnResult() == 256) {

                    insertDrvice(deviceInfolist,loginHandle);

                    startTimeBoolean=false;
                }

            }
        }
    }
    /**
     * Common end of a failed search: ignored while finishing, otherwise it stops the round,
     * restores the first page and passes the code to getResultIsOk. The 88888888 code returns
     * before the dialog check.
     */
    void showToast(int result){
        if(isFinishing()) return;
        startTimeBoolean=false;
        stopWifi();
        getResultIsOk(result);
        if(result==88888888){return;}

        if (result == -261||result==-260) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setBackgroundColor(Color.WHITE);

            // The local pwd below shadows the password member, hence the qualified assignment in
            // the OK handler; the username field starts as admin and the password empty.
            final EditText user = new EditText(APInsertDeviceActivity.this);
            user.setText("admin");
            final EditText pwd = new EditText(APInsertDeviceActivity.this);
            linearLayout.addView(user);
            linearLayout.addView(pwd);
            user.setHint(getString(R.string.usernameHint));
            pwd.setHint(getString(R.string.passwordHint));

            AlertDialog.Builder builder = new AlertDialog.Builder(APInsertDeviceActivity.this);
            builder.setTitle(getString(R.string.str_login)).setView(linearLayout);
            builder.setNeutralButton(getString(R.string.alert_btn_OK), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    userName = user.getText().toString().trim();
                    APInsertDeviceActivity.this.pwd = pwd.getText().toString().trim();

                    // OK saves the typed login into the fields read by getWifiDeviceInfo and
                    // starts a new search round; the cancel label sits on the positive button with
                    // no listener, so it only dismisses.
                    nextWifi();
                }
            });
            builder.setPositiveButton(getString(R.string.btn_cancel), null).show();
        }

    }

    /**
     * Stores a verified device: passes it to DatabaseManager.AddServerInfo with online state 101,
     * bumps the shared thread ID so the new registration thread gets a fresh number, then writes
     * the local row. Only scan entries whose ID equals the logged-in ID are written: a new ID gets
     * a full row marked in LAN, while an existing one has only its name and password updated.
     */
    void insertDrvice(ArrayList<DeviceInfo> deviceInfolist,LoginHandle loginHandle){
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setnDevID(loginHandle.getnDeviceID());
        deviceInfo.setStrUsername(userName);
        deviceInfo.setStrPassword(pwd);
        deviceInfo.setnOnLineStat(101);
        DatabaseManager.AddServerInfo(deviceInfo);
        LocalDefines.nClientDeviceSettingThreadID++;
        new RegistClientWithDeviceArrayToServer(this, LocalDefines.nClientDeviceSettingThreadID).start();
        InsertDeviceImpl insertDevicess=new InsertDeviceImpl(this);
        for(DeviceInfo mDeviceInfo:deviceInfolist){
            if((""+mDeviceInfo.getnDevID()).equals(""+loginHandle.getnDeviceID())){
                if(!insertDevicess.checkDeviceNoIsExistence(""+(mDeviceInfo.getnDevID()))){
                    DeviceInfoVO mDeviceInfoVO=new DeviceInfoVO();
                    mDeviceInfoVO.setDevID(""+mDeviceInfo.getnDevID());
                    mDeviceInfoVO.setDevName(userName);
                    mDeviceInfoVO.setDevpwd(pwd);
                    mDeviceInfoVO.setbInLan("true");
                    mDeviceInfoVO.setNetWorkState("1");
                    insertDevicess.insertDevice(mDeviceInfoVO);

                }else{

                    DeviceInfoVO mDeviceInfoVO=new DeviceInfoVO();
                    mDeviceInfoVO.setDevpwd(pwd);
                    mDeviceInfoVO.setDevName(userName);
                    mDeviceInfoVO.setDevID(""+loginHandle.getnDeviceID());
                    insertDevicess.updateDevice(mDeviceInfoVO);
                }

            }
        }


            // Result 100 is set only on this success path; stopWifi first stops the sound,
            // animation and broadcast.
            stopWifi();
            setResult(100);
        finish();
    }


    /**
     * 启动计时
     */
    void startTime(){



        startTimeBoolean=true;
        // Each call takes a new run number; if a later call bumps startTimeRun, e.g. from 1 to 2,
        // the loop holding 1 exits on its next check.
        int run=++startTimeRun;
        while(startTimeBoolean&&run==startTimeRun) {

            // Reaching -1 means 0 was already shown, so starting from 80 there are 81 one-second
            // ticks before the time-out stops the search.
            if (sumTime==-1) {
                startTimeBoolean=false;
                stopWifi();
                break;
            }
            showTime();
            try {
                Thread.sleep(1000);

            }catch(InterruptedException e){
                e.printStackTrace();
            }
            sumTime--;
        }



    }

    /**
     * 停止WiFi连接过程
     */
    void stopWifi() {

        // Clearing the flag ends both polling loops before the page is reset.
        startTimeBoolean=false;

        showFristPage();
    }

    /**
     * 显示第一页
     */
    private void showFristPage() {
        // Sound, animation and the SmartLink broadcast are stopped even while finishing; only the
        // view changes below are skipped then.
        if(radar_fan!=null){
           radar_fan.clearAnimation();
        }

        if(soundPool!=null&&playid!=-999){
            soundPool.stop(playid);
        }

        SmarkLinkTool.StopSmartConnection();
        if (isFinishing()) {
            return;
        }


        ll01.setVisibility(View.VISIBLE);
        ll02.setVisibility(View.GONE);
        if("N".equals(apShow)) {
            apWifi.setVisibility(View.INVISIBLE);
        }else{
            apWifi.setVisibility(View.VISIBLE);
        }

        head_head_ll.setVisibility(View.VISIBLE);
    }

    /**
     * 显示时间
     */
    void showTime(){

        this.times.setText(""+sumTime);
    }

    /**
     * Cancels the search and returns to the network page without closing the activity.
     */
    void back(){

        stopWifi();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the run flag so the loops stop, then stops and releases the SoundPool, after
        // which it cannot play again.
        startTimeBoolean=false;
        if(soundPool!=null&&playid!=-999){
            soundPool.stop(playid);
        }
        if(soundPool!=null){
            soundPool.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always cancels sound and search; it is consumed only if the search page is still
        // visible after stopWifi, otherwise default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(soundPool!=null&&playid!=-999){
                soundPool.stop(playid);
            }
            startTimeBoolean=false;
            stopWifi();
            if(ll02.getVisibility()==View.VISIBLE){
               return true;
            }else{
                return super.onKeyDown(keyCode, event);
            }

        }
        return super.onKeyDown(keyCode, event);
    }

     /**
      * Hides the soft keyboard, then starts the same search as nextWifi.
      */
     void apWifi(){
         hintKbTwo();
        nextWifi();

    }
    private void hintKbTwo() {
        InputMethodManager imm =  (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides only when the input method is active and a focused view has a window token, since
        // hideSoftInputFromWindow needs that token.
        if(imm.isActive()&&getCurrentFocus()!=null){
            if (getCurrentFocus().getWindowToken()!=null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}
