package com.v380.devicemanagement.ui;

import static com.v380.Waits.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralnoto.v380s.R;
import com.v380.db.DBHelpeModel;
import com.v380.devicemanagement.impl.InsertDeviceImpl;
import com.v380.main.model.DeviceInfoVO;
import com.v380.main.ui.LockPatternView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

/** Steps the tests of these screens share: open a screen for a stand-in camera, let its threads run, act and read as the user. */
final class SettingsFlow {
    static final String CAM = "10000001";

    private SettingsFlow() {
    }

    /** Opens a settings screen the way the hub does and waits until its device read is shown. */
    static <T extends Activity> T open(Class<T> screen) throws Exception {
        DeviceInfoVO vo = new DeviceInfoVO();
        vo.setDevID(CAM);
        vo.setDevName("admin");
        vo.setDevpwd("");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("deviceInfo", vo);
        final T a = Robolectric.buildActivity(screen, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                View p = a.findViewById(R.id.progressbarll);
                return p == null || p.getVisibility() != View.VISIBLE;
            }
        });
        return a;
    }

    static void waitFinished(final Activity a) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    static void type(Activity screen, int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    /** The app's stored row of the camera, or null. */
    static DeviceInfoVO row(String devId) {
        List<DeviceInfoVO> list = new DBHelpeModel(RuntimeEnvironment.getApplication()).getDeviceList(" devID = '" + devId + "' ");
        return list.isEmpty() ? null : list.get(0);
    }

    static void store(String devId, String user, String pwd) {
        DeviceInfoVO vo = new DeviceInfoVO();
        vo.setDevID(devId);
        vo.setDevName(user);
        vo.setDevpwd(pwd);
        new InsertDeviceImpl(RuntimeEnvironment.getApplication()).insertDevice(vo);
    }

    /** Presses the submit (true) or cancel button of the newest CommomDialog. */
    static void answer(boolean submit) {
        click(ShadowDialog.getLatestDialog().findViewById(submit ? R.id.dialog_submit : R.id.dialog_cancel));
    }

    /** Draws the dots (0..8, row by row) on the pattern view of the newest dialog with a finger. */
    static void draw(int... dots) {
        Dialog d = ShadowDialog.getLatestDialog();
        LockPatternView v = (LockPatternView) d.findViewById(R.id.lock_pattern);
        if (v.getWidth() == 0) {
            v.layout(0, 0, 300, 300);
        }
        float w = v.getWidth() / 3f, h = v.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= dots.length; i++) {
            int dot = dots[Math.min(i, dots.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, (dot % 3 + 0.5f) * w, (dot / 3 + 0.5f) * h, 0));
        }
        idle();
    }
}
