/*
 * Shows an informational screen with a native ad placed in a template view. The ad is requested in
 * onCreate and bound to the template when the loader delivers it. The on-screen back button and
 * the system back key both run onBackPressed, which releases the ad before the activity closes.
 */
package com.dradevik.mccraft.inters;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.nativead.NativeAd;
import com.dradevik.mccraft.R;

import java.util.Arrays;

public class F1_InfoActivity extends AppCompatActivity {

    /**
     * Null until the loader callback delivers an ad; onBackPressed uses it to decide whether
     * cleanup is needed.
     */
    private NativeAd nativeAd;
    private TemplateView my_template1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_f1_info);

        // Sends the on-screen button through onBackPressed so the ad cleanup there also runs.
        findViewById(R.id.btnBack).setOnClickListener(view -> {
            onBackPressed();
        });


        // Native Ad Display
        // Put Test Device ID - To display Test Ads insted of real ads
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("9423EF29E838A66571ABD2FE4DB3B91F"))
                        .build();
        // Set before the ad request below is built, so that request uses this configuration.
        MobileAds.setRequestConfiguration(configuration);
        // Initialize the Google Mobile Ads SDK.
        //with Empty Initialization Listener
        MobileAds.initialize(this, initializationStatus -> {
        });
        // Uses the add_native unit; the template view is looked up only inside the callback, so
        // my_template1 stays null until an ad arrives.
        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.add_native))
                .forNativeAd(nativeAd -> {
                    // Cargar añadido en la vista.
                    this.nativeAd = nativeAd;
                    my_template1 =  findViewById(R.id.my_template1);
                    my_template1.setNativeAd(nativeAd);// templete Add
                })
                .build();
        // Load the Ad.
        adLoader.loadAd(new AdRequest.Builder().build());
    }//********************************************************************************************


    @Override
    public void onBackPressed(){
        // If no ad has arrived, the cleanup is skipped and the screen simply goes back.
        if (nativeAd != null) {
            nativeAd.destroy();// destroy add object
            // Guards against a template that was never found or never had an ad view created.
            if (my_template1 != null && my_template1.getNativeAdView() != null) {
                my_template1.destroyNativeAd();// destroy add in template
                my_template1.setVisibility(View.INVISIBLE); // hide template
            }
        }
        // Called last, so the ad is released before the activity finishes.
        super.onBackPressed();
    }//********************************************************************************************


}
