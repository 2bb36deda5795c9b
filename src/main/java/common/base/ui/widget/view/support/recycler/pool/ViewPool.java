package common.base.ui.widget.view.support.recycler.pool;

public class ViewPool {
}
