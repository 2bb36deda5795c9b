package app.common.ui.tabs;

import android.graphics.drawable.Drawable;

/**
 * One tab of the novel home's tab bar: its title, colours and icons (the server may give custom
 * day and night ones), and whether it is the checked tab.
 */
public class TabModel {
    public String title;
    public boolean checked;
    public boolean enabled = true;
    /** Whether the server's colours and icons are used rather than the built-in ones. */
    public boolean useCustom;
    /** Server colours (ARGB; 0 = none given). */
    public int dayCheckedColor;
    public int dayNormalColor;
    public int nightCheckedColor;
    public int nightNormalColor;
    public int fallbackCheckedColor;
    public int fallbackNormalColor;
    public int checkedColorRes;
    public int normalColorRes;
    public Drawable nightNormalIcon;
    public Drawable nightCheckedIcon;
    public Drawable dayNormalIcon;
    public Drawable dayCheckedIcon;
    public int normalIconRes;
    public int checkedIconRes;
    public boolean useStateDrawables;
    public Drawable selectedDrawable;
    public Drawable unselectedDrawable;
    public int iconRes;
    /** A custom icon of the tab (day and night), else the named built-in one. */
    public boolean hasCustomIcon;
    public Drawable nightIcon;
    public Drawable dayIcon;
    public String iconName;
}
