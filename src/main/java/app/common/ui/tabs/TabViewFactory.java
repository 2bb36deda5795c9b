package app.common.ui.tabs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Makes a tab's view from its model (a plain title here; builders give their own).
 */
public class TabViewFactory {

    public View createTabView(Context context, TabModel item) {
        TextView view = new TextView(context);
        view.setText(item.title);
        return view;
    }
}
