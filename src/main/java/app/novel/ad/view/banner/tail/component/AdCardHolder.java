/*
 * Drives one video ad card in the detail page's info panel: it binds the ad's cover, app-info and
 * bottom banner views, then starts, pauses, mutes and reports on the video. A single player, play
 * state, cover view, source and current ad are held in static fields, so every holder shares them
 * and the last holder to bind or play wins. bind must run before startPlayback, because bind
 * creates the PlayState and sets the cover tag to false, and startPlayback reads that tag to
 * signal the first showing. Show-time reports go to ReaderStat through reportEvent.
 */
package app.novel.ad.view.banner.tail.component;

import app.novel.util.NovelUtils;
import bridge.impl.NovelSdk;
import app.novel.ad.view.banner.tail.component.callback.ActionHandler;
import app.novel.ad.view.banner.tail.component.callback.CallbackHandler;
import app.novel.ad.view.banner.tail.component.callback.PlayState;
import app.novel.ad.view.banner.tail.component.callback.RequestHandler;
import app.novel.detail.info.panel.action.AppInfoBinder;
import app.novel.detail.info.panel.action.DownloadTask;
import app.novel.ad.view.tracking.event.MainThreadPoster;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.novel.ad.video.vv.NovelAdVvPlayer;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvCoverView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvDownloadAppInfoView;
import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvBottomViewLarge;
import com.baidu.searchbox.novel.ad.video.vv.widget.small.NovelAdVvBottomViewSmall;
import com.example.novelaarmerge.R;

import app.discovery.novel.listener.NovelLogger;
import app.novel.model.AdItem;
import app.novel.utils.NovelActivityUtils;
import app.model.data.ItemFlags;
import novel.app.model.PlayerParams;
import app.reader.stat.AdActionType;
import app.reader.stat.AdPageType;
import app.reader.stat.ReaderStat;

/**
 * 详情页信息面板中的广告卡片组件单元
 * Holder for vertical/horizontal ad card in the detail page
 */
public class AdCardHolder {
    /**
     * Passed to the ActionHandler each time playback callbacks are installed.
     */
    public ItemFlags extraInfo;
    public boolean isVertical;
    public View rootView;
    /**
     * These static fields are shared by every holder: one player serves all cards, and each bind
     * replaces the play state, cover, source and current ad for all instances.
     */
    public static NovelAdVvPlayer videoPlayer;
    public static PlayState playState;
    public static String source;
    public static NovelAdVvCoverView coverView;
    public static AdItem currentAd;

    /**
     * Sends at most one report per PlayState, because the reported flag is set before sending. A
     * later bind creates a fresh PlayState, so reporting starts again. Only vertical cards send a
     * duration: with showStartTime 1000 and a current time of 4500, it sends 3500 ms.
     */
    public static void reportEvent(AdActionType type) {
        if (playState == null || playState.reported) {
            return;
        }

        playState.reported = true;

        // When no start time was recorded, the start is taken as now, so the reported duration is
        // about zero.
        if (playState.showStartTime == 0) {
            playState.showStartTime = System.currentTimeMillis();
        }
        if (playState.vertical) {
            // 只上报竖版 VV 的停留时长
            ReaderStat.sendShowTime(AdPageType.NOVELDETAIL, type, playState.extraParams,
                    System.currentTimeMillis() - playState.showStartTime);
        }
    }

    /**
     * The orientation flag is copied into every PlayState and callback handler that this holder
     * creates.
     */
    public AdCardHolder(boolean vertical) {
        isVertical = vertical;
    }

