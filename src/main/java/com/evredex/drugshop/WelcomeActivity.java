/*
 * Shows a welcome image on start and leaves the next step to WelcomeAnimationListener, which is
 * attached to a two-second animation. onCreate loads the bitmap and starts that animation, and
 * onDestroy recycles the bitmap. Two private helpers read the package name of the front task's top
 * activity and this context's package name.
 */
package com.evredex.drugshop;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.evredex.drugshop.util.AppUtils;

import java.util.List;

public class WelcomeActivity extends BaseActivity
{

	private SharedPreferences preferences;
	private Bitmap welcomeBitmap;

	private Context appContext;
	/**
	 * Built with a reference to this activity, so the listener can reach its public methods when
	 * animation events arrive.
	 */
	private final Animation.AnimationListener animationListener = new WelcomeAnimationListener( this );

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_welcome);
		appContext = getApplicationContext();
		showWelcomeAnimation();
	}

	/**
	 * 显示欢迎图片，动画结束后交由监听器处理
	 */
	private void showWelcomeAnimation()
	{
		final ImageView imageWelcome = (ImageView) findViewById( R.id.image_welcome );
		welcomeBitmap = AppUtils.decodeRawResource( appContext, R.drawable.welcome_animation );
		imageWelcome.setImageBitmap( welcomeBitmap );
		// Alpha going from 1.0 to 1.0 keeps the image fully opaque. The animation only serves as a
		// 2000 ms timer whose events go to the listener.
		final AlphaAnimation animation = new AlphaAnimation( 1.0f, 1.0f );
		animation.setDuration( 2000L );
		animation.setAnimationListener( animationListener );
		imageWelcome.setAnimation( animation );
		animation.start();
	}

	public void onWelcomeStart()
	{
	}

	public void initImageOptions()
	{

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Recycles only a bitmap that is still live, then clears the field so a later check finds
		// null; a garbage collection is then requested.
		if ( welcomeBitmap != null && !welcomeBitmap.isRecycled() )
		{
			welcomeBitmap.recycle();
			welcomeBitmap = null;
			System.gc();
		}
	}

	private boolean isTopAppRunning( final Activity context )
	{
		final ActivityManager activityManager = (ActivityManager) context
				.getSystemService( Context.ACTIVITY_SERVICE );
		// Asks for at most one running task, the one at the front. Its top activity's package is
		// then compared with a fixed package name.
		final List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks( 1 );
		if ( runningTasks.size() > 0 )
		{
			System.out.println( "---------------包名-----------"
					+ runningTasks.get( 0 ).topActivity.getPackageName() );
			if ( "com.chaoke.zimilan".equals( runningTasks.get( 0 ).topActivity.getPackageName() ) )
				return true;
		}
		// Reached when no task is reported or the top package does not match.
		return false;
	}

	private String getPackageNameSafely( final Context c )
	{
		String packageName = null;
		try
		{
			packageName = c.getPackageName();
		}
		catch ( final Exception e )
		{
			e.printStackTrace();
			// Any exception from getPackageName is printed and turned into a null return, so
			// callers must handle null.
			return null;
		}
		return packageName;
	}

}
