package com.dradevik.mccraft.inters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.dradevik.mccraft.R;

import java.util.Arrays;

/**
 * Splash screen. It shows a banner and starts loading an interstitial, then reveals the start area
 * after 4000 ms. The start button leads to AllActivity, either directly or after the interstitial
 * is dismissed.
 */
public class AASplashActivity extends AppCompatActivity {

    private ProgressBar pbLoad1;
    private View ccLoad2;
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        pbLoad1=findViewById(R.id.pbLoad1);
        ccLoad2=findViewById(R.id.ccLoad2);

        // Faire setup properties
        // Guarder dans fichier l'état (value) de la clé ("key") (datta)
        preferences=getSharedPreferences("datta",Context.MODE_PRIVATE);
        // Resets the "down" flag in the "datta" preferences on every launch. F3_DownActivity sets
        // it to true after its 2000 ms download delay.
        preferences.edit().putBoolean("down",false).apply();
        findViewById(R.id.btnStart).setOnClickListener(v-> {
            Intent intent=new Intent(this,AllActivity.class);
            startActivity(intent);
        });


        // Put Test Device ID - To display Test Ads insted of real ads
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("9423EF29E838A66571ABD2FE4DB3B91F"))
                        .build();
        // The request configuration applies to every later ad request in the process, so it is set
        // before initialize and before any ad is loaded.
        MobileAds.setRequestConfiguration(configuration);

        // Initialize the Google Mobile Ads SDK. With Empty Initialization Listener
        MobileAds.initialize(this, initializationStatus -> {
        });

        // Create Ad Request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load Ad in AdView.
        adView = findViewById(R.id.adView);
        // The adView field is declared further down in the class. It is assigned here before
        // loadAd is called on it.
        adView.loadAd(adRequest);


        // Load Interstitial Ad - Displaying Complete Interstitial Ads
        loadInterstitial();

        // Button Start
        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Call Method
                showInterstitial();
            }
        });


        // Hide the progress bar and show the start area after the loading delay
        new Handler().postDelayed(()-> {
            // Runs on the main thread 4000 ms after onCreate. Until then only the progress bar is
            // visible.
            pbLoad1.setVisibility(View.GONE);
            ccLoad2.setVisibility(View.VISIBLE);
        }, 4000);

    }//********************************************************************************************


    private AdView adView;
    /**
     * Stays null until onAdLoaded runs. It goes back to null after the ad is dismissed, fails to
     * show, or fails to load, and showInterstitial treats null as "no ad".
     */
    private InterstitialAd mInterstitialAd;

    /**
     * When offline, only a toast is shown and the user stays here. When online with an ad, the ad
     * is shown and navigation waits for onAdDismissedFullScreenContent. When online without an ad,
     * AllActivity opens at once and the splash finishes.
     */
    private void showInterstitial() {
        // Check if Internet is present or not
        if (isOnline()) {

            // Show Interstitial Ads
            if (mInterstitialAd != null) {
                // SHOW COMPLETE INTERSTITIAL ADS
                mInterstitialAd.show(AASplashActivity.this);
            } else {
                // Call Intent.
                Intent i = new Intent(AASplashActivity.this, AllActivity.class);
                startActivity(i);

                // Finish()
                finish();
            }
        } else {
            Toast.makeText(AASplashActivity.this, getResources().getString(R.string.str_no_internet), Toast.LENGTH_SHORT).show();
        }
    }//********************************************************************************************


    // Check Internet Available or not Method
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        @SuppressLint("MissingPermission") NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network. A network that is still connecting
        // already counts as online.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }//********************************************************************************************


    /**
     * The load is asynchronous. A press on start before it completes finds mInterstitialAd null
     * and skips the ad.
     */
    private void loadInterstitial() {
        // Create Ad Request
        AdRequest adRequest = new AdRequest.Builder().build();


        InterstitialAd.load(this, getString(R.string.add_interest), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;

                        // When Full Screen Ads Dismissed or Closed then open AllActivity
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            // Dismissal is the only way from a shown ad to AllActivity. Finishing
                            // the splash keeps it off the back stack.
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Set null
                                mInterstitialAd = null;

                                // Call Intent.
                                Intent i = new Intent(AASplashActivity.this, AllActivity.class);
                                startActivity(i);

                                // Finish()
                                finish();
                            }

                            // No navigation happens here, so the user stays on the splash. The
                            // next press finds the ad null and goes straight to AllActivity.
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Set null
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });
                    }

                    // No retry is made. Every later press on start opens AllActivity without an
                    // ad.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                    }
                });

    }//********************************************************************************************

}
