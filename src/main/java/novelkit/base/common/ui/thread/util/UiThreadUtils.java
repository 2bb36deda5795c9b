package novelkit.base.common.ui.thread.util;

public class UiThreadUtils {
}
