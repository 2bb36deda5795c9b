// Stand-in for the UMeng share SDK: builds one share and hands it to the platform app. When the
// platform's app is not installed the share fails, as with the real SDK.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private BaseMediaObject media;
    private UMShareListener callback;
    private final List<SHARE_MEDIA> displayList = new ArrayList<>();
    private final List<SnsPlatform> buttons = new ArrayList<>();
    private ShareBoardlistener boardListener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public String getText() {
        return text;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public BaseMediaObject getMedia() {
        return media;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList.clear();
        displayList.addAll(Arrays.asList(platforms));
        return this;
    }

    public ShareAction addButton(String keyword, String showWord, String icon, String grayIcon) {
        buttons.add(new SnsPlatform(keyword, showWord, icon, grayIcon, null));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public void open() {
        open(new ShareBoardConfig());
    }

    /**
     * Shows the share board: the platforms of the display list and the added buttons.
     */
    public void open(ShareBoardConfig config) {
        final List<SnsPlatform> items = new ArrayList<>();
        for (SHARE_MEDIA p : displayList) {
            items.add(new SnsPlatform(p.name(), p.name(), null, null, p));
        }
        items.addAll(buttons);
        final String[] labels = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            labels[i] = items.get(i).mShowWord;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                new AlertDialog.Builder(activity).setItems(labels, (dialog, which) -> {
                    SnsPlatform item = items.get(which);
                    if (boardListener != null) {
                        boardListener.onclick(item, item.mPlatform);
                    } else if (item.mPlatform != null) {
                        setPlatform(item.mPlatform).share();
                    }
                }).show();
            }
        });
    }

    public void share() {
        final SHARE_MEDIA target = platform;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    if (callback != null) {
                        callback.onError(null, new Throwable("no platform"));
                    }
                    return;
                }
                if (!UMShareAPI.get(activity).isInstall(activity, target)) {
                    if (callback != null) {
                        callback.onError(target, new Throwable("2008 没有安装应用"));
                    }
                    return;
                }
                if (callback != null) {
                    callback.onStart(target);
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage(target.getPackageName());
                intent.setType("text/plain");
                String content = text != null ? text : media != null ? media.toUrl() : "";
                intent.putExtra(Intent.EXTRA_TEXT, content);
                if (media != null && media.getTitle() != null) {
                    intent.putExtra(Intent.EXTRA_SUBJECT, media.getTitle());
                }
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(target, e);
                    }
                    return;
                }
                UMShareAPI.get(activity).lastShare = ShareAction.this;
                if (callback != null) {
                    callback.onResult(target);
                }
            }
        });
    }
}
