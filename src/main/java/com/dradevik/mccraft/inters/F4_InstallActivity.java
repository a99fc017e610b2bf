/*
 * Displays an install screen with one native ad and four buttons: back, install, a store developer
 * page and a share chooser. Install goes ahead only when the private "datta" preferences hold
 * down=true; otherwise it shows a toast. openFile then empties the cache folder "manual", extracts
 * the bundled asset into internal files storage, copies it into that cache folder and fires a view
 * intent for it. The loaded ad and its template view are shared between the load callback and
 * onBackPressed, which releases them.
 */
package com.dradevik.mccraft.inters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.example.mbuild.BuildVariantPro;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.dradevik.mccraft.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.Arrays;

public class F4_InstallActivity extends AppCompatActivity {

	/**
	 * Set only by the load callback; it stays null if no ad arrives, and onBackPressed checks for
	 * that before releasing anything.
	 */
	private NativeAd nativeAd;
	private TemplateView my_template4;

	/**
	 * Read by the install button and assigned at the end of onCreate; that still comes before any
	 * click, because listeners only fire after onCreate returns.
	 */
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_f4_install);

		//Native ad
		MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
		.setTestDeviceIds(Arrays.asList("9423EF29E838A66571ABD2FE4DB3B91F"))
		.build());
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
				@Override
				public void onInitializationComplete(InitializationStatus status) {}
			});

		// The template view is looked up and filled only when an ad actually loads, so a failed
		// load leaves it untouched.
		AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.add_native))
		.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
				@Override
				public void onNativeAdLoaded(NativeAd ad) {
					nativeAd = ad;
					my_template4 = findViewById(R.id.my_template4);
					my_template4.setNativeAd(nativeAd);
				}
			}).build();

		adLoader.loadAd(new AdRequest.Builder().build());

		findViewById(R.id.btnBack).setOnClickListener(v -> onBackPressed());

		findViewById(R.id.btnInstall).setOnClickListener(view -> {
				// The flag defaults to false, so a missing key counts as not downloaded and only
				// the toast is shown.
				boolean down = preferences.getBoolean("down", false);
				if (down) {
					openFile("mmod", BuildVariantPro.getFileType1());
				} else {
					Toast.makeText(F4_InstallActivity.this, getResources().getString(R.string.str_first_press), Toast.LENGTH_SHORT).show();
				}

			});

		findViewById(R.id.btnOurMods).setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"))));

		findViewById(R.id.btnShare).setOnClickListener(view -> {
				Intent sendIntent=new Intent(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Example Studio");
				String url = "https://play.google.com/store/apps/details?id="+"com.dradevik.mccraft.oneblock";
				sendIntent.putExtra(Intent.EXTRA_TEXT, url);
				startActivity(Intent.createChooser(sendIntent, "choose one"));
			});

		preferences = getSharedPreferences("datta", Context.MODE_PRIVATE);
	}

	@Override
	public void onBackPressed() {
		// Releases the loaded ad before leaving; the template is cleared and hidden only when it
		// already holds an ad view.
		if (nativeAd != null) {
			nativeAd.destroy();
			if(my_template4 != null && my_template4.getNativeAdView() != null) {
				my_template4.destroyNativeAd();
				my_template4.setVisibility(View.INVISIBLE);
			}
		}
		super.onBackPressed();

	}

	/**
	 * Resolves the file as cache/manual/name.type; for example, a type of mcaddon gives
	 * cache/manual/mmod.mcaddon, opened as application/mcaddon. The folder is emptied first, so
	 * the file is normally absent and gets rebuilt from the asset.
	 */
	private void openFile(String fileName, String fileType) {
		File manualFolder = new File(getCacheDir(), "manual");
		removeFolderFast(manualFolder);

		// Posted to the current thread's looper, so the work runs on the main thread after the
		// current click event finishes.
		new Handler().post(() -> {
				File manualFile = new File(manualFolder + "/" + fileName + "." + fileType);
				if(!manualFile.exists()) {
					// Extract the asset into internal storage, then copy it into the shared cache folder
					File internalFile = new File(getFilesDir(), fileName + "." + fileType);
					AssetManager assetManager = getAssets();
					try {
						InputStream in = assetManager.open(internalFile.getName());
						OutputStream out = openFileOutput(internalFile.getName(), Context.MODE_PRIVATE);
						copyFile(in, out);
						in.close();
						out.flush();
						out.close();
					} catch (Exception e) {

					}

					// Repoints to the copy target inside the cache folder; the existence check
					// below decides whether anything can be opened.
					manualFile = new File(manualFolder + "/" + internalFile.getName());

					try {
						copy(internalFile, manualFile);
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
				if (manualFile.exists()) {
					Intent intent;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						intent = new Intent(Intent.ACTION_VIEW).setDataAndType(FileProvider.getUriForFile(F4_InstallActivity.this, getPackageName() + ".provider", manualFile), "application/" + fileType).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					} else {
						intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(manualFile), "application/" + fileType);
					}

					try {
						// If no installed activity handles this MIME type, a toast is shown
						// instead of starting the intent.
						if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
							startActivity(intent);
						} else {
							Toast.makeText(F4_InstallActivity.this, R.string.text_minecraft_not_installed, Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						Toast.makeText(F4_InstallActivity.this, R.string.text_minecraft_not_installed, Toast.LENGTH_LONG).show();
					}

				}
			});



	}

	/**
	 * Deletes only the folder's direct children, not nested contents, and also deletes
	 * mmod.mcaddon from internal files storage; a missing folder is created so the later copy has
	 * a target.
	 */
	private void removeFolderFast(File file) {
		if (file.exists()) {
			if (file.list().length > 0) {
				for (String child : file.list()) {
					new File(file, child).delete();
				}
			}
			File internalFile = new File(getFilesDir(), "mmod.mcaddon");
			if (internalFile.exists()) {
				internalFile.delete();
			}
		} else {
			file.mkdirs();
		}
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1, writing only the bytes read; a 2500-byte
	 * asset goes out as 1024, 1024 and 452. Neither stream is closed here.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	/**
	 * Copies the source through one channel transfer starting at offset 0, then closes both
	 * streams; dst is created or overwritten.
	 */
	public void copy(File src, File dst) throws IOException {
		FileInputStream inStream = new FileInputStream(src);
		FileOutputStream outStream = new FileOutputStream(dst);
		FileChannel inChannel = inStream.getChannel();
		FileChannel outChannel = outStream.getChannel();
		inChannel.transferTo(0, inChannel.size(), outChannel);
		inStream.close();
		outStream.close();
	}

}
