package app.novel.shelf.spacer;

import android.view.View;

import com.example.novelaarmerge.R;

import app.novel.toolbar.BaseToolbarActivity;
import app.novel.util.NovelUtils;

/**
 * A tool-bar page whose title bar keeps the GC9 background in day and night mode alike.
 */
public class NightModeShelfSpacerView extends BaseToolbarActivity {

    @Override
    public int getDefaultIconId() {
        return R.drawable.novel_toolbar_back_icon;
    }

    /**
     * Shows a pending bonus tip, then makes the title bar visible with the GC9 background, whatever
     * isNightMode is.
     */
    public void applyNightMode(boolean isNightMode) {
        if (bonusInfo) {
            showBonusTip();
        }
        View bar = getTitleBarContainer();
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
            bar.setBackgroundColor(NovelUtils.getColor(R.color.GC9));
        }
    }
}
