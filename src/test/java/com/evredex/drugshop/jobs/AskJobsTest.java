/*
 * Robolectric job tests for the question features: searching by hot keyword with a saved history,
 * question lists by category and keyword, a question's detail page with answer upvotes, a member's
 * own asked and answered questions, and the detail cache going stale. Each test opens an activity
 * through the shared support's open helper, waits for lists that fill asynchronously, and then
 * checks rows, intents from next and the fake server's tables. The static helpers at the end work
 * on header-wrapped lists: rows counts only the wrapped adapter, and tapRow shifts a row past the
 * headers before clicking it.
 */
package com.evredex.drugshop.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evredex.drugshop.HPDSAskForDetailsActivity;
import com.evredex.drugshop.HPDSAskTheEncyclopediaActivity;
import com.evredex.drugshop.HPDSInquiryConsultingActivity;
import com.evredex.drugshop.HPDSQuestionKeywordListActivity;
import com.evredex.drugshop.HPDSQuestionListActivity;
import com.evredex.drugshop.HPDSSearchActivity;
import com.evredex.drugshop.HPDSSearchResultActivity;
import com.evredex.drugshop.JobTestSupport;
import com.evredex.drugshop.R;
import com.evredex.drugshop.app.PrefsHelper;
import com.evredex.drugshop.fragment.AnsweredQuestionsFragment;
import com.evredex.drugshop.fragment.AskedQuestionsFragment;
import com.evredex.drugshop.fragment.BaseListFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/** J05, J47–J49: questions searched, listed, read and upvoted, and the member's own. */
public class AskJobsTest extends JobTestSupport {

	@Test
	public void j05SearchListsMatchingQuestionsAndKeepsHistoryUntilCleared() throws Exception {
		// The hot keywords reach the search screen as an intent extra: a list of maps, each
		// holding its word under "keyname".
		ArrayList<HashMap<String, Object>> hot = new ArrayList<HashMap<String, Object>>();
		for (String word : new String[] {"感冒", "胃"}) {
			HashMap<String, Object> row = new HashMap<String, Object>();
			row.put("keyname", word);
			hot.add(row);
		}
		HPDSSearchActivity search = open(HPDSSearchActivity.class, new Intent().putExtra("keyword", hot));
		// Searching with nothing typed only raises a toast, so next must find no launched
		// activity.
		search.findViewById(R.id.tv_search).performClick();
		assertEquals("请输入关键词！", ShadowToast.getTextOfLatestToast());
		assertNull(next(search));

		// One chip is built per hot keyword, two here.
		ViewGroup chips = search.findViewById(R.id.viewgroup_kw);
		assertEquals(2, chips.getChildCount());
		// Tapping a chip both launches the result screen and stores the word in the search
		// history, which the reopened screen below relies on.
		chips.getChildAt(0).findViewById(R.id.tv_keyword).performClick();
		HPDSSearchResultActivity results = open(HPDSSearchResultActivity.class, next(search));
		ListView list = listOf(results);
		// Results come from the fake server asynchronously, so the test polls until the list has
		// rows.
		waitFor(() -> rows(list) > 0);
		assertEquals(Arrays.asList("感冒流鼻涕需要吃药吗", "感冒三天了还发烧怎么办"),
				Arrays.asList(text(list, 0, R.id.tv_que_title), text(list, 1, R.id.tv_que_title)));
		assertEquals("1", text(list, 1, R.id.tv_answers));

		// A second search screen shows the history from preferences: one entry, the tapped
		// keyword.
		HPDSSearchActivity again = open(HPDSSearchActivity.class, new Intent().putExtra("keyword", hot));
		ListView history = again.findViewById(R.id.listview);
		assertEquals(1, rows(history));
		assertEquals(Arrays.asList("感冒"), PrefsHelper.getSearchKeys());
		// The last adapter position is the footer, which clears the history; afterwards it hides
		// itself and the stored keys read back as null rather than an empty list.
		View footer = history.getAdapter().getView(history.getCount() - 1, null, history);
		assertEquals(View.VISIBLE, footer.getVisibility());
		footer.performClick();
		assertEquals(0, rows(history));
		assertEquals(View.GONE, footer.getVisibility());
		assertNull(PrefsHelper.getSearchKeys());
	}

