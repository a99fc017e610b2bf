/*
 * Drives a download screen. The download button checks connectivity, then storage permission:
 * without the permission it shows an interstitial if one is ready and requests the permission;
 * with it, it opens a popup that, after 2000 ms, stores "down" as true in the "datta" preferences
 * and switches to rating buttons. The OK button opens the app's store page, with a web page as
 * fallback. A native ad fills a template, an interstitial is preloaded and reloaded after each
 * dismissal, and onRequestPermissionsResult only reports a denial, so the user taps again once
 * permission is granted.
 */
package com.dradevik.mccraft.inters;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.dradevik.mccraft.R;

import java.util.Arrays;
import java.util.Objects;

public class F3_DownActivity extends AppCompatActivity {

    /**
     * Null until a load succeeds; it is cleared on dismissal, on failure to show, and on failure
     * to load.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Request code passed with the permission request and matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_WRITE_EXTERNAL_STORAGE=100;
    /**
     * A new popup is created on each tap made while the permission is granted.
     */
    private Dialog alertRate;
    /**
     * Kept so onBackPressed can destroy it; null until the loader callback runs.
     */
    private NativeAd nativeAd;

    /**
     * Assigned later in onCreate than the click listener that uses it, which works because the
     * listener runs only on a tap, after onCreate has returned.
     */
    private SharedPreferences preferences;
    /**
     * Found inside the native ad callback, so it stays null until an ad arrives.
     */
    private TemplateView my_template3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_f3_down);


        // Sends the button through onBackPressed so the native ad is released on both back paths.
        findViewById(R.id.btnBack).setOnClickListener(view -> {
            onBackPressed();
        });
        // Order of checks: connectivity first (a toast if offline), then storage permission, and
        // only when the permission is granted the download popup.
        findViewById(R.id.btnDownload).setOnClickListener(view-> {
            // Check if Internet is present or not
            if (isOnline()) {

                // Check permission for Storage
                if (ContextCompat.checkSelfPermission(F3_DownActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    // Show Add:
                    if (mInterstitialAd != null) // If the advertisement is not ready, it will be null.
                    {
                        // SHOW COMPLETE INTERSTITIAL ADS
                        mInterstitialAd.show(F3_DownActivity.this);
                    }

                    // The answer arrives in onRequestPermissionsResult under code 100; no popup
                    // opens in this branch, so the user must tap again after granting.
                    ActivityCompat.requestPermissions(F3_DownActivity.this, new
                                    String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            PERMISSION_WRITE_EXTERNAL_STORAGE);

                }//************************************************************************************************
                else {

                    //-----------------------------------------------------//
                    //                  DOWNLOAD / RATE POPUP
                    //-----------------------------------------------------//


                    alertRate=new Dialog(this);
                    // The layout holds pre-download views (tvPreDown, pbPreDown) and a
                    // post-download group (llPosDown) that the delayed task swaps.
                    alertRate.setContentView(R.layout.alert_rate);
                    // Back or an outside touch closes the popup, including during the 2000 ms
                    // wait.
                    alertRate.setCancelable(true);
                    alertRate.setCanceledOnTouchOutside(true);
                    // Window adjustments follow show(); the transparent background lets the
                    // layout's own shape show through.
                    alertRate.show();

                    // requireNonNull throws NullPointerException if the dialog has no window.
                    Objects.requireNonNull(alertRate.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Width is 90 percent of the screen width in pixels, truncated: on a 1080 px
                    // screen, (int)(1080*0.90) = 972; height wraps the content.
                    alertRate.getWindow().setLayout((int)(getResources().getDisplayMetrics().widthPixels*0.90),WindowManager.LayoutParams.WRAP_CONTENT);

                    // sleep 2 seconds, Descargando ...
                    new Handler().postDelayed(()-> {
                        // After 2000 ms the "down" key in the "datta" preferences becomes true;
                        // the splash screen writes it as false each time it is created.
                        preferences.edit().putBoolean("down",true).apply();
                        // Hides the waiting text and progress bar and reveals the group with the
                        // rating buttons.
                        alertRate.findViewById(R.id.tvPreDown).setVisibility(View.INVISIBLE);
                        alertRate.findViewById(R.id.pbPreDown).setVisibility(View.INVISIBLE);
                        alertRate.findViewById(R.id.llPosDown).setVisibility(View.VISIBLE);


                        // "Later" only closes the popup.
                        alertRate.findViewById(R.id.btnLater).setOnClickListener(view1->{
                            alertRate.dismiss();
                        });

                        // "Never" also only closes the popup; no choice is stored.
                        alertRate.findViewById(R.id.btnNever).setOnClickListener(view1->{
                            alertRate.dismiss();
                        });

                        // OK closes the popup and then opens this app's store listing.
                        alertRate.findViewById(R.id.btnOk).setOnClickListener(view1->{
                            alertRate.dismiss();

                            // Create Uri For market App
                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            // The market scheme is handled by an installed store app, if there is
                            // one.
                            Intent go = new Intent(Intent.ACTION_VIEW, uri);
                            // NO_HISTORY keeps the store screen out of the history stack;
                            // NEW_DOCUMENT together with MULTIPLE_TASK opens it as a separate
                            // task.
                            go.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                            // Open the store page, falling back to the web page
                            try
                            {
                                // Throws ActivityNotFoundException when no app handles the market
                                // scheme, which triggers the web fallback.
                                startActivity(go);
                            }
                            catch (ActivityNotFoundException e)
                            {
                                // Web page for the same package id, opened by whatever handles
                                // http links.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                            }

                        });

                    }, 2000);

                }

            }//Check Internet Available or not
            else {
                // Offline, the tap only shows this toast; no ad, permission request or popup
                // follows.
                Toast.makeText(F3_DownActivity.this, getResources().getString(R.string.str_no_internet), Toast.LENGTH_SHORT).show();
            }

        });




        // Faire setup properties
        // Guarder dans fichier l'état (value) de la clé ("key") (datta)
        preferences=getSharedPreferences("datta",Context.MODE_PRIVATE);


        //-----------------------------------------------------//
        //              Native Ads
        //-----------------------------------------------------//

        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("9423EF29E838A66571ABD2FE4DB3B91F"))
                        .build();
        // Set before the native and interstitial requests are built, so both use it.
        MobileAds.setRequestConfiguration(configuration);
        // Initialize the Google Mobile Ads SDK.
        //with Empty Initialization Listener
        MobileAds.initialize(this, initializationStatus -> {
        });

        // Uses the add_native unit; the callback stores the ad and binds it into the template.
        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.add_native))
                .forNativeAd(nativeAd -> {
                    // Cargar añadido en la vista.
                    this.nativeAd = nativeAd;

                    // Template lookup happens only once an ad has been delivered.
                    my_template3 =  findViewById(R.id.my_template3);
                    my_template3.setNativeAd(nativeAd);// templete Add
                })
                .build();
        // Load the Ad.
        adLoader.loadAd(new AdRequest.Builder().build());



        //-----------------------------------------------------//
        //                  Interstitial Ads
        //-----------------------------------------------------//

        // Load Interstitial Ad - Complete Interstitial Ads
        loadInterstitial();

    }//********************************************************************************************

    //---------------------------------------------------------//
    //        With WRITE_EXTERNAL_STORAGE Permission
    //---------------------------------------------------------//
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[]
            permissions, @NonNull int[] grantResults) {
        // Lets the superclass pass the result on as well, before this screen handles its own code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only code 100 is handled; other request codes fall through without effect.
        switch (requestCode)
        {
            case PERMISSION_WRITE_EXTERNAL_STORAGE:
                // An empty result array means the request was interrupted without an answer, and
                // it is treated like a denial.
                if (grantResults.length >= 1) {
                    // On denial only a long toast appears; on a grant nothing happens until the
                    // next tap.
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(F3_DownActivity.this, getResources().getString(R.string.str_permission_required), Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    // Same message for the empty-result case.
                    Toast.makeText(F3_DownActivity.this, getResources().getString(R.string.str_permission_required), Toast.LENGTH_LONG).show();
                }
        }
    }//***********************************************************************************


    //************************************************************************************************

    private boolean isOnline() {
        // False with no active network (null netInfo); true when a network is connected or
        // connecting.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        @SuppressLint("MissingPermission") NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Loads an interstitial with the add_interest unit; the dismissal callback calls this again,
     * so an ad can be ready for a later tap made without the permission.
     */
    private void loadInterstitial() {
        // Create Ad Request
        AdRequest adRequest = new AdRequest.Builder().build();

        // Asynchronous; mInterstitialAd is set only in onAdLoaded.
        InterstitialAd.load(this, getString(R.string.add_interest), adRequest,
                new InterstitialAdLoadCallback() {
                    // Stores the ad and attaches the full-screen callback before any show call can
                    // use it.
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;

                        // When Full Screen Ads Dismissed or Closed then again call Interstitial
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            // Unlike the menu screen, dismissal opens nothing: it only clears the
                            // ad and starts a new load.
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Set null
                                mInterstitialAd = null;


                                // Load a new Interstitial Ad
                                loadInterstitial();
                            }

                            // Clears the ad without reloading, so later taps show no interstitial
                            // until something loads again.
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Set null
                                mInterstitialAd = null;
                            }

                            // No action when the ad appears.
                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });
                    }

                    // No retry follows a failure; the download button still works, just without an
                    // interstitial.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                        // Handle the error
                        mInterstitialAd = null;
                    }
                });

    }//********************************************************************************************


    /**
     * Also reached from the on-screen back button, so the native ad is freed on both paths.
     */
    @Override
    public void onBackPressed(){
        // With no ad delivered, only the default back action runs.
        if (nativeAd != null) {
            nativeAd.destroy();// destroy add object
            // Both the template and its ad view must exist before the template ad is destroyed and
            // hidden.
            if (my_template3 != null && my_template3.getNativeAdView() != null) {
                my_template3.destroyNativeAd();// destroy add in template
                my_template3.setVisibility(View.INVISIBLE); // hide template
            }
        }
        // Runs last, so the ad is released before the activity finishes.
        super.onBackPressed();
    }//********************************************************************************************


}
