/*
 * Walks the delivery address book for a logged-in seed user who has two addresses on the server.
 * The tests cover listing them, picking one for an order, adding a new default, editing, deleting
 * and the failure cases. The list screen is opened with a "type" extra; with "1" a tap returns the
 * address as a result, and with "2" a tap opens the edit screen. The helpers reach the
 * AddressListFragment's XListView and shift each row index past its header views, so row 0 is the
 * first address.
 */
package com.evredex.drugshop.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evredex.drugshop.HPDSAccountInformationActivity;
import com.evredex.drugshop.HPDSEditTheDeliveryAddressActivity;
import com.evredex.drugshop.HPDSNewEditAddressActivity;
import com.evredex.drugshop.HPDSTheDeliveryAddressActivity;
import com.evredex.drugshop.JobTestSupport;
import com.evredex.drugshop.R;
import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.component.XListView;
import com.evredex.drugshop.fragment.AddressListFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

/** J28–J30: the address book, picking an address for an order, adding, editing and deleting one. */
public class AddressJobsTest extends JobTestSupport {

	/**
	 * Runs after JobTestSupport has started the server. It stores the seed user, then appends a
	 * second, non-default address with id "2"; the first address row is cloned, so changing the
	 * copy leaves the seed address as it is.
	 */
	@Before
	public void logInWithTwoAddresses() {
		JSONObject user = server.table("users").getJSONObject(0);
		UserPrefs.saveUser(context, Collections.<String, Object>singletonMap("user", user));
		JSONObject second = (JSONObject) server.table("addresses").getJSONObject(0).clone();
		second.put("address_id", "2");
		second.put("consignee", "张三");
		second.put("province", "3");
		second.put("city", "11");
		second.put("district", "106");
		second.put("province_value", "上海");
		second.put("city_value", "上海市");
		second.put("district_value", "浦东新区");
		second.put("address", "世纪大道100号");
		second.put("is_default", "0");
		server.table("addresses").add(second);
	}

	/**
	 * Builds and fully sets up the list screen through a controller; tests keep the controller so
	 * they can pause and resume the screen to force a reload.
	 */
	private ActivityController<HPDSTheDeliveryAddressActivity> addressList(String type) {
		Intent intent = new Intent(context, HPDSTheDeliveryAddressActivity.class).putExtra("type", type);
		return Robolectric.buildActivity(HPDSTheDeliveryAddressActivity.class, intent).setup();
	}

	private static XListView list(Activity activity) {
		return ((AddressListFragment) ((HPDSTheDeliveryAddressActivity) activity).getSupportFragmentManager()
				.findFragmentById(R.id.framelayout_content)).listView;
	}

	private static int rows(Activity activity) {
		// The XListView's adapter also counts header and footer views, so both are subtracted;
		// with the two addresses from setup the result is 2.
		return list(activity).getAdapter().getCount() - list(activity).getHeaderViewsCount() - list(activity).getFooterViewsCount();
	}

	private static String rowText(Activity activity, int row, int id) {
		XListView list = list(activity);
		// getView takes an adapter position, and the header views come first, so row 0 sits at the
		// header count.
		View view = list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list);
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static void tapRow(Activity activity, int row) {
		XListView list = list(activity);
		int position = list.getHeaderViewsCount() + row;
		// Reports an item click at the adapter position, with the adapter's id for it, as a real
		// tap would.
		list.performItemClick(null, position, list.getAdapter().getItemId(position));
	}



