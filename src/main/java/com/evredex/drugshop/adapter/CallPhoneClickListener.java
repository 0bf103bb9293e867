package com.evredex.drugshop.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialler with the pharmacy's phone number filled in.
 */
class CallPhoneClickListener implements View.OnClickListener {
    CallPhoneClickListener(PharmacyDetailsAdapter adapter, String phone) {
        this.adapter = adapter;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        // The number is appended unchanged; a null phone gives the literal "tel:null".
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // The adapter holds the application context, which is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }

    final PharmacyDetailsAdapter adapter;
    private final String phone;
}
