package com.evredex.drugshop.component.menudrawer;

/**
 * The side of the screen the menu drawer slides in from.
 */
public enum Position {
    /**
     * MenuDrawer maps only RIGHT to right gravity; everything else is left.
     */
    LEFT, RIGHT
}
