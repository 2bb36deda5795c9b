/*
 * Runnable that builds the chapter-end ad layout as a vertical LinearLayout. It first adds the
 * host's chapter-end comment view when there is one and isAdAvailable2 allows it. In tail mode it
 * then adds a tail ad row from the host once the tail value passes a threshold. The result becomes
 * adView, and when it is non-null the ad bitmap is rendered and a layout is marked pending, which
 * ChapterTailLayoutTask later clears.
 */
package ads.cache;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.json.JSONObject;

import app.reader.data2.ReaderViewHost;
import app.reader.menu.ReaderBridge;

public class ChapterTailAdTask implements Runnable {
    public final ChapterTailAd ad;
    public final ReaderViewHost host;

    public ChapterTailAdTask(ChapterTailAd chapterTailAd, ReaderViewHost readerViewHost) {
        ad = chapterTailAd;
        host = readerViewHost;
    }

    @Override
    public void run() {
        try {
            // Only a ReaderLauncher host can supply the comment view; any other host yields null.
            View comment = host instanceof app.reader.data2.ReaderLauncher
                    ? ((app.reader.data2.ReaderLauncher) host).getActionView("GET_CHAPTER_END_COMMENT_VIEW", null) : null;
            // Cleared first so a layout from an earlier run is never reused.
            ad.adLayout = null;
            if (comment != null && ad.isAdAvailable2()) {
                ad.adLayout = new LinearLayout(comment.getContext());
                ad.adLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ad.adLayout.setOrientation(LinearLayout.VERTICAL);
                ad.adLayout.addView(comment);
            }
            if (ad.isTailMode()) {
                View adView;
                int tailValue = ad.getTailValue();
                if (ad.adLayout != null) {
                    // With the comment present, both thresholds are raised by baseOffset. For
                    // example, with showThreshold 100 and baseOffset 50, a tail value of 120 adds
                    // a row when there is no comment but not when there is one.
                    if (tailValue > TailConfig.showThreshold + TailConfig.baseOffset) {
                        JSONObject param = new JSONObject();
                        // True when the tail value falls below the jili window, shifted by
                        // baseOffset as well.
                        param.put("onlyShowJiliText",
                                tailValue < TailConfig.jiliWindow + TailConfig.baseOffset);
                        param.put("params", ReaderBridge.getPageKey(ad.pageIndex));
                        param.put("dataId", "" + ad.pageIndex);
                        adView = host.createRow(
                                "GET_CHAPTER_TAIL_AD_VIEW", param);
                        // createRow may return null; the layout then holds only the comment.
                        if (adView != null) {
                            ad.adLayout.addView(adView);
                        }
                    }
                } else if (tailValue > TailConfig.showThreshold) {
                    JSONObject param = new JSONObject();
                    param.put("onlyShowJiliText",
                            tailValue < TailConfig.jiliWindow);
                    param.put("params", ReaderBridge.getPageKey(ad.pageIndex));
                    param.put("dataId", "" + ad.pageIndex);
                    adView = host.createRow(
                            "GET_CHAPTER_TAIL_AD_VIEW", param);
                    if (adView != null) {
                        ad.adLayout = new LinearLayout(adView.getContext());
                        ad.adLayout.setLayoutParams(new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        ad.adLayout.setOrientation(LinearLayout.VERTICAL);
                        ad.adLayout.addView(adView);
                    }
                }
            }
            // Null when neither a comment nor a row was made. An exception thrown before this line
            // leaves adView as it was.
            ad.adView = ad.adLayout;
            if (ad.adView != null) {
                ad.renderAdBitmap();
                ad.layoutPending = true;
                // Records the tail value at build time; ChapterTailLayoutTask resets it to 0.
                ad.savedTailValue = ad.getTailValue();
            }
        } catch (Exception ex) {
            // JSONObject.put can throw the checked JSONException; the failure is only printed.
            ex.printStackTrace();
        }
    }


}
