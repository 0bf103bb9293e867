package com.evredex.drugshop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evredex.drugshop.component.LoadingView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The start, as the README runs it (mvn -B -ntp test -Dtest=AppStartTest): the stand-in backend on
 * loopback, then the app launched twice the way the launcher does, each time printing the screens
 * it passes and the texts of the last one. J01/J03: the first run ends on the guide, a later run
 * on the main tabs' home, which shows the news evredex.ask.index gave.
 */
public class AppStartTest extends JobTestSupport {

	@Test
	public void launcherOpensGuideFirstThenMainTabs() throws Exception {
		System.out.println("Backend stand-in on " + server.getBaseUrl());
		// Both launches run in one test, so the first must leave state that makes the second skip
		// the guide.
		assertEquals(HPDSWelcomePageActivity.class, launch().getClass());
		Activity home = launch();
		assertEquals(HPDSInterrogationFragmentActivity.class, home.getClass());
		// The newest article is picked by comparing pubdate as strings. Home's first title must
		// match it.
		JSONObject newest = server.table("articles").toJavaList(JSONObject.class).stream()
				.max(Comparator.comparing(article -> article.getString("pubdate"))).get();
		assertEquals(newest.getString("title"), ((TextView) home.findViewById(R.id.article_title_one)).getText().toString());
	}

	/**
	 * The launcher's Intent from the manifest, the splash timer, then each screen the app starts
	 * (in the tab screen, its current tab, which Robolectric's TabHost does not start itself).
	 */
	private Activity launch() throws Exception {
		Activity activity = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
		// Advances the main looper three seconds so the splash timer fires.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Follows each screen started until one starts no other.
		for (Intent next; (next = next(activity)) != null; )
			activity = start(next);
		// Robolectric's TabHost keeps the current tab's Intent without starting it, so it is
		// started here.
		if (activity instanceof TabActivity)
			activity = start(shadowOf(shadowOf(((TabActivity) activity).getTabHost()).getCurrentTabSpec()).getContentAsIntent());
		View screen = activity.getWindow().getDecorView();
		// Texts are printed only after every loading view has gone.
		waitFor(() -> shown(screen).stream().noneMatch(view -> view instanceof LoadingView));
		for (View view : shown(screen))
			if (view instanceof TextView)
				System.out.println("  " + ((TextView) view).getText());
		return activity;
	}

	private Activity start(Intent intent) throws Exception {
		System.out.println("Screen: " + intent.getComponent().getClassName());
		// Throws if the component is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The view and the views inside it that are on screen. */
	private static List<View> shown(View view) {
		// Walks depth first and visits a hidden parent's children too. isShown is false for them,
		// so they are not added.
		List<View> views = new ArrayList<>();
		if (view.isShown())
			views.add(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				views.addAll(shown(((ViewGroup) view).getChildAt(i)));
		return views;
	}
}
