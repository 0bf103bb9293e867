/*
 * Exercises the experience-sharing screens against the BackendServer. The tests cover the sharing
 * index and forum tabs, the article writer with image upload, and the article page with likes,
 * comments, favourites and sharing. They also cover the related-article lists and the member's own
 * sharing page. Most lists are a ListView inside a list fragment, wrapped by a
 * HeaderViewListAdapter; the static helpers at the end find that list, count and render rows of
 * the wrapped adapter, and tap rows with the header offset, and AccountJobsTest reuses them.
 * Checks read both the screen and the server's tables, idling the main looper wherever a reply
 * fills the view.
 */
package com.evredex.drugshop.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evredex.drugshop.HPDSDeliverArticleSuccessActivity;
import com.evredex.drugshop.HPDSExperienceSharingActivity;
import com.evredex.drugshop.HPDSExperienceSharingListActivity;
import com.evredex.drugshop.HPDSHealthShareActivity;
import com.evredex.drugshop.HPDSQuestionKeywordListActivity;
import com.evredex.drugshop.HPDSRelatedAticlesListActivity;
import com.evredex.drugshop.HPDSRelatedAticleskeywordListActivity;
import com.evredex.drugshop.HPDSTheArticleAllCommentsActivity;
import com.evredex.drugshop.HPDSThisPaperDetailsActivity;
import com.evredex.drugshop.HPDSWriteArticleFragmentActivity;
import com.evredex.drugshop.HYDSLoginActivity;
import com.evredex.drugshop.JobTestSupport;
import com.evredex.drugshop.R;
import com.evredex.drugshop.app.CacheDatabase;
import com.evredex.drugshop.component.MyViewPager;
import com.evredex.drugshop.fragment.BaseListFragment;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

/** J50–J55: experience sharing, writing and reading articles, comments, likes and my sharing. */
public class ArticleJobsTest extends JobTestSupport {

	@Test
	public void j50SharingIndexOpensForumTabsAndTheWriterAfterLogin() throws Exception {
		HPDSExperienceSharingActivity index = open(HPDSExperienceSharingActivity.class, new Intent());
		ListView sections = listOf(index, R.id.framelayout_content);
		// The index list fills from a request. The test first waits for any row and then asserts
		// the exact count, so a wrong count fails on the assertion instead of timing out.
		waitFor(() -> rows(sections) > 0);
		assertEquals(2, rows(sections));
		assertEquals("母婴育儿", text(sections, 1, R.id.article_title_one));
		// The index's top pager holds three pages.
		assertEquals(3, ((MyViewPager) index.findViewById(R.id.pager)).getAdapter().getCount());

		tapRow(sections, 0);
		// Tapping section 0 queues the forum list screen, which is opened here with that Intent;
		// its title comes from the tapped section.
		HPDSExperienceSharingListActivity forums = open(HPDSExperienceSharingListActivity.class, next(index));
		assertEquals("慢病交流", ((TextView) forums.findViewById(R.id.tv_title)).getText().toString());
		ListView articles = pageList(forums, 0);
		waitFor(() -> rows(articles) > 0);
		assertEquals(2, rows(articles));
		assertEquals("降压药早上吃还是晚上吃", text(articles, 0, R.id.tv_title_one));
		assertEquals("我的控压三年", text(articles, 1, R.id.tv_title_one));
		// The second article's comment count is shown as text.
		assertEquals("2", text(articles, 1, R.id.tv_comment_number_one));

		forums.findViewById(R.id.iv_add_published_articles).performClick();
		// Logged out, the add button goes to the login screen instead of the writer.
		assertEquals(HYDSLoginActivity.class.getName(), next(forums).getComponent().getClassName());
		logIn("1", "1001");
		((MyViewPager) forums.findViewById(R.id.tab_pager)).setCurrentItem(1);
		// With tab 1 selected after logging in, the writer Intent carries "42" as its "id".
		forums.findViewById(R.id.iv_add_published_articles).performClick();
		Intent write = next(forums);
		assertEquals(HPDSWriteArticleFragmentActivity.class.getName(), write.getComponent().getClassName());
		assertEquals("42", write.getStringExtra("id"));

		forums.findViewById(R.id.img_back).performClick();
		assertTrue(forums.isFinishing());
	}

