/*
 * Handles the reply to the profile request made by MemberHomeFragment.loadUserInfo. It acts only
 * on an OK result whose "status" reads "1". The whole map is stored in UserPrefs, the nested
 * default_address goes to AddressPrefs, and then the header is redrawn.
 */
package com.evredex.drugshop.fragment;

import com.evredex.drugshop.app.AddressPrefs;
import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.net.RequestTask;
import com.evredex.drugshop.net.ResponseTask;

import java.util.Map;

/**
 * Saves a successful profile reply to prefs and shows it.
 */
class UserInfoCallback implements RequestTask.ResponseCallback {
	final MemberHomeFragment fragment;

	UserInfoCallback(MemberHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(RequestTask.ResultCode code,
			ResponseTask task) {
		if (code == RequestTask.ResultCode.RESP_RESULT_OK) {
			Map result = task.getResult();
			// toString makes a numeric 1 and the string "1" compare the same way.
			if (result.get("status").toString().equals("1")) {
				UserPrefs.saveUser(this.fragment.context, result);
				Map resultmap = (Map) result.get("user");
				// The default address is nested inside the user map, which is read here only to
				// reach it.
				resultmap = (Map) resultmap.get("default_address");
				AddressPrefs.saveAddress(this.fragment.context, resultmap);
				fragment.refreshUserView();
			}
		}
	}
}
