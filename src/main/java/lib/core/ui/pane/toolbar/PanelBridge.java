package lib.core.ui.pane.toolbar;

public interface PanelBridge {
}
