// Stand-in for Google Mobile Ads' InitializationStatus (not served here): a type only.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
