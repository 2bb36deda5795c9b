package app.novel.shelf.spacer;

import com.example.novelaarmerge.R;

import app.novel.toolbar.BaseToolbarActivity;
import app.novel.util.NovelUtils;

public class NightModeShelfSpacerView extends BaseToolbarActivity {
    /**
     * Does not call super.applyNightMode, and the bar gets GC9 whatever isNightMode is.
     */
    @Override
    public void applyNightMode(boolean isNightMode) {

        if (bonusInfo) {
            refreshBanner();
        }

        setTitleVisible(true);
        setBarBackgroundColor(NovelUtils.getColor(R.color.GC9));
    }
}
