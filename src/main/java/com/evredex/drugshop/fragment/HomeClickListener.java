/*
 * Routes taps on the interrogation home screen to other activities according to the tapped view's
 * id. Each branch puts a fresh intent into the fragment's shared pendingIntent field, sets the
 * target class, adds any extras and starts it from the fragment. The article and search branches
 * read newsList and keywords, which the fragment fills in onContentReady, so those branches depend
 * on the content having loaded first.
 */
package com.evredex.drugshop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evredex.drugshop.HPDSDrugReviewActivity;
import com.evredex.drugshop.HPDSExclusivePhysicianActivity;
import com.evredex.drugshop.HPDSHealthSelfTestActivity;
import com.evredex.drugshop.HPDSInquiryConsultingActivity;
import com.evredex.drugshop.HPDSSearchActivity;
import com.evredex.drugshop.HPDSThisPaperDetailsActivity;
import com.evredex.drugshop.HYDSLoginActivity;
import com.evredex.drugshop.R;
import com.evredex.drugshop.app.UserPrefs;

import java.io.Serializable;

class HomeClickListener implements View.OnClickListener {
    final InterrogationHomeFragment fragment;

    HomeClickListener(InterrogationHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Ids that are not listed here are ignored and build no intent.
        switch (v.getId()) {
            case R.id.lay_drug_review:
                fragment.pendingIntent = new Intent();
                fragment.pendingIntent.setClass(fragment.getActivity(),
                        HPDSDrugReviewActivity.class);
                fragment.startActivity(fragment.pendingIntent);
                break;
            case R.id.lay_physician_visits:
                fragment.pendingIntent = new Intent();
                fragment.pendingIntent.setClass(fragment.getActivity(),
                        HPDSInquiryConsultingActivity.class);
                fragment.startActivity(fragment.pendingIntent);
                break;
            case R.id.lay_exclusive_physician:
                // Only a null user id leads to the login screen. Any other value, even an empty
                // string, opens the exclusive-physician screen.
                String user_id = UserPrefs.getUserValue(fragment.getActivity(), "user_id");
                if (user_id != null) {
                    fragment.pendingIntent = new Intent();
                    fragment.pendingIntent.setClass(fragment.getActivity(), HPDSExclusivePhysicianActivity.class);
                    fragment.startActivity(fragment.pendingIntent);
                } else {
                    fragment.pendingIntent = new Intent();
                    fragment.pendingIntent.setClass(fragment.getActivity(), HYDSLoginActivity.class);
                    fragment.startActivity(fragment.pendingIntent);
                }

                break;
            case R.id.lay_health_self_test:
                fragment.pendingIntent = new Intent();
                fragment.pendingIntent.setClass(fragment.getActivity(),
                        HPDSHealthSelfTestActivity.class);
                fragment.startActivity(fragment.pendingIntent);
                break;

            case R.id.rel_one:
                fragment.pendingIntent = new Intent();
                fragment.pendingIntent.setClass(fragment.getActivity(),
                        HPDSThisPaperDetailsActivity.class);
                // The article id becomes a string through concatenation: an Integer 42 becomes
                // "42", and a missing id becomes "null". The list must hold at least one entry, or
                // get(0) throws.
                fragment.pendingIntent.putExtra("id", fragment.newsList.get(0)
                        .get("id") + "");
                fragment.startActivity(fragment.pendingIntent);
                break;
            case R.id.rel_two:
                fragment.pendingIntent = new Intent();
                fragment.pendingIntent.setClass(fragment.getActivity(),
                        HPDSThisPaperDetailsActivity.class);
                // Works like the first article but reads index 1, so the list needs at least two
                // entries.
                fragment.pendingIntent.putExtra("id", fragment.newsList.get(1)
                        .get("id") + "");
                fragment.startActivity(fragment.pendingIntent);
                break;
            case R.id.rel_search:
                fragment.pendingIntent = new Intent();
                fragment.pendingIntent.setClass(fragment.getActivity(),
                        HPDSSearchActivity.class);
                Bundle bundle=new Bundle();
                // The keyword list is stored in the extras as one Serializable value. The cast
                // throws ClassCastException if the stored list object does not implement
                // Serializable, while a null list passes through.
                bundle.putSerializable("keyword",(Serializable)fragment.keywords);
                fragment.pendingIntent.putExtras(bundle);
                fragment.startActivity(fragment.pendingIntent);
                break;
        }
    }
}
