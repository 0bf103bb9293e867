package com.evredex.drugshop;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

/**
 * Robolectric's own TabActivity shadow hands out a bare TabHost without the layout's TabWidget, on
 * which MainFragmentActivity's setup() throws. This one leaves TabActivity's code alone, so
 * getTabHost() is the layout's TabHost; Robolectric's TabHost shadow still keeps the tabs' Intents
 * (shadowOf(tabHost)) instead of starting them.
 */
@Implements(TabActivity.class)
public class TabActivityShadow extends ShadowActivityGroup {
}
