/*
 * Shows details for one condition. The category id and display name arrive as Intent extras. The
 * name goes into the title bar, and the id goes to a DiseaseDetailsFragment placed in the content
 * frame.
 */
package com.evredex.drugshop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evredex.drugshop.fragment.DiseaseDetailsFragment;

public class HPDSConditionsForDetailsActivity extends BaseActivity2 {

    private RelativeLayout backLayout;
    private TextView nameText;
    private String catId;
    private String name = null;
    private Context context;

    private View.OnClickListener clickListener = new ConditionsForDetailsClickListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hpdsconditions_for_details);

        context = this;
        initViews();
    }

    private void initViews(){
        backLayout = (RelativeLayout) findViewById(R.id.rel_back);
        backLayout.setOnClickListener(clickListener);

        // Read under the lowercase key "catid"; a missing extra gives null, which reaches the
        // fragment as is.
        catId = getIntent().getStringExtra("catid");
        name = getIntent().getStringExtra("name");
        nameText = (TextView) findViewById(R.id.tv_name);
        // TextView shows an empty title when the name is null.
        nameText.setText(name);

        android.support.v4.app.FragmentTransaction ft;
        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        // Replaces whatever is in the frame, so only one details fragment is attached at a time.
        ft.replace(R.id.framelayout_content,DiseaseDetailsFragment.newInstance(catId));
        ft.commitAllowingStateLoss();

    }
}
