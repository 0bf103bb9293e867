/*
 * Loads the department list on a worker thread, then posts the adapter update to the fragment's
 * main-looper handler so the list is applied on the UI thread.
 */
package com.evredex.drugshop.fragment;

class LoadDepartmentsRunnable
	implements Runnable {

	final OnlineConsultFragment fragment;


	LoadDepartmentsRunnable(OnlineConsultFragment fragment) {
		this.fragment = fragment;
		
	}

	@Override
	public void run() {
		fragment.departments = fragment.departmentManager.queryDepartments();
		fragment.handler.post(new UpdateDepartmentAdapterRunnable(this));
	}
}
