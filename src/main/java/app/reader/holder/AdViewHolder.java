/*
 * Holds a FrameLayout row for a chapter banner. Binding only logs and asks PiratedBookLoader for
 * the chapter extra, passing a BannerBindCallback that fills the frame later. The static helpers
 * let that callback build the chapterUrl-chapterTitle key and check whether the frame's first
 * child is already tagged with it.
 */
package app.reader.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.reader.data2.ChapterInfo;
import app.reader.guide.ReaderLog;
import app.reader.lite.core.render.repository.PiratedBookLoader;
import app.encoding.util.Utils;
import app.tasks.ControlTracker;

public class AdViewHolder extends BaseViewHolder {

    public AdViewHolder(ViewGroup parent) {
        super(new FrameLayout(parent.getContext()));

        RecyclerView.LayoutParams p = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(p);
    }

    @Override
    public void bindData(Object data, int position) {
        ControlTracker plugin = (ControlTracker) data;
        ReaderLog.debugTagged("AdViewHolder", Utils.newBuilder("bind adData").append(plugin.lastParagraph).append("-").append(position).toString());
        // Nothing is attached here; the banner is added asynchronously once the load reports
        // success.
        PiratedBookLoader.getInstance().loadChapterExtra(new BannerBindCallback(this));
    }

    public final String buildKey(ChapterInfo info) {
        return info.chapterUrl + "-" + info.chapterTitle;
    }

    public static String buildKey(AdViewHolder holder, ChapterInfo info) {
        return holder.buildKey(info);
    }

    /**
     * Returns false when the key is null or empty or when the frame has no child, so an empty key
     * never counts as a match.
     */
    public static boolean isChildTagged(AdViewHolder holder, String key) {
        boolean bindExtra = false;
        if (holder.itemView != null && !TextUtils.isEmpty(key)) {

            View child = ((ViewGroup) holder.itemView).getChildAt(0);
            if (child != null && child.getTag() instanceof String && child.getTag().equals(key)){
                bindExtra = true;
            }
        }
        return bindExtra;
    }

}
