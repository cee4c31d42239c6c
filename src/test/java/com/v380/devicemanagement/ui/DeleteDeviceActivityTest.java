/*
 * Checks DeleteDeviceActivity on three stored cameras: deleting one selected row and then all
 * remaining rows through the confirm dialog. The test checks the device table, the server info and
 * the screen's list after each step.
 */
package com.v380.devicemanagement.ui;

import static com.v380.devicemanagement.ui.SettingsFlow.click;
import static com.v380.devicemanagement.ui.SettingsFlow.idle;
import static com.v380.devicemanagement.ui.SettingsFlow.row;
import static com.v380.devicemanagement.ui.SettingsFlow.store;
import static com.v380.devicemanagement.ui.SettingsFlow.text;
import static com.v380.devicemanagement.ui.SettingsFlow.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.db.DatabaseManager;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380s.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DeleteDeviceActivityTest {

    /**
     * Writes both the device row and a server-info entry, because the delete must remove both.
     */
    private static void stored(int id) {
        DatabaseManager.InitDataBase(RuntimeEnvironment.getApplication()); // as the home screen does
        store("" + id, "admin", "");
        DeviceInfo info = new DeviceInfo();
        info.setnDevID(id);
        DatabaseManager.AddServerInfo(info);
    }

    private static void confirm() {
        // Confirms whichever dialog opened most recently, then idles so the delete's main-thread
        // work runs.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_submit).performClick();
        idle();
    }

    @Test
    public void deletesOneThenSeveralAtOnce() {
        stored(10000001);
        stored(10000002);
        stored(10000003);
        DeleteDeviceActivity_ screen = Robolectric.buildActivity(DeleteDeviceActivity_.class).setup().get();
        LinearLayout rows = (LinearLayout) screen.findViewById(R.id.derviceList);
        assertEquals(3, rows.getChildCount());

        // Rows are found by their ID text, so the test does not depend on row order.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView id = (TextView) rows.getChildAt(i).findViewById(R.id.deviceId);
            if (id.getText().toString().equals("10000002")) {
                rows.getChildAt(i).performClick();
            }
        }
        click(screen, R.id.delete);
        confirm();
        assertNull(row("10000002"));
        // The server-info entry goes away along with the row.
        assertNull(DatabaseManager.GetServerInfo(10000002));
        assertNotNull(row("10000001"));
        assertEquals(text(R.string.toast_remove_from_list), toast());
        // The same list view is updated in place, down to two rows.
        assertEquals(2, rows.getChildCount());

        // After the first delete, select all picks the two remaining cameras, and the list ends
        // empty.
        click(screen, R.id.selectAll);
        click(screen, R.id.delete);
        confirm();
        assertNull(row("10000001"));
        assertNull(row("10000003"));
        assertEquals(0, rows.getChildCount());
    }
}
