/*
 * Full-screen launch screen that requests an interstitial and then moves on to SecondActivity. If
 * the ad fails to load, SecondActivity opens after 2000 ms. The listener's a() shows the ad
 * through showAdIfLoaded and cancels that delay, while c() cancels it and opens SecondActivity at
 * once. Both the delayed start and c() finish the splash, and back presses are ignored.
 */
package drums.kit.realdrum.simpledrumsrock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import drums.kit.realdrum.simpledrumsrock.R;
import drums.kit.realdrum.simpledrumsrock.activity.SecondActivity;

public class SplashActivity extends AppCompatActivity {
    private Handler handler;
    private InterstitialAd interstitialAd;
    Runnable delayedStart;
    private InterstitialAd createInterstitial() {
        InterstitialAd ad = new InterstitialAd(this);
        ad.setAdUnitId(AdUnitIds.adUnitInterstitial);
        ad.setAdListener(new AdListener() {
            @Override
            public void a() {
                showAdIfLoaded();
            }
           @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

               // Built only on load failure, so delayedStart is null before then and
               // removeCallbacks on it removes nothing.
               delayedStart = new Runnable() {
                   @Override
                   public void run() {
                       Intent i = new Intent(SplashActivity.this, SecondActivity.class);
                       startActivity(i);
                       finish();
                       handler.removeCallbacks(this);
                   }
               };
               handler.postDelayed(delayedStart, 2000); // delay before opening the next screen.
            }
            @Override
            public void b() {

            }

            @Override
            public void c() {
                // Cancelling first stops a pending delayed start from launching SecondActivity a
                // second time.
                handler.removeCallbacks(delayedStart);
                Intent i = new Intent(SplashActivity.this, SecondActivity.class);
                startActivity(i);
                finish();
            }
        });
        return ad;
    }


    private void requestAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }


     private void showAdIfLoaded() {
        // If an ad is loaded, show it.
        if (interstitialAd != null && interstitialAd.a()) {
            interstitialAd.show();
            handler.removeCallbacks(delayedStart);                  //if ad is shown remove runnable from the message queue.
        }
    }




    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_launcher);
        MobileAds.initialize(this,"");
        interstitialAd = createInterstitial();               // create the interstitial and request an ad
        requestAd();
        // The listener callbacks post to and cancel on this handler, so it must exist before any
        // of them runs.
        handler = new Handler();

    }



}
