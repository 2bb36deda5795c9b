package novel.sdk.ad.ui.banner.bottom.info;

public class ActionInfo {
}
