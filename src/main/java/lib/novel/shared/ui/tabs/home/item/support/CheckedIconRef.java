package lib.novel.shared.ui.tabs.home.item.support;

import android.graphics.drawable.Drawable;

import com.baidu.searchbox.novel.common.ui.bdview.tabs.BaseTabItemView;

import app.common.ui.tabs.TabModel;

/** The tab's checked icon. */
public class CheckedIconRef extends IconRefBase {
    public TabModel tabModel;

    public CheckedIconRef(BaseTabItemView baseTabItemView, TabModel tabModel) {
        super(baseTabItemView);
        this.tabModel = tabModel;
    }

    @Override
    Drawable icon() {
        return pick(baseTabItemView, tabModel.dayCheckedIcon, tabModel.nightCheckedIcon, tabModel.checkedIconRes);
    }
}
