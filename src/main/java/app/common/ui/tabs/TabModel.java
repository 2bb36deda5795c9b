package app.common.ui.tabs;

public class TabModel {

    public boolean checked;
    public String dayCheckedColor;
    public String dayNormalColor;
    public boolean enabled;
    public int fallbackCheckedColor;
    public int fallbackNormalColor;
    public String nightCheckedColor;
    public String nightNormalColor;
    public String title;

    public /*?*/Object checkedColorRes; // GEN
    public /*?*/Object normalColorRes; // GEN
    public boolean useCustom; // GEN
    public /*?*/Object nightNormalIcon; // GEN
    public /*?*/Object nightCheckedIcon; // GEN
    public /*?*/Object dayNormalIcon; // GEN
    public /*?*/Object dayCheckedIcon; // GEN
    public /*?*/Object normalIconRes; // GEN
    public /*?*/Object checkedIconRes; // GEN
    public boolean useStateDrawables; // GEN
    public /*?*/Object selectedDrawable; // GEN
    public /*?*/Object unselectedDrawable; // GEN
    public /*?*/Object iconRes; // GEN
}
