/*
 * Receives the loaded chapter data for an AdViewHolder and places a host-supplied banner in it. On
 * success with chapter info, it first checks whether the holder's frame already has a child tagged
 * with the chapter's key, and stops if so. Otherwise it asks the host for a banner using a JSON
 * description of the chapter. It then detaches that banner from any old parent and hands it to a
 * PageViewAttacher on the main thread.
 */
package app.reader.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

import app.reader.data2.ReaderDataHolder;
import app.reader.data2.ReaderManager;
import app.reader.data2.ReaderViewHost;
import reader.listener.ResultCallback;
import app.reader.guide.ReaderLog;
import reader.util.ThreadUtils;
import app.encoding.util.Utils;

public class BannerBindCallback implements ResultCallback {

    public final AdViewHolder holder;
    public BannerBindCallback (AdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(Object result) {
        ReaderDataHolder readerData = (ReaderDataHolder) result;
        // Null data or missing chapter info is ignored silently.
        if (readerData != null && readerData.chapterInfo != null) {
            if (AdViewHolder.isChildTagged(holder, AdViewHolder.buildKey(holder, readerData.chapterInfo))) {
                ReaderLog.debugTagged("AdViewHolder", "match top operate view");
                return;
            }

            Context context = holder.itemView.getContext();
            View banner = null;
            String chapterTitle = readerData.chapterInfo.chapterTitle;
            String chapterUrl = readerData.chapterInfo.chapterUrl;
            try {
                // The chapter title goes under "image" and the URL under "scheme"; the serialized
                // JSON string is the lookup key passed to the host.
                JSONObject data = new JSONObject();
                data.put("image", chapterTitle);
                data.put("scheme", chapterUrl);
                data.put("hasCloseBtn", false);

                ReaderViewHost host = ReaderManager.getInstance(context).launcher;
                banner = host.findViewByTag("get_lite_reader_ad_banner_view", data.toString());
                if (banner != null) {
                    ViewGroup parent = (ViewGroup) banner.getParent();
                    if (parent != null) {
                        parent.removeView(banner);
                    }
                }
            } catch (Exception e) {
                ReaderLog.debugTagged("OperateBannerViewProxy", Utils.newBuilder("getBannerView").append(e.getMessage()).toString());
                banner = null;
            }

            if (banner == null) {
                ReaderLog.errorTagged("AdViewHolder", "getAdBannerView is null");
            } else {
                ThreadUtils.runOnMainThread(new PageViewAttacher(this, banner, readerData));
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
    }
}
