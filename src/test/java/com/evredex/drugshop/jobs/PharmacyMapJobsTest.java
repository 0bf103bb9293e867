/*
 * Drives the nearby-pharmacy flow through Robolectric, from the self-treatment menu to the map,
 * then the pharmacy list, then the dial intent. Each screen is opened with open() on the intent
 * that next() takes from the screen before it, so the steps must run in this order. LocationClient
 * holds its location in static state that the second test moves, and the @After method puts the
 * default back.
 */
package com.evredex.drugshop.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.evredex.drugshop.HPDSPharmacyMapActivity;
import com.evredex.drugshop.HPDSPharmacyMapDetailsActivity;
import com.evredex.drugshop.HPDSSelfTreatmentFragmentActivity;
import com.evredex.drugshop.JobTestSupport;
import com.evredex.drugshop.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J60 nearby pharmacies: the map around the located user, then the list of those in reach, with calls. */
public class PharmacyMapJobsTest extends JobTestSupport {

	/**
	 * Without this reset, the location set in noFixYetThenNoPharmacyInReach would carry over into
	 * later tests in the same process.
	 */
	@After
	public void backToDefaultLocation() {
		LocationClient.setLocation(LocationClient.DEFAULT_LATITUDE, LocationClient.DEFAULT_LONGITUDE,
				LocationClient.DEFAULT_CITY, LocationClient.DEFAULT_ADDRESS);
	}

	@Test
	public void j60_pharmaciesNearTheUserOnMapThenListAndCall() {
		HPDSSelfTreatmentFragmentActivity menu = open(HPDSSelfTreatmentFragmentActivity.class, new Intent());
		menu.findViewById(R.id.btn_the_nearby_pharmacy).performClick();
		HPDSPharmacyMapActivity map = open(HPDSPharmacyMapActivity.class, next(menu));
		// A delta of 0 means the map status must report zoom 16 exactly.
		assertEquals(16f, ((MapView) map.findViewById(R.id.bmapView)).getMap().getMapStatus().zoom, 0f);

		View more = map.findViewById(R.id.rel_more);
		// The more row only becomes clickable after a located position with pharmacies in reach,
		// as the second test checks in both other states.
		assertTrue(more.isClickable());
		more.performClick();
		HPDSPharmacyMapDetailsActivity details = open(HPDSPharmacyMapDetailsActivity.class, next(map));
		ListView list = details.findViewById(R.id.listview);
		ListAdapter rows = list.getAdapter();
		// getCount() includes footer views, so they are subtracted to count only pharmacy rows;
		// with one footer, 4 - 1 gives 3.
		assertEquals(3, rows.getCount() - list.getFooterViewsCount()); // the three sample pharmacies within 1500 m
		// A null convertView makes the adapter build a fresh row, so this does not depend on the
		// ListView having laid out its children.
		View nearest = rows.getView(0, null, list);
		assertEquals("示例大药房(王府井店)", text(nearest, R.id.tv_drugstore_names));
		assertEquals("010-65550101", text(nearest, R.id.tv_phonenumber));
		View noPhone = rows.getView(2, null, list); // an entry without a phone number
		assertEquals("暂无联系方式", text(noPhone, R.id.tv_phonenumber));
		// With no number, the call icon is hidden, not just disabled.
		assertEquals(View.GONE, noPhone.findViewById(R.id.img_call_phone).getVisibility());

		nearest.findViewById(R.id.img_call_phone).performClick();
		// Robolectric records started activities instead of launching them; this takes the intent
		// the call icon started.
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// ACTION_DIAL opens the dialer with the number filled in, rather than placing the call.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(Uri.parse("tel:010-65550101"), dial.getData());
	}

	/** Before a location fix there is no list to open; with no pharmacy in reach the map says so. */
	@Test
	public void noFixYetThenNoPharmacyInReach() {
		// Only create() is run here, so the screen has not yet been given a location and the more
		// row must stay unclickable.
		HPDSPharmacyMapActivity waiting = Robolectric.buildActivity(HPDSPharmacyMapActivity.class).create().get();
		assertFalse(waiting.findViewById(R.id.rel_more).isClickable());

		// A location with no pharmacy in reach, which changes shared static state that the @After
		// method restores.
		LocationClient.setLocation(31.230416, 121.473701, "上海市", "上海市黄浦区人民大道");
		HPDSPharmacyMapActivity map = open(HPDSPharmacyMapActivity.class, new Intent());
		// startsWith lets the toast carry more text after this prefix.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("未找到结果"));
		assertFalse(map.findViewById(R.id.rel_more).isClickable());
	}

}
