/*
 * Walks the product screens under Robolectric against the test server. It covers the drug list
 * with its side-bar index, the category tree, a category's product lists, the product detail page
 * with its rating shares and collect button, and the review tabs. Screens are opened from the
 * intents the previous screen started, read back with next, so each step checks both the extras
 * sent and the screen that receives them. Lists fill after the server answers, so every read first
 * waits on a row count, and idle runs posted work after taps and tab switches.
 */
package com.evredex.drugshop.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evredex.drugshop.HPDSAllCommentsActivity;
import com.evredex.drugshop.HPDSDrugDetailsActivity;
import com.evredex.drugshop.HPDSDrugReviewActivity;
import com.evredex.drugshop.HPDSExpandableSpecialTopicsActivity;
import com.evredex.drugshop.HPDSProductDetailsActivity;
import com.evredex.drugshop.HYDSLoginActivity;
import com.evredex.drugshop.JobTestSupport;
import com.evredex.drugshop.R;
import com.evredex.drugshop.app.NameIndexItem;
import com.evredex.drugshop.component.MyGallery;
import com.evredex.drugshop.component.SideBar;
import com.evredex.drugshop.fragment.BaseListFragment;
import com.evredex.drugshop.fragment.CommentListFragment2;
import com.evredex.drugshop.fragment.ExpandableCategoryFragment;
import com.evredex.drugshop.fragment.GoodsCommentFragment;
import com.evredex.drugshop.fragment.ProductListFragment;
import com.evredex.drugshop.fragment.RecommendFragment;
import com.evredex.drugshop.fragment.WebDetailFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/** J07 find drugs, J08 a category's products, J09 product detail, J10 product reviews. */
public class ProductJobsTest extends JobTestSupport {

	/**
	 * Returns null when no fragment of the type is added, where the consulting tests' version
	 * fails instead.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments())
			if (type.isInstance(f))
				return (T) f;
		return null;
	}



	/** The rows of a list fragment's list, without its header and footer. */
	private static int rows(ListView list) {
		// Returns -1 while the list has no adapter, so waits on a row count keep polling rather
		// than fail. Otherwise it expects the HeaderViewListAdapter a ListView with header or
		// footer views wraps its adapter in, and counts only the wrapped rows.
		return list.getAdapter() == null ? -1 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void j07_findDrugsListsDrugsAToZAndCategoriesWithTheirSubCategories() throws Exception {
		HPDSDrugReviewActivity screen = open(HPDSDrugReviewActivity.class, new Intent());
		View drugs = fragment(screen, RecommendFragment.class).getView();
		ListView list = (ListView) drugs.findViewById(R.id.brand_list);
		waitFor(() -> list.getAdapter() != null);
		// There are 17 entries in the A-to-Z list, and item 0 is the first drug.
		assertEquals(17, list.getAdapter().getCount());
		assertEquals("奥美拉唑肠溶胶囊", ((NameIndexItem) list.getAdapter().getItem(0)).getName());

		// the side bar: "#", A, B, C, D...: slot 4 is "D", whose first drug is the fourth
		SideBar sideBar = (SideBar) drugs.findViewById(R.id.sidrbar);
		// The side bar is split into 27 equal slots, "#" then A to Z, so 4.5/27 of its height is
		// the middle of slot 4. On a 540-pixel bar that is y = 90.
		float y = sideBar.getHeight() * 4.5f / 27;
		long now = SystemClock.uptimeMillis();
		// A single ACTION_DOWN at x 5 makes the jump; idle then lets the list scroll.
		sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		idle();
		assertEquals(3, list.getFirstVisiblePosition());
		assertEquals("D", ((NameIndexItem) list.getAdapter().getItem(3)).getIndexLetter());

		// An item click at position 1 opens the detail of goods "101".
		list.performItemClick(null, 1, 1);
		assertEquals("101", next(screen).getStringExtra("goods_id"));

		// kept for a day: a product gone from the server is still listed on the next visit
		server.table("products").remove(0);
		screen = open(HPDSDrugReviewActivity.class, new Intent());
		ListView again = (ListView) fragment(screen, RecommendFragment.class).getView().findViewById(R.id.brand_list);
		waitFor(() -> again.getAdapter() != null);
		assertEquals(17, again.getAdapter().getCount());

		// 按症找药: the body systems, a tapped one shows its sub-categories, a tapped sub-category its products
		((ViewPager) screen.findViewById(R.id.tab_pager)).setCurrentItem(1);
		idle();
		ExpandableCategoryFragment categories = fragment(screen, ExpandableCategoryFragment.class);
		waitFor(() -> categories.getView().findViewById(R.id.listview) != null);
		ExpandableListView groups = (ExpandableListView) categories.getView().findViewById(R.id.listview);
		// getChildCount counts the laid-out row views, not groups, so the list is ready once there
		// are 4. Child 1 is the body system checked next.
		waitFor(() -> groups.getExpandableListAdapter() != null && groups.getChildCount() == 4);
		assertEquals("消化系统", text(groups.getChildAt(1), R.id.name));
		// Clicking flat position 1 expands that group. One more view appears, and its row of
		// sub-category cells is at child 2.
		groups.performItemClick(groups.getChildAt(1), 1, 1);
		waitFor(() -> groups.getChildCount() == 5);
		View cells = groups.getChildAt(2);
		assertEquals("胃炎胃痛", text(cells, R.id.tv_category_name_first));
		assertEquals("腹泻便秘", text(cells, R.id.tv_category_name_second));
		// Each cells row holds two sub-categories. The second cell opens the topics screen with
		// its own pid and name.
		cells.findViewById(R.id.tv_category_name_second).performClick();
		Intent topics = next(screen);
		assertEquals(HPDSExpandableSpecialTopicsActivity.class.getName(), topics.getComponent().getClassName());
		assertEquals("22", topics.getStringExtra("pid"));
		assertEquals("腹泻便秘", topics.getStringExtra("cate_name"));
	}

	/** As the category cells send it: pid, cate_name and the category's children. */
	private static Intent topics(String pid, String name, String... children) {
		ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
		// Children come as id, name pairs, so i steps by 2. For example, "11","普通感冒","12","退烧止痛"
		// gives two rows, and an odd count makes children[i + 1] throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < children.length; i += 2) {
			HashMap<String, Object> row = new HashMap<String, Object>();
			row.put("cate_id", children[i]);
			row.put("cate_name", children[i + 1]);
			rows.add(row);
		}
		// The ArrayList of HashMaps is put as a Serializable extra.
		return new Intent().putExtra("pid", pid).putExtra("cate_name", name).putExtra("children", rows);
	}

