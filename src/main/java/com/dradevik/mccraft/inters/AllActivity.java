/*
 * Runs the menu screen, where each of five entries opens its own screen, with an interstitial ad
 * shown in between when one is ready. A tap stores the target class in activityToOpen and calls
 * showInterstitial. If the device is online and an ad is loaded, the ad is shown, and its
 * dismissal callback reloads an ad and opens the stored target. If no ad is loaded, a load is
 * started and the target opens at once; offline, only a toast appears. A banner loads in onCreate,
 * and the back key asks for confirmation before closing the app's activities.
 */
package com.dradevik.mccraft.inters;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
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

public class AllActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Container that onCreate hides and then reveals after 2200 ms, so the menu cannot be tapped
     * during that delay.
     */
    private View llAl;
    /**
     * Holds the most recent exit confirmation dialog; it is replaced on every back press.
     */
    private AlertDialog alertDialog;
    /**
     * Target chosen by the last menu tap. Both the no-ad branch of showInterstitial and the ad
     * dismissal callback read it, so it must be assigned before showInterstitial runs; while it is
     * null, nothing is opened.
     */
    private Class activityToOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_all);

        llAl=findViewById(R.id.llAl);

        // All five entries share this activity as listener and are told apart by view id in
        // onClick, so a new entry needs both a listener here and a matching case there.
        findViewById(R.id.cc1Desc).setOnClickListener(this);
        findViewById(R.id.cc2Screen).setOnClickListener(this);
        findViewById(R.id.cc3Down).setOnClickListener(this);
        findViewById(R.id.cc4Install).setOnClickListener(this);
        findViewById(R.id.cc5Active).setOnClickListener(this);
        // Keep Screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);



        // Put Test Device ID - To display Test Ads insted of real ads
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("9423EF29E838A66571ABD2FE4DB3B91F"))
                        .build();
        // Set before any request is built below, so the banner and interstitial requests use this
        // configuration.
        MobileAds.setRequestConfiguration(configuration);

        // Initialize the Google Mobile Ads SDK. With Empty Initialization Listener
        MobileAds.initialize(this, initializationStatus -> {
        });

        // Create Ad Request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load Ad in AdView.
        adView = findViewById(R.id.adView);
        // The banner loads independently of the interstitial and stays on this screen.
        adView.loadAd(adRequest);

        // Preloads an interstitial so that an early tap may find one ready; until the load
        // callback fires, mInterstitialAd stays null and a tap opens the target directly.
        loadInterstitial();

        // Hidden first, then shown 2200 ms later by a Handler bound to the main thread's looper,
        // because onCreate runs on that thread.
        llAl.setVisibility(View.GONE);
        new Handler().postDelayed(()-> {
            llAl.setVisibility(View.VISIBLE);
        }, 2200);

    }//********************************************************************************************


    //Button id  pressed
    @Override
    public void onClick(View v) {
        // Ids without a case are ignored and leave activityToOpen unchanged.
        switch (v.getId()) {
            case R.id.cc1Desc:
                // For example, tapping cc1Desc stores F1_InfoActivity.class, and that screen then
                // opens either after the ad closes or immediately if no ad is loaded.
                activityToOpen=F1_InfoActivity.class;
                showInterstitial();
                break;
            case R.id.cc2Screen:
                activityToOpen=F2_PhotoActivity.class;
                showInterstitial();
                break;
            case R.id.cc3Down:
                activityToOpen=F3_DownActivity.class;
                showInterstitial();
                break;
            case R.id.cc4Install:
                activityToOpen=F4_InstallActivity.class;
                showInterstitial();
                break;
            case R.id.cc5Active:
                activityToOpen=F5_ActivationActivity.class;
                showInterstitial();
                break;
        }

    }//********************************************************************************************



    /**
     * Banner view, found once in onCreate.
     */
    private AdView adView;
    /**
     * Null until a load succeeds; it is set back to null when the ad is dismissed, fails to show,
     * or fails to load.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Picks one of three outcomes from connectivity and ad state: show the loaded ad, open the
     * target directly while a new ad loads, or, when offline, show a toast.
     */
    private void showInterstitial()
    {
        // Check if Internet is present or not
        if (isOnline())
        {
            // Show Interstitial Ads
            if (mInterstitialAd != null) {
                // SHOW COMPLETE INTERSTITIAL ADS
                mInterstitialAd.show(AllActivity.this);

            } else {
                // Load a new Interstitial Ad
                loadInterstitial();
                //Open Activity

                if(activityToOpen!=null){
                    // This activity is not finished here, so pressing back on the opened screen
                    // returns to the menu.
                    Intent it=new Intent(AllActivity.this,activityToOpen);
                    startActivity(it);
                }

            }
        }
        else
        {
            // Offline, no screen opens; activityToOpen still holds the choice until the next tap
            // overwrites it.
            Toast.makeText(AllActivity.this, getResources().getString(R.string.str_no_internet), Toast.LENGTH_SHORT).show();
        }

    }//********************************************************************************************


    // Check Internet Available or not Method

    private boolean isOnline()
    {
        // Returns false when there is no active network (netInfo is null), and true when a network
        // is connected or is still connecting.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        @SuppressLint("MissingPermission") NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }//********************************************************************************************



    // Create new Instance of Interstitial Ads
    private void loadInterstitial() {
        // Create a new ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load Complete Interstitial Ads
        InterstitialAd.load(AllActivity.this,getString(R.string.add_interest), adRequest,
                new InterstitialAdLoadCallback() {
                    // Stores the ad and attaches its full-screen callback, so the callback is in
                    // place before showInterstitial can call show on it.
                    @Override public void
                    onAdLoaded(@NonNull InterstitialAd interstitialAd)
                    {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;

                        // When Full Screen Ads Dismissed or Closed then again call Interstitial
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            // Clears the used ad before reloading, so a tap made while the reload
                            // is pending takes the direct-open branch instead of showing the spent
                            // ad, and then opens the stored target.
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Set null
                                mInterstitialAd = null;
                                // Load a new Interstitial Ad
                                loadInterstitial();


                                //Open Activity
                                if(activityToOpen!=null){
                                    Intent it=new Intent(AllActivity.this,activityToOpen);
                                    startActivity(it);
                                }
                            }

                            // Only clears the reference: no reload and no navigation happen here,
                            // so the next tap finds null and goes through the load-and-open
                            // branch.
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {

                                mInterstitialAd = null;
                            }

                            // Nothing is done when the ad appears; navigation waits for dismissal.
                            @Override
                            public void onAdShowedFullScreenContent() {

                            }
                        });
                    }

                    // Leaves the reference null, so later taps open their targets directly and
                    // each of them starts a new load.
                    @Override
                    public void
                    onAdFailedToLoad(@NonNull LoadAdError loadAdError)
                    {
                        // Handle the error
                        mInterstitialAd = null;
                    }
                });
    }//********************************************************************************************


    /**
     * Replaces the default back action: the activity finishes only through the dialog's positive
     * button.
     */
    @Override
    public void onBackPressed(){
        AlertDialog.Builder builder=
                new AlertDialog.Builder(this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

                // setCancelable(false) stops the back key and outside touches from closing the
                // dialog, so the user must choose yes or no.
                builder.setTitle(R.string.text_exit)
                        .setIcon(R.drawable.ic_warning)
                        .setCancelable(false)
                        .setMessage(R.string.text_question_exit_app)
                        .setPositiveButton(R.string.text_yes,(dialog,which)->{
                            // finishAffinity closes this activity and the activities below it in
                            // the task that share its affinity.
                            this.finishAffinity();
                        })
                        .setNegativeButton(R.string.text_no,(dialog,which)->{
                            // Closes only the dialog; the menu stays open.
                            dialog.dismiss();
                        });

                // The dialog is kept in alertDialog and shown at once.
                alertDialog=builder.create();
                alertDialog.show();
    }//********************************************************************************************


}//Class ***********************************************************************************************
