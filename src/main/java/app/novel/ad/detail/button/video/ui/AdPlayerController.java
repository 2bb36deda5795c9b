/*
 * Plays an inline video ad in a reader page and wires the views around it. bindDetail binds the
 * item view: poster, blurred backdrop, title, sign, detail button and download button. It also
 * stores the tracking state in static fields. bindAd then creates or reuses one shared
 * NovelAdHvPlayer, attaches it to the layout_player container, and either resumes the player or
 * starts it fresh. Because the player, handler, buttons and tracker lists are static, every
 * controller instance drives the same player and the widgets of the most recently bound view.
 * bindDetail should run before bindAd, so that pageId and the tracker lists are set rather than
 * null when the request and session are built.
 */
package app.novel.ad.detail.button.video.ui;

import com.baidu.searchbox.story.ad.NovelAdRootView;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import bridge.impl.NovelSdk;
import app.novel.util.NovelUtils;
import ad.inner.download.view.AdInnerDownloadHolder;
import app.novel.detail.info.panel.action.AppInfoBinder;
import app.novel.detail.info.panel.action.DownloadTask;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnViewBitmap;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerTitleView;
import com.baidu.searchbox.novel.ad.video.hv.NovelAdHvPlayer;
import com.baidu.searchbox.novel.ad.video.hv.widget.NovelAdHvBlurBgView;
import com.baidu.searchbox.novel.ad.video.hv.widget.NovelAdHvCoverView;
import com.example.novelaarmerge.R;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.novel.model.AdItem;
import app.novel.ad.detail.button.video.ui.handler.AsyncTasks;
import app.novel.ad.detail.button.video.ui.handler.BackgroundColorUpdater;
import app.novel.utils.NovelActivityUtils;
import app.discovery.novel.listener.LogHelper;
import app.reader.stat.AdActionType;
import app.reader.stat.AdPageType;

public class AdPlayerController {
    /**
     * handler and hideRunnable form a pair that scheduleHide replaces on each call;
     * stopPlayer(true) cancels the pending runnable and nulls the handler.
     */
    public static Handler handler;
    public static Runnable hideRunnable;
    /**
     * bindAd compares this by reference to decide whether the shared player must be rebuilt.
     */
    public static AdItem currentAdData;
    public boolean fullscreen;
    public View itemView;

    /**
     * One player for the whole process, created lazily in bindAd and replaced whenever the bound
     * ad changes.
     */
    public static NovelAdHvPlayer player;
    public static BackgroundColorUpdater playerListener;
    public static AtomicBoolean attached = new AtomicBoolean(false);
    /**
     * pageId and the two tracker lists are written only by bindDetail and read by bindAd when it
     * builds the request, session and load listener.
     */
    public static String pageId;
    public static List<String> clickTrackers;
    public static List<String> trackingUrls;

    public static NovelAdInnerDownloadBtnView downloadButton;
    public static NovelAdInnerDetailBtnView detailButton;
    /**
     * The cover's tag holds a Boolean that gates bindAd's hide scheduling: bindDetail and
     * stopPlayer(true) set it to false, and bindAd sets it to true.
     */
    public static NovelAdHvCoverView coverView;

