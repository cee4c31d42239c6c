/*
 * Shows a popup of actions for one device and reports the row the user picks to a listener as a
 * numeric code. When the dialog is created it inflates its layout, makes itself the click handler
 * for all four rows, and reads the device's stored alarm flag from the local database to choose
 * the alarm row's icon, label and tag. A click passes the code to the listener, together with the
 * current tag when the alarm row is picked, and then closes the dialog.
 */
package com.v380.comm;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoto.v380s.R;
import com.v380.db.DBHelpeModel;
import com.v380.main.model.DeviceInfoVO;

import java.util.List;

public class MoreDialog extends Dialog implements View.OnClickListener {

    private RelativeLayout deleteLL;
    private RelativeLayout monitorActivate;
    private ImageView monitorActivateIV;
    private TextView monitorActivateTitle;
    private RelativeLayout editLL;
    private RelativeLayout settingLL;
    private DeviceInfoVO deviceInfo;
    private OnCloseListener listener;
    private Context mContext;

    public MoreDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public MoreDialog(Context context, int theme, OnCloseListener listener, DeviceInfoVO deviceInfo) {
        super(context, theme);
        this.mContext = context;
        this.deviceInfo = deviceInfo;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.more_dialog);
        this.setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        deleteLL = (RelativeLayout) findViewById(R.id.deleteLL);
        monitorActivate = (RelativeLayout) findViewById(R.id.monitorActivateLL);
        monitorActivateIV = (ImageView) findViewById(R.id.monitorActivate);
        monitorActivateTitle = (TextView) findViewById(R.id.monitorActivateTitle);

        editLL = (RelativeLayout) findViewById(R.id.editLL);
        settingLL= (RelativeLayout) findViewById(R.id.settingLL);
        monitorActivate.setOnClickListener(this);
        deleteLL.setOnClickListener(this);
        editLL.setOnClickListener(this);
        settingLL.setOnClickListener(this);

        DBHelpeModel dbHelpeModel = new DBHelpeModel(mContext);
        // Finds the device row by ID, doubling any single quote so that the value stays inside the
        // SQL string literal.
        List<DeviceInfoVO> list = dbHelpeModel.getDeviceList(" devID = '" + String.valueOf(deviceInfo.getDevID()).replace("'", "''") + "' ");
        if(list.size()>0){
            // Concatenating with an empty string turns a null flag into "null", which counts as
            // off; only a case-insensitive "true" counts as on.
            String isAlarmOn =  (""+list.get(0).getIsAlarmOn()).toLowerCase();
            if("true".equals(isAlarmOn)){
                // The tag holds the current state as the string that onClick later passes to the
                // listener for the alarm row.
                monitorActivateIV.setTag("true");
                monitorActivateIV.setImageResource(R.drawable.warn_on);
                monitorActivateTitle.setText(mContext.getString(R.string.str_monitor_deactivate));
            }else{
                monitorActivateIV.setTag("false");
                monitorActivateIV.setImageResource(R.drawable.warn_off);
                monitorActivateTitle.setText(mContext.getString(R.string.str_monitor_activate));
            }
        }else{
            monitorActivateIV.setTag("false");
            monitorActivateIV.setImageResource(R.drawable.warn_off);
            monitorActivateTitle.setText(mContext.getString(R.string.str_monitor_activate));
        }
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            this.dismiss();
            return;
        }
        // The codes are 1 for delete, 2 for the alarm row, 3 for edit and 4 for settings, and only
        // the alarm row passes a second argument that is not empty. Any other view skips the
        // callback and just dismisses the dialog.
        switch (v.getId()) {
            case R.id.deleteLL:
                listener.onClick(1,"");
                break;
            case R.id.editLL:
                listener.onClick(3,"");
                break;
            case R.id.monitorActivateLL:
                listener.onClick(2,monitorActivateIV.getTag().toString());
                break;
            case R.id.settingLL:
                listener.onClick(4,"");
                break;
        }

        this.dismiss();
    }

    public interface OnCloseListener {
        public void onClick(int type, String isAlarmOn);
    }
}
