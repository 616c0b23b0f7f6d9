// Stand-in for the Google Mobile Ads SDK (ads are not rebuilt here): it serves no ad.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.failLater();
        }
    }

    /** Whether an ad is loaded: never. */
    public boolean a() {
        return false;
    }

    /**
     * Empty, so nothing ever shows, unlike the SDK, which displays a loaded ad.
     */
    public void show() {
    }
}
