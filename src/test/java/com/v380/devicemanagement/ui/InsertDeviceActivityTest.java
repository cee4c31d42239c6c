/*
 * Tests the add-camera screen against the app database, not CameraModel. Cameras are added either
 * by typing an id, user name and password, or by scanning a QR picture through CaptureActivity.
 * The tests check the stored rows, the toasts, and whether the screen finishes. A bad id, an empty
 * user name or an id already stored is each refused with its own message, and the LAN search
 * button hands result code 100 back to the caller.
 */
package com.v380.devicemanagement.ui;

import static com.v380.devicemanagement.ui.SettingsFlow.click;
import static com.v380.devicemanagement.ui.SettingsFlow.row;
import static com.v380.devicemanagement.ui.SettingsFlow.store;
import static com.v380.devicemanagement.ui.SettingsFlow.text;
import static com.v380.devicemanagement.ui.SettingsFlow.toast;
import static com.v380.devicemanagement.ui.SettingsFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.activity.CaptureActivity;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralnoto.db.DatabaseManager;
import com.ralnoto.v380s.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class InsertDeviceActivityTest {
    /**
     * Built again by setUp before each test; add and scan both act on this one instance.
     */
    private InsertDeviceActivity_ screen;

    @Before
    public void setUp() {
        DatabaseManager.InitDataBase(RuntimeEnvironment.getApplication()); // as the home screen does
        screen = Robolectric.buildActivity(InsertDeviceActivity_.class).setup().get();
    }

    /**
     * Every add uses the password "pw1", so a row's password shows whether this add wrote it.
     */
    private void add(String id, String user) {
        type(screen, R.id.deviceNo, id);
        type(screen, R.id.userName, user);
        type(screen, R.id.devicePwd, "pw1");
        click(screen, R.id.insertDeviceList);
    }

    @Test
    public void addsCameraByTypedId() {
        // 10000001 has eight digits and is accepted; its row keeps pw1, and the server info for id
        // 10000001 keeps the user admin.
        add("10000001", "admin");
        assertEquals("pw1", row("10000001").getDevpwd());
        assertEquals("admin", DatabaseManager.GetServerInfo(10000001).getStrUsername());
        assertEquals(text(R.string.deviceAddSucceed), toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusesWrongEntriesWithTheirMessage() {
        // Each refused add leaves the screen open and reuses its fields, which the next add
        // overwrites. "12ab" holds letters and "1234567890" has ten digits; both get
        // deviceAddEditTextInputType.
        add("12ab", "admin");
        assertEquals(text(R.string.deviceAddEditTextInputType), toast());
        assertNull(row("12ab"));
        add("1234567890", "admin");
        assertEquals(text(R.string.deviceAddEditTextInputType), toast());
        add("10000001", "");
        assertEquals(text(R.string.Please_enter_username), toast());
        assertNull(row("10000001"));
        // 10000002 is stored first with the password old, so adding it again is refused and old is
        // kept.
        store("10000002", "admin", "old");
        add("10000002", "admin");
        assertEquals(text(R.string.QRcodeListingExist), toast());
        assertEquals("old", row("10000002").getDevpwd());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void lanSearchIsHandedBackToTheList() {
        click(screen, R.id.selectDeviceByWifi);
        // The LAN search choice goes back to the caller as result code 100 with the screen
        // finishing.
        assertEquals(100, org.robolectric.Shadows.shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    /** Shows the scanner a picture of a QR code holding the text and hands its answer back. */
    private void scan(String text) throws Exception {
        // The text is encoded as a 240 by 240 QR matrix and copied pixel by pixel into a bitmap,
        // true cells opaque black and false ones opaque white, which is then saved as qr.png in
        // the cache dir.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        // The camera permission is granted before the scan icon is tapped, and the next
        // started-for-result intent must name CaptureActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(screen, R.id.inserticon1);
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The scanner is built from that same intent, given the PNG path and made to decode; its
        // result code and intent are then delivered to the add screen as a returned result.
        Activity scanner = Robolectric.buildActivity(CaptureActivity.class, asked.intent).setup().get();
        type(scanner, R.id.capturePath, png.getPath());
        click(scanner, R.id.captureDecode);
        shadowOf(screen).receiveResult(asked.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    /**
     * NATIVE graphics give real bitmap pixels and real PNG encoding, which the scanner needs to
     * read the code back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addsCameraFromQrPicture() throws Exception {
        // The part after the last caret, 10000003, lands in deviceNo; the user typed next becomes
        // the row's devName.
        scan("QRRESULT^111^10000003");
        assertEquals("10000003", ((TextView) screen.findViewById(R.id.deviceNo)).getText().toString());
        type(screen, R.id.userName, "admin");
        click(screen, R.id.insertDeviceList);
        assertEquals("admin", row("10000003").getDevName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void refusesQrCodesOfNoNewDevice() throws Exception {
        // A QR text not in the caret form is refused with QRcodeErrorDevice; a code naming an id
        // already stored gets QRcodeListingExist, and deviceNo stays empty.
        scan("https://example.com/10000003");
        assertEquals(text(R.string.QRcodeErrorDevice), toast());
        store("10000004", "admin", "");
        scan("QRRESULT^111^10000004");
        assertEquals(text(R.string.QRcodeListingExist), toast());
        assertEquals("", ((TextView) screen.findViewById(R.id.deviceNo)).getText().toString());
    }
}
