package sdk.novel.core.panel;

public interface PanelCallback {
}
