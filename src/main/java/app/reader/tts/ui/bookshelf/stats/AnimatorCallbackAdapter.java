package app.reader.tts.ui.bookshelf.stats;

import android.app.Activity;

import bridge.impl.NovelSdk;
import app.reader.tts.config.AsyncTasks;
import app.reader.tts.ui.bookshelf.event.ActivityLauncher;
import app.novel.ad.view.tracking.event.AdShelfTask;
import app.reader.tts.ui.bookshelf.event.EventTracker;
import app.novel.ad.view.tracking.event.RewardVideoCallback;
import app.novel.reader.NetworkUtils2;
import app.novel.util.NovelUtils;
import app.model.data.MultiRoleInfo;
import novel.sdk.reader.pay.member.MemberRouter;
import reader.listener.SizeListener;

/**
 * Handlers for two TTS choice popups. Each one notifies the pending size listener, closes the
 * activity, acts, and then reports a click.
 */
public class AnimatorCallbackAdapter {
    public boolean aiRoleVariant;
    public Activity activity;
    public MultiRoleInfo callback;

    public void onAiRoleChosen() {
        SizeListener l = NovelUtils.pendingCallback;

        if (l != null) {
            // The AI-role path sends 5 and onTtsMultiConfirm sends 4.
            l.onSizeChanged(5, 0);
        }
        if (activity != null) {
            activity.finish();
        }
        // The member page opens only when a MultiRoleInfo was given. Its contents are not read
        // here.
        if (callback != null) {
            MemberRouter.with(NovelSdk.getContext())
                    .open("memberReaderTTS");
        }
        EventTracker.reportClick("novel", "click",
                "reader_setting", aiRoleVariant
                        ? "AIrole_popup2"
                        : "AIrole_popup1", null);
    }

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
            // This is a static field, so each call replaces the target left by an earlier one.
            ActivityLauncher.launchTarget = info.target;
            NetworkUtils2.NovelAdRepository.instance
                    .load(new RewardVideoCallback(), new AdShelfTask());
        }
        EventTracker.reportAction(AsyncTasks.getScreenType(true),
                "click", "afd", "1429",
                "tts_multi", null, null);
    }

    public AnimatorCallbackAdapter(Activity activity, MultiRoleInfo l) {
        this.activity = activity;
        callback = l;
    }
}
