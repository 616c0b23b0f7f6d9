// Stand-in for the Google Mobile Ads SDK (ads are not rebuilt here): it serves no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Fetches nothing: a listener that has been set always gets a failure and never an ad.
     */
    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.failLater();
        }
    }
}
