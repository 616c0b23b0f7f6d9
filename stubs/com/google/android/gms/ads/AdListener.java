// Stand-in for the Google Mobile Ads SDK (ads are not rebuilt here): it serves no ad.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** a() = an ad loaded, b() = an ad opened, c() = an ad closed. */
public abstract class AdListener {
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    /** No ad is served: the failure (3, no fill) reaches the listener later, on the main thread. */
    void failLater() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // This stub always reports error 3; the real SDK reports a failure only when a
                // load actually fails.
                onAdFailedToLoad(3);
            }
        });
    }
}
