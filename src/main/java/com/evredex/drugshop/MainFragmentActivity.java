/*
 * Main screen with four tabs, each running its own activity, and a menu drawer attached on the
 * right. setupTabs builds each tab from the parallel arrays tabClasses, tabIcons and tabTags, then
 * enables the push agent. While the screen is started, a broadcast receiver refreshes the
 * cart-count badge on the third tab from CacheDatabase. All Back key events are consumed here, and
 * two presses within two seconds end the process.
 */
package com.evredex.drugshop;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.evredex.drugshop.app.CacheDatabase;
import com.evredex.drugshop.component.menudrawer.MenuDrawer;
import com.evredex.drugshop.component.menudrawer.Position;
import com.umeng.b.b;
import com.umeng.message.PushAgent;

public class MainFragmentActivity extends BaseTabActivity {

     private LayoutInflater inflater;

     private TabHost tabHost;

     private View[] tabViews;

     private TextView badgeText;

     private TextView[] tabTitleViews;

     private View currentTabView = null;

     /**
      * The three arrays are indexed together by tab position; tabIcons and tabTags need at least
      * as many entries as tabClasses.
      */
     private Class<?>[] tabClasses = {
               HPDSInterrogationFragmentActivity.class,
               HPDSSelfTreatmentFragmentActivity.class,
               HPDSPharmacyFragmentActivity.class, HPDSMyHomeActivity.class };

     private int tabIcons[] = { R.drawable.tab_selector_first, R.drawable.tab_selector_second,
               R.drawable.tab_selector_third, R.drawable.tab_selector_four };

     private String[] tabTags = new String[] { "tab1", "tab2", "tab3", "tab4" };

     public MenuDrawer menuDrawer;
     public ListView drawerList;

     private int currentTab = 0;

     private CacheDatabase cartManager = null;

     /**
      * Stays 0 until the first Back press, so that press always shows the prompt.
      */
     private long lastBackPressTime = 0;

     /**
      * Registered in setupTabs before any tab is added, so it is also notified when the first
      * addTab selects tab 0.
      */
     private TabHost.OnTabChangeListener tabChangeListener = new TabChangeListener(this);


     @Override
     public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
        
