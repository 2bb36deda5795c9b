/*
 * Click handler for an ad video view. It pauses playback if it is running, opens the ad's target,
 * reports the click twice through NovelUtils, and finally calls handleAdClick on the view.
 */
package app.novel.sdk.ui.reader.video.listener;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.discovery.novel.video.view.NovelAdVideoView;

import app.reader.stat.AdActionType;
import app.reader.stat.AdPageType;
import app.novel.sdk.common.NovelHelper;
import bridge.impl.AppContextHolder;
import app.novel.util.NovelUtils;

/**
 * 广告视频按钮点击：暂停播放、打开广告落地页并上报点击
 */
public class ReaderTtsHolder implements View.OnClickListener {
    public final NovelAdVideoView adView;

    public ReaderTtsHolder(NovelAdVideoView NovelAdVideoView) {
        adView = NovelAdVideoView;
    }

    @Override
    public void onClick(View v) {
        // pause(true) is called only when a player exists and is currently playing.
        if (NovelAdVideoView.getVideoPlayer(adView) != null && NovelAdVideoView.getVideoPlayer(adView).isPlaying()) {
            NovelAdVideoView.getVideoPlayer(adView).pause(true);
        }

        // The command scheme wins; the url opens only when command is empty. If neither is set,
        // nothing opens, but reporting and handleAdClick still run.
        if (NovelAdVideoView.getAdData(adView) != null && !TextUtils.isEmpty(NovelAdVideoView.getAdData(adView).command)) {
            AppContextHolder.invokeScheme(NovelAdVideoView.getHostContext(adView), NovelAdVideoView.getAdData(adView).command);
        } else if (NovelAdVideoView.getAdData(adView) != null && !TextUtils.isEmpty(NovelAdVideoView.getAdData(adView).url)) {
            NovelHelper.openLink(NovelAdVideoView.getHostContext(adView), NovelAdVideoView.getAdData(adView).url);
        }

        // Both reports are skipped when the view has no ad data.
        if (NovelAdVideoView.getAdData(adView) != null) {
            NovelUtils.reportClick(NovelAdVideoView.getHostContext(adView), AdPageType.NAVIDEO, AdActionType.BUTTON, NovelAdVideoView.getAdData(adView).extInfo);
            NovelUtils.reportAdClick(NovelAdVideoView.getAdData(adView).statType, adView.getStatValue(NovelAdVideoView.getAdData(adView)), NovelAdVideoView.getAdData(adView).statId, NovelAdVideoView.getAdData(adView).statPage, NovelAdVideoView.getStatExtra(adView));
        }

        // Runs on every click, even when there is no ad data and nothing was opened.
        adView.handleAdClick();
    }


}
