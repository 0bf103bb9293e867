/*
 * Handles the write-article button on the experience sharing list. A user with no stored user_id
 * is sent to the login screen, and a logged-in user goes to the article writer for the forum
 * currently shown.
 */
package com.evredex.drugshop;

import android.content.Intent;
import android.view.View;

import com.evredex.drugshop.app.UserPrefs;

class ExperienceSharingListClickListener implements View.OnClickListener {
    final HPDSExperienceSharingListActivity activity;

    ExperienceSharingListClickListener(HPDSExperienceSharingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 跳转到写文章
        String userId = UserPrefs.getUserValue(activity, "user_id");
        // Both a null and an empty user id count as not logged in, and neither opens the writer.
        if ((userId == null) || (userId.equals(""))) {
            Intent intentLogin = new Intent();
            intentLogin.setClass(
                    activity,
                    HYDSLoginActivity.class);
            activity.startActivity(intentLogin);
        } else {
            Intent intent = new Intent();
            // Passes the id of the forum whose tab is shown on to the article writer.
            intent.putExtra("id", "" + activity.forumList.get(activity.viewPager.getCurrentItem()).get("id"));
            intent.setClass(activity,
                    HPDSWriteArticleFragmentActivity.class);
            activity.startActivity(intent);
        }
    }
}
