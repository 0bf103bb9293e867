/*
 * Builds a bottom-anchored dialog that lists the "title" value of each department map. The list is
 * sized to its full content height so it needs no scrolling, and the window spans the screen
 * width. The window height comes from measuring the inflated layout, and the close area dismisses
 * the dialog.
 */
package com.evredex.drugshop.component;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.evredex.drugshop.R;

import java.util.List;
import java.util.Map;

public class DepartmentDialog extends Dialog {
	private List<Map<String, Object>> departments;
	private ListView departmentListView;
	private AdapterView.OnItemClickListener itemClickListener;

	public DepartmentDialog(Context context,
			List<Map<String, Object>> departments) {
		super(context, R.style.my_dialog);
		this.departments = departments;
		initView(context);
	}

	/**
	 * The listener goes straight onto the list view, which exists because the constructor has
	 * already run initView.
	 */
	public void setItemClickListener(AdapterView.OnItemClickListener listener) {
		departmentListView.setOnItemClickListener(listener);
	}

	private void initView(Context context) {

		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout departmentShowLayout = (LinearLayout) inflater.inflate(
				R.layout.layout_department_show, null);

		departmentListView = (ListView) departmentShowLayout
				.findViewById(R.id.department_listview);
		RelativeLayout layoutClose = (RelativeLayout) departmentShowLayout
				.findViewById(R.id.rel_close);
		SimpleAdapter departmentsAdapter = new SimpleAdapter(context,
				departments, R.layout.layout_get_department_item,
				new String[] { "title" }, new int[] { R.id.tv_department_name });
		departmentListView.setAdapter(departmentsAdapter);
		// Must run before the layout is measured below, so the window height includes every list
		// row.
		fitListHeight(departmentListView);
		// 定义点击事件,点击后弹窗消失
		layoutClose.setOnClickListener(new DismissClickListener(this));
		// 定义弹窗布局
		setContentView(departmentShowLayout);
		// 设置窗口显示位置
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = context.getResources().getDisplayMetrics().widthPixels;
		// measure(0, 0) passes UNSPECIFIED specs, so the layout reports its natural height.
		departmentShowLayout.measure(0, 0);
		wl.height = departmentShowLayout.getMeasuredHeight();
		wl.alpha = 9.0f;
		window.setAttributes(wl);

	}

	/**
	 * Sums each row's natural height plus the dividers between rows: 4 rows of 100 px with 2 px
	 * dividers give 400 + 2 * 3 = 406.
	 */
	private void fitListHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();

		int totalHeight = 0;
		for (int i = 0, end = adapter.getCount(); i < end; i++) {
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listView.getCount() - 1));
		listView.setLayoutParams(params);

	}

}
