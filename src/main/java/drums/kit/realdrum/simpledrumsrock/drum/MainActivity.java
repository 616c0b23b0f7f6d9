/*
 * Shows the kit menu. Each button handler starts DrumSetByMancho for a result with one drum layout
 * id, then calls showAd. onCreate builds the interstitial, requests it and places a banner in
 * adMobView. The listener's c() callback asks for the next interstitial through requestAd.
 */
package drums.kit.realdrum.simpledrumsrock.drum;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import drums.kit.realdrum.simpledrumsrock.R;
import drums.kit.realdrum.simpledrumsrock.ui.AdUnitIds;
import drums.kit.realdrum.simpledrumsrock.ui.MyApplication;

public class MainActivity extends FragmentActivity  {

    private InterstitialAd interstitialAd;
    SharedPreferences prefs;

    /**
     * Of the listener overrides, only c() acts, by calling requestAd; the rest are empty or just
     * call super.
     */
    private void loadInterstitial(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(AdUnitIds.adUnitInterstitial);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void a() {
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void b() {

            }

            @Override
            public void c() {
                requestAd();
            }
        });
    }

    private void startDrumSet(int layoutId) {
        Intent intent = new Intent(MainActivity.this, DrumSetByMancho.class);
        // The "layoutId" key must match the one getLayoutId reads in DrumSetByMancho.
        intent.putExtra("layoutId",layoutId);
        startActivityForResult(intent, 0 );
        // showAd does nothing when interstitialAd is null or a() returns false.
        showAd();
    }
    private void requestAd() {
        // A new load is issued only while a() returns false.
        if (interstitialAd != null && !interstitialAd.a()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }
    private void showAd() {
        if (interstitialAd != null && interstitialAd.a()) {
            interstitialAd.show();
        }
    }
    public void onAfrica(View view) {

        startDrumSet(R.layout.drum_africa);
    }

    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    public void onBasic(View view) {

        startDrumSet(R.layout.drum_basic);
    }

    public void onConsernt(View view) {
        startDrumSet(R.layout.drum_concert);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
        loadInterstitial(this);
        requestAd();

        // Size type 1 falls to the default branch of showBanner's switch.
        MyApplication.showBanner(this, (FrameLayout) findViewById(R.id.adMobView), 1);   // implements banner ad
        ImageView btnBack = (ImageView) findViewById(R.id.iv_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Defaults to RESULT_OK request code 0 for the drum screen, which returns RESULT_OK when
        // closed with back.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    public void onDoubleBass(View view) {
        startDrumSet(R.layout.drum_doublebass);
    }

    public void onElectric(View view) {

        startDrumSet(R.layout.drum_electric);
    }

    public void onJazz(View view) {
        startDrumSet(R.layout.drum_jazz);


    }



}
