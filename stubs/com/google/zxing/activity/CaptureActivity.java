// Stand-in for the QR scanner screen com.google.zxing.activity.CaptureActivity (the phone camera is
// a device): the user types the path of a picture, served zxing core decodes the QR code in it, and
// the screen finishes with RESULT_OK and the text in the extra "qr_scan_result". A picture that
// cannot be read or holds no code says so and the screen stays.
package com.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralnoto.v380s.R;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_activity);
        final EditText path = (EditText) findViewById(R.id.capturePath);
        findViewById(R.id.captureDecode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decode(path.getText().toString().trim());
            }
        });
    }

    private void decode(String path) {
        Bitmap bitmap = null;
        try {
            InputStream in = new FileInputStream(path);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
        }
        if (bitmap == null) {
            Toast.makeText(this, R.string.capture_no_picture, Toast.LENGTH_LONG).show();
            return;
        }
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints).getText();
            setResult(RESULT_OK, new Intent().putExtra("qr_scan_result", text));
            finish();
        } catch (Exception e) {
            Toast.makeText(this, R.string.capture_no_code, Toast.LENGTH_LONG).show();
        }
    }
}