	/** The product list of the screen's list fragment, once loaded with that many rows. */
	private static ListView products(FragmentActivity screen, int count) throws InterruptedException {
		waitFor(() -> {
			// The fragment in framelayout is looked up on every poll, since a sub-category tap
			// puts a new one there.
			ProductListFragment shown = (ProductListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.framelayout);
			// The wait also requires a laid-out row after the headers, so
			// getChildAt(getHeaderViewsCount()) then returns a product row.
			return shown != null && rows(shown.listView) == count
					&& shown.listView.getChildCount() > shown.listView.getHeaderViewsCount();
		});
		return ((ProductListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.framelayout)).listView;
	}

	@Test
	public void theDrugListWithoutNetworkClosesItsDialog() throws Exception {
		cutNetwork();
		open(HPDSDrugReviewActivity.class, new Intent());
		// The first wait makes sure a loading dialog was shown; without it, the second wait could
		// pass before any dialog appeared.
		waitFor(() -> !ShadowDialog.getShownDialogs().isEmpty());
		waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}

	@Test
	public void j08_categoryListsItsProductsAndASubCategoryTapSwapsThem() throws Exception {
		HPDSExpandableSpecialTopicsActivity diarrhoea = open(HPDSExpandableSpecialTopicsActivity.class,
				topics("22", "腹泻便秘"));
		assertEquals("腹泻便秘", ((TextView) diarrhoea.findViewById(R.id.tv_topics_name)).getText().toString());
		// A category with no children lists a single entry on the left.
		assertEquals(1, ((ListView) diarrhoea.findViewById(R.id.listview)).getAdapter().getCount());
		// Two products; the first has no comments.
		ListView products = products(diarrhoea, 2);
		View row = products.getChildAt(products.getHeaderViewsCount());
		assertEquals("蒙脱石散", text(row, R.id.tv_goods_name));
		assertEquals("0人评论", text(row, R.id.tv_comment_totals));
		row.findViewById(R.id.lay_item).performClick();
		assertEquals("107", next(diarrhoea).getStringExtra("goods_id"));

		HPDSExpandableSpecialTopicsActivity cold = open(HPDSExpandableSpecialTopicsActivity.class,
				topics("1", "感冒发烧", "11", "普通感冒", "12", "退烧止痛"));
		ListView left = (ListView) cold.findViewById(R.id.listview);
		// With two children, the left list has 全部药品 first and then the children, and all four
		// products are shown.
		assertEquals("全部药品", text(left.getChildAt(0), R.id.tv_cate_name));
		products = products(cold, 4);
		assertEquals("3人评论", text(products.getChildAt(products.getHeaderViewsCount()), R.id.tv_comment_totals));
		// Position 2 is the second child, 退烧止痛 (cate_id 12), after 全部药品 and 普通感冒; its list has two
		// products.
		left.performItemClick(left.getChildAt(2), 2, 2);
		idle();
		products = products(cold, 2);
		assertEquals("布洛芬缓释胶囊", text(products.getChildAt(products.getHeaderViewsCount()), R.id.tv_goods_name));
	}

