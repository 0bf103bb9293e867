/*
 * Hosts the personal-center tab by putting one fragment into R.id.fragment_content according to
 * the stored login state. onLogout makes that choice and runs on every resume and whenever
 * MemberHomeFragment reports a logout, so returning to the screen rebuilds the fragment from
 * scratch.
 */
package com.evredex.drugshop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.fragment.MemberHomeFragment;
import com.evredex.drugshop.fragment.MyHomeFragment;

/**
 * 我的 tab页Activity
 */
public class HPDSMyHomeActivity extends BaseActivity2 implements MemberHomeFragment.LogoutListener {

    private Fragment               memberFragment=null;
    private Fragment guestFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hpdsmy_home);

        initFragments();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-checking here means a login or logout done on another screen shows up as soon as this
        // tab is visible again.
        onLogout();
    }

    private void initFragments() {
        memberFragment = new MemberHomeFragment();
        guestFragment = new MyHomeFragment();
    }

    /**
     * 根据登录状态切换个人中心或未登录界面
     */
    @Override
    public void onLogout() {
        String userId = UserPrefs.getUserValue(this, "user_id");
        Fragment fragment;
        // A null user_id and an empty one both count as logged out.
        if(userId != null && !userId.equals("")) {
            fragment = new MemberHomeFragment();
        }else{
            fragment = new MyHomeFragment();
        }

        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.fragment_content, fragment);
        transaction.commitAllowingStateLoss();
    }
}