	@Test
	public void j51WrittenArticleWithImageIsKeptAndListed() throws Exception {
		logIn("1", "1001");
		HPDSWriteArticleFragmentActivity writer = open(HPDSWriteArticleFragmentActivity.class, new Intent().putExtra("id", "41"));
		writer.findViewById(R.id.tv_submit).performClick();
		// An empty title is refused on the click.
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());

		// The camera toggle is driven with a touch-up event rather than performClick; idling then
		// lets the input panel fragment appear in input_panel_content.
		touchUp(writer.findViewById(R.id.comment_checkbox_camera));
		shadowOf(Looper.getMainLooper()).idle();
		Fragment panel = writer.getSupportFragmentManager().findFragmentById(R.id.input_panel_content);
		panel.getView().findViewById(R.id.btn_choose_img).performClick();
		Intent pick = next(writer);
		// The panel's image button queues an ACTION_PICK Intent, which the test answers with a
		// file Uri.
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File photo = new File(writer.getCacheDir(), "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// A 90x60 JPEG is made with Android's Bitmap, so the writer has a real image to load
			// and upload.
			Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(writer).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		((TextView) writer.findViewById(R.id.edit_title_comment)).setText("每天散步半小时");
		((TextView) writer.findViewById(R.id.edit_edit_add_comment)).append("\n坚持三个月，血压降了。");
		// The body line is appended after what the image insert left in the body field; submitting
		// then uploads the image and saves the article.
		writer.findViewById(R.id.tv_submit).performClick();
		waitFor(writer::isFinishing);

		// The new article is the last row of the articles table. Its typeid is the "id" the writer
		// was opened with, and its member_id is the logged-in member.
		JSONObject kept = server.table("articles").getJSONObject(server.table("articles").size() - 1);
		assertEquals("每天散步半小时", kept.getString("title"));
		assertEquals("41", kept.getString("typeid"));
		assertEquals("1001", kept.getString("member_id"));
		// The body must embed the uploaded image as an img tag whose src is the article's litpic
		// URL, and that URL must answer with HTTP 200.
		assertTrue(kept.getString("body").contains("<img src=\"" + kept.getString("litpic") + "\"/>"));
		assertEquals(1, server.table("uploads").size());
		assertEquals(200, ((HttpURLConnection) new URL(kept.getString("litpic")).openConnection()).getResponseCode());

		// The writer finishes into the success screen, which shows the new title and a second
		// article's title; its first row opens the new article's page.
		HPDSDeliverArticleSuccessActivity done = open(HPDSDeliverArticleSuccessActivity.class, next(writer));
		assertEquals("每天散步半小时", ((TextView) done.findViewById(R.id.tv_title_one)).getText().toString());
		assertEquals("降压药早上吃还是晚上吃", ((TextView) done.findViewById(R.id.tv_title_two)).getText().toString());
		done.findViewById(R.id.rel_one).performClick();
		Intent detail = next(done);
		assertEquals(HPDSThisPaperDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(kept.getString("id"), detail.getStringExtra("id"));
		ListView page = paperList(open(HPDSThisPaperDetailsActivity.class, detail));
		// The article page's adapter is set by a reply; position 0 of the full adapter is the
		// header holding the title.
		waitFor(() -> page.getAdapter() != null);
		View header = page.getAdapter().getView(0, null, page);
		assertEquals("每天散步半小时", ((TextView) header.findViewById(R.id.tv_arcinfo_title)).getText().toString());
	}

	@Test
	public void theSamePhotoInsertedTwiceIsSentForBothPlaces() throws Exception {
		logIn("1", "1001");
		HPDSWriteArticleFragmentActivity writer = open(HPDSWriteArticleFragmentActivity.class, new Intent().putExtra("id", "41"));
		touchUp(writer.findViewById(R.id.comment_checkbox_camera));
		shadowOf(Looper.getMainLooper()).idle();
		Fragment panel = writer.getSupportFragmentManager().findFragmentById(R.id.input_panel_content);
		File photo = new File(writer.getCacheDir(), "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Picks the same file twice; each pass queues a fresh pick Intent and answers it.
		for (int i = 0; i < 2; i++) {
			panel.getView().findViewById(R.id.btn_choose_img).performClick();
			shadowOf(writer).receiveResult(next(writer), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		}
		((TextView) writer.findViewById(R.id.edit_title_comment)).setText("药盒怎么收纳");
		writer.findViewById(R.id.tv_submit).performClick();
		waitFor(writer::isFinishing);

		JSONObject kept = server.table("articles").getJSONObject(server.table("articles").size() - 1);
		assertEquals("药盒怎么收纳", kept.getString("title"));
		// The same file gives two uploads, one for each place. The body holds two tags, and
		// splitting on the img prefix cuts it into 3 pieces.
		assertEquals(2, server.table("uploads").size());
		assertEquals(3, kept.getString("body").split("<img src=").length);
	}

	@Test
	public void j52ArticleIsReadLikedKeptCommentedAndShared() throws Exception {
		HPDSThisPaperDetailsActivity paper = open(HPDSThisPaperDetailsActivity.class, new Intent().putExtra("id", "504"));
		ListView page = paperList(paper);
		// Waits for both the adapter and at least one comment row; rows() would throw on a null
		// adapter, so the null check comes first.
		waitFor(() -> page.getAdapter() != null && rows(page) > 0);
		View header = page.getAdapter().getView(0, null, page);
		assertEquals("我的控压三年", ((TextView) header.findViewById(R.id.tv_arcinfo_title)).getText().toString());
		assertEquals("李女士", ((TextView) header.findViewById(R.id.tv_writer_name)).getText().toString());
		// text(page, 0, …) reads the wrapped adapter, so its row 0 is the first comment, while
		// getView(0) on the full adapter above is the header.
		assertEquals("请问您吃的是哪种降压药？", text(page, 0, R.id.tv_msg));

		header.findViewById(R.id.lay_add_good).performClick();
		waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
		// A like raises the shown and stored count to 6 and records the like for article 504 in
		// the CacheDatabase.
		assertEquals("6", ((TextView) header.findViewById(R.id.tv_collection)).getText().toString());
		assertEquals("6", row("articles", "id", "504").getString("goodpost"));
		assertEquals(Integer.valueOf(1), CacheDatabase.getInstance(paper).getJokeCommentState(504).get("good"));

		paper.findViewById(R.id.iv_btn_submit).performClick();
		// Logged out, sending a comment goes to the login screen; after logIn, an empty comment is
		// refused on the click.
		assertEquals(HYDSLoginActivity.class.getName(), next(paper).getComponent().getClassName());
		logIn("1", "1001");
		paper.findViewById(R.id.iv_btn_submit).performClick();
		assertEquals("提交的内容不能为空哦", ShadowToast.getTextOfLatestToast());
		EditText comment = paper.findViewById(R.id.edit_reply_comment);
		comment.setText("我也在控压，谢谢分享");
		paper.findViewById(R.id.iv_btn_submit).performClick();
		// A sent comment clears the input, which is the signal the test waits on; the newest
		// feedbacks row must then hold the article id, the member and the text.
		waitFor(() -> comment.getText().length() == 0);
		JSONObject kept = server.table("feedbacks").getJSONObject(server.table("feedbacks").size() - 1);
		assertEquals(Arrays.asList("504", "1001", "我也在控压，谢谢分享"),
				Arrays.asList(kept.getString("aid"), kept.getString("member_id"), kept.getString("msg")));

		paper.findViewById(R.id.lay_add_stow).performClick();
		waitFor(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
		// Reading row 0 counts on arc_stows holding no earlier favourite.
		assertEquals("504", server.table("arc_stows").getJSONObject(0).getString("aid"));

		header.findViewById(R.id.lay_share).performClick();
		UMSocialService share = UMServiceFactory.getUMSocialService("com.evredex.share");
		// Reads, through its private field, the share text the social service was given: the
		// article title followed by the article link.
		assertEquals("我的控压三年http://m.pharmacy.example/app/article.html?id=504",
				ReflectionHelpers.getField(share, "shareText"));

		// The footer is the last view of the full adapter. It holds the all-comments button and
		// two nested lists, and the last row of each nested list is a "more" entry.
		View footer = page.getAdapter().getView(page.getCount() - 1, null, page);
		footer.findViewById(R.id.tv_all_comments).performClick();
		assertEquals("504", next(paper).getStringExtra("id"));
		ListView related = footer.findViewById(R.id.listview);
		related.getAdapter().getView(related.getCount() - 1, null, related).findViewById(R.id.rel_more_related_articles).performClick();
		// The related-articles "more" row passes the article's keywords joined by a comma, the
		// same form j54 opens its list with.
		assertEquals("高血压,降压", next(paper).getStringExtra("keyword"));
		ListView questions = footer.findViewById(R.id.listview_related_problems);
		questions.getAdapter().getView(questions.getCount() - 1, null, questions).findViewById(R.id.rel_more_related_problems).performClick();
		assertEquals(HPDSQuestionKeywordListActivity.class.getName(), next(paper).getComponent().getClassName());
	}

	@Test
	public void j53AllCommentsShowTheNewCommentAndACommentLikeCounts() throws Exception {
		logIn("1", "1001");
		HPDSThisPaperDetailsActivity paper = open(HPDSThisPaperDetailsActivity.class, new Intent().putExtra("id", "505"));
		ListView page = paperList(paper);
		waitFor(() -> page.getAdapter() != null);
		EditText comment = paper.findViewById(R.id.edit_reply_comment);
		comment.setText("早上吃了一周，血压平稳");
		paper.findViewById(R.id.iv_btn_submit).performClick();
		// The comment is posted first and all comments are then opened with the footer's Intent,
		// so the new comment can be checked at the top.
		waitFor(() -> comment.getText().length() == 0);
		page.getAdapter().getView(page.getCount() - 1, null, page).findViewById(R.id.tv_all_comments).performClick();

		HPDSTheArticleAllCommentsActivity all = open(HPDSTheArticleAllCommentsActivity.class, next(paper));
		ListView comments = listOf(all, R.id.framelayout_content);
		waitFor(() -> rows(comments) > 0);
		assertEquals(2, rows(comments));
		assertEquals("早上吃了一周，血压平稳", text(comments, 0, R.id.tv_msg));
		assertEquals("我是早上吃的，医生也这么建议。", text(comments, 1, R.id.tv_msg));

		// Row 1 of the wrapped adapter is the older comment, feedback 9002. Liking it raises the
		// count to 1 on screen and on the server, and the like button is disabled afterwards.
		View row = ((HeaderViewListAdapter) comments.getAdapter()).getWrappedAdapter().getView(1, null, comments);
		row.findViewById(R.id.lay_good).performClick();
		TextView count = row.findViewById(R.id.tv_collection);
		waitFor(() -> count.getText().toString().equals("1"));
		assertEquals("1", row("feedbacks", "id", "9002").getString("good"));
		assertFalse(row.findViewById(R.id.lay_good).isEnabled());
	}

	@Test
	public void j54RelatedArticlesByKeywordAndByProductOpenTheArticle() throws Exception {
		// the keywords as the article page of 504 sends them (j52): articles on either word
		HPDSRelatedAticleskeywordListActivity byKeyword = open(HPDSRelatedAticleskeywordListActivity.class,
				new Intent().putExtra("keyword", "高血压,降压"));
		ListView list = listOf(byKeyword, R.id.framelayout_content);
		waitFor(() -> rows(list) > 0);
		assertEquals(2, rows(list));
		// The two titles are compared as sets, so the order the server returns them in does not
		// matter.
		assertEquals(new HashSet<>(Arrays.asList("我的控压三年", "降压药早上吃还是晚上吃")),
				new HashSet<>(Arrays.asList(text(list, 0, R.id.tv_title), text(list, 1, R.id.tv_title))));
		((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list)
				.findViewById(R.id.rel_one).performClick();
		// The first row's own view is tapped, not reported as an item click; the detail Intent
		// must name one of the two articles.
		Intent detail = next(byKeyword);
		assertEquals(HPDSThisPaperDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertTrue(Arrays.asList("504", "505").contains(detail.getStringExtra("id")));

		HPDSRelatedAticlesListActivity byProduct = open(HPDSRelatedAticlesListActivity.class,
				new Intent().putExtra("m_catid", "101"));
		ListView products = listOf(byProduct, R.id.framelayout_content);
		waitFor(() -> rows(products) > 0);
		// m_catid 101 lists only its single article.
		assertEquals(1, rows(products));
		assertEquals("感冒了该不该吃抗生素", text(products, 0, R.id.tv_title));
	}

	@Test
	public void j55MySharingListsMyPostsAndTheArticlesICommentedOn() throws Exception {
		logIn("1", "1001");
		HPDSHealthShareActivity share = open(HPDSHealthShareActivity.class, new Intent());
		ListView posts = pageList(share, 0);
		ListView joined = pageList(share, 1);
		// Page 0 lists the member's own posts and page 1 the articles the member commented on;
		// both fill by request.
		waitFor(() -> rows(posts) > 0 && rows(joined) > 0);
		assertEquals(Arrays.asList("宝宝发烧物理降温的方法", "控糖半年的体会"),
				Arrays.asList(text(posts, 0, R.id.tv_title), text(posts, 1, R.id.tv_title)));
		assertEquals(Arrays.asList("我的控压三年", "糖尿病饮食一周食谱"),
				Arrays.asList(text(joined, 0, R.id.tv_title), text(joined, 1, R.id.tv_title)));
		assertEquals("2", text(joined, 0, R.id.tv_comment_number));

		View row = ((HeaderViewListAdapter) posts.getAdapter()).getWrappedAdapter().getView(1, null, posts);
		// Liking the second own post raises article 508 to 4 on the row and on the server; tapping
		// the row then opens that article.
		row.findViewById(R.id.img_praise).performClick();
		waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("4", ((TextView) row.findViewById(R.id.tv_collection)).getText().toString());
		assertEquals("4", row("articles", "id", "508").getString("goodpost"));
		row.findViewById(R.id.lay_item).performClick();
		assertEquals("508", next(share).getStringExtra("id"));
	}

	@Test
	public void likesWithoutNetworkCloseTheirDialogs() throws Exception {
		logIn("1", "1001");
		HPDSHealthShareActivity share = open(HPDSHealthShareActivity.class, new Intent());
		ListView posts = pageList(share, 0);
		ListView joined = pageList(share, 1);
		// All four lists load while the server is up, so their rows exist before the network is
		// cut.
		waitFor(() -> rows(posts) > 0 && rows(joined) > 0);
		ListView page = paperList(open(HPDSThisPaperDetailsActivity.class, new Intent().putExtra("id", "504")));
		waitFor(() -> page.getAdapter() != null && rows(page) > 0);
		ListView comments = listOf(open(HPDSTheArticleAllCommentsActivity.class, new Intent().putExtra("id", "505")),
				R.id.framelayout_content);
		waitFor(() -> rows(comments) > 0);
		cutNetwork();
		// Four like buttons: an own post, a commented-on article, the first comment on article 504
		// and the first comment on article 505. Each failed like must still close its dialog.
		for (View like : new View[] { rowView(posts, 1).findViewById(R.id.img_praise), rowView(joined, 0).findViewById(R.id.img_praise),
				rowView(page, 0).findViewById(R.id.lay_good), rowView(comments, 0).findViewById(R.id.lay_good) }) {
			like.performClick();
			closes(ShadowDialog.getLatestDialog());
		}
	}

	@Test
	public void guestFavouriteFailsAndALikeCountsOncePerDevice() throws Exception {
		HPDSThisPaperDetailsActivity paper = open(HPDSThisPaperDetailsActivity.class, new Intent().putExtra("id", "501"));
		ListView page = paperList(paper);
		waitFor(() -> page.getAdapter() != null);
		// No one is logged in, so the favourite is refused and no arc_stows row appears.
		paper.findViewById(R.id.lay_add_stow).performClick();
		waitFor(() -> "收藏失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, server.table("arc_stows").size());

		page.getAdapter().getView(0, null, page).findViewById(R.id.lay_add_good).performClick();
		// A guest like still counts: the server's count for 501 reaches 13.
		waitFor(() -> "13".equals(row("articles", "id", "501").getString("goodpost")));
		// A second page for the same article shows 13 and a disabled like button, so the earlier
		// like is remembered across screens.
		HPDSThisPaperDetailsActivity again = open(HPDSThisPaperDetailsActivity.class, new Intent().putExtra("id", "501"));
		ListView pageAgain = paperList(again);
		waitFor(() -> pageAgain.getAdapter() != null);
		View header = pageAgain.getAdapter().getView(0, null, pageAgain);
		assertEquals("13", ((TextView) header.findViewById(R.id.tv_collection)).getText().toString());
		assertFalse(header.findViewById(R.id.lay_add_good).isEnabled());
	}

	@Test
	public void relatedArticlesOfTwoProductsAreNotMixedAndTheWriterBackCloses() throws Exception {
		// Opens a list for each product id in turn; each must show its own first title, so the
		// second list does not keep the first list's rows.
		for (String[] product : new String[][] {{"101", "感冒了该不该吃抗生素"}, {"102", "秋冬咳嗽的家庭护理"}}) {
			HPDSRelatedAticlesListActivity related = open(HPDSRelatedAticlesListActivity.class,
					new Intent().putExtra("m_catid", product[0]));
			ListView list = listOf(related, R.id.framelayout_content);
			waitFor(() -> rows(list) > 0);
			assertEquals(product[1], text(list, 0, R.id.tv_title));
		}
		HPDSWriteArticleFragmentActivity writer = open(HPDSWriteArticleFragmentActivity.class, new Intent().putExtra("id", "41"));
		// The writer's back button finishes it even with nothing written.
		writer.findViewById(R.id.img_back).performClick();
		assertTrue(writer.isFinishing());
	}

	/** The row of a server table whose key has the value. */
	private JSONObject row(String table, String key, String value) {
		// Scans the named table, comparing the key's string value. When no row matches, it fails
		// the test with the table and value named instead of returning null.
		for (int i = 0; i < server.table(table).size(); i++)
			if (value.equals(server.table(table).getJSONObject(i).getString(key)))
				return server.table(table).getJSONObject(i);
		throw new AssertionError("no " + table + " row " + value);
	}

	private static ListView paperList(HPDSThisPaperDetailsActivity paper) throws InterruptedException {
		// The detail fragment's ListView can appear after the fragment does, so this waits until
		// the fragment's view holds it.
		Fragment detail = paper.getSupportFragmentManager().findFragmentById(R.id.fragment_specialcontent);
		waitFor(() -> detail.getView().findViewById(R.id.listview) != null);
		return detail.getView().findViewById(R.id.listview);
	}

	private static void touchUp(View view) {
		// The down time and the event time are both now; a single ACTION_UP at (1, 1) is sent with
		// no ACTION_DOWN before it.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/** Taps a row of the list's own adapter, as the list reports an item click. */
	static void tapRow(ListView list, int row) {
		// getItemIdAtPosition reads through the full adapter, so the id belongs to the same
		// shifted position.
		int position = list.getHeaderViewsCount() + row;
		list.performItemClick(null, position, list.getItemIdAtPosition(position));
	}

	/** The list of the list fragment an activity shows in a container. */
	static ListView listOf(FragmentActivity activity, int containerId) {
		// Throws ClassCastException if the container holds a fragment that is not a
		// BaseListFragment.
		return ((BaseListFragment) activity.getSupportFragmentManager().findFragmentById(containerId)).listView;
	}

	/** The list of the list fragment on a page of the activity's pager. */
	static ListView pageList(FragmentActivity activity, int page) {
		int n = 0;
		// Counts only BaseListFragments, in the fragment manager's order; n++ runs only when the
		// instanceof check holds. Example: for fragments [other, A, B] and page 1, A compares 0
		// with 1 and moves n to 1, then B matches at 1.
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
			if (fragment instanceof BaseListFragment && n++ == page)
				return ((BaseListFragment) fragment).listView;
		throw new AssertionError("no page " + page);
	}

	/** Rows of a list's own adapter, without its headers and footers. */
	static int rows(ListView list) {
		// Needs a HeaderViewListAdapter to be set already; with a null adapter this throws, so
		// callers that may run before loading check the adapter first.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}
}
