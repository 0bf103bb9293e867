/*
 * Walks the health encyclopedia from the self-treatment menu through the category list, the
 * classification screen and an entry page, and ends on that entry's article list, checking each
 * screen against fixed expected text. Each step clicks a view, takes the Intent that click started
 * with next and opens the target activity with it, so the screens must be reached in this order.
 * The helpers wait for an expandable list to exist and have an adapter, find the article list
 * inside its fragment, and read row titles from a list's wrapped adapter so header and footer
 * views are never counted.
 */
package com.evredex.drugshop.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evredex.drugshop.HPDSEncyclopediaClassificationActivity;
import com.evredex.drugshop.HPDSEncyclopediaOfDetailsActivity;
import com.evredex.drugshop.HPDSEncyclopediasActivity;
import com.evredex.drugshop.HPDSInformationListActivity;
import com.evredex.drugshop.HPDSQuestionKeywordListActivity;
import com.evredex.drugshop.HPDSSelfTreatmentFragmentActivity;
import com.evredex.drugshop.JobTestSupport;
import com.evredex.drugshop.R;
import com.evredex.drugshop.component.MyGallery;
import com.evredex.drugshop.fragment.BaseListFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** J42 health encyclopedia: categories, classification, entry page, article list. */
public class EncyclopediaJobsTest extends JobTestSupport {

	/**
	 * Each screen after the menu is opened with the Intent its predecessor's click started, so the
	 * steps depend on one another and must stay in this order.
	 */
	@Test
	public void j42_categoriesToEntryToArticleList() throws Exception {
		HPDSSelfTreatmentFragmentActivity menu = open(HPDSSelfTreatmentFragmentActivity.class, new Intent());
		menu.findViewById(R.id.btn_encyclopedias).performClick();
		HPDSEncyclopediasActivity home = open(HPDSEncyclopediasActivity.class, next(menu));
		ExpandableListView types = expandableList(home);
		ExpandableListAdapter typeAdapter = types.getExpandableListAdapter();
		assertEquals(2, typeAdapter.getGroupCount());
		// getGroupView with a null convertView inflates a detached row, but its linear_parent
		// still carries the click handling the adapter gave it, and that click is what starts the
		// classification screen below.
		View group = typeAdapter.getGroupView(0, true, null, types);
		assertEquals("常见疾病", text(group, R.id.tv_group_name));
		assertEquals("呼吸道疾病", text(typeAdapter.getChildView(0, 0, false, null, types), R.id.tv_category_name_first));

		group.findViewById(R.id.linear_parent).performClick();
		HPDSEncyclopediaClassificationActivity classes = open(HPDSEncyclopediaClassificationActivity.class, next(home));
		assertEquals("常见疾病", ((TextView) classes.findViewById(R.id.tv_name)).getText().toString());
		ExpandableListView entries = expandableList(classes);
		ExpandableListAdapter entryAdapter = entries.getExpandableListAdapter();
		assertEquals("肠胃疾病", text(entryAdapter.getGroupView(1, true, null, entries), R.id.tv_group_name));
		View row = entryAdapter.getChildView(0, 0, false, null, entries);
		assertEquals("咽炎", text(row, R.id.tv_category_name_third));

		// The click goes to the first-name view of the same child row whose third name was just
		// checked, and it opens the entry page.
		row.findViewById(R.id.tv_category_name_first).performClick();
		HPDSEncyclopediaOfDetailsActivity entry = open(HPDSEncyclopediaOfDetailsActivity.class, next(classes));
		// The entry page fills its views only after it loads, so nothing is read until
		// tv_description can be found.
		waitFor(() -> entry.findViewById(R.id.tv_description) != null);
		assertEquals("感冒", ((TextView) entry.findViewById(R.id.tv_name)).getText().toString());
		assertTrue(((TextView) entry.findViewById(R.id.tv_description)).getText().toString().startsWith("感冒多由病毒引起"));
		assertEquals("陈医生", ((TextView) entry.findViewById(R.id.tv_doctor_name)).getText().toString());
		assertEquals(2, ((MyGallery) entry.findViewById(R.id.gallery)).getAdapter().getCount());
		assertTrue(titles(entry.findViewById(R.id.listview_consultation)).contains("感冒了该不该吃抗生素"));
		assertTrue(titles(entry.findViewById(R.id.listview_ask)).contains("感冒三天了还发烧怎么办"));
		entry.findViewById(R.id.rel_more_related_problems).performClick();
		// The related-problems link is checked only through its Intent: it must target the keyword
		// question list and pass the entry's name, the same text shown in tv_name, as the keyword
		// extra.
		Intent questions = next(entry);
		assertEquals(HPDSQuestionKeywordListActivity.class.getName(), questions.getComponent().getClassName());
		assertEquals("感冒", questions.getStringExtra("keyword"));

		// the article list shows the entry's column, each row with its writer
		entry.findViewById(R.id.rel_more_related_list).performClick();
		HPDSInformationListActivity articles = open(HPDSInformationListActivity.class, next(entry));
		ListView list = articleList(articles);
		waitFor(() -> titles(list).size() == 2);
		assertEquals("流感季节如何预防", titles(list).get(0));
		// The ListView's own adapter counts header views too, so the second data row sits at
		// header count + 1; with one header that is position 2.
		View article = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
		assertEquals("鼻塞流涕时怎样选药", text(article, R.id.tv_title_one));
		assertEquals("陈医生", text(article, R.id.tv_username_one));
	}

	/**
	 * The method returns only once the view exists and its adapter is set, so callers can call
	 * getExpandableListAdapter without a null check.
	 */
	private static ExpandableListView expandableList(android.app.Activity activity) throws Exception {
		waitFor(() -> activity.findViewById(R.id.listview) != null
				&& ((ExpandableListView) activity.findViewById(R.id.listview)).getExpandableListAdapter() != null);
		return activity.findViewById(R.id.listview);
	}

	/**
	 * Reads the listView field of the BaseListFragment held in framelayout_content; any other
	 * fragment in that container fails the cast.
	 */
	private static ListView articleList(HPDSInformationListActivity activity) {
		return ((BaseListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.framelayout_content)).listView;
	}

	/** The titles of a list's rows, its header and footer left out. */
	private static List<Object> titles(ListView list) {
		List<Object> titles = new ArrayList<Object>();
		// With no adapter yet the result is an empty list, so a waitFor on titles(list).size()
		// keeps polling instead of failing.
		if (list.getAdapter() == null)
			return titles;
		// The cast requires the list to have header or footer views, which makes ListView wrap its
		// adapter; the wrapped adapter holds only data rows, and each row must be a Map, a missing
		// "title" key adding null.
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		for (int i = 0; i < rows.getCount(); i++)
			titles.add(((Map<?, ?>) rows.getItem(i)).get("title"));
		return titles;
	}

}
