/*
 * Binds one video ad to a detail view tree and drives one shared, muted video player for it.
 * bindAd fills the title, sign, poster and download buttons from an AdItem and sets click
 * listeners, and bindPlayer attaches a player to the layout_player container, replacing it when
 * the ad changes. The player, cover, buttons, handler, hide task, ad model and reporting state are
 * static, so all instances share one ad session and the ad bound last wins. resetPlayer and
 * notifyPlayerState stop or pause that player from outside, and a stop tags the cover FALSE so the
 * next bindPlayer resets the show timing and reschedules the hide task.
 */
package app.novel.ad.detail.button.video.ui;

import com.baidu.searchbox.story.ad.NovelAdRootView;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnViewBitmap;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerTitleView;
import com.baidu.searchbox.novel.ad.video.hv.NovelAdHvPlayer;
import com.baidu.searchbox.novel.ad.video.hv.widget.NovelAdHvCoverView;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import com.example.novelaarmerge.R;

import java.util.concurrent.atomic.AtomicBoolean;

import ad.inner.download.view.AdInnerDownloadHolder;
import app.novel.ad.detail.button.video.ui.handler.AsyncTasks;
import app.novel.ad.detail.button.video.ui.handler.BackgroundColorUpdater;
import novel.sdk.component.bookdetail.tracking.event.ClickTracker;
import app.novel.detail.info.panel.action.AppInfoBinder;
import app.novel.detail.info.panel.action.DownloadTask;
import app.novel.util.NovelUtils;
import bridge.impl.NovelSdk;
import app.novel.utils.NovelActivityUtils;
import app.novel.model.AdItem;
import app.model.data.ItemFlags;
import app.reader.stat.AdActionType;
import app.reader.stat.AdPageType;
import app.reader.stat.ReaderStat;
import app.discovery.novel.listener.NovelLogger;

/**
 * Instances hold only mFromDetail and mRootView; everything else is static and shared by every
 * controller.
 */
public class AdDetailController {
    /**
     * Reporting state for the ad last given to bindAd; its shown flag and showStartTime are what
     * reportShowTime reads and bindPlayer clears.
     */
    public static BackgroundColorUpdater sCurrentInfo = null;
    public static NovelAdHvPlayer sPlayer = null;
    public static NovelAdHvCoverView sCoverView = null;

    public static NovelAdInnerDetailBtnView sDetailBtnView = null;
    public static NovelAdInnerDownloadBtnView sDownloadBtnView = null;
    public static Runnable sHideTask = null;
    public static Handler sHandler = null;

    public static AdItem sAdModel = null;
    public static AtomicBoolean sLoaded = new AtomicBoolean(false);
    public static String sAdId = null;
    /**
     * Passed into every BackgroundColorUpdater and AsyncTasks this instance creates and into each
     * showPoster call.
     */
    public boolean mFromDetail = false;
    public static ItemFlags sItemFlags = null;
    /**
     * Set by both bindAd and bindPlayer; onDetailClick acts only on clicks whose root is this
     * exact view.
     */
    public View mRootView = null;

    public AdDetailController(boolean fromDetail) {
        mFromDetail = fromDetail;
    }

    /**
     * Reports at most once per show cycle, because shown is set before sending and only bindPlayer
     * sets it back to false. With showStartTime 1000 and now 4500, 3500 ms is sent with the docId
     * if needReport is set; a start time of 0 is first replaced by now, giving a duration near 0.
     */
    public static void reportShowTime(AdActionType adType) {
        if (sCurrentInfo != null && !sCurrentInfo.shown) {
            sCurrentInfo.shown = true;

            if (sCurrentInfo.showStartTime == 0) {
                sCurrentInfo.showStartTime = System.currentTimeMillis();
            }

            if (sCurrentInfo.needReport) {
                ReaderStat.sendShowTime(AdPageType.NOVELDETAIL, adType, sCurrentInfo.docId,
                        (System.currentTimeMillis() - sCurrentInfo.showStartTime));
            }
        }
    }

