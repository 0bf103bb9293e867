/*
 * Robolectric job tests of the disease screens against the backend set up by JobTestSupport. A
 * click only records the Intent the app would start, so each test reads it with next() and opens
 * the next screen itself with open(). Screens fill in after their replies arrive, so views are
 * awaited with waitFor before they are read. J40 walks the category index, the A-Z list and its
 * sliding menu; J41 covers the disease detail and its links; J43 covers the drawer read from
 * NavigationCache; the last test covers an unknown disease and a missing cache.
 */
package com.evredex.drugshop.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evredex.drugshop.HPDSConditionsForDetailsActivity;
import com.evredex.drugshop.HPDSDiseaseActivity;
import com.evredex.drugshop.HPDSDiseaseListActivity;
import com.evredex.drugshop.HPDSDrugDetailsActivity;
import com.evredex.drugshop.HPDSInquiryConsultingActivity;
import com.evredex.drugshop.HPDSQuestionKeywordListActivity;
import com.evredex.drugshop.HPDSRelatedAticleskeywordListActivity;
import com.evredex.drugshop.HPDSSelfTreatmentFragmentActivity;
import com.evredex.drugshop.HPDSTheDrugListActivity;
import com.evredex.drugshop.HPDSTheListOfDiseasesActivity;
import com.evredex.drugshop.JobTestSupport;
import com.evredex.drugshop.R;
import com.evredex.drugshop.ZMLWelcomeActivity;
import com.evredex.drugshop.app.NameIndexItem;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.component.MyGallery;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** J40 disease index and list, J41 disease detail, J43 offline disease-to-drug navigation. */
public class DiseaseJobsTest extends JobTestSupport {

