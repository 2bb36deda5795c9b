package lib.novel.shared.ui.tabs.home.item.support;

import com.baidu.searchbox.novel.common.ui.bdview.tabs.BaseTabItemView;

import app.theme.impl.listener.NightModeListener;

/** Day/night changed while the tab is shown: its title takes the mode's colour. */
public class AttachCallback implements NightModeListener {
    public BaseTabItemView baseTabItemView;

    public AttachCallback(BaseTabItemView baseTabItemView) {
        this.baseTabItemView = baseTabItemView;
    }

    @Override
    public void onNightModeChanged(boolean night) {
        if (baseTabItemView.tabModel != null && baseTabItemView.titleView != null) {
            baseTabItemView.setTabTextColor(baseTabItemView.tabModel, night);
        }
    }
}
