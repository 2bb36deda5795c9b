/*
 * Static helpers that share through the Umeng share SDK. They turn the package's plain media model
 * objects into SDK media objects (UMWeb, UMusic, UMVideo, UMImage, UMMin, UMQQMini). Each share
 * method creates a new ShareAction from the Activity, sets one target platform, attaches text or
 * media from a private build helper, registers the listener and calls share(). openShareBoard
 * instead gives a list of platforms and opens a bottom share board. The class keeps no state. The
 * build helpers reject a null model, or an image with no source, by throwing
 * IllegalArgumentException before share() is reached.
 */
package com.hz.wzsdk.common.umeng.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.hz.wzsdk.common.umeng.share.model.ImageMedia;
import com.hz.wzsdk.common.umeng.share.model.ImageTextMedia;
import com.hz.wzsdk.common.umeng.share.model.MusicMedia;
import com.hz.wzsdk.common.umeng.share.model.QQMiniMedia;
import com.hz.wzsdk.common.umeng.share.model.TextMedia;
import com.hz.wzsdk.common.umeng.share.model.VideoMedia;
import com.hz.wzsdk.common.umeng.share.model.WebMedia;
import com.hz.wzsdk.common.umeng.share.model.WxMinMedia;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMQQMini;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.shareboard.ShareBoardConfig;

/**
 * 友盟分享辅助类
 */
public class ShareHelper {

    /**
     * 打开底部分享面板，分享固定的示例链接
     */
    public static void openShareBoard(Activity context, SHARE_MEDIA[] shareMedia, UMShareListener shareListener) {
        // The shared content is fixed here. Only the platforms offered and the listener come from
        // the caller, so every platform picked on the board receives the same sample link.
        ShareAction shareAction = new ShareAction(context);
        ShareBoardConfig config = new ShareBoardConfig();
        // Sets where the board appears. Board settings live in this ShareBoardConfig and only take
        // effect through open(config).
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        // url and thumbUrl are set directly, so buildWebMedia never falls back to shareUrl or
        // iconPath for this sample.
        WebMedia webMedia = new WebMedia();
        webMedia.url = "https://image.baidu.com/";
        webMedia.title = "\u767e\u5ea6\u56fe\u7247";
        webMedia.description = "asfasf a";
        webMedia.thumbUrl = "https://image.baidu.com/search/albumsdetail?tn=albumsdetail&word=%E6%B8%90%E5%8F%98%E9%A3%8E%E6%A0%BC%E6%8F%92%E7%94%BB&fr=albumslist&album_tab=%E8%AE%BE%E8%AE%A1%E7%B4%A0%E6%9D%90&album_id=409&rn=30";
        // setDisplayList plus open() lets the user pick a platform from the board, unlike the
        // other methods, which use setPlatform plus share() to go straight to one platform. The
        // result of the share arrives through shareListener.
        shareAction
                .setDisplayList(shareMedia)
                .withMedia(buildWebMedia(context, webMedia))
                .setCallback(shareListener)
                .open(config);
    }

    /**
     * 分享链接
     *
     * @param context       上下文Activity
     * @param shareMedia    分享平台 SHARE_MEDIA.WEIXIN、SHARE_MEDIA.WEIXIN_CIRCLE、SHARE_MEDIA.QQ
     * @param webMedia      链接信息
     * @param shareListener 分享结果回调
     */
    public static void shareWeb(Activity context, SHARE_MEDIA shareMedia, WebMedia webMedia, UMShareListener shareListener) {
        // The ShareAction is built and its platform set before buildWebMedia runs. A null webMedia
        // therefore throws IllegalArgumentException out of this call before setCallback and share,
        // so the listener hears nothing. The other media methods follow the same order.
        new ShareAction(context)
                .setPlatform(shareMedia)
                .withMedia(buildWebMedia(context, webMedia))
                .setCallback(shareListener)
                .share();
    }

    /**
     * 分享音乐
     *
     * @param context       上下文Activity
     * @param shareMedia    分享平台 SHARE_MEDIA.WEIXIN、SHARE_MEDIA.WEIXIN_CIRCLE、SHARE_MEDIA.QQ
     * @param musicMedia    音乐信息
     * @param shareListener 分享结果回调
     */
    public static void shareMusic(Activity context, SHARE_MEDIA shareMedia, MusicMedia musicMedia, UMShareListener shareListener) {
        new ShareAction(context)
                .setPlatform(shareMedia)
                .withMedia(buildMusic(context, musicMedia))
                .setCallback(shareListener)
                .share();
    }

    /**
     * 分享视频
     *
     * @param context       上下文Activity
     * @param shareMedia    分享平台 SHARE_MEDIA.WEIXIN、SHARE_MEDIA.WEIXIN_CIRCLE、SHARE_MEDIA.QQ
     * @param videoMedia    视频信息
     * @param shareListener 分享结果回调
     */
    public static void shareVideo(Activity context, SHARE_MEDIA shareMedia, VideoMedia videoMedia, UMShareListener shareListener) {
        new ShareAction(context)
                .setPlatform(shareMedia)
                .withMedia(buildVideo(context, videoMedia))
                .setCallback(shareListener)
                .share();
    }

