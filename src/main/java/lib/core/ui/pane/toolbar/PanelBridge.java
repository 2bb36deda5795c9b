package lib.core.ui.pane.toolbar;

import android.content.Context;

public interface PanelBridge extends app.pane.toolbar.ToolbarHost {

    Object transform(Object value);

    Object setState(Object state);

    Context getContext();

    Object getValue();

    Object getState();
}
