/*
 * Runs on the main thread through the fragment's handler. It copies the loaded departments into a
 * new list and gives that list to the adapter, so the adapter gets its own list object rather than
 * the fragment's field.
 */
package com.evredex.drugshop.fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class UpdateDepartmentAdapterRunnable
	implements Runnable {
	
	final LoadDepartmentsRunnable parent;
	UpdateDepartmentAdapterRunnable(LoadDepartmentsRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		List<Map<String, Object>> datasource = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> item : parent.fragment.departments) {
			datasource.add(item);
		}
		parent.fragment.departmentAdapter.setItems(datasource);
	}

}
