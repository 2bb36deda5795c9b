package lib.novel.shared.ui.tabs.home.item.support;

public class ArgbUpdateListener {
    public BaseTabItemView baseTabItemView;

    public ArgbUpdateListener(BaseTabItemView baseTabItemView) {
        this.baseTabItemView = baseTabItemView;
    }
}
