/*
 * Menu screen that opens the password change, album and about screens, and asks for confirmation
 * before closing itself.
 */
package com.v380.devicemanagement.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;

import com.ralnoto.v380s.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.v380.comm.BaseActivity;
import com.v380.comm.CommomDialog;

import io.reactivex.functions.Consumer;

public class MoreActivity extends BaseActivity {

    @Override
    public void initDate() {

    }

    void head_left() {
        finish();
    }

    void updatenNotification() {
    }

    void updatePwd() {
        startActivity(new Intent(this, UpdatePwdActivity_.class));
    }

    void exit() {
        new CommomDialog(this, R.style.dialog, getString(R.string.str_Notic_Close_APP), new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Only a confirmed choice finishes this activity; the callback ignores the other
                // case.
                if (confirm) {//点击确定
                    MoreActivity.this.finish();
                }
            }
        }).show();

    }

    void photoManage() {
        // Below API level 30, both storage permissions must be granted before the album opens, and
        // a refusal does nothing. From 30 on, the album opens with no request.
        if (Build.VERSION.SDK_INT < 30) {
            new RxPermissions(MoreActivity.this).
                    request(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE).
                    subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) {
                            if (aBoolean) {
                                MoreActivity.this.startActivity(new Intent(MoreActivity.this, AlbumActivity_.class));
                            }
                        }
                    });
        } else {
            startActivity(new Intent(this, AlbumActivity_.class));
        }

    }

    void about() {
        startActivity(new Intent(this, AboutActivity_.class));
    }

    void help() {
    }
}