    /**
     * Acts only while the shared player is playing. It pauses the player, then calls onPlay if
     * isVisible is set and onStop if isDeath is set; both calls can run, in that order. A player
     * that is null or not playing is left untouched.
     */
    public static void notifyPlayerStateChanged(boolean isVisible, boolean isDeath) {
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.pause();

            if (isVisible && playState != null) {
                playState.onPlay(videoPlayer);
            }

            if (isDeath && playState != null) {
                playState.onStop(videoPlayer);
            }
        }
    }

    /**
     * Applies only when the player is playing, loading or ready. Muting resets the cover tag to
     * false, so the next startPlayback calls onShown again, and it triggers a TITLE report, which
     * reportEvent limits to once per PlayState.
     */
    public static void setPlayerMuted(boolean val) {
        if (videoPlayer != null && (videoPlayer.isPlaying() || videoPlayer.isLoading() || videoPlayer.isReady())) {
            videoPlayer.setMuted(val);
            if (val) {
                // 未解除静音，可以重复显示
                if (coverView != null) {
                    coverView.setTag(false);
                }

                // 标题点击事件
                reportEvent(AdActionType.TITLE);
            }
        }
    }

    /**
     * Returns early on a null view or ad. Otherwise the play state and shared fields are replaced
     * before the videoInfo check, so a card without video still becomes the current ad that
     * reportEvent and postAdRefresh act on.
     */
    public synchronized void bind(AdItem adItem, View view, String source, ItemFlags extraInfo) {
        if (view == null || adItem == null) {
            return;
        }

        playState = new PlayState(isVertical, adItem, source);
        AdCardHolder.source = source;
        this.extraInfo = extraInfo;
        rootView = view;
        currentAd = adItem;
        if (adItem.videoInfo == null) {
            return;
        }

        // The bitmap cover and the main cover are both looked up in the same view, because
        // rootView was just set to view.
        NovelAdVvCoverView bitmapView = (NovelAdVvCoverView) view.findViewById(R.id.cover_view_bitmap);

        coverView = (NovelAdVvCoverView) rootView.findViewById(R.id.cover_view);
        if (coverView != null) {
            // False means the card has not been counted as shown yet; startPlayback flips the tag
            // to true.
            coverView.setTag(false);
        }
        if (bitmapView != null) {
            bitmapView.bindData(isVertical, adItem.videoInfo.posterImage);
        }
        if (coverView != null) {
            coverView.bindData(isVertical, currentAd.videoInfo.posterImage);
            // The click listener is given this holder, so it acts on this holder's state.
            coverView.setOnClickListener(new AdRequestParams(this));
        }

        bindAppInfo(rootView, adItem, source);

        View bottomView = rootView.findViewById(R.id.mask_bottom_view_bitmap);
        if (bottomView != null) {
            if (bottomView instanceof NovelAdVvBottomViewSmall) {
                NovelAdVvBottomViewSmall bottomViewSmall = (NovelAdVvBottomViewSmall) bottomView;
                DownloadTask task = null;
                // Only the "largeVideoDownloadVertical" display type gets a DownloadTask; every
                // other type passes null in its place.
                if ("largeVideoDownloadVertical".equals(adItem.displayType)) {
                    PlayerParams playerParams = new PlayerParams();
                    playerParams.name = adItem.name;
                    playerParams.userImg = adItem.userImg;
                    playerParams.apkName = adItem.apkName;
                    playerParams.docId = adItem.docId;
                    playerParams.extraParams = adItem.extraParams;
                    playerParams.source = source;
                    task = new DownloadTask(playerParams);
                }
                // The small and large bottom views receive the same banner icon, brand name, title
                // and task.
                bottomViewSmall.bindData(true,
                        adItem.videoInfo.bannerIcon,
                        adItem.videoInfo.bannerBrandName,
                        adItem.videoInfo.bannerTitle,
                        task, null, null, null, null);
            } else if (bottomView instanceof NovelAdVvBottomViewLarge) {
                NovelAdVvBottomViewLarge bottomViewLarge = (NovelAdVvBottomViewLarge) bottomView;
                DownloadTask task = null;
                if ("largeVideoDownloadVertical".equals(adItem.displayType)) {
                    PlayerParams playerParams = new PlayerParams();
                    playerParams.name = adItem.name;
                    playerParams.userImg = adItem.userImg;
                    playerParams.apkName = adItem.apkName;
                    playerParams.docId = adItem.docId;
                    playerParams.extraParams = adItem.extraParams;
                    playerParams.source = source;
                    task = new DownloadTask(playerParams);
                }
                bottomViewLarge.bindData(true,
                        adItem.videoInfo.bannerIcon,
                        adItem.videoInfo.bannerBrandName,
                        adItem.videoInfo.bannerTitle,
                        task, null, null, null, null);
            }
        }

        // 更新 videoPlayer 相关 params
        if (videoPlayer != null) {
            // A player that already exists, possibly one still showing an earlier card, is
            // switched to this card's ad data.
            videoPlayer.setAdItem(NovelUtils.parseAdItem(adItem,  source));
        }
    }

    /**
     * Needs a layout_player container inside view and returns quietly without one. Any exception
     * is logged and not rethrown.
     */
    public final void startPlayback(AdItem adItem, final View view) {
        if (adItem == null || view == null) {
            return;
        }

        try {
            ViewGroup container = (ViewGroup) view.findViewById(R.id.layout_player);
            if (container == null) {
                return;
            }

            // The comparison is by reference, so an equal but distinct AdItem counts as a new ad.
            boolean isNewAd = (currentAd != adItem);
            currentAd = adItem;
            rootView = view;

            if (coverView != null) {
                Object tag = coverView.getTag();
                // onShown fires only while the tag is false, which means once per card until bind
                // or setPlayerMuted(true) sets the tag back to false.
                if (tag != null && tag instanceof Boolean && !((Boolean) tag)) {
                    coverView.setTag(true);
                    if (playState != null) {
                        playState.onShown();
                    }
                }
            }

            // 播放器未初始化
            if (videoPlayer == null) {
                videoPlayer = new NovelAdVvPlayer(NovelSdk.getContext());
            }

            // For a new ad, the old player is muted if it is playing, then stopped, reset and
            // replaced by a fresh player. For the same ad that is still playing, the method
            // returns and leaves playback alone.
            if (isNewAd) {
                // 无论哪种状态，销毁了
                if (videoPlayer.isPlaying()) {
                    videoPlayer.setMuted(true);
                }

                videoPlayer.stop();
                videoPlayer.reset();
                videoPlayer = new NovelAdVvPlayer(NovelSdk.getContext());
            } else if (videoPlayer.isPlaying()) {
                return;
            }

            // The player is attached before the branches, so even the early returns leave it
            // inside this card's container.
            videoPlayer.attachTo(container);
            if (NovelActivityUtils.isAdEnabled()) {
                // A ready player is left as it is.
                if (videoPlayer.isReady()) {
                    return;
                }

                // A player that is still loading is restarted from position 0 without its
                // callbacks being installed again.
                if (videoPlayer.isLoading()) {
                    NovelUtils.failIfNotNull(videoPlayer.getAdRequest());
                    videoPlayer.getAdRequest();

                    videoPlayer.setPosition(0);

                    videoPlayer.playAd();
                    return;
                }

                // Marking the player as loading first means a repeat call for the same ad takes
                // the loading branch above.
                videoPlayer.setLoading(true);

                NovelUtils.failIfNotNull(videoPlayer.getAdRequest());
                videoPlayer.getAdRequest();
                videoPlayer.setAdItem(NovelUtils.parseAdItem(adItem, source));

                // The third callback here is a ReaderTtsHolder, while the ads-disabled branch
                // below uses a BackgroundColorUpdater.
                videoPlayer.setCallbacks(
                        new ActionHandler(isVertical, adItem, source, extraInfo),
                        new CallbackHandler(isVertical, adItem, source),
                        new ReaderTtsHolder(this));

                // 加载并播放
                videoPlayer.setRequestHandler(new RequestHandler(isVertical, adItem, source));
                videoPlayer.show();
            } else {
                // When ads are disabled, callbacks are installed only on an idle player, and the
                // player is dismissed in either case.
                if (!videoPlayer.isReady() && !videoPlayer.isLoading()) {
                    videoPlayer.setCallbacks(
                            new ActionHandler(isVertical, adItem, source, extraInfo),
                            new CallbackHandler(isVertical, adItem, source),
                            new BackgroundColorUpdater(this));
                }
                videoPlayer.dismiss();
            }
        } catch (Exception e) {
            NovelLogger.logError(e.getMessage());
        }
    }

    /**
     * Does nothing unless the ad's appInfo gives an available binder. The normal and bitmap
     * containers share that one binder, and either container may be missing.
     */
    public final void bindAppInfo(View rootView, AdItem adItem, String source) {
        if (adItem == null) {
            return;
        }

        AppInfoBinder binder = new AppInfoBinder(adItem.appInfo, source);
        if (!binder.isAvailable()) {
            return;
        }

        View adView = rootView.findViewById(R.id.ad_view_container);
        View bitmapAdView = rootView.findViewById(R.id.ad_view_container_bitmap);

        if (adView != null) {
            NovelAdVvDownloadAppInfoView appInfoView =
                    (NovelAdVvDownloadAppInfoView) adView.findViewById(R.id.novel_view_ad_inner_vv_download_app_info);
            if (appInfoView != null) {
                appInfoView.bindInfo(binder);
            }
        }

        if (bitmapAdView != null) {
            NovelAdVvDownloadAppInfoView appInfoView =
                    (NovelAdVvDownloadAppInfoView) bitmapAdView.findViewById(R.id.novel_view_ad_inner_vv_download_app_info);
            if (appInfoView != null) {
                appInfoView.bindInfo(binder);
            }
        }
    }

    /**
     * Acts only for the exact view last set by bind or startPlayback, and posts an AdRewardSession
     * through MainThreadPoster.
     */
    public void postAdRefresh(final AdItem adItem, final View view) {
        if (view == null || view != rootView) {
            return;
        }

        MainThreadPoster.post(new AdRewardSession(this, adItem));
    }


}
