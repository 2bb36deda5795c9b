package lib.novel.shared.ui.tabs.home.item.support;

public class AttachCallback {
    public BaseTabItemView baseTabItemView;

    public AttachCallback(BaseTabItemView baseTabItemView) {
        this.baseTabItemView = baseTabItemView;
    }
}
