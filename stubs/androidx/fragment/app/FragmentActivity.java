// Stand-in for androidx.fragment.app.FragmentActivity (AndroidX, not served here): a plain Activity
// whose fragments are the framework's; permission results go on to RxPermissions' pending requests.
package androidx.fragment.app;

import android.app.Activity;

import com.tbruyelle.rxpermissions2.RxPermissions;

public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        RxPermissions.onRequestPermissionsResult(requestCode, grantResults);
    }
}
