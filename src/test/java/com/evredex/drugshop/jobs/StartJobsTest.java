/*
 * Robolectric tests drive the app's start path: the splash's routing by push extras, the
 * three-page guide, the four main tabs and the home dashboard filled from the test server's
 * tables. Each test opens a screen, triggers a click, tap or tab change, then reads back the
 * started Intent through the inherited next helper and checks its class and extras. The splash
 * tests idle the main looper before checking, and the tab and banner helpers idle it after their
 * actions. The banner and news checks compare the screen against rows of the server's
 * home_banners, articles and hot_keywords tables.
 */
package com.evredex.drugshop.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import com.evredex.drugshop.HPDSDetailsWebActivity;
import com.evredex.drugshop.HPDSDrugDetailsActivity;
import com.evredex.drugshop.HPDSDrugReviewActivity;
import com.evredex.drugshop.HPDSExclusivePhysicianActivity;
import com.evredex.drugshop.HPDSHealthSelfTestActivity;
import com.evredex.drugshop.HPDSInquiryConsultingActivity;
import com.evredex.drugshop.HPDSInterrogationFragmentActivity;
import com.evredex.drugshop.HPDSMyHomeActivity;
import com.evredex.drugshop.HPDSPharmacyFragmentActivity;
import com.evredex.drugshop.HPDSSearchActivity;
import com.evredex.drugshop.HPDSSelfTreatmentFragmentActivity;
import com.evredex.drugshop.HPDSThisPaperDetailsActivity;
import com.evredex.drugshop.HPDSWelcomePageActivity;
import com.evredex.drugshop.HYDSLoginActivity;
import com.evredex.drugshop.JobTestSupport;
import com.evredex.drugshop.MainFragmentActivity;
import com.evredex.drugshop.R;
import com.evredex.drugshop.ZMLWelcomeActivity;
import com.evredex.drugshop.component.MyViewPager;
import com.evredex.drugshop.fragment.MyHomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** J01–J04: the splash's routes, the guide, the main tabs and the home dashboard. */
public class StartJobsTest extends JobTestSupport {

