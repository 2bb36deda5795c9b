package lib.novel.shared.ui.tabs.home.item.support;

public class NormalIconRef {
    public BaseTabItemView baseTabItemView;
    public TabModel tabModel;

    public NormalIconRef(BaseTabItemView baseTabItemView, TabModel tabModel) {
        this.baseTabItemView = baseTabItemView;
        this.tabModel = tabModel;
    }
}