    /**
     * Does nothing unless the player is playing, paused or complete. With isStop false it only
     * calls stop(false); with true it also tags the cover, cancels the hide task, drops the
     * handler, refreshes the detail button, pauses the download button and reports show time as
     * TITLE.
     */
    public static void resetPlayer(boolean isStop) {

        if (sPlayer == null) {
            return;
        }
        if (sPlayer.isPlaying() || sPlayer.isPause() || sPlayer.isComplete()) {
            sPlayer.stop(isStop);
            if (isStop) {
                if (sCoverView != null) {
                    // A FALSE tag is what bindPlayer reads as a stopped cover, making it restart
                    // the show timing and the hide task.
                    sCoverView.setTag(Boolean.FALSE);
                }

                if (sHandler != null && sHideTask != null) {
                    sHandler.removeCallbacks(sHideTask);

                }
                // Cleared even when no task was pending; scheduleHideTask creates a fresh Handler
                // anyway.
                sHandler = null;
                if (sDetailBtnView != null) {
                    sDetailBtnView.refreshState();
                }
                if (sDownloadBtnView != null) {
                    sDownloadBtnView.pause();
                }
                reportShowTime(AdActionType.TITLE);

            }
        }
    }

    /**
     * Acts only while the player is playing: it pauses, then reports a show and/or a video click
     * through the current state; on a paused or stopped player both flags are ignored.
     */
    public static void notifyPlayerState(boolean show, boolean click) {

        if (sPlayer != null && sPlayer.isPlaying()) {
            sPlayer.pause();

            if (show) {
                if (sCurrentInfo != null) {
                    sCurrentInfo.reportShow();
                }
            }
            if (click) {
                if (sCurrentInfo != null) {
                    sCurrentInfo.onVideoClick();
                }
            }
        }
    }

    public static View getRootView(AdDetailController mOuter) {
        return mOuter.mRootView;
    }

    public static void bindPlayerFor(AdDetailController controller, AdItem ad, View rootView) {
        controller.bindPlayer(ad, rootView);
    }


    /**
     * Cancels any pending hide task, then posts a new DownloadStateRunnable on a new Handler after
     * 3000 ms, or after customDelay when customDelayEnabled is set, e.g. 5000 gives 5000 ms. new
     * Handler() uses the calling thread's Looper, and any exception is logged rather than thrown.
     */
    public static void scheduleHideTask() {
        try {
            if (sHandler != null && sHideTask != null) {
                sHandler.removeCallbacks(sHideTask);
            }
            sHideTask = new DownloadStateRunnable();
            sHandler = new Handler();
            int delay = 3000;
            if (sItemFlags != null) {
                if (sItemFlags.customDelayEnabled) {
                    delay = sItemFlags.customDelay;
                }
            }
            sHandler.postDelayed(sHideTask, delay);
        } catch (Exception e) {
            NovelLogger.logError(e.toString());
        }
    }


