package common.base.ui.widget.view.support.layout.adapter.touch;

public class TapReleaseRunnable {
}
