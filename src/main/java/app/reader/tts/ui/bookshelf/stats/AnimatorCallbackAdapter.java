package app.reader.tts.ui.bookshelf.stats;

import android.app.Activity;

import ad.reward.AdRewardGrantAdapter;
import ad.reward.AdRewardRunner;
import ad.reward.AdRewardState;
import app.ads.NovelAdRepository;
import app.discovery.novel.listener.ReaderMenuManager;
import app.model.data.MultiRoleInfo;
import app.novel.util.NovelUtils;
import app.reader.tts.ui.bookshelf.event.EventTracker;
import bridge.impl.NovelSdk;
import reader.listener.SizeListener;

/**
 * Handlers for the two buttons of the multi-role TTS popup ("open membership" and "watch an ad").
 * Each one notifies the pending size listener, closes the popup activity, acts, then reports.
 */
public class AnimatorCallbackAdapter {
    public boolean aiRoleVariant;
    public Activity activity;
    public MultiRoleInfo callback;

    /** Membership chosen: the member page for the TTS roles opens. */
    public void onAiRoleChosen() {
        SizeListener l = NovelUtils.pendingCallback;
        if (l != null) {
            // The AI-role path sends 5 and onTtsMultiConfirm sends 4.
            l.onSizeChanged(5, 0);
        }
        if (activity != null) {
            activity.finish();
        }
        if (callback != null) {
            ReaderMenuManager.getInstance(NovelSdk.getContext()).checkAndRefresh("memberReaderTTS");
        }
        EventTracker.reportClick("novel", "click", "reader_setting",
                aiRoleVariant ? "AIrole_popup2" : "AIrole_popup1", null);
    }

    /** Ad chosen: a rewarded video is requested; its reward unlocks the role (roleId). */
    public void onTtsMultiConfirm() {
        SizeListener l = NovelUtils.pendingCallback;
        if (l != null) {
            l.onSizeChanged(4, 0);
        }
        if (activity != null) {
            activity.finish();
        }
        MultiRoleInfo info = callback;
        if (info != null) {
            AdRewardState.roleId = info.roleId;
            NovelAdRepository.instance.loadTtsMultiRolesReward(new AdRewardGrantAdapter(), new AdRewardRunner());
        }
        EventTracker.reportAction("novel", "click", "afd", "1429", "tts_multi", null, null);
    }

    public AnimatorCallbackAdapter(Activity activity, MultiRoleInfo l) {
        this.activity = activity;
        callback = l;
    }
}