    /**
     * The lock is per instance while the fields written here are static, so it only serializes
     * calls on the same controller. A null ad or root returns before any state changes.
     */
    public synchronized void bindAd(AdItem ad, View rootView, String adId, ItemFlags itemFlags) {
        if (rootView == null || ad == null) {
            return;
        }

        // Replaced before the videoInfo check, so an ad without video still becomes the reporting
        // target but gets no views bound.
        sCurrentInfo = new BackgroundColorUpdater(mFromDetail, false, ad, adId, null, null);

        sAdId = adId;
        sItemFlags = itemFlags;
        mRootView = rootView;
        sAdModel = ad;


        // Views are bound only when the ad carries videoInfo.
        if (rootView != null && ad.videoInfo != null) {
            View root = mRootView.findViewById(R.id.inner_ad_root_layout);
            if (root != null) {
                root.setOnClickListener(new DetailClickListener(this));
            }


            // Each bitmap twin gets the same content as its live view but no listeners.
            NovelAdHvCoverView coverBitmap = (NovelAdHvCoverView) mRootView.findViewById(R.id.cover_view_bitmap);

            sCoverView = (NovelAdHvCoverView) mRootView.findViewById(R.id.cover_view);
            if (sCoverView != null) {
                // Marks the cover as not yet shown so the next bindPlayer switches it to TRUE and
                // starts the hide timer.
                sCoverView.setTag(false);
            }

            if (coverBitmap != null) {
                coverBitmap.showPoster(mFromDetail, ad.videoInfo.posterImage);
            }
            if (sCoverView != null) {
                sCoverView.showPoster(mFromDetail, ad.videoInfo.posterImage);
                sCoverView.setOnClickListener(new StartDownloadClickListener(this));
            }

            NovelAdInnerTitleView titleBitmap = (NovelAdInnerTitleView) mRootView.findViewById(R.id.inner_ad_title_bitmap);
            NovelAdInnerTitleView title = (NovelAdInnerTitleView) mRootView.findViewById(R.id.inner_ad_title);


            if (titleBitmap != null) {
                titleBitmap.setText(ad.title);
            }

            if (title != null) {
                title.setText(ad.title);
                title.setOnClickListener(new ItemDownloadClickListener(this));
            }


            NovelAdInnerSignView signBitmap = (NovelAdInnerSignView) mRootView.findViewById(R.id.inner_ad_sign_bitmap);
            NovelAdInnerSignView sign = (NovelAdInnerSignView) mRootView.findViewById(R.id.inner_ad_sign);

            if (signBitmap != null) {
                signBitmap.setSign(ad.name);
            }
            if (sign != null) {
                // The tap callbacks read sCurrentInfo at tap time, so they report against
                // whichever ad was bound last.
                sign.setSign(ad.name).setTapListener(new NovelAdInnerSignView.TapListener() {
                    @Override
                    public void a() {
                        final BackgroundColorUpdater state = sCurrentInfo;
                        if (state != null) {
                            state.onUsernameClick();
                        }
                    }

                    @Override
                    public void b() {
                        // The sign's close mark stops the ad's video.
                        resetPlayer(true);
                    }
                });
            }


            sDetailBtnView = (NovelAdInnerDetailBtnView) mRootView.findViewById(R.id.inner_detail_btn_view);

            if (sDetailBtnView != null) {
                sDetailBtnView.setOnClickListener(new DetailButtonClickListener(this));
                sDetailBtnView.setListener(new NovelAdInnerDetailBtnView.ButtonListener() {
                });
            }


            NovelAdInnerDownloadBtnViewBitmap downloadBtnViewBitmap = (NovelAdInnerDownloadBtnViewBitmap) mRootView.findViewById(R.id.inner_download_btn_view_bitmap);
            sDownloadBtnView = (NovelAdInnerDownloadBtnView) mRootView.findViewById(R.id.inner_download_btn_view);

            if (sDownloadBtnView != null) {
                // Stays null when operate or its desc is missing, and the same text goes to the
                // bitmap button.
                String btnText = null;
                if (ad.operate != null && ad.operate.desc != null) {
                    btnText = ad.operate.desc.text;
                }

                // The same holder is bound to both the live and the bitmap download button.
                AppInfoBinder mDetailAppInfoBinder = new AppInfoBinder(ad.appInfo, adId);
                AdInnerDownloadHolder mDownloadHolder = new AdInnerDownloadHolder(mDetailAppInfoBinder);

                DownloadTask info = NovelUtils.createAdInfo(ad.name, ad.userImg, ad.apkName, ad.docId, ad.extra, adId, btnText);
                sDownloadBtnView.bindTask(info);
                sDownloadBtnView.bindHolder(mDownloadHolder);
                // Started only after the task and holder are bound to the button.
                info.start();

                // a reports the "addetailurl" click event plus a BUTTON click on the detail page;
                // b forwards to onButtonClick; both skip when no state is set.
                sDownloadBtnView.setDownloadCallback(new NovelAdInnerDownloadBtnView.DownloadCallback() {
                    @Override
                    public void a() {
                        final BackgroundColorUpdater state = sCurrentInfo;
                        if (state != null) {
                            state.reportClickEvent("addetailurl");
                            state.reportClick(AdPageType.NOVELDETAIL, AdActionType.BUTTON);
                        }
                    }

                    @Override
                    public void b() {
                        final BackgroundColorUpdater state = sCurrentInfo;
                        if (state != null) {
                            state.onButtonClick();
                        }
                    }
                });


                if (downloadBtnViewBitmap != null) {
                    downloadBtnViewBitmap.setText(btnText);
                    downloadBtnViewBitmap.bindHolder(mDownloadHolder);
                }

                sDownloadBtnView.setEventListener(new NovelAdInnerDownloadBtnView.EventListener() {
                });
            }

        }

    }


