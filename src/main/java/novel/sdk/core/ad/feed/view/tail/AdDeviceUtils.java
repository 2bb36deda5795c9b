package novel.sdk.core.ad.feed.view.tail;

public class AdDeviceUtils {


}
