// Stand-in for com.tbruyelle.rxpermissions2.RxPermissions (not served here): request(...) emits true
// at once when every permission is already granted; otherwise it asks through the Activity's
// requestPermissions and emits whether all were granted when the Activity's
// onRequestPermissionsResult answers (FragmentActivity hands the answer on).
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {
    private static final SparseArray<ObservableEmitter<Boolean>> pending = new SparseArray<>();
    private static int nextCode = 0x4200;

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                List<String> missing = new ArrayList<>();
                for (String p : permissions) {
                    if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED)
                        missing.add(p);
                }
                if (missing.isEmpty()) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                int code = nextCode++ & 0xffff;
                pending.put(code, emitter);
                activity.requestPermissions(missing.toArray(new String[0]), code);
            }
        });
    }

    /**
     * Unlike the library, which collects the answer through a headless fragment it adds by itself,
     * this stub emits only when the activity forwards its permission result to this static method;
     * a request left unforwarded never emits.
     */
    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        ObservableEmitter<Boolean> emitter = pending.get(requestCode);
        if (emitter == null)
            return;
        pending.remove(requestCode);
        boolean granted = grantResults.length > 0;
        for (int r : grantResults)
            granted &= r == PackageManager.PERMISSION_GRANTED;
        emitter.onNext(granted);
        emitter.onComplete();
    }
}
