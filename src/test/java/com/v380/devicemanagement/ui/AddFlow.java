package com.v380.devicemanagement.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.v380.devicemanagement.impl.InsertDeviceImpl;
import com.v380.main.model.DeviceInfoVO;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Steps the add/edit/delete tests share: run the app's threads, read what the user sees. */
final class AddFlow {
    private AddFlow() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    static void type(android.app.Activity screen, int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }

    static void click(android.app.Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    static DeviceInfoVO row(String devId) {
        List<DeviceInfoVO> list = new com.v380.db.DBHelpeModel(RuntimeEnvironment.getApplication())
                .getDeviceList(" devID = '" + devId + "' ");
        return list.isEmpty() ? null : list.get(0);
    }

    static void store(String devId, String user, String pwd) {
        DeviceInfoVO vo = new DeviceInfoVO();
        vo.setDevID(devId);
        vo.setDevName(user);
        vo.setDevpwd(pwd);
        new InsertDeviceImpl(RuntimeEnvironment.getApplication()).insertDevice(vo);
    }
}
