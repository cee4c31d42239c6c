// Stand-in for Google Mobile Ads' LoadAdError (not served here): a failed load ("no fill" is code 3).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
