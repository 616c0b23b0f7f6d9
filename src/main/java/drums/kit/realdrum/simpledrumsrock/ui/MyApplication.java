/*
 * Provides a static banner helper; the application lifecycle overrides only call super.
 */
package drums.kit.realdrum.simpledrumsrock.ui;

import android.app.Application;
import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public static void showBanner(Context context, final FrameLayout adContainer, int sizeType) {
        final AdView adView = new AdView(context);
        AdSize adSize;
        // Maps sizeType 2 and 3 to specific AdSize constants. Any other value, including the 1
        // MainActivity passes, takes the default.
        switch (sizeType) {

            case 2:
                adSize = AdSize.c;
                break;
            case 3:
                adSize = AdSize.e;
                break;
            default:
                adSize =  AdSize.g;
                break;
        }
        adView.setAdSize(adSize);
        adView.setAdUnitId(AdUnitIds.adUnitBanner);

        adView.setAdListener(new AdListener() {
            @Override
            public void a() {
                // The view is attached only here, after clearing the container, so the container
                // holds just this banner.
                super.a();
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                }
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Runs right after the load request, so the container stays empty until the listener's a()
        // attaches the view. A null container is skipped here and in the callback.
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
    }
}
