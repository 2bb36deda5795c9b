package novel.sdk.core.ad.feed.view.tail.handler;

import java.util.List;

import app.model.data.ItemFlags;
import app.novel.model.AdItem;
import app.reader.stat.AdActionType;
import app.reader.stat.AdPageType;

/**
 * Taps on a chapter-end feed ad (user name, icon, hot area, next page): the ad's scheme urls (chapterId: its
 * deeplink, instance: its button scheme), its show/click monitor urls and the reports of a tap.
 */
public abstract class AsyncTasks extends app.novel.ad.view.banner.tail.component.handler.AsyncTasks {

    public final boolean online;
    public final List<String> showUrls;
    public final List<String> clickUrls;
    /** The ad's deeplink, and its button scheme (used when there is no deeplink). */
    public String chapterId;
    public String instance;

    public AsyncTasks(boolean enabled, boolean online, AdItem model, String pageId,
                      List<String> showUrls, List<String> clickUrls, ItemFlags flags) {
        super(enabled, model, pageId, flags);
        this.online = online;
        this.showUrls = showUrls;
        this.clickUrls = clickUrls;
        this.chapterId = deeplinkCmd;
        this.instance = buttonScheme;
    }

    public void reportPageAction(AdPageType pageType, AdActionType actionType) {
        reportPage(pageType, actionType);
    }

    public void onUsernameClick() {
    }

    public void onNextPage() {
    }

    public void onIconClick() {
    }

    public void onHotAreaClick() {
    }
}
