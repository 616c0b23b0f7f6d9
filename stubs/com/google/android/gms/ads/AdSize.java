// Stand-in for the Google Mobile Ads SDK (ads are not rebuilt here): it serves no ad.
package com.google.android.gms.ads;

/**
 * These sizes hold no width or height, unlike the SDK's.
 */
public final class AdSize {
    public static final AdSize c = new AdSize();
    public static final AdSize e = new AdSize();
    public static final AdSize g = new AdSize();
}
