package lib.core.ui.pane.toolbar;

public interface PanelBridge {

    Object transform(Object value);

    Object setState(Object state);

    Context getContext();

    Object getValue();

    Object getState();
}
