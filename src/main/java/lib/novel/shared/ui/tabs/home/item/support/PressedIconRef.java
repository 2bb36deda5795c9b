package lib.novel.shared.ui.tabs.home.item.support;

public class PressedIconRef {
    public BaseTabItemView baseTabItemView;

    public PressedIconRef(BaseTabItemView baseTabItemView) {
        this.baseTabItemView = baseTabItemView;
    }
}
