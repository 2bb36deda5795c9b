package novel.sdk.reader.ui.widget.pager.tab.host.parts;

public class BackgroundColorUpdater {
    public BdPagerTabHost bdPagerTabHost;

    public BackgroundColorUpdater() {
    }

    public BackgroundColorUpdater(BdPagerTabHost bdPagerTabHost) {
        this.bdPagerTabHost = bdPagerTabHost;
    }


}