          setContentView(R.layout.layout_main_frame);
          menuDrawer = MenuDrawer.attach(this, 1, Position.RIGHT);
          setupTabs();
          registerPush();
     }

     private void setupTabs() {
          // Fetched here because refreshCartBadge reads it whenever the badge broadcast arrives.
          cartManager = CacheDatabase.getInstance(this);

          inflater = LayoutInflater.from(this);
          tabHost = getTabHost();
          tabHost.setup();
          tabHost.setOnTabChangedListener(tabChangeListener);

          tabViews = new View[tabClasses.length];
          tabTitleViews = new TextView[tabClasses.length];

          for (int i = 0; i < tabClasses.length; i++) {
               tabViews[i] = createTabView(i);

               TabHost.TabSpec spec = tabHost.newTabSpec(tabTags[i])
                         .setIndicator(tabViews[i]);

               // Each tab's content is an Intent, so the tab host starts that activity inside the
               // tab.
               tabHost.addTab(spec.setContent(new Intent(this, tabClasses[i])));
          }

          PushAgent mPushAgent = PushAgent.getInstance(this);
          mPushAgent.enable();
          mPushAgent.setDebugMode(false);
     }

     private View createTabView(int index) {
    	 View view;
    	 
    	 view = inflater.inflate(R.layout.tab_item_view, null);
    	 
    	 View tabRoot = view.findViewById(R.id.rb_tab_root);
    	 
    	 ImageView imageView = (ImageView) view
    	 .findViewById(R.id.rb_tab_button);
    	 imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    	 
    	 // Each tab takes an equal share of the screen width
    	 Resources resources = getResources();
    	 DisplayMetrics dm = resources.getDisplayMetrics();
    	 float width = dm.widthPixels;
    	 // Example: a 1080-pixel-wide screen gives each of the four tabs 270 pixels; the int cast
    	 // below drops any fraction.
    	 float tabWidth = width / tabClasses.length;
    	 
    	 RelativeLayout.LayoutParams rootLayoutParams = (RelativeLayout.LayoutParams)
    	 tabRoot.getLayoutParams();
    	 rootLayoutParams.width = (int)tabWidth;
    	 
    	 // The LayoutParams object of the inner rb_tab_root view is also set on the inflated root,
    	 // so both share the same width.
    	 view.setLayoutParams(rootLayoutParams);
    	 
    	 imageView.setImageResource(tabIcons[index]);
    	 
    	 return view;
    	 
     }

     @Override
     protected void onNewIntent(Intent intent) {
          super.onNewIntent(intent);
          int length = tabTags.length;
          // The tab index comes from the "whichtab" extra and defaults to 0; an index of 4 or more
          // falls back to the first tab.
          int whichTab = intent.getIntExtra("whichtab", 0);
          if (whichTab >= length)
               whichTab = 0;
          tabHost.setCurrentTab(whichTab);
     }

     @Override
     protected void onResume() {
          super.onResume();
     }

     BadgeReceiver badgeReceiver;

     @Override
     public void onStart() {
          super.onStart();
          // A new receiver is registered on every start. The unregister in onStop must stay paired
          // with it, or the receiver keeps running after the screen stops.
          badgeReceiver = new BadgeReceiver(this);
          badgeReceiver.registerAction("com.cbin.MainFragmentActivity");
     }

     @Override
     public void onStop() {
          super.onStop();
       
          unregisterReceiver(badgeReceiver);
     }

     class BadgeReceiver extends BroadcastReceiver {
          NotificationManager nm = null;
          Notification notification = null;
          Context context = null;
          BadgeReceiver self;

          public BadgeReceiver(Context context) {
               this.context = context;
               self = this;
          }

          public void registerAction(String action) {
               IntentFilter itFilter = new IntentFilter();
               itFilter.addAction(action);
               context.registerReceiver(self, itFilter);
          }

          @Override
          public void onReceive(Context context, Intent intent) {
               if (intent.getAction().equals("com.cbin.MainFragmentActivity")) {

                    refreshCartBadge();
               }
          }
     }

     private void registerPush() {
          b.a(this);
          b.a(false);
          b.b(true);

          b.a(new UmengResultListener(this));
     }

     private void refreshCartBadge() {
          int count = cartManager.getCartQuantityTotal();
          // tabViews[2] is the third tab, whose rb_tab_number text shows the total quantity. For
          // example, a total of 3 shows "3", while 0 hides the badge but keeps its space
          // (INVISIBLE).
          badgeText = (TextView) tabViews[2].findViewById(R.id.rb_tab_number);
          if (count > 0) {
               badgeText.setVisibility(View.VISIBLE);
               badgeText.setText(String.valueOf(count));
          } else {
               badgeText.setVisibility(View.INVISIBLE);
          }
     }

     @Override
     public boolean dispatchKeyEvent(KeyEvent event) {
          // Every Back event is consumed, including key-up and repeats, so the default handling
          // never sees it; only the first key-down runs handleBackPress.
          if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
               if (event.getAction() == KeyEvent.ACTION_DOWN) {
            		   if (event.getRepeatCount() == 0) {

                            handleBackPress();

                       return true;
                    }
               }

               return true;
          }

          return super.dispatchKeyEvent(event);
     }

     private void handleBackPress() {

          // Example: a press at 10000 ms shows the prompt and stores that time. A second press at
          // 11500 ms is within 2000 ms, so the screen finishes and the process exits. A second
          // press at 12500 ms would only show the prompt again.
          if (System.currentTimeMillis() - lastBackPressTime > 2000) {
               Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
               lastBackPressTime = System.currentTimeMillis();
          } else {
               this.finish();
              // Ends the whole process, including any other activities still running in it.
              System.exit(0);
          }
     }

}
