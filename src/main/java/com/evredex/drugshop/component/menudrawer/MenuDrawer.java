package com.evredex.drugshop.component.menudrawer;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A sliding menu at one side of an activity. attach() moves the activity's content into the
 * drawer; the menu slides over it.
 */
public class MenuDrawer extends DrawerLayout {

    /** setTouchMode: the menu opens only through toggleMenu(). */
    public static final int TOUCH_MODE_NONE = 0;

    private final FrameLayout menuContainer;
    private final int gravity;

    private MenuDrawer(Context context, Position position) {
        super(context);
        // Anything but RIGHT, null included, gives the left side.
        gravity = position == Position.RIGHT ? Gravity.RIGHT : Gravity.LEFT;
        menuContainer = new FrameLayout(context);
        // Clickable, so touches on the menu do not reach the content under it.
        menuContainer.setClickable(true);
    }

    /**
     * Wraps the content already set on the activity. The drag type of the original library
     * (1 = the whole window moves) is not kept: the menu always slides over the content.
     */
    public static MenuDrawer attach(Activity activity, int type, Position position) {
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        MenuDrawer drawer = new MenuDrawer(activity, position);
        FrameLayout content = new FrameLayout(activity);
        // Each view is removed before it is added, since a view can have only one parent. Always
        // taking index 0 keeps the order.
        while (root.getChildCount() > 0) {
            View child = root.getChildAt(0);
            root.removeViewAt(0);
            content.addView(child);
        }
        drawer.addView(content, new DrawerLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The menu is four fifths of the screen width; for example, 1080 px gives 864 px.
        int menuWidth = activity.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        // The gravity in its layout params is what makes DrawerLayout treat this child as the
        // drawer. The content, added without one, is the main view.
        drawer.addView(drawer.menuContainer, new DrawerLayout.LayoutParams(
                menuWidth, ViewGroup.LayoutParams.MATCH_PARENT, drawer.gravity));
        // The drawer becomes the only child of the activity's content root.
        root.addView(drawer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return drawer;
    }

    public void setMenuView(View view) {
        // Any earlier menu view is dropped.
        menuContainer.removeAllViews();
        menuContainer.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** TOUCH_MODE_NONE turns the swipe off; any other mode (the callers pass 2) lets a swipe from the edge open the menu. */
    public void setTouchMode(int mode) {
        setDrawerLockMode(mode == TOUCH_MODE_NONE ? LOCK_MODE_LOCKED_CLOSED : LOCK_MODE_UNLOCKED);
    }

    public void setHardwareLayerEnabled(boolean enabled) {
        menuContainer.setLayerType(enabled ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE, null);
    }

    /** Opens the menu when it is closed, closes it when it is open. */
    public void toggleMenu() {
        if (isDrawerOpen(gravity)) {
            closeDrawer(gravity);
        } else {
            openDrawer(gravity);
        }
    }
}
