/*
 * Fills three fixed article cards from a list of maps passed in the Intent extras under "list".
 * Each non-null entry sets its card's image, title and description text and stores the entry's id
 * as the card's tag. A null entry hides its card. The cards and the load-more view share one click
 * listener.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HPDSDeliverArticleSuccessActivity extends BaseActivity {

    private View.OnClickListener clickListener = new DeliverArticleSuccessClickListener(this);
    /**
     * Read from the "forumid" extra; package-private so other classes in this package can reach
     * it.
     */
    String forumId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hpdsexperience_sharing_deliver_success);
        initViews();
    }

    private void initViews(){
        forumId = getIntent().getStringExtra("forumid");

        // Unchecked cast of the serializable extra; getExtras() returns null when the Intent
        // carries no extras at all.
        List<Map<String, Object>> articleList = (ArrayList) getIntent().getExtras().getSerializable("list");
        Map<String,Object> map;
        // Indexes 0, 1 and 2 are read without a size check, so a non-null list needs at least
        // three entries; a null list leaves all three cards as laid out.
        if (articleList != null){
            map = articleList.get(0);
            View oneView = findViewById(R.id.rel_one);
            if(map != null) {
                ImageView oneImg = (ImageView) findViewById(R.id.img_hpds_share_one);
                // Values go through string concatenation, so a missing key shows as the text
                // "null" rather than failing.
                displayImage(map.get("litpic") + "", oneImg);
                TextView oneTitle = (TextView) findViewById(R.id.tv_title_one);
                oneTitle.setText(map.get("title") + "");
                TextView oneUsername = (TextView) findViewById(R.id.tv_username_one);
                oneUsername.setText(map.get("description") + "");
                // Stores the id as a string tag on the card view; a missing id becomes "null".
                oneView.setTag(map.get("id") + "");
                oneView.setOnClickListener(clickListener);
            } else {
                oneView.setVisibility(View.GONE);
            }

            map = articleList.get(1);
            View twoView = findViewById(R.id.rel_two);
            if(map != null) {
                ImageView twoImg = (ImageView) findViewById(R.id.img_hpds_share_two);
                displayImage(map.get("litpic") + "", twoImg);
                TextView twoTitle = (TextView) findViewById(R.id.tv_title_two);
                twoTitle.setText(map.get("title") + "");
                TextView twoUsername = (TextView) findViewById(R.id.tv_username_two);
                twoUsername.setText(map.get("description") + "");
                twoView.setTag(map.get("id") + "");
                twoView.setOnClickListener(clickListener);
            } else {
                twoView.setVisibility(View.GONE);
            }

            map = articleList.get(2);
            View threeView = findViewById(R.id.rel_three);
            if(map != null) {
                ImageView threeImg = (ImageView) findViewById(R.id.img_hpds_share_three);
                displayImage(map.get("litpic") + "", threeImg);
                TextView threeTitle = (TextView) findViewById(R.id.tv_title_three);
                threeTitle.setText(map.get("title") + "");
                TextView threeUsername = (TextView) findViewById(R.id.tv_username_three);
                threeUsername.setText(map.get("description") + "");
                threeView.setTag(map.get("id") + "");
                threeView.setOnClickListener(clickListener);
            } else {
                threeView.setVisibility(View.GONE);
            }
        }
        // Wired even when the list is null.
        View loadMore = findViewById(R.id.tv_loadmore);
        loadMore.setOnClickListener(clickListener);
    }
}
