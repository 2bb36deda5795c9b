package lib.novel.shared.ui.tabs.home.item.support;

public class CheckedIconRef {
    public BaseTabItemView baseTabItemView;
    public TabModel tabModel;

    public CheckedIconRef(BaseTabItemView baseTabItemView, TabModel tabModel) {
        this.baseTabItemView = baseTabItemView;
        this.tabModel = tabModel;
    }
}
