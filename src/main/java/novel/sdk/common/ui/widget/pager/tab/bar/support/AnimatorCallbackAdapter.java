package novel.sdk.common.ui.widget.pager.tab.bar.support;

public class AnimatorCallbackAdapter {


}