    public AdPlayerController(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    /**
     * Does nothing unless the player is playing, paused or complete. With destroyOrNot true, it
     * also re-arms the cover tag, cancels the pending hide task, refreshes the detail button and
     * pauses the download button.
     */
    public static void stopPlayer(boolean destroyOrNot) {
        if (player != null && (player.isPlaying() || player.isPause() || player.isComplete())) {
            player.stop(destroyOrNot);
            if (destroyOrNot) {
                if(coverView != null){
                    // Setting the tag back to false lets the next bindAd reset the show state and
                    // schedule a new hide task.
                    coverView.setTag(false);
                }

                if(handler != null && hideRunnable != null) {
                    handler.removeCallbacks(hideRunnable);
                }
                // Nulling the handler means the next scheduleHide has nothing to cancel and simply
                // creates a fresh Handler.
                handler = null;
                if (detailButton != null) {
                    detailButton.refreshState();
                }
                if (downloadButton != null) {
                    downloadButton.pause();
                }
            }
        }
    }

    /**
     * Returns silently on null arguments or a view without layout_player; any exception thrown
     * while binding is logged and swallowed.
     */
    public final void bindAd(AdItem adData, View view) {
        if (adData == null || view == null) {
            return;
        }
        try {
            ViewGroup playerWrapper = (ViewGroup) view.findViewById(R.id.layout_player);
            if (playerWrapper == null) {
                return;
            }
            // This is identity, not equality, so a distinct AdItem with the same content still
            // counts as a change and rebuilds the player.
            boolean adChanged = currentAdData != adData;
            currentAdData = adData;
            itemView = view;

            // The tag is false only right after bindDetail or stopPlayer(true). Flipping it to
            // true makes this block run once per arming: it clears the listener's show state and
            // restarts the three-second hide timer.
            if (coverView != null && coverView.getTag() != null && coverView.getTag() instanceof Boolean && !((Boolean) coverView.getTag())){
                coverView.setTag(true);
                if(playerListener != null){
                    playerListener.shown = false;
                    playerListener.showStartTime = 0;
                }
                scheduleHide();
            }

            if (player == null) {
                player = new NovelAdHvPlayer(NovelSdk.getContext());
            }
            // On a change, the old player is stopped, reset and detached before a new one is
            // created, so none of the previous ad's playback state carries over.
            if (adChanged) {
                if (player.isPlaying()) {
                    player.stop(true);
                }
                player.reset();
                player.detach();
                player = new NovelAdHvPlayer(NovelSdk.getContext());
            }
            // For an unchanged ad whose player already reports isPlaying, nothing is
            // re-attached or reconfigured.
            if (player.isPlaying()) {
                return;
            }
            // With ads disabled, the player is created but neither attached nor started.
            if (NovelActivityUtils.isAdEnabled()) {
                player.attachContainer(playerWrapper);
                // A completed video is re-attached to the container but not restarted.
                if (player.isComplete()) {
                    return;
                }
                // This branch reuses the existing setup and only calls seekTo(0) and
                // resume. The other branch sets the request, session and loader before
                // calling play last.
                if (player.isPause()) {
                    NovelUtils.failIfNotNull(player.getAdRequest());
                    player.getAdRequest();
                    player.seekTo(0);
                    player.resume();
                } else {
                    // New playback always starts muted.
                    player.setMuted(true);
                    NovelUtils.failIfNotNull(player.getAdRequest());
                    player.getAdRequest();
                    player.setAdItem(NovelUtils.buildAdRequest(adData, pageId));
                    player.setSession(new AsyncTasks(fullscreen,true,adData,pageId,clickTrackers, trackingUrls,null) { }, new AdSessionCallback(this));
                    // This listener is a separate object from the static playerListener, so
                    // notifyPlayerState's reports go to the listener that bindDetail created, not
                    // to this one.
                    BackgroundColorUpdater listener = new BackgroundColorUpdater(fullscreen,true,adData,pageId,clickTrackers, trackingUrls);
                    player.setLoadListener(listener);
                    player.play();
                }
            }
        }catch (Exception e){
            // getMessage can be null, in which case null is what gets logged.
            LogHelper.logError(e.getMessage());
        }
    }

    /**
     * No effect unless the player exists and reports isPlaying. When both flags are set,
     * attached is reported before detached.
     */
    public static void notifyPlayerState(boolean e, boolean last) {
        if (player != null && player.isPlaying()) {
            // The pause happens even when playerListener is null; only the reports are skipped
            // then.
            player.pause();
            if (e) {
                if (playerListener != null) {
                    playerListener.reportShow();
                }
            }
            if (last) {
                if (playerListener != null) {
                    playerListener.onVideoPause(player);
                }
            }
        }
    }

    // Cancels any pending task and posts a new one after three seconds.
    public static void scheduleHide() {
        try {
            if (handler != null && hideRunnable != null) {
                handler.removeCallbacks(hideRunnable);
            }
            hideRunnable = new ButtonClearTask();
            // Handler() binds to the calling thread's Looper and throws on a thread without one;
            // that exception is caught and logged below.
            handler = new Handler();
            handler.postDelayed(hideRunnable, 3000);
        }catch (Exception e){
            LogHelper.logError(e.toString());
        }
    }

    /**
     * Static entry point that forwards to the instance's bindAd.
     */
    public static void bindAdFor(AdPlayerController controller, AdItem adData, View view) {
        controller.bindAd(adData, view);
    }

    public synchronized void bindDetail(AdItem adData, View parent, String pagePass, List<String> clicks, List<String> impressions) {
        if (parent == null || adData == null) {
            return;
        }
        // The listener and tracking fields are replaced before the videoInfo check, so an ad
        // without video still updates the shared state.
        playerListener = new BackgroundColorUpdater(fullscreen,true, adData, pagePass, clicks, impressions);

        pageId = pagePass;
        clickTrackers = clicks;
        trackingUrls = impressions;
        itemView = parent;
        currentAdData = adData;
        // An ad without videoInfo stops here, with its widgets left unbound.
        if (parent == null || adData.videoInfo == null) {
            return;
        }


        View innerAdRootLayout = parent.findViewById(R.id.inner_ad_root_layout);
        if(innerAdRootLayout != null){
            innerAdRootLayout.setOnClickListener(new DetailClickHandler(this));
        }
        // Each *_bitmap view mirrors its live counterpart with the same poster, text or holder,
        // but gets no click listeners.
        NovelAdHvCoverView coverBitmapView = (NovelAdHvCoverView) itemView.findViewById(R.id.cover_view_bitmap);

        coverView = (NovelAdHvCoverView) itemView.findViewById(R.id.cover_view);
        if (coverView != null) {
            // Arms bindAd's one-time hide scheduling for this binding.
            coverView.setTag(false);
        }
        // The drawable from createBackdrop is requested separately for the live and bitmap
        // containers.
        NovelAdHvBlurBgView bgView = new NovelAdHvBlurBgView(NovelSdk.getContext(), null);
        bgView.setPosterUrl(adData.videoInfo.posterImage);
        RelativeLayout bgContainer = (RelativeLayout) itemView.findViewById(R.id.novel_ad_hv_blur_bg_view);
        if(bgContainer != null){
            // createBackdrop is called once per container rather than sharing one drawable.
            bgContainer.setBackground(bgView.createBackdrop());
        }
        RelativeLayout bgContainerBitmap = (RelativeLayout) itemView.findViewById(R.id.novel_ad_hv_blur_bg_view_bitmap);
        if(bgContainerBitmap != null){
            bgContainerBitmap.setBackground(bgView.createBackdrop());
        }

        if(coverBitmapView != null){
            coverBitmapView.showPoster(fullscreen, adData.videoInfo.posterImage);
        }

        if(coverView != null){
            coverView.showPoster(fullscreen, adData.videoInfo.posterImage);
            coverView.setOnClickListener(new StartDownloadClickHandler(this));
        }

        NovelAdInnerTitleView titleBitmap = (NovelAdInnerTitleView) itemView.findViewById(R.id.inner_ad_title_bitmap);
        NovelAdInnerTitleView titleView = (NovelAdInnerTitleView) itemView.findViewById(R.id.inner_ad_title);
        if(titleBitmap != null){
            titleBitmap.setText(adData.title);
        }
        if (titleView != null) {
            titleView.setText(adData.title);
            titleView.setOnClickListener(new DownloadClickListener(this));
        }
        NovelAdInnerSignView signBitmap = (NovelAdInnerSignView) itemView.findViewById(R.id.inner_ad_sign_bitmap);
        NovelAdInnerSignView signView = (NovelAdInnerSignView) itemView.findViewById(R.id.inner_ad_sign);
        if(signBitmap != null){
            signBitmap.setSign(adData.name);
        }
        if (signView != null) {
            // Tap a() reports a username click. Tap b() stops and destroys the player, but only
            // when a playerListener exists.
            signView.setSign(adData.name).setTapListener(new NovelAdInnerSignView.TapListener() {
                @Override
                public void a() {
                    if (playerListener != null) {
                        playerListener.onUsernameClick();
                    }
                }

                @Override
                public void b() {
                    if (playerListener != null) {
                        stopPlayer(true);
                    }
                }
            });
        }

        detailButton = (NovelAdInnerDetailBtnView) itemView.findViewById(R.id.inner_detail_btn_view);
        if (detailButton != null) {
            detailButton.setOnClickListener(new ButtonClickHandler(this));
            detailButton.setListener(new NovelAdInnerDetailBtnView.ButtonListener() {
            });
        }
        NovelAdInnerDownloadBtnViewBitmap downloadBtnBitmap = (NovelAdInnerDownloadBtnViewBitmap) itemView.findViewById(R.id.inner_download_btn_view_bitmap);
        downloadButton = (NovelAdInnerDownloadBtnView) itemView.findViewById(R.id.inner_download_btn_view);
        if (downloadButton != null) {
            // buttonText stays null when operate or its desc is missing, and that null flows into
            // createAdInfo and the bitmap button.
            String buttonText = null;
            if(adData.operate!=null && adData.operate.desc != null){
                buttonText = adData.operate.desc.text;
            }
            AppInfoBinder infoBinder = new AppInfoBinder(adData.appInfo, pagePass);
            // One holder is bound to both the live and bitmap download buttons, so both show the
            // same download state.
            AdInnerDownloadHolder holder = new AdInnerDownloadHolder(infoBinder);
            DownloadTask downloadTask = NovelUtils.createAdInfo(adData.name, adData.userImg,adData.apkName,adData.docId,adData.extra,pagePass,buttonText);
            downloadButton.bindTask(downloadTask);
            // The task is bound and started before the holder is attached to the button.
            downloadTask.start();
            downloadButton.bindHolder(holder);
            // Callback a() reports the "addetailurl" event plus a NOVELDETAIL/BUTTON click;
            // callback b() forwards to onButtonClick. Both are skipped while playerListener is
            // null.
            downloadButton.setDownloadCallback(new NovelAdInnerDownloadBtnView.DownloadCallback() {
                @Override
                public void a() {
                    if (playerListener != null) {
                        playerListener.reportClickEvent("addetailurl");
                        playerListener.reportClick(AdPageType.NOVELDETAIL, AdActionType.BUTTON);
                    }
                }

                @Override
                public void b() {
                    if (playerListener != null) {
                        playerListener.onButtonClick();
                    }
                }
            });
            if(downloadBtnBitmap != null){
                downloadBtnBitmap.setText(buttonText);
                downloadBtnBitmap.bindHolder(holder);
            }
            downloadButton.setEventListener(new NovelAdInnerDownloadBtnView.EventListener() {
            });
        }

    }


}
