/*
 * Routes taps on the more screen. Back finishes it, and feedback opens the feedback screen. About
 * us, contact us and user agreement each open the loading-page activity with a page url and a
 * title.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.view.View;

class MoreClickListener implements View.OnClickListener {

    final HPDSMoreActivity activity;
    /**
     * Reassigned by each launching click, so it never carries extras from one click to the next.
     */
    Intent intent;

    MoreClickListener(HPDSMoreActivity activity) {
        this.activity = activity;
        intent = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                return;

            case R.id.rel_back:
                activity.finish();
                return;

            case R.id.rel_about_us:
                intent = new Intent();
                // Every web page row uses the same two extra keys, "url" and "title", and differs
                // only in their values.
                intent.putExtra("url", "http://m.shop.example/app/appAboutus.html");
                intent.putExtra("title", "\u5173\u4E8E\u6211\u4EEC");
                intent.setClass(activity.getApplicationContext(), HPDSLoadingWapActivity.class);
                activity.startActivity(intent);
                return;

            case R.id.rel_feedback:
                intent = new Intent();
                intent.setClass(activity.getApplicationContext(), HPDSFeedbackActivity.class);
                activity.startActivity(intent);
                return;

            case R.id.rel_contact_us:
                intent = new Intent();
                intent.putExtra("url", "http://m.shop.example/app/appContact.html");
                intent.putExtra("title", "\u8054\u7CFB\u6211\u4EEC");
                intent.setClass(activity.getApplicationContext(), HPDSLoadingWapActivity.class);
                activity.startActivity(intent);
                return;

            case R.id.rel_user_agreement:
                break;
        }
        // Only rel_user_agreement breaks out of the switch, so this block runs for that row alone;
        // every other id returns in its own case or in default.
        intent = new Intent();
        intent.putExtra("url", "http://m.shop.example/app/appReg.html");
        intent.putExtra("title", "\u7528\u6237\u534F\u8BAE");
        intent.setClass(activity.getApplicationContext(), HPDSLoadingWapActivity.class);
        activity.startActivity(intent);
    }
}
