package app.novel.detail.info.panel.action;

import android.net.Uri;
import android.text.TextUtils;

import support.base.util.common.AppUtils;
import app.settings.choice.model.ChoiceOption;

import java.util.ArrayList;
import java.util.List;

import novel.sdk.core.ad.download.app.callback.AdDownloadState;
import novel.app.model.PlayerParams;
import app.reader.stat.AdPageType;
import app.host.download.TaskStatus;

/**
 * Holds one download's url, listeners, last reported state and optional status option.
 */
public class DownloadTask {

    public String url;
    public PlayerParams params;
    public List<StateListener> listeners;
    public ChoiceOption option;
    public AdDownloadState state;

    public DownloadTask(PlayerParams params) {
        this.params = params;
        if (params != null) {
            this.url = params.url;
        }

        // Created before anything else, so addListener and StateDispatchTask always find a list.
        this.listeners = new ArrayList<>();
    }

    /** Receives every state change of a download, on the main thread. */
    public interface StateListener {
        void onStateChanged(AdDownloadState state, int progress);
    }

    /** True when the app named by the params' apkName is installed on this device. */
    public boolean isInstalled() {
        if (this.params == null || TextUtils.isEmpty(this.params.apkName) || AppUtils.context == null) {
            return false;
        }
        try {
            AppUtils.context.getPackageManager().getPackageInfo(this.params.apkName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void start() {
        // An app that is already installed is reported as STATE_OPEN_APK at 100; no download starts.
        if (isInstalled()) {
            this.updateState(AdDownloadState.STATE_OPEN_APK, 100);
            return;
        }
        // With no option the task only reports that nothing runs.
        if (this.option == null) {
            this.updateState(AdDownloadState.STATE_NONE, 0);
            return;
        }
        // The option decides what happens to the download; it is told it was chosen.
        this.option.onSelected();
        this.updateState(AdDownloadState.STATE_DOWNLOADING, 0);
    }

    /**
     * Null listeners are ignored and duplicates are kept. Returns this so calls can be chained.
     */
    public DownloadTask addListener(StateListener listener) {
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
                break;
            case 1:
                this.option.applyStatus(TaskStatus.STATUS_DOWNLOADING);
                break;
            case 2:
                this.option.applyStatus(TaskStatus.STATUS_PAUSED);
                break;
            case 4:
                this.option.applyStatus(TaskStatus.STATUS_SUCCESS);
                break;
            case 7:
                this.option.applyStatus(TaskStatus.STATUS_FAILED_RETRY);
                break;
            case 8:
                this.option.applyStatus(TaskStatus.STATUS_INSTALL_SUCCESS);
                break;
            case 9:
                this.option.applyStatus(TaskStatus.STATUS_INSTALL_SUCCESS);
                break;
            case 10:
                this.option.applyStatus(TaskStatus.STATUS_DOWNLOADING);
                break;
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
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new StateDispatchTask(this, state, progress));
    }

    /** Reports the task's present state to its listeners again (an installed app reports open). */
    public void refreshStatus() {
        updateState(isInstalled() ? AdDownloadState.STATE_OPEN_APK
                : (this.state == null ? AdDownloadState.STATE_NONE : this.state), 0);
    }
}
