/*
 * Shows a host-supplied view inside a plain FrameLayout list row. Binding builds a key from the
 * tracker's lastParagraph, tail and state ordinal. If the frame's first child is already tagged
 * with that key, nothing changes. Otherwise the host is asked for the view under that key; the
 * view is detached from any old parent, tagged with the key and made the frame's only child.
 */
package app.reader.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.reader.data2.ReaderManager;
import app.reader.data2.ReaderViewHost;
import app.reader.guide.ReaderLog;
import app.tasks.ControlTracker;

public class AdTextViewHolder extends BaseViewHolder {

    public AdTextViewHolder(ViewGroup parent) {
        super(new FrameLayout(parent.getContext()));

        // Full width, with the height taken from the host view added later.
        RecyclerView.LayoutParams p = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(p);
    }

    @Override
    public void bindData(Object data, int position) {
        View realView = null;
        boolean bindExtra = false;

        ControlTracker plugin = (ControlTracker) data;
        String pageKey = buildTextPageKey(plugin);
        if (itemView != null && (!TextUtils.isEmpty(pageKey))) {
            View child = ((ViewGroup) itemView).getChildAt(0);
            // A matching tag means this page's view is already shown, so it is not fetched again.
            if (child != null && (child.getTag() instanceof String) && child.getTag().equals(pageKey)) {
                bindExtra = true;
            }
        }

        if (!bindExtra) {
            ReaderViewHost hostCallback = ReaderManager.getInstance(itemView.getContext()).launcher;
            if (hostCallback != null && (!TextUtils.isEmpty(pageKey))) {
                realView = hostCallback.findViewByTag("get_lite_reader_ad_view", pageKey);
                if (realView != null) {
                    ViewGroup parent = (ViewGroup) realView.getParent();
                    if (parent != null) {
                        parent.removeView(realView);
                    }
                }
            }

            // If the host returns no view, the row keeps its previous contents.
            if (realView != null) {
                realView.setTag(pageKey);

                ((ViewGroup) itemView).removeAllViews();
                ((ViewGroup) itemView).addView(realView);
                ((ViewGroup) itemView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }
        }
    }

    /**
     * Example: lastParagraph 3, tail 7 and a state ordinal of 16 give "3-7-16".
     */
    public static String buildTextPageKey (ControlTracker plugin) {
        String result = plugin.lastParagraph + "-" + plugin.tail + "-" + plugin.state.ordinal();
        ReaderLog.debugTagged("AdViewHolder", "getAdTextPageKey:"+ result);
        return result;
    }
}
