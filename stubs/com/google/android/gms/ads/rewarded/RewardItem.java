// Stand-in for Google Mobile Ads' RewardItem (not served here): a type only.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