	/** J05: search opened from the home page before its hot keywords came shows the history alone. */
	@Test
	public void searchWithoutHotKeywordsShowsTheHistory() throws Exception {
		// History is seeded straight into preferences, and the intent carries no "keyword" extra,
		// so no chips are built.
		PrefsHelper.addSearchKey("感冒");
		HPDSSearchActivity search = open(HPDSSearchActivity.class, new Intent());
		assertEquals(0, ((ViewGroup) search.findViewById(R.id.viewgroup_kw)).getChildCount());
		assertEquals(1, rows((ListView) search.findViewById(R.id.listview)));
	}

	@Test
	public void j47QuestionListsByCategoryAndKeywordOpenTheTappedQuestion() throws Exception {
		HPDSQuestionListActivity byCategory = open(HPDSQuestionListActivity.class, new Intent().putExtra("cid", "133"));
		ListView list = listOf(byCategory);
		waitFor(() -> rows(list) > 0);
		assertEquals(1, rows(list));
		assertEquals("干咳不止吃什么药", text(list, 0, R.id.tv_title));
		// The tapped row's question id reaches the next activity as the "id" extra.
		tapRow(list, 0);
		assertEquals("702", next(byCategory).getStringExtra("id"));

		HPDSQuestionKeywordListActivity cold = open(HPDSQuestionKeywordListActivity.class,
				new Intent().putExtra("keyword", "感冒"));
		waitFor(() -> rows(listOf(cold)) > 0);
		assertEquals(2, rows(listOf(cold)));
		HPDSQuestionKeywordListActivity cough = open(HPDSQuestionKeywordListActivity.class,
				new Intent().putExtra("keyword", "咳嗽"));
		ListView coughs = listOf(cough);
		waitFor(() -> rows(coughs) > 0);
		assertEquals(1, rows(coughs));
		assertEquals("干咳不止吃什么药", text(coughs, 0, R.id.tv_title));
		tapRow(coughs, 0);
		assertEquals("702", next(cough).getStringExtra("id"));
		// The submit button on a keyword list leads to the consulting screen whatever the keyword.
		cough.findViewById(R.id.btn_subit_question).performClick();
		assertEquals(HPDSInquiryConsultingActivity.class.getName(), next(cough).getComponent().getClassName());
	}

	@Test
	public void j48DetailShowsTheQuestionAndAnUpvoteRaisesTheAnswersCount() throws Exception {
		HPDSAskForDetailsActivity detail = open(HPDSAskForDetailsActivity.class, new Intent().putExtra("id", "701"));
		ListView list = listOf(detail);
		waitFor(() -> rows(list) > 0);
		// Position 1 of the header-wrapped adapter is a header here and holds the question's
		// description, the asker's age and the doctor's name.
		View header = list.getAdapter().getView(1, null, list);
		assertEquals("孩子感冒三天，体温38.5度，精神还可以。", textIn(header, R.id.tv_condition_description_del));
		assertEquals("28岁", textIn(header, R.id.tv_age));
		assertEquals("陈医生", textIn(header, R.id.tv_doctor_name));

		// Position 0 of the wrapped adapter is the first answer, with its upvote count and button.
		View reply = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
		assertEquals("3", textIn(reply, R.id.tv_collection));
		reply.findViewById(R.id.img_collection_supports).performClick();
		// The success toast marks the upvote's round trip; then the count reads 3 + 1 = 4 both on
		// screen and in the server's answers table, and the button is disabled so that view cannot
		// upvote twice.
		waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("4", textIn(reply, R.id.tv_collection));
		assertEquals("4", server.table("answers").getJSONObject(0).getString("supports"));
		assertEquals(false, reply.findViewById(R.id.img_collection_supports).isEnabled());

		HPDSAskForDetailsActivity other = open(HPDSAskForDetailsActivity.class, new Intent().putExtra("id", "702"));
		ListView replies = listOf(other);
		waitFor(() -> rows(replies) > 0);
		assertEquals("晚上干咳厉害，没有痰。",
				textIn(replies.getAdapter().getView(1, null, replies), R.id.tv_condition_description_del));
		// Question 702 has two answers in the fake data.
		assertEquals(2, rows(replies));
	}

