package frame.app.tab.base;

public class BaseTabFragment {
}