	@Test
	public void j40_indexThenAzListWithSubCategoryMenu() throws Exception {
		HPDSSelfTreatmentFragmentActivity menu = open(HPDSSelfTreatmentFragmentActivity.class, new Intent());
		// The click only records the Intent; open() then builds the index screen from it, as the
		// app would.
		menu.findViewById(R.id.btn_disease).performClick();
		HPDSDiseaseActivity index = open(HPDSDiseaseActivity.class, next(menu));
		// The list view only exists once the index reply has been shown.
		waitFor(() -> index.findViewById(R.id.listview) != null);
		ExpandableListView indexList = index.findViewById(R.id.listview);
		ExpandableListAdapter groups = indexList.getExpandableListAdapter();
		assertEquals(3, groups.getGroupCount());
		// Group 0 is built as expanded, with no view to recycle.
		View group = groups.getGroupView(0, true, null, indexList);
		assertEquals("呼吸系统", text(group, R.id.name));
		assertEquals(2, groups.getChildrenCount(0)); // 4 diseases, three a row
		View row = groups.getChildView(0, 0, false, null, indexList);
		// Row 0 holds the first three diseases, so its first and third cells are checked.
		assertEquals("感冒", text(row, R.id.tv_category_name_first));
		assertEquals("咽炎", text(row, R.id.tv_category_name_third));

		// Tapping the group header, not a disease, opens the list for the whole group.
		group.findViewById(R.id.linear_parent).performClick();
		HPDSDiseaseListActivity list = open(HPDSDiseaseListActivity.class, next(index));
		assertEquals("呼吸系统", text(list, R.id.tv_disease_name));
		assertNames(list, "感冒", "咳嗽", "咽炎", "支气管炎"); // by pinyin: G K Y Z

		list.findViewById(R.id.img_cate).performClick();
		assertTrue(list.getSlidingMenu().isMenuShowing());
		ListView primary = list.findViewById(R.id.listView);
		ListView sub = list.findViewById(R.id.subListView);
		assertEquals(3, primary.getAdapter().getCount());
		// Position 1 is the second primary category, and its two subcategories fill the sub list.
		// Picking the second subcategory retitles the list and closes the menu once idle() runs.
		primary.performItemClick(null, 1, 1);
		assertEquals(2, sub.getAdapter().getCount());
		sub.performItemClick(null, 1, 1);
		idle();
		assertEquals("肠道疾病", text(list, R.id.tv_disease_name));
		assertFalse(list.getSlidingMenu().isMenuShowing());
		assertNames(list, "便秘", "腹泻");

		ListView diseases = list.findViewById(R.id.brand_list);
		// The second disease of the subcategory; its detail Intent carries catid "203".
		diseases.performItemClick(null, 1, 1);
		Intent detail = next(list);
		assertEquals(HPDSConditionsForDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("203", detail.getStringExtra("catid"));
	}

	/** J40: the short last row, bound into a full row's view, shows and opens only its own disease. */
	@Test
	public void j40_shortLastRowInARecycledViewShowsOnlyItsDisease() throws Exception {
		HPDSDiseaseActivity index = open(HPDSDiseaseActivity.class, new Intent());
		waitFor(() -> index.findViewById(R.id.listview) != null);
		ExpandableListView indexList = index.findViewById(R.id.listview);
		ExpandableListAdapter groups = indexList.getExpandableListAdapter();
		View full = groups.getChildView(0, 0, false, null, indexList);
		// Four diseases make one row of three and one row of one. Passing the full row as
		// convertView, with isLastChild true, checks that the reused cells are emptied: the second
		// and third cells show "", and tapping the empty third cell starts nothing.
		View row = groups.getChildView(0, 1, true, full, indexList);
		assertEquals("支气管炎", text(row, R.id.tv_category_name_first));
		assertEquals("", text(row, R.id.tv_category_name_second));
		assertEquals("", text(row, R.id.tv_category_name_third));
		row.findViewById(R.id.tv_category_name_third).performClick();
		assertNull(next(index));
	}

	@Test
	public void j41_diseaseDetailWithDrugsQuestionsArticlesAndLinks() throws Exception {
		// as the index's disease tap sends it
		Intent intent = new Intent().putExtra("catid", "132").putExtra("name", "感冒");
		HPDSConditionsForDetailsActivity detail = open(HPDSConditionsForDetailsActivity.class, intent);
		// The description only exists once the detail reply has been laid out.
		waitFor(() -> detail.findViewById(R.id.tv_description) != null);
		assertEquals("感冒", text(detail, R.id.tv_name));
		assertTrue(text(detail, R.id.tv_description).startsWith("感冒是最常见的上呼吸道感染"));
		assertEquals("陈医生", text(detail, R.id.tv_doctor_name));
		assertEquals("擅长领域：呼吸内科、消化内科", text(detail, R.id.tv_specialty));
		MyGallery gallery = detail.findViewById(R.id.gallery);
		assertEquals(2, gallery.getAdapter().getCount());
		assertTrue(titles(detail.findViewById(R.id.listview_ask)).contains("感冒三天了还发烧怎么办"));
		assertTrue(titles(detail.findViewById(R.id.listview_article)).contains("感冒了该不该吃抗生素"));

		// The second gallery item opens that drug's detail with goods_id "102".
		gallery.performItemClick(null, 1, 1);
		Intent drug = next(detail);
		assertEquals(HPDSDrugDetailsActivity.class.getName(), drug.getComponent().getClassName());
		assertEquals("102", drug.getStringExtra("goods_id"));
		detail.findViewById(R.id.btn_have_a_question).performClick();
		assertEquals(HPDSInquiryConsultingActivity.class.getName(), next(detail).getComponent().getClassName());
		// Both "more" rows pass the disease name as the search keyword.
		detail.findViewById(R.id.rel_more_related_problems).performClick();
		Intent questions = next(detail);
		assertEquals(HPDSQuestionKeywordListActivity.class.getName(), questions.getComponent().getClassName());
		assertEquals("感冒", questions.getStringExtra("keyword"));
		detail.findViewById(R.id.rel_more_related_articles).performClick();
		Intent articles = next(detail);
		assertEquals(HPDSRelatedAticleskeywordListActivity.class.getName(), articles.getComponent().getClassName());
		assertEquals("感冒", articles.getStringExtra("keyword"));
	}

	@Test
	public void j43_drawerFromNavigationCacheOpensDrugList() {
		Robolectric.buildActivity(ZMLWelcomeActivity.class).create(); // writes NavigationCache from assets
		HPDSTheListOfDiseasesActivity screen = open(HPDSTheListOfDiseasesActivity.class, new Intent());
		ExpandableListView drawer = screen.expandableListView;
		assertEquals(3, drawer.getExpandableListAdapter().getGroupCount());
		// Expanding group 0 after group 1 collapses group 1, so the drawer keeps at most one group
		// open.
		drawer.expandGroup(1);
		drawer.expandGroup(0);
		assertFalse(drawer.isGroupExpanded(1));
		assertEquals(3, drawer.getExpandableListAdapter().getChildrenCount(0));
		View child = drawer.getExpandableListAdapter().getChildView(0, 2, true, null, drawer);
		assertEquals("支气管炎", text(child, R.id.brand_category_title));

		// With only group 0 open, child 2 sits at flat position 3: the header is at 0 and the
		// children are at 1 to 3. The last argument is its id.
		drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 2)), 2);
		assertEquals(HPDSTheDrugListActivity.class.getName(), next(screen).getComponent().getClassName());
	}

	/** Error paths: an unknown disease shows the no-data page; no NavigationCache leaves the drawer empty. */
	@Test
	public void unknownDiseaseAndMissingNavigationCache() throws Exception {
		Intent intent = new Intent().putExtra("catid", "1").putExtra("name", "呼吸系统"); // a group, not a disease
		HPDSConditionsForDetailsActivity detail = open(HPDSConditionsForDetailsActivity.class, intent);
		// The content area's first child is the page flipper. Waiting until it leaves the loading
		// page shows that the reply was handled.
		ViewFlipper flipper = (ViewFlipper) ((ViewGroup) detail.findViewById(R.id.framelayout_content)).getChildAt(0);
		waitFor(() -> !(flipper.getCurrentView() instanceof LoadingView));
		assertNull(detail.findViewById(R.id.tv_description)); // the no-data page, not the content

		// Nothing in this test writes NavigationCache, so the drawer has no groups.
		HPDSTheListOfDiseasesActivity screen = open(HPDSTheListOfDiseasesActivity.class, new Intent());
		assertEquals(0, screen.expandableListView.getExpandableListAdapter().getGroupCount());
	}

	private static void assertNames(HPDSDiseaseListActivity list, String... names) throws Exception {
		// Waits for both the count and the first name, because after a category switch the
		// previous list can still be shown with a different count or order. Each name is then
		// checked in order.
		waitFor(() -> {
			ListView view = list.findViewById(R.id.brand_list);
			return view != null && view.getAdapter() != null && view.getAdapter().getCount() == names.length
					&& ((NameIndexItem) view.getAdapter().getItem(0)).getName().equals(names[0]);
		});
		ListAdapter adapter = ((ListView) list.findViewById(R.id.brand_list)).getAdapter();
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], ((NameIndexItem) adapter.getItem(i)).getName());
	}

	/** The titles of a nested list's rows (its header and footer left out). */
	private static List<Object> titles(ListView list) {
		// Unwraps the header and footer wrapper so only data rows are read; each row item is a map
		// keyed by "title".
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<Object> titles = new ArrayList<Object>();
		for (int i = 0; i < rows.getCount(); i++)
			titles.add(((Map<?, ?>) rows.getItem(i)).get("title"));
		return titles;
	}



}
