package novel.sdk.reader.ui.widget.pager.tab.host.parts;

import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;

import app.theme.impl.listener.NightModeListener;

/** Day/night changed while the pager tab host is shown: it takes the mode's colours. */
public class BackgroundColorUpdater implements NightModeListener {
    public BdPagerTabHost bdPagerTabHost;

    public BackgroundColorUpdater() {
    }

    public BackgroundColorUpdater(BdPagerTabHost bdPagerTabHost) {
        this.bdPagerTabHost = bdPagerTabHost;
    }

    @Override
    public void onNightModeChanged(boolean isNight) {
        if (bdPagerTabHost != null) {
            bdPagerTabHost.setNightMode(isNight);
        }
    }
}
