/*
 * Splash screen that copies a bundled asset into the cache directory and then holds the splash
 * image for three seconds. openNextScreen picks what follows. A "type" extra opens one of three
 * detail screens with the "value" extra. Otherwise the first launch goes to the welcome pages and
 * later launches go to the main tabs. This screen finishes on every path.
 */
package com.evredex.drugshop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.evredex.drugshop.app.UserPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Iterator;

public class ZMLWelcomeActivity extends BaseActivity {

	public static final String tokenConstant = "YOUR_API_KEY";
	private Context context;
	private SharedPreferences preferences;
	private Bitmap splashBitmap;
	private int selectedTab = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 
		setContentView(R.layout.layout_welcome);
		
		context = this;
		
		// The copy runs synchronously on the main thread, before the animation starts.
		copyNavigationCache();
		startSplashAnimation();
	}

	private void startSplashAnimation() {
		ImageView imageView = (ImageView) findViewById(R.id.image_welcome);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        
		// Keeps the splash image for three seconds, then the listener moves on
        AlphaAnimation animation = new AlphaAnimation(1.0f, 1.0f);
		animation.setDuration(3000);

		animation.setAnimationListener(animationListener);

		imageView.setAnimation(animation);
		  animation.start();
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}

	/**
	 * Created at construction, so it is already set when onCreate calls startSplashAnimation.
	 */
	private Animation.AnimationListener animationListener = new WelcomeAnimationListener(this);

	/**
	 * Extras with a "type" route to a detail screen. Without a "type", the route depends on whether
	 * the app has started before.
	 */
	public void openNextScreen() {
		String type = null;
		String value = null;
		Bundle bundle = getIntent().getExtras();
		// The loop below finds "type" again. value is read from the "value" key and is null when
		// that key is absent, in which case the detail screen receives null.
		if (bundle != null && bundle.getString("type") != null) {
			Iterator<String> it = bundle.keySet().iterator();

			while (it.hasNext()) {
				String key = it.next();

				if (key.equals("type")) {
					type = bundle.getString(key);
					value = bundle.getString("value");
					break;
				}
			}
			// "1" opens HPDSDetailsWebActivity with m_url, "2" opens HPDSThisPaperDetailsActivity
			// with id, and any other type opens HPDSDrugDetailsActivity with goods_id.
			if (type.equals("1")) {
				
				Intent intent = new Intent();
				intent.setClass(ZMLWelcomeActivity.this,HPDSDetailsWebActivity.class);
		     	
			    intent.putExtra("m_url", value);
				startActivity(intent);
			} else if (type.equals("2")) {
				Intent intent = new Intent();
				intent.setClass(ZMLWelcomeActivity.this,HPDSThisPaperDetailsActivity.class);
				intent.putExtra("id", value);
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(ZMLWelcomeActivity.this,HPDSDrugDetailsActivity.class);
				intent.putExtra("goods_id", value);
				startActivity(intent);
			}

		} else {
			
			boolean isStarted = UserPrefs.isStarted(context);

			if (isStarted) {
				
				Intent intent = new Intent();
				intent.setClass(ZMLWelcomeActivity.this, MainFragmentActivity.class);
				// selectedTab is never changed in this class, so this always passes 0.
				intent.putExtra("tab", selectedTab);
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(ZMLWelcomeActivity.this, HPDSWelcomePageActivity.class);
				startActivity(intent);
				// Recorded so that the next launch without a type goes to MainFragmentActivity.
				UserPrefs.markStarted(context);
			}

		}

		// Every path finishes, so Back from the next screen does not return to the splash.
		finish();

	}

	/**
	 * Returns true when the cached copy already exists or was copied in 1 KB chunks, and false
	 * when any step throws; an existing file is never refreshed from the asset.
	 */
	private boolean copyNavigationCache() {

		try {
			File destination = new File(context.getCacheDir(), "NavigationCache");

			if (!destination.exists()) {
				destination.getParentFile().mkdirs();
				destination.createNewFile();

				InputStream source = context.getAssets().open(
						"NavigationCache");
				FileOutputStream sink = new FileOutputStream(destination);

				byte[] buffer = new byte[1024];
				int bytesRead = 0;

				while ((bytesRead = source.read(buffer)) != -1) {
					sink.write(buffer, 0, bytesRead);
				}

				sink.flush();
				source.close();
				sink.close();
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}
}
