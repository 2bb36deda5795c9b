package app.common.ui.tabs;

public class TabViewFactory {

    public View createTabView(Context context, TabModel item) {
        return null;
    }
}