	/** J01: a launch with push extras type/value goes past the splash to that detail screen, which starts. */
	@Test
	public void j01_pushExtrasOpenTheirDetailScreen() {
		// Each splash call sends a push type and value: type "1" carries a URL that must reach the
		// web screen as m_url, "2" an article id passed as id, "3" a goods id passed as goods_id.
		Intent web = splash("1", "http://m.shop.example/app/spring.html");
		assertEquals(HPDSDetailsWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://m.shop.example/app/spring.html", web.getStringExtra("m_url"));
		Intent article = splash("2", "501");
		assertEquals(HPDSThisPaperDetailsActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("501", article.getStringExtra("id"));
		Intent drug = splash("3", "101");
		assertEquals(HPDSDrugDetailsActivity.class.getName(), drug.getComponent().getClassName());
		assertEquals("101", drug.getStringExtra("goods_id"));
		// Building each returned Intent through setup checks that the detail screen also starts
		// with the extras the splash gave it, not only that the routing picked its class.
		for (Intent detail : new Intent[] { web, article, drug })
			Robolectric.buildActivity(activityClass(detail), detail).setup();
	}

	/** A launch whose extras hold no "type" takes the plain route, here the guide of a first start. */
	@Test
	public void extrasWithoutATypeOpenTheGuide() {
		ZMLWelcomeActivity splash = open(ZMLWelcomeActivity.class, new Intent().putExtra("value", "101"));
		// Idling the main looper for three seconds lets the splash's pending work run, so
		// isFinishing and the started Intent can be checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(splash.isFinishing());
		// Only "value" is set, so with no "type" the splash falls back to the guide.
		assertEquals(HPDSWelcomePageActivity.class.getName(), next(splash).getComponent().getClassName());
	}

	/** J02: the guide's last page has the start button into the main tabs; the guide closes. */
	@Test
	public void j02_guideStartButtonOpensMainTabs() {
		HPDSWelcomePageActivity guide = open(HPDSWelcomePageActivity.class, new Intent());
		MyViewPager pages = guide.findViewById(R.id.tab_pager);
		// Three pages means index 2 is the last, which holds the start button.
		assertEquals(3, pages.getAdapter().getCount());
		pages.setCurrentItem(2);
		// Idling after the page change lets queued page callbacks run before the button is
		// clicked.
		shadowOf(Looper.getMainLooper()).idle();
		guide.findViewById(R.id.btn_start).performClick();
		assertEquals(MainFragmentActivity.class.getName(), next(guide).getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	/** J03: the four tabs open home, the menu, the web mall and, for a guest, the guest page. */
	@Test
	public void j03_fourTabsOpenTheirScreens() {
		TabHost tabs = open(MainFragmentActivity.class, new Intent()).getTabHost();
		assertEquals(HPDSInterrogationFragmentActivity.class, tab(tabs, 0).getClass());
		HPDSSelfTreatmentFragmentActivity menu = (HPDSSelfTreatmentFragmentActivity) tab(tabs, 1);
		// A set of class names checks that the seven menu buttons open seven distinct screens; two
		// buttons routed to one screen would leave the size below 7.
		Set<String> menuScreens = new HashSet<>();
		for (int id : new int[] { R.id.btn_encyclopedias, R.id.btn_disease, R.id.btn_the_nearby_pharmacy,
				R.id.btn_experience_sharing, R.id.btn_drug_reviews, R.id.btn_health_self_test, R.id.btn_self_examination }) {
			menu.findViewById(id).performClick();
			menuScreens.add(next(menu).getComponent().getClassName());
		}
		assertEquals(7, menuScreens.size());
		HPDSPharmacyFragmentActivity mall = (HPDSPharmacyFragmentActivity) tab(tabs, 2);
		WebView page = mall.findViewById(R.id.progressWebView);
		// The shadow records the last URL handed to the web view, so the mall's fixed address is
		// checked without loading it.
		assertEquals("https://m.pharmacy.example/app.html", shadowOf(page).getLastLoadedUrl());
		HPDSMyHomeActivity mine = (HPDSMyHomeActivity) tab(tabs, 3);
		// With nobody logged in, the fourth tab's container holds MyHomeFragment, the guest page.
		assertTrue(mine.getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof MyHomeFragment);
	}

	/** J04: ask.index fills the banner, the two news and the hot words; taps open their screens. */
	@Test
	public void j04_homeDashboardShowsIndexAndOpensScreens() throws Exception {
		HPDSInterrogationFragmentActivity home = open(HPDSInterrogationFragmentActivity.class, new Intent());
		// The first news title view is looked up only once it exists, so the dashboard reads below
		// run after it has appeared.
		waitFor(() -> home.findViewById(R.id.article_title_one) != null);
		TextView newsTitle = home.findViewById(R.id.article_title_one);
		MyViewPager banner = home.findViewById(R.id.pager);
		// One banner page per row of home_banners.
		assertEquals(server.table("home_banners").size(), banner.getAdapter().getCount());

		// Banners 0, 1 and 2 use the same three routes as the push extras in J01, web URL, article
		// 501 and goods 101, so the banner rows must keep that order.
		Intent web = tapBanner(home, banner, 0);
		assertEquals(HPDSDetailsWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://m.shop.example/app/spring.html", web.getStringExtra("m_url"));
		assertEquals("501", tapBanner(home, banner, 1).getStringExtra("id"));
		assertEquals("101", tapBanner(home, banner, 2).getStringExtra("goods_id"));

		home.findViewById(R.id.rel_one).performClick();
		Intent news = next(home);
		assertEquals(HPDSThisPaperDetailsActivity.class.getName(), news.getComponent().getClassName());
		// The id handed to the article screen is looked up in the articles table, and its title
		// must equal the shown first title, tying the tap to the row on screen.
		assertEquals(article(news.getStringExtra("id")).get("title"), newsTitle.getText().toString());
		home.findViewById(R.id.rel_two).performClick();
		TextView secondTitle = home.findViewById(R.id.article_title_two);
		assertEquals(article(next(home).getStringExtra("id")).get("title"), secondTitle.getText().toString());

		home.findViewById(R.id.rel_search).performClick();
		// Search receives the hot words as a serializable list under "keyword", one entry per
		// hot_keywords row.
		List<?> words = (List<?>) next(home).getSerializableExtra("keyword");
		assertEquals(server.table("hot_keywords").size(), words.size());

		assertTile(home, R.id.lay_physician_visits, HPDSInquiryConsultingActivity.class);
		// As a guest, the exclusive physician tile leads to login.
		assertTile(home, R.id.lay_exclusive_physician, HYDSLoginActivity.class);
		assertTile(home, R.id.lay_drug_review, HPDSDrugReviewActivity.class);
		assertTile(home, R.id.lay_health_self_test, HPDSHealthSelfTestActivity.class);
		// After logging in with "1" and "1001", the same tile must open the physician screen
		// instead.
		logIn("1", "1001");
		assertTile(home, R.id.lay_exclusive_physician, HPDSExclusivePhysicianActivity.class);
	}

	/**
	 * Sends type and value to the splash, lets three seconds of main-looper time pass, requires
	 * the splash to finish and returns the Intent it started.
	 */
	private Intent splash(String type, String value) {
		Intent intent = new Intent().putExtra("type", type).putExtra("value", value);
		ZMLWelcomeActivity splash = open(ZMLWelcomeActivity.class, intent);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(splash.isFinishing());
		return next(splash);
	}

	/** Selects a tab as its indicator does and starts the tab's screen as the tab host would. */
	private static Activity tab(TabHost tabs, int index) {
		tabs.setCurrentTab(index);
		// The tab's content Intent is read from the current tab spec's shadow and started as its
		// own activity; idling then runs what its startup posted.
		Intent intent = shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent();
		Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static Intent tapBanner(Activity home, MyViewPager banner, int page) {
		// Passing false skips the smooth scroll, so the page is current before the touch arrives.
		banner.setCurrentItem(page, false);
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point (20, 20) 50 ms apart form a tap; the one-second idle
		// lets handling posted to the main looper run before the started Intent is read.
		banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
		banner.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return next(home);
	}

	private static void assertTile(Activity home, int id, Class<?> screen) {
		home.findViewById(id).performClick();
		assertEquals(screen.getName(), next(home).getComponent().getClassName());
	}

	/**
	 * Linear scan of the articles table comparing each row's id with equals; a missing id returns
	 * null, so the caller's get then fails the test with an exception.
	 */
	private Map<String, Object> article(String id) {
		for (Object row : server.table("articles"))
			if (((Map<?, ?>) row).get("id").equals(id))
				return (Map<String, Object>) row;
		return null;
	}

	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			// Turns the component's class name into an Activity class for buildActivity; an
			// unknown class becomes an AssertionError so callers need not declare the checked
			// exception, and a non-Activity class makes asSubclass throw ClassCastException.
			return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
