// Stand-in for the Google Mobile Ads SDK, which no registry here serves: ad event callbacks.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(int errorCode) {}

    public void onAdOpened() {}

    public void onAdLeftApplication() {}

    public void onAdClosed() {}

    public void onAdClicked() {}
}
