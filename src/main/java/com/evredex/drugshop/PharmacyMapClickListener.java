/*
 * Handles the pharmacy map screen: back closes it, and the more row opens the list screen with the
 * map's points.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class PharmacyMapClickListener implements View.OnClickListener {

	final HPDSPharmacyMapActivity activity;

	PharmacyMapClickListener(HPDSPharmacyMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_back:
			activity.finish();
			break;
		/*
		 * 进入列表
		 */
		case R.id.rel_more:
			Intent intent = new Intent();
			intent.setClass(activity, HPDSPharmacyMapDetailsActivity.class);
			Bundle bundle = new Bundle();
			// poiData is cast to Serializable, so it must be serializable at runtime or the cast
			// throws. The map screen stays open underneath.
			bundle.putSerializable("list", (Serializable) activity.poiData);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			break;
		default:
			break;
		}

	}

}
