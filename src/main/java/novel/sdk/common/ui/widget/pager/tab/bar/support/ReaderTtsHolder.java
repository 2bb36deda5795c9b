package novel.sdk.common.ui.widget.pager.tab.bar.support;

import android.content.res.ColorStateList;
public class ReaderTtsHolder {

    public int backgroundRes;
    public CharSequence badgeText;
    public boolean boldOnSelect;
    public int normalColor;
    public int selectedColor;
    public boolean showDot;
    public ColorStateList textColors;
    public int textSize;
    public String title;

    public boolean selected;

    public void setSelected(boolean value) {
        this.selected = value;
    }


}
