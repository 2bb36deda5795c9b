package novel.sdk.reader.ui.widget.pager.tab.host.parts;

public class AdRewardSession {


}