	private static void pick(Activity activity, int rowId, int item) {
		// The row opens a list dialog, and the index picks an item from it, counted from 0.
		click(activity, rowId);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/**
	 * A linear scan of the server's addresses; it returns null if no row has that id.
	 */
	private JSONObject address(String id) {
		for (Object row : server.table("addresses"))
			if (((JSONObject) row).getString("address_id").equals(id))
				return (JSONObject) row;
		return null;
	}

	@Test
	public void j28_pickAnAddressForTheOrder() throws Exception {
		HPDSTheDeliveryAddressActivity picker = addressList("1").get();
		// The list fills from a request, so the test waits for both rows.
		waitFor(() -> rows(picker) == 2);
		assertEquals("测试用户", rowText(picker, 0, R.id.tv_consignee));
		// Row 0 is the seed's default address and carries the default tag; row 1 shows the
		// province, city and district values followed by the street, with no separators.
		assertEquals("[默认]", rowText(picker, 0, R.id.tv_default));
		assertEquals("上海上海市浦东新区世纪大道100号", rowText(picker, 1, R.id.tv_address));

		tapRow(picker, 1);
		assertTrue(picker.isFinishing());
		// In pick mode a tap finishes the screen with result code 100 and the chosen address as a
		// Map under "map".
		assertEquals(100, shadowOf(picker).getResultCode());
		Map<?, ?> picked = (Map<?, ?>) shadowOf(picker).getResultIntent().getSerializableExtra("map");
		assertEquals("2", picked.get("address_id"));
	}

	@Test
	public void j28_theAccountScreenOpensTheListForEditing() throws Exception {
		HPDSAccountInformationActivity account = open(HPDSAccountInformationActivity.class, new Intent());
		click(account, R.id.rel_edit_the_delivery_address);
		// Opened with the account screen's own Intent, the list is in edit mode: a tap queues the
		// edit screen with the address map, and the list stays open.
		HPDSTheDeliveryAddressActivity book = open(HPDSTheDeliveryAddressActivity.class, next(account));
		waitFor(() -> rows(book) == 2);
		tapRow(book, 0);
		Intent edit = next(book);
		assertEquals(HPDSEditTheDeliveryAddressActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("1", ((Map<?, ?>) edit.getSerializableExtra("map")).get("address_id"));
		assertFalse(book.isFinishing());
	}

	@Test
	public void j29_addADefaultAddress() throws Exception {
		ActivityController<HPDSTheDeliveryAddressActivity> book = addressList("2");
		// Waiting for the two rows first gives the later reload check a known starting count.
		waitFor(() -> rows(book.get()) == 2);
		click(book.get(), R.id.rel_new_add_address);
		HPDSNewEditAddressActivity add = open(HPDSNewEditAddressActivity.class, next(book.get()));
		click(add, R.id.btn_submit);
		// An empty form is refused on the click, before any request.
		assertEquals("收件人不能为空！", ShadowToast.getTextOfLatestToast());

		// The three pickers are filled in order, each one setting the choices of the next; the
		// items 2, 1 and 1 lead to the district checked just below.
		pick(add, R.id.rel_province, 2);
		pick(add, R.id.rel_ctiy, 1);
		pick(add, R.id.rel_region, 1);
		assertEquals("南山区", ((TextView) add.findViewById(R.id.tv_region_name)).getText().toString());
		type(add, R.id.edt_user_name, "王五");
		type(add, R.id.edt_user_phone, "13700001234");
		type(add, R.id.edt_address, "科技园1栋");
		type(add, R.id.edt_code, "518000");
		((CheckBox) add.findViewById(R.id.btn_toggle)).setChecked(true);
		click(add, R.id.btn_submit);
		waitFor(add::isFinishing);
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		// The new address gets id "3", after the seed's 1 and setup's 2. Ticking default must also
		// clear the flag on address 1 and store 3 as the chosen address id.
		JSONObject added = address("3");
		assertEquals("广东深圳市南山区", added.getString("province_value") + added.getString("city_value") + added.getString("district_value"));
		assertEquals("0", address("1").getString("is_default"));
		assertEquals("3", context.getSharedPreferences("Address", Context.MODE_PRIVATE).getString("address_id", null));

		// Resuming reloads the list: there are now three rows, with the new one last and carrying
		// the default tag.
		book.pause().resume();
		waitFor(() -> rows(book.get()) == 3);
		assertEquals("王五", rowText(book.get(), 2, R.id.tv_consignee));
		assertEquals("[默认]", rowText(book.get(), 2, R.id.tv_default));
	}

	@Test
	public void j30_editThenDeleteAnAddress() throws Exception {
		ActivityController<HPDSTheDeliveryAddressActivity> book = addressList("2");
		waitFor(() -> rows(book.get()) == 2);
		tapRow(book.get(), 0);
		HPDSEditTheDeliveryAddressActivity edit = open(HPDSEditTheDeliveryAddressActivity.class, next(book.get()));
		// The edit screen is filled from the tapped row's map, so the seed district shows before
		// any change.
		assertEquals("海淀区", ((TextView) edit.findViewById(R.id.edt_district_value)).getText().toString());
		type(edit, R.id.edt_consignee, "李四");
		click(edit, R.id.btn_submit);
		waitFor(edit::isFinishing);
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
		// After the edit, a resume reloads the list; the reload is asynchronous, so the test waits
		// on row 0's name.
		book.pause().resume();
		waitFor(() -> rowText(book.get(), 0, R.id.tv_consignee).equals("李四"));

		tapRow(book.get(), 1);
		HPDSEditTheDeliveryAddressActivity delete = open(HPDSEditTheDeliveryAddressActivity.class, next(book.get()));
		// Delete is the button on the edit screen of row 1, the Shanghai address; afterwards only
		// the renamed seed address is left.
		click(delete, R.id.img_delete_address);
		waitFor(delete::isFinishing);
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		book.pause().resume();
		waitFor(() -> rows(book.get()) == 1);
		assertEquals("李四", rowText(book.get(), 0, R.id.tv_consignee));
	}

	// Rules the address jobs rest on

	@Test
	public void addressRequestsWithoutNetworkCloseTheirDialogs() throws Exception {
		ActivityController<HPDSTheDeliveryAddressActivity> book = addressList("2");
		waitFor(() -> rows(book.get()) == 2);
		// The edit screen is opened while the server is up, so it holds a real address; the add
		// screen starts empty.
		tapRow(book.get(), 0);
		HPDSEditTheDeliveryAddressActivity edit = open(HPDSEditTheDeliveryAddressActivity.class, next(book.get()));
		HPDSNewEditAddressActivity add = open(HPDSNewEditAddressActivity.class, new Intent());
		pick(add, R.id.rel_province, 2);
		pick(add, R.id.rel_ctiy, 1);
		pick(add, R.id.rel_region, 1);
		type(add, R.id.edt_user_name, "王五");
		type(add, R.id.edt_user_phone, "13700001234");
		type(add, R.id.edt_address, "科技园1栋");
		type(add, R.id.edt_code, "518000");
		// The network is cut only after both screens are filled, so the add, the edit and the
		// delete each fail at the request; each dialog must close and each screen must stay open.
		cutNetwork();
		click(add, R.id.btn_submit);
		closes(ShadowDialog.getLatestDialog(), add);
		click(edit, R.id.btn_submit);
		closes(ShadowDialog.getLatestDialog(), edit);
		click(edit, R.id.img_delete_address);
		closes(ShadowDialog.getLatestDialog(), edit);
	}

	@Test
	public void theSameAddressTwiceIsADuplicate() throws Exception {
		HPDSNewEditAddressActivity add = open(HPDSNewEditAddressActivity.class, new Intent());
		pick(add, R.id.rel_province, 1);
		pick(add, R.id.rel_ctiy, 0);
		// The name and street repeat the second address made in setup. The server refuses it as a
		// duplicate, so the screen stays open and the table keeps two rows.
		pick(add, R.id.rel_region, 2);
		type(add, R.id.edt_user_name, "张三");
		type(add, R.id.edt_user_phone, "13800138000");
		type(add, R.id.edt_address, "世纪大道100号");
		type(add, R.id.edt_code, "100080");
		click(add, R.id.btn_submit);
		waitFor(() -> "提交地址重复！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(add.isFinishing());
		assertEquals(2, server.table("addresses").size());
	}
}
