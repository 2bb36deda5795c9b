/*
 * Handles results from the multi-role text-to-speech popup. Error, loading and cancel pass a
 * distinct code (5, 4, 3) to any pending size listener held in NovelUtils. Loading also records
 * the role id and starts the multi-role reward ad. Cancel clears the pending listener, or
 * broadcasts a close message if there is none. Choosing an option records the choice and schedules
 * a trial message after 1.5 s. Dismiss stops playback unless it is skipped as described at
 * ignoreDismiss.
 */
package app.reader.tts;

import android.app.Activity;

import app.novel.util.NovelUtils;
import app.ads.NovelAdRepository;
import app.discovery.novel.listener.ReaderMenuManager;
import app.reader.chapter.PlayState;
import app.reader.chapter.ReaderManager;
import app.reader.chapter.ReaderState;
import reader.playback.ReaderEventHub;
import app.core.novel.reader.engine.chapter.popup.PopupResultListener;
import tts.blur.callback.ReaderHost;
import ad.reward.AdRewardGrantAdapter;
import ad.reward.AdRewardRunner;
import ad.reward.AdRewardState;
import app.tts.stat.TtsReporter;
import app.model.data.MultiRoleInfo;
import reader.listener.SizeListener;
import bridge.impl.NovelSdk;
import base.common.util.thread.handler.main.UiThreadHandler;

// tts 多角色弹窗
public class ReaderTtsDialogCallback implements PopupResultListener {
    public MultiRoleInfo info;
    /**
     * Stays null until option 1 (true) or 2 (false) is chosen; any other option leaves it
     * unchanged.
     */
    public Boolean userChoice;

    public ReaderTtsDialogCallback(Activity activity, MultiRoleInfo info) {
        this.info = info;
    }

    /**
     * Starts true, so the first dismiss after construction is skipped. onDismiss then clears it,
     * and onOptionSelected sets it again, so each option choice also lets one dismiss pass without
     * stopping playback.
     */
    public boolean ignoreDismiss = true;

    /** Whether the trial is given against an ad (the trial message says so). */
    public boolean isShowAd;

    @Override
    public void onFinish(boolean success) {

    }

    @Override
    public void onError() {
        SizeListener changeCallback = NovelUtils.pendingCallback;
        if (changeCallback != null) {
            changeCallback.onSizeChanged(5, 0);
        }

        if (info != null) {
            ReaderMenuManager.getInstance(NovelSdk.getContext()).checkAndRefresh("memberReaderTTS");
        }

        TtsReporter.getInstance().reportError();
    }

    @Override
    public void onLoading() {
        SizeListener changeCallback = NovelUtils.pendingCallback;
        if (changeCallback != null) {
            changeCallback.onSizeChanged(4, 0);
        }

        if (info != null) {
            // The role id is stored statically before the ad load, together with isShowAd, and
            // only when info is present.
            AdRewardState.roleId = info.roleId;
            isShowAd = true;
            NovelAdRepository.instance.loadTtsMultiRolesReward(new AdRewardGrantAdapter(), new AdRewardRunner());
        }

        // Reported on every loading event, even without info.
        TtsReporter.getInstance().reportAdShow("novel", "click",
                "afd", "1429", "tts_multi", null, null, null);
    }

    @Override
    public void onCancel() {
        ReaderHost cursor = ReaderState.getInstance().cursor;
        if (cursor != null) {
            // The reading cursor is reset to the refreshing panel state before listeners are told.
            cursor.attachPanel(PlayState.REFRESHING);
        }

        SizeListener changeCallback = NovelUtils.pendingCallback;
        if (changeCallback != null) {
            changeCallback.onSizeChanged(3, 0);
            // The pending listener and the stored option are cleared only here, so a later error
            // or loading event will not reach this listener.
            NovelUtils.pendingCallback = null;
            NovelUtils.selectedOption = -1;
        } else {
            // With no pending listener, other components learn of the close only through this hub
            // message.
            ReaderEventHub.getInstance().sendMessage("READER_MEG_MULTI_ROLES_TTS_DIALOG_CLOSE", null);
        }
    }

    @Override
    public void onDismiss() {
        if (ignoreDismiss) {
            ignoreDismiss = false;
            return;
        }

        // Reached only when no skip is armed, for example the second dismiss after an option was
        // chosen.
        ReaderManager.getInstance().stopAndNotify();
    }

    @Override
    public void onOptionSelected(Object tag) {
        // Tag must be a non-null Integer; the value is saved globally before being checked.
        Integer option = (Integer) tag;
        NovelUtils.selectedOption = option;
        if (option.intValue() == 1) {
            userChoice = true;
        } else if (option.intValue() == 2) {
            userChoice = false;
        }

        ignoreDismiss = true;
        UiThreadHandler.postDelayed(new TrialMessageTask(this), 1500L);

        TtsReporter.getInstance().reportTtsPopupShow();
    }
}
