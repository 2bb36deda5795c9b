package lib.novel.shared.ui.tabs.home.item.support;

import android.graphics.drawable.Drawable;

import com.baidu.searchbox.novel.common.ui.bdview.tabs.BaseTabItemView;

/** The tab's pressed icon: the checked picture, shown while a press on the checked tab is held. */
public class PressedIconRef extends IconRefBase {

    public PressedIconRef(BaseTabItemView baseTabItemView) {
        super(baseTabItemView);
    }

    @Override
    Drawable icon() {
        return baseTabItemView.tabModel == null ? null
                : pick(baseTabItemView, baseTabItemView.tabModel.dayCheckedIcon,
                baseTabItemView.tabModel.nightCheckedIcon, baseTabItemView.tabModel.checkedIconRes);
    }
}
