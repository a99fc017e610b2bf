/*
 * Displays a static screen that loads one native ad into its template and has a back button. The
 * ad field is filled by the load callback and read by onBackPressed, which releases the ad before
 * the screen closes.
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
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.dradevik.mccraft.R;

import java.util.Arrays;

public class F5_ActivationActivity extends AppCompatActivity {

	private NativeAd nativeAd;
	private TemplateView my_template5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_f5_activation);

		//Native ad
		MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
		.setTestDeviceIds(Arrays.asList("9423EF29E838A66571ABD2FE4DB3B91F"))
		.build());
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
				@Override
				public void onInitializationComplete(InitializationStatus status) {}
			});

		// The template view is looked up and given the ad only when a load succeeds; otherwise
		// both fields stay null.
		AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.add_native))
		.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
				@Override
				public void onNativeAdLoaded(NativeAd ad) {
					nativeAd = ad;
					my_template5 = findViewById(R.id.my_template5);
					my_template5.setNativeAd(nativeAd);
				}
			}).build();

		adLoader.loadAd(new AdRequest.Builder().build());

		// Routes the on-screen back button through onBackPressed, so it releases the ad the same
		// way the system back key does.
		findViewById(R.id.btnBack).setOnClickListener(v -> onBackPressed());
	}

	@Override
	public void onBackPressed() {
		// Skips cleanup when no ad loaded; the template is cleared and hidden only if it holds an
		// ad view.
		if (nativeAd != null) {
			nativeAd.destroy();
			if(my_template5 != null && my_template5.getNativeAdView() != null){
				my_template5.destroyNativeAd();
				my_template5.setVisibility(View.INVISIBLE);
			}
		}
		super.onBackPressed();
	}
}
