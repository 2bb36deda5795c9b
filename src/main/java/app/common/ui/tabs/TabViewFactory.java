package app.common.ui.tabs;

public class TabViewFactory {
}