	/** The product detail screen as a product list opens it, once its content is shown. */
	private HPDSDrugDetailsActivity detail(String goodsId) throws InterruptedException {
		HPDSDrugDetailsActivity screen = open(HPDSDrugDetailsActivity.class, new Intent().putExtra("goods_id", goodsId));
		// The detail content fills after the server answers, and a non-empty goods name marks it
		// loaded.
		waitFor(() -> screen.findViewById(R.id.tv_goods_name) != null
				&& !text(screen.findViewById(R.id.fragment_content), R.id.tv_goods_name).isEmpty());
		return screen;
	}

	private static Intent tap(FragmentActivity screen, int id) {
		screen.findViewById(id).performClick();
		// idle lets the click's posted work run before the started intent is read.
		idle();
		return next(screen);
	}

	@Test
	public void j09_productDetailShowsTheProductItsRatingAndRelatedItemsAndCollectsIt() throws Exception {
		HPDSDrugDetailsActivity screen = detail("101");
		View page = screen.findViewById(R.id.fragment_content);
		assertEquals("板蓝根颗粒", text(page, R.id.tv_goods_name));
		assertEquals("10g*20袋", text(page, R.id.tv_product_specifications));
		assertEquals("华南制药有限公司", text(page, R.id.tv_drug_specifications_name));
		assertTrue(((TextView) ((ViewGroup) page.findViewById(R.id.expand_text_view)).getChildAt(0)).getText().toString()
				.startsWith("清热解毒"));
		assertEquals(2, ((ViewPager) page.findViewById(R.id.pager)).getAdapter().getCount());
		// three user reviews ranked 5, 4 and 3
		assertEquals(4.0f, ((RatingBar) page.findViewById(R.id.img_star)).getRating(), 0.01);
		// Two of the three reviews count as good, and 2/3 shows as 66, not 67. The middle review
		// shows as 33, so the shares are cut, not rounded.
		assertEquals("好评（66%)", text(page, R.id.tv_haopin));
		assertEquals("中评（33%)", text(page, R.id.tv_comments));
		assertEquals("差评（0%)", text(page, R.id.tv_badreview));
		assertEquals(66, ((ProgressBar) page.findViewById(R.id.prg_good)).getProgress());
		assertTrue(rows((ListView) page.findViewById(R.id.listview_ask)) > 0);
		assertTrue(rows((ListView) page.findViewById(R.id.listview_article)) > 0);
		// The gallery holds one image.
		assertEquals(1, ((MyGallery) page.findViewById(R.id.gallery)).getAdapter().getCount());

		// Each tap returns the intent it started: purchase sends the product's mobile page as
		// m_url, while all comments and related articles send the goods id.
		assertEquals("http://m.shop.example/app/goods-101.html", tap(screen, R.id.btn_purchase_of_goods).getStringExtra("m_url"));
		assertEquals("101", tap(screen, R.id.rel_all_comment).getStringExtra("goods_id"));
		assertEquals("101", tap(screen, R.id.rel_more_related_articles).getStringExtra("m_catid"));
		HPDSProductDetailsActivity manual = open(HPDSProductDetailsActivity.class, tap(screen, R.id.rel_product_details));
		// The manual screen's first tab is a WebDetailFragment whose view is the WebView itself.
		WebView firstTab = (WebView) fragment(manual, WebDetailFragment.class).getView();
		assertEquals("http://m.shop.example/app/goods-101-manual.html", shadowOf(firstTab).getLastLoadedUrl());

		// When not logged in, collecting opens the login screen instead.
		assertEquals(HYDSLoginActivity.class.getName(), tap(screen, R.id.img_collections).getComponent().getClassName());
		logIn("1", "1001");
		tap(screen, R.id.img_collections);
		waitFor(() -> "收藏成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("101", server.table("collects").getJSONObject(0).getString("goods_id"));
		// A second collect of the same goods gets the already-there toast and adds no row.
		tap(screen, R.id.img_collections);
		waitFor(() -> "商品已存在!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.table("collects").size());

		// A freshly opened detail of the collected product has its collect button not clickable.
		assertFalse(detail("101").findViewById(R.id.img_collections).isClickable());
	}

	/** J09: a product with one bad review and no good one shows 0% good, not 100%. */
	@Test
	public void aProductWithOnlyABadReviewShowsNoGoodShare() throws Exception {
		// A rank "1" review by another user for goods 103.
		server.table("comments").add(new JSONObject().fluentPut("goods_id", "103").fluentPut("order_id", "")
				.fluentPut("user_id", "2").fluentPut("user_name", "王女士").fluentPut("content", "吃了没什么效果")
				.fluentPut("rank", "1").fluentPut("add_time", "2015-03-21 10:00:00").fluentPut("type", "7"));
		View page = detail("103").findViewById(R.id.fragment_content);
		// With that one review, 0 of 1 is good and 1 of 1 is bad.
		assertEquals("好评（0%)", text(page, R.id.tv_haopin));
		assertEquals("差评（100%)", text(page, R.id.tv_badreview));
	}

	/**
	 * Runs on a 640dp-high screen; the waits below require a row laid out past the list headers.
	 */
	@Test
	@Config(qualifiers = "h640dp")
	public void j10_reviewsOfAProductInThreeTabs() throws Exception {
		HPDSAllCommentsActivity screen = open(HPDSAllCommentsActivity.class, tap(detail("101"), R.id.rel_all_comment));
		assertEquals("好评（66%)", ((TextView) screen.findViewById(R.id.tv_haopin)).getText().toString());

		ListView users = fragment(screen, CommentListFragment2.class).listView;
		// Three user reviews, once a row past the headers is laid out.
		waitFor(() -> rows(users) == 3 && users.getChildCount() > users.getHeaderViewsCount());
		// The first row is the newest review, by 小张 with rating 3.
		View newest = users.getChildAt(users.getHeaderViewsCount());
		assertEquals("小张", text(newest, R.id.tv_username));
		assertEquals("3", text(newest, R.id.tv_user_rating));
		assertEquals("3", text(users, R.id.tv_commer_num));

		ViewPager tabs = (ViewPager) screen.findViewById(R.id.tab_pager);
		// Page 2 holds the physicians' reviews, and idle lets its fragment attach before it is
		// looked up.
		tabs.setCurrentItem(2);
		idle();
		ListView physicians = fragment(screen, GoodsCommentFragment.class).listView;
		waitFor(() -> rows(physicians) == 1);
	}

	/** J09, J10: comment rows show who wrote what: the product page's first two, the pharmacist and physician tabs. */
	@Test
	public void commentRowsShowTheirWriterAndText() throws Exception {
		HPDSDrugDetailsActivity product = detail("101");
		ListView top = (ListView) product.findViewById(R.id.listview_comment);
		// The product page itself lists two comments; the first is checked for its text and
		// writer.
		assertEquals(2, rows(top));
		assertEquals(Arrays.asList("味道有点甜，效果一般", "小张"),
				Arrays.asList(text(top, 0, R.id.tv_content_one), text(top, 0, R.id.user_commentuser_comment_one)));
		ListView physicians = tab(open(HPDSAllCommentsActivity.class, tap(product, R.id.rel_all_comment)), 2);
		waitFor(() -> rows(physicians) == 1);
		assertEquals("陈医生", text(physicians, 0, R.id.tv_username));
		// Product 105 has one pharmacist review, on tab 1.
		ListView pharmacists = tab(open(HPDSAllCommentsActivity.class, tap(detail("105"), R.id.rel_all_comment)), 1);
		waitFor(() -> rows(pharmacists) == 1);
		assertEquals("早餐前空腹整粒吞服，不要嚼碎。", text(pharmacists, 0, R.id.tv_content));
	}

	/** The list of a comments tab, shown. */
	private static ListView tab(HPDSAllCommentsActivity screen, int position) {
		((ViewPager) screen.findViewById(R.id.tab_pager)).setCurrentItem(position);
		// idle lets the page switch attach the fragment before its lookup.
		idle();
		// FragmentPagerAdapter tags each page "android:switcher:" plus the pager's id and the item
		// id, which by default is the position.
		return ((BaseListFragment) screen.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.tab_pager + ":" + position)).listView;
	}
}
