/*
 * Shows a disease list in the main frame with a right-hand sliding menu of subcategories. The
 * first list comes from the "info" extra with type id "1". When onCategoriesLoaded receives
 * subcategories, a MenuFragment fills the menu and swiping can open it. Choosing a menu entry
 * swaps in a new list fragment and retitles the screen.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.evredex.drugshop.fragment.DiseaseListFragment;
import com.evredex.drugshop.fragment.MenuFragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HPDSDiseaseListActivity extends SlidingFragmentActivity implements DiseaseListFragment.OnCategoriesLoadedListener,
        MenuFragment.MenuSelectionListener {

    protected SlidingMenu slidingMenu;
    private Fragment fragment;
    private Fragment listFragment;

    private String diseaseName = null;
    private Map<String, Object> info = null;
    private String pendingTypeId;
    boolean hasFilterList = false;

    private TextView diseaseNameText = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hpdsdiseaselist);

        // Content and menu are built before the title bar, so diseaseNameText is only set
        // afterwards; onMenuSelected relies on it being set.
        initContentAndMenu();
        initTitleBar();
    }

    private void initTitleBar(){
        diseaseName = getIntent().getStringExtra("name");
        diseaseNameText = (TextView) findViewById(R.id.tv_disease_name);
        diseaseNameText.setText(diseaseName);

        findViewById(R.id.rel_back).setOnClickListener(new DiseaseListBackListener(this));
        findViewById(R.id.img_cate).setOnClickListener(new DiseaseListRefreshListener(this));
    }

    private void initContentAndMenu(){
        // Requires an "info" extra holding a serialized HashMap; the map's id becomes the list
        // fragment's first argument.
        info = (HashMap<String, Object>) getIntent().getExtras().getSerializable("info");
        fragment = DiseaseListFragment.newInstance("" + info.get("id"), "1");
        getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_content, fragment).commit();

        setBehindContentView(R.layout.layout_sliding_fragment);
        slidingMenu  = getSlidingMenu();
        slidingMenu.setMode(SlidingMenu.RIGHT);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        // Swiping the menu open is disabled until subcategories arrive.
        slidingMenu.setTouchModeAbove(slidingMenu.TOUCHMODE_NONE);
        slidingMenu.setShadowDrawable(R.drawable.shadow);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setFadeEnabled(true);
        slidingMenu.setBehindScrollScale(0.333f);
    }

    @Override
    public void onMenuSelected(Map<String, Object> info) {
        fragment = DiseaseListFragment.newInstance("" + info.get("id"), "" + info.get("typeid"));
        diseaseNameText.setText(info.get("name") + "");
        getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_content, fragment).commit();
        // Closes the menu after the swap.
        slidingMenu.showContent();
    }

    @Override
    public void onCategoriesLoaded(List<Map<String, Object>> subcatList) {

        // A null or empty list keeps swiping disabled and adds no MenuFragment.
        if(subcatList != null && subcatList.size() > 0) {
            slidingMenu.setTouchModeAbove(slidingMenu.TOUCHMODE_FULLSCREEN);

            listFragment = MenuFragment.newInstance(subcatList);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Each call with subcategories replaces any earlier MenuFragment in that container.
            ft.replace(R.id.main_right_fragment, listFragment);
            ft.commit();

            hasFilterList = true;
        }
    }
}
