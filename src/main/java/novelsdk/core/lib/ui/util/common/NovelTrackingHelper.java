package novelsdk.core.lib.ui.util.common;

public class NovelTrackingHelper {
}