    /**
     * Returns without changing state when ad or root is null or the root has no layout_player. The
     * ad counts as changed only when it is a different reference from sAdModel, not an equal copy.
     */
    public final void bindPlayer(AdItem ad, View rootView) {

        try {
            if (ad == null || rootView == null) {
                return;
            }
            ViewGroup container = (ViewGroup) rootView.findViewById(R.id.layout_player);

            if (container == null) {
                return;
            }

            boolean should = sAdModel != ad;
            sAdModel = ad;
            mRootView = rootView;

            // A cover reset by a stop is marked again and the hide task is rescheduled
            if (sCoverView != null) {
                Object tag = sCoverView.getTag();
                // Only an explicit Boolean false triggers this; setting TRUE makes it run once per
                // stop, clearing shown and the start time so the next reportShowTime reports
                // again.
                if (tag != null && tag instanceof Boolean && !((boolean) (Boolean) tag)) {
                    sCoverView.setTag(Boolean.TRUE);
                    if (sCurrentInfo != null) {
                        sCurrentInfo.shown = false;
            sCurrentInfo.showStartTime = 0;
                    }
                    scheduleHideTask();
                }
            }

            // A missing player is made from the novel context.
            NovelBaseVideoPlayer player = sPlayer;
            if (player == null) {
                player = sPlayer = new NovelAdHvPlayer(NovelSdk.getContext());
            }

            // On an ad change the old player is stopped if playing, reset, detached and replaced,
            // so the new player never counts as playing below.
            if (should) {
                if (player.isPlaying()) {
                    sPlayer.stop(true);
                }

                sPlayer.reset();

                sPlayer.detach();
                player = sPlayer = new NovelAdHvPlayer(NovelSdk.getContext());
            }

            // A player already playing the same ad is left untouched.
            if (player.isPlaying()) {
                return;
            }

            // Nothing is attached or played when ads are disabled.
            if (NovelActivityUtils.isAdEnabled()) {


                sPlayer.attachContainer(container);
                // A completed player is attached but not restarted; a paused one restarts from
                // position 0; otherwise a fresh muted playback is set up with tracking info,
                // session and load listener.
                if (!sPlayer.isComplete()) {
                    if (sPlayer.isPause()) {
                        NovelUtils.failIfNotNull(sPlayer.getAdRequest());
                        sPlayer.getAdRequest();
                        sPlayer.seekTo(0);
                        sPlayer.resume();
                    } else {
                        sPlayer.setMuted(true);

                        NovelUtils.failIfNotNull(sPlayer.getAdRequest());
                        sPlayer.getAdRequest();

                        sPlayer.setAdItem(NovelUtils.buildTrackingInfo(ad, sAdId));

                        // Both tasks carry the same ad and id; only the session also gets the item
                        // flags.
                        sPlayer.setSession(new AsyncTasks(mFromDetail, false, ad, sAdId, null, null, sItemFlags) { }, new DetailCallbackImpl(this));
                        // This listener is a separate BackgroundColorUpdater from sCurrentInfo, so
                        // its shown and timing fields move independently.
                        sPlayer.setLoadListener(new BackgroundColorUpdater(mFromDetail, false, ad, sAdId, null, null));
                        sPlayer.play();
                    }
                }
            }
        } catch (Exception e) {
            // Failures are logged by message only, and the method returns normally.
            NovelLogger.logError(e.getMessage());
        }
    }


    /**
     * Ignores a null root and any root other than mRootView, such as a view left from before the
     * controller was rebound to a new root.
     */
    public void onDetailClick(AdItem ad, View root) {
        if (root == null) {
            return;
        }
        if (root == mRootView) {
            ClickTracker.trackClick(new ClickRunnable(this, ad));

        }

    }



    public static boolean createDetailCallback(AdDetailController adDetailController) {
        return false;
    }



    public static Object bindDetailAd(AdDetailController adDetailController, AdItem adItem, boolean flag) {
        return null;
    }


}
