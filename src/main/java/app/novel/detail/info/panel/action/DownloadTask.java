package app.novel.detail.info.panel.action;

import android.net.Uri;
import android.text.TextUtils;

import bridge.impl.NovelSdk;
import support.base.util.common.AppUtils;
import app.settings.choice.model.ChoiceOption;

import java.util.ArrayList;
import java.util.List;

import novel.sdk.core.ad.download.app.callback.AdDownloadState;
import app.toast.callback.ToastShowCallback;
import novel.app.model.PlayerParams;
import app.reader.stat.AdPageType;
import app.host.download.BaseStatusItem;
import app.host.download.DownloadStatus2;
import app.host.download.TaskStatus;

/**
 * Holds one download's url, listeners, last reported state and optional status option.
 */
public class DownloadTask {

    public String url;
    public PlayerParams params;
    public List<ToastShowCallback> listeners;
    public ChoiceOption option;
    public AdDownloadState state;

    public DownloadTask(PlayerParams params) {
        this.params = params;
        if (params != null) {
            this.url = params.url;
        }

        // Created before anything else, so addListener and StateDispatchTask always find a list.
        this.listeners = new ArrayList<>();

        String source;
        String pageSN;
        String fallbackUrl;
        Uri dest;
        if (this.params != null && this.option == null) {
            String id = this.params.id;
            String title = this.params.title;
            String extra = this.params.subtitle;
            // Source defaults to the novel detail page name. A non-empty fallbackName replaces it.
            source = AdPageType.NOVELDETAIL.pageName;
            if (!TextUtils.isEmpty(this.params.fallbackName)) {
                source = this.params.fallbackName;
            }

            pageSN = source;
            fallbackUrl = this.params.fileName;
            String mimeType = this.params.path;
            dest = this.params.uri;
            throw null;
        }
    }

    public void start() {
        // A non-empty url found in the SDK's allowed list reports STATE_OPEN_APK at 100 and skips
        // the option entirely.
        if (!TextUtils.isEmpty(this.url) && AppUtils.containsUrl(NovelSdk.getAllowedUrls(), this.url)) {
            this.updateState(AdDownloadState.STATE_OPEN_APK, 100);
        } else {
            // With no option and a url that is empty or not allowed, start reports nothing.
            if (option != null) {
                BaseStatusItem item = this.option.owner;
                if (item != null) {
                    item.cancel();
                }

                // Ordinal 2 cancels the owner and reports pause at 0. Ordinal 3 reports completed
                // at 100, ordinal 4 reports failed at 0, and any other ordinal reports none at 0.
                switch (DownloadStatus2.NOT_START.ordinal()) {
                    case 1:
                        item = this.option.owner;
                        if (item != null) {
                            item.cancel();
                        }
                        break;
                    case 2:
                        item = this.option.owner;
                        if (item != null) {
                            item.cancel();
                        }

                        this.updateState(AdDownloadState.STATE_PAUSE, 0);
                        break;
                    case 3:
                        this.updateState(AdDownloadState.STATE_COMPLETED, 100);
                        break;
                    case 4:
                        this.updateState(AdDownloadState.STATE_FAILED, 0);
                        break;
                    default:
                        this.updateState(AdDownloadState.STATE_NONE, 0);
                }
            }
        }
    }

    /**
     * Null listeners are ignored and duplicates are kept. Returns this so calls can be chained.
     */
    public DownloadTask addListener(ToastShowCallback listener) {
        if (listener != null) {
            this.listeners.add(listener);
        }

        return this;
    }

    public void notifyStatus() {
        // A null state is treated as, and stored as, STATE_NONE.
        if (this.state == null) {
            this.state = AdDownloadState.STATE_NONE;
        }

        if (this.option == null) {
            return;
        }

        // Maps state ordinals to TaskStatus. Ordinals 8 and 9 both become install success, and 10
        // becomes downloading. Unlisted ordinals leave the option untouched.
        switch (this.state.ordinal()) {
            case 0:
                this.option.applyStatus(TaskStatus.STATUS_NONE);
                throw null;
            case 1:
                this.option.applyStatus(TaskStatus.STATUS_DOWNLOADING);
                throw null;
            case 2:
                this.option.applyStatus(TaskStatus.STATUS_PAUSED);
                throw null;
            case 4:
                this.option.applyStatus(TaskStatus.STATUS_SUCCESS);
                throw null;
            case 7:
                this.option.applyStatus(TaskStatus.STATUS_FAILED_RETRY);
                throw null;
            case 8:
                this.option.applyStatus(TaskStatus.STATUS_INSTALL_SUCCESS);
                throw null;
            case 9:
                this.option.applyStatus(TaskStatus.STATUS_INSTALL_SUCCESS);
                throw null;
            case 10:
                this.option.applyStatus(TaskStatus.STATUS_DOWNLOADING);
                throw null;
            default:
                return;
        }

    }

    /**
     * The field is set before posting, so readers of state see the new value at once. Listeners
     * only hear of it later on the main thread.
     */
    public final void updateState(AdDownloadState state, int progress) {
        this.state = state;
        AppUtils.runOnMainThread(new StateDispatchTask(this, state, progress));
    }
}