    /**
     * 分享文字
     *
     * @param context       上下文Activity
     * @param shareMedia    分享平台 SHARE_MEDIA.WEIXIN、SHARE_MEDIA.WEIXIN_CIRCLE、SHARE_MEDIA.QQ
     * @param text          文本内容
     * @param shareListener 分享结果回调
     */
    public static void shareText(Activity context, SHARE_MEDIA shareMedia, String text, UMShareListener shareListener) {
        // Unlike shareTextMedia, the text goes to withText unchecked.
        new ShareAction(context)
                .setPlatform(shareMedia)
                .withText(text)
                .setCallback(shareListener)
                .share();
    }

    /**
     * 分享图文
     *
     * @param context       上下文Activity
     * @param shareMedia    分享平台 SHARE_MEDIA.WEIXIN、SHARE_MEDIA.WEIXIN_CIRCLE、SHARE_MEDIA.QQ
     * @param imageTextMedia          图文信息
     * @param shareListener 分享结果回调
     */
    public static void shareImageText(Activity context, SHARE_MEDIA shareMedia, ImageTextMedia imageTextMedia, UMShareListener shareListener) {
        // getText() is read before buildImage runs. The same object then supplies the image
        // through its ImageMedia source fields, chosen in buildImage's order.
        new ShareAction(context)
                .setPlatform(shareMedia)
                .withText(imageTextMedia.getText())
                .withMedia(buildImage(context,imageTextMedia))
                .setCallback(shareListener)
                .share();
    }


    /**
     * 分享文字
     *
     * @param context       上下文Activity
     * @param shareMedia    分享平台 SHARE_MEDIA.WEIXIN、SHARE_MEDIA.WEIXIN_CIRCLE、SHARE_MEDIA.QQ
     * @param textMedia           文本内容
     * @param shareListener 分享结果回调
     */
    public static void shareTextMedia(Activity context, SHARE_MEDIA shareMedia, TextMedia textMedia, UMShareListener shareListener) {
        // Checked here because no build helper runs on this path; this turns a null model into
        // IllegalArgumentException before any ShareAction is made.
        if (textMedia == null) {
            throw new IllegalArgumentException("TextMedia is null");
        }
        new ShareAction(context)
                .setPlatform(shareMedia)
                .withText(textMedia.text)
                .setCallback(shareListener)
                .share();
    }

    /**
     * 分享图片
     *
     * @param context       上下文Activity
     * @param shareMedia    分享平台 SHARE_MEDIA.WEIXIN、SHARE_MEDIA.WEIXIN_CIRCLE、SHARE_MEDIA.QQ
     * @param imageMedia    图片信息
     * @param shareListener 分享结果回调
     */
    public static void shareImage(Activity context, SHARE_MEDIA shareMedia, ImageMedia imageMedia, UMShareListener shareListener) {
        // Which of url, resId, file or bitmap becomes the image is decided by buildImage.
        new ShareAction(context)
                .setPlatform(shareMedia)
                .withMedia(buildImage(context, imageMedia))
                .setCallback(shareListener)
                .share();
    }

    /**
     * 微信-小程序分享
     *
     * @param context       上下文Activity
     * @param shareMedia    分享平台 SHARE_MEDIA.WEIXIN、SHARE_MEDIA.WEIXIN_CIRCLE、SHARE_MEDIA.QQ
     * @param wxMinMedia    微信-小程序信息
     * @param shareListener 分享结果回调
     */
    public static void shareWxMin(Activity context, SHARE_MEDIA shareMedia, WxMinMedia wxMinMedia, UMShareListener shareListener) {
        // The mini-program fields are copied by buildWxMin as given. Only a null wxMinMedia is
        // rejected.
        new ShareAction(context)
                .setPlatform(shareMedia)
                .withMedia(buildWxMin(context, wxMinMedia))
                .setCallback(shareListener)
                .share();
    }

    /**
     * QQ-小程序分享
     *
     * @param context       上下文Activity
     * @param shareMedia    分享平台 SHARE_MEDIA.WEIXIN、SHARE_MEDIA.WEIXIN_CIRCLE、SHARE_MEDIA.QQ
     * @param qqMiniMedia   QQ-小程序信息
     * @param shareListener 分享结果回调
     */
    public static void shareQQMini(Activity context, SHARE_MEDIA shareMedia, QQMiniMedia qqMiniMedia, UMShareListener shareListener) {
        // The mini-program fields are copied by buildQQMini as given. Only a null qqMiniMedia is
        // rejected.
        new ShareAction(context)
                .setPlatform(shareMedia)
                .withMedia(buildQQMini(context, qqMiniMedia))
                .setCallback(shareListener)
                .share();
    }

