/*
 * Shows the delivery address screen. On creation it reads the "type" extra from the launching
 * intent and places an address list fragment built from it in the content frame. It then hands the
 * back and new-address buttons to listeners that receive this activity.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RelativeLayout;

import com.evredex.drugshop.fragment.AddressListFragment;

public class HPDSTheDeliveryAddressActivity extends BaseActivity2 {

	private RelativeLayout backButton;
	private RelativeLayout newAddressButton;
	private String type=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hpdsthe_delivery_address);	
		setupViews();
	}

	private void setupViews() {
		// If the launching intent has no "type" extra, this is null and null goes to the fragment
		// factory.
		type=getIntent().getStringExtra("type");
		FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.framelayout_content, AddressListFragment.newInstance(type));
        // commitAllowingStateLoss lets the swap go through even after state was saved, accepting
        // that it may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
		backButton=(RelativeLayout)this.findViewById(R.id.rel_back);
		backButton.setOnClickListener(new DeliveryAddressCloseClickListener(HPDSTheDeliveryAddressActivity.this));
		newAddressButton=(RelativeLayout)this.findViewById(R.id.rel_new_add_address);
		newAddressButton.setOnClickListener(new DeliveryAddressAddClickListener(HPDSTheDeliveryAddressActivity.this));
	       	}
}