	@Test
	public void anUpvoteWithoutNetworkClosesItsDialog() throws Exception {
		ListView list = listOf(open(HPDSAskForDetailsActivity.class, new Intent().putExtra("id", "701")));
		waitFor(() -> rows(list) > 0);
		// The list has already loaded, so only the upvote request meets the cut network, and the
		// test checks that the dialog the click opened does not stay up.
		cutNetwork();
		rowView(list, 0).findViewById(R.id.img_collection_supports).performClick();
		closes(ShadowDialog.getLatestDialog());
	}

	@Test
	public void j49MyQuestionsAndTheQuestionsIAnswered() throws Exception {
		logIn("1", "1001");
		HPDSAskTheEncyclopediaActivity mine = open(HPDSAskTheEncyclopediaActivity.class, new Intent());
		// This activity holds two list fragments as tabs, so each list is found by its fragment's
		// type rather than by container id.
		ListView asked = listIn(mine, AskedQuestionsFragment.class);
		ListView answered = listIn(mine, AnsweredQuestionsFragment.class);
		waitFor(() -> rows(asked) > 0 && rows(answered) > 0);
		assertEquals(1, rows(asked));
		assertEquals("感冒三天了还发烧怎么办", text(asked, 0, R.id.tv_title));
		assertEquals(2, rows(answered));
		// Each answered row carries a status label, and the two rows show different ones.
		assertEquals(Arrays.asList("饭后胃胀是胃炎吗", "已采纳", "干咳不止吃什么药", "已回复"),
				Arrays.asList(text(answered, 0, R.id.tv_title), text(answered, 0, R.id.tv_status_name),
						text(answered, 1, R.id.tv_title), text(answered, 1, R.id.tv_status_name)));
		tapRow(answered, 1);
		assertEquals("702", next(mine).getStringExtra("id"));
	}

	/** Taps a row of the list's own adapter as a finger would: below the list's headers. */
	static void tapRow(ListView list, int row) {
		// The position passed is the row plus the list's header count, so row 1 under two headers
		// is position 3; a null view and id 0 are enough for the click listener to read the
		// adapter's item.
		list.performItemClick(null, list.getHeaderViewsCount() + row, 0);
	}

	static String textIn(View view, int viewId) {
		return ((TextView) view.findViewById(viewId)).getText().toString();
	}

	/** The list of one list fragment of an activity with several (a tab's). */
	static ListView listIn(android.support.v4.app.FragmentActivity activity, Class<? extends BaseListFragment> type) {
		// The first fragment of the given type wins; when none exists the test fails with the
		// missing type's name.
		for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments())
			if (type.isInstance(fragment))
				return ((BaseListFragment) fragment).listView;
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** The list of the list fragment an activity shows in framelayout_content. */
	static ListView listOf(android.support.v4.app.FragmentActivity activity) {
		// The fragment in framelayout_content must be a BaseListFragment, or the cast fails the
		// test.
		return ((BaseListFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.framelayout_content)).listView;
	}

	/** Rows of a list's own adapter, without its headers and footers. */
	static int rows(ListView list) {
		// The cast requires the list to have headers or footers, since only then is its adapter a
		// HeaderViewListAdapter.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** J48: a question reopened once its cached page is over a minute old shows the new upvotes. */
	@Test
	public void aQuestionReopenedAfterAMinuteShowsNewUpvotes() throws Exception {
		ListView list = listOf(open(HPDSAskForDetailsActivity.class, new Intent().putExtra("id", "701")));
		waitFor(() -> rows(list) > 0);
		// The server's count changes after the first load, so only a fresh request can show 9.
		server.table("answers").getJSONObject(0).put("supports", "9");
		// Every cache file is backdated by 2 × 60 × 1000 = 120000 ms, two minutes, past the
		// one-minute age, so the reopened page must refetch instead of reusing the cached 3.
		for (File cached : context.getCacheDir().listFiles())
			cached.setLastModified(System.currentTimeMillis() - 2 * 60 * 1000);
		ListView again = listOf(open(HPDSAskForDetailsActivity.class, new Intent().putExtra("id", "701")));
		waitFor(() -> rows(again) > 0);
		assertEquals("9", text(again, 0, R.id.tv_collection));
	}
}