    /**
     * 创建链接
     *
     * @param context  上下文Activity
     * @param webMedia 链接信息
     * @return UMWeb
     */
    private static UMWeb buildWebMedia(Context context, WebMedia webMedia) {
        if (webMedia == null) {
            throw new IllegalArgumentException("WebMedia is null");
        }
        // Only a null url falls back. For example, url = null and shareUrl = "a" gives UMWeb("a"),
        // while a non-null url is used even when shareUrl is also set.
        UMWeb web = new UMWeb(webMedia.url != null ? webMedia.url : webMedia.shareUrl);
        web.setTitle(webMedia.title);
        // The thumb follows the same null-only rule, taking thumbUrl first and then iconPath. The
        // chosen string is handed to UMImage as is.
        web.setThumb(new UMImage(context, webMedia.thumbUrl != null ? webMedia.thumbUrl : webMedia.iconPath));
        web.setDescription(webMedia.description);
        return web;
    }

    /**
     * create a music
     *
     * @param context 上下文Activity
     * @return UMusic
     */
    private static UMusic buildMusic(Context context, MusicMedia musicMedia) {
        if (musicMedia == null) {
            throw new IllegalArgumentException("MusicMedia is null");
        }
        // url is the music link given to the constructor. targetUrl is kept separate and passed to
        // setmTargetUrl.
        UMusic music = new UMusic(musicMedia.url);
        music.setTitle(musicMedia.title);
        // Unlike buildWebMedia, there is no fallback, so thumbUrl goes to UMImage even when it is
        // null.
        music.setThumb(new UMImage(context, musicMedia.thumbUrl));
        music.setDescription(musicMedia.description);
        music.setmTargetUrl(musicMedia.targetUrl);
        return music;
    }

    /**
     * create a video
     *
     * @param context 上下文Activity
     * @return UMVideo
     */
    private static UMVideo buildVideo(Context context, VideoMedia videoMedia) {
        if (videoMedia == null) {
            throw new IllegalArgumentException("VideoMedia is null");
        }
        UMVideo video = new UMVideo(videoMedia.url);
        video.setTitle(videoMedia.title);
        video.setThumb(new UMImage(context, videoMedia.thumbUrl));
        video.setDescription(videoMedia.description);
        return video;
    }

    /**
     * create a image
     *
     * @param context 上下文Activity
     * @return UMImage
     */
    private static UMImage buildImage(Context context, ImageMedia imageMedia) {
        if (imageMedia == null) {
            throw new IllegalArgumentException("ImageMedia is null");
        }
        // The first source present wins, in the order non-empty url, non-zero resId, file, bitmap.
        // ImageMedia's constructors each set only one source, so the order only matters for
        // subclasses. An empty url string counts as absent and moves on to the next check.
        if (!TextUtils.isEmpty(imageMedia.getUrl())) {
            return new UMImage(context, imageMedia.getUrl());
        } else if (imageMedia.getResId() != 0) {
            return new UMImage(context, imageMedia.getResId());
        } else if (imageMedia.getFile() != null) {
            return new UMImage(context, imageMedia.getFile());
        } else if (imageMedia.getBitmap() != null) {
            return new UMImage(context, imageMedia.getBitmap());
        }
        // Reached when no source is set. For example, new ImageMedia(0) leaves resId 0 and the
        // rest null, and new ImageMedia("") has an empty url, so both throw.
        throw new IllegalArgumentException("ImageMedia data is invalid");

    }

    /**
     * 创建 UMMin
     *
     * @param context  上下文Activity
     * @param wxMinMedia 微信-小程序信息
     * @return UMMin
     */
    private static UMMin buildWxMin(Context context, WxMinMedia wxMinMedia) {
        if (wxMinMedia == null) {
            throw new IllegalArgumentException("WxMinMedia is null");
        }
        // url goes to the UMMin constructor. thumbUrl, title, description, path and userName are
        // copied one-to-one without checks.
        UMMin umMin = new UMMin(wxMinMedia.url);
        umMin.setThumb(new UMImage(context, wxMinMedia.thumbUrl));
        umMin.setTitle(wxMinMedia.title);
        umMin.setDescription(wxMinMedia.description);
        umMin.setPath(wxMinMedia.path);
        umMin.setUserName(wxMinMedia.userName);
        return umMin;
    }

    /**
     * 创建 UMQQMini
     *
     * @param context  上下文Activity
     * @param qqMiniMedia QQ-小程序信息
     * @return UMQQMini
     */
    private static UMQQMini buildQQMini(Context context, QQMiniMedia qqMiniMedia) {
        if (qqMiniMedia == null) {
            throw new IllegalArgumentException("QQMiniMedia is null");
        }
        // url goes to the UMQQMini constructor. miniAppId and path identify the mini program and
        // page, and like the other fields they are not checked.
        UMQQMini umQQMini = new UMQQMini(qqMiniMedia.url);
        umQQMini.setThumb(new UMImage(context, qqMiniMedia.thumbUrl));
        umQQMini.setTitle(qqMiniMedia.title);
        umQQMini.setDescription(qqMiniMedia.description);
        umQQMini.setMiniAppId(qqMiniMedia.miniAppId);
        umQQMini.setPath(qqMiniMedia.path);
        return umQQMini;
    }

}
