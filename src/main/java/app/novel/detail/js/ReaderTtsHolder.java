package app.novel.detail.js;

import android.app.Activity;
import android.content.Intent;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

/**
 * The detail page's side of its JS tasks: the page's activity, whether its page actions are enabled, and the
 * values the page hands back.
 */
public class ReaderTtsHolder {

    public final Activity activity;
    public boolean enabled;
    public String lastValue;

    public ReaderTtsHolder(Activity activity) {
        this.activity = activity;
    }

    public Activity instance() {
        return activity;
    }

    /** After a purchase: the novel home opens (the detail page is left). */
    public static void openHomeStatic(ReaderTtsHolder holder) {
        if (holder != null && holder.activity != null) {
            Intent intent = new Intent(holder.activity, NovelHomeActivity.class);
            holder.activity.startActivity(intent);
        }
    }

    public static void setEnabled(ReaderTtsHolder holder, boolean enabled) {
        holder.enabled = enabled;
    }

    /** A value the page answered: the detail page shows it again (its bottom bar follows the book). */
    public static void dispatchValue(ReaderTtsHolder holder, String value) {
        holder.lastValue = value;
        if (holder.activity instanceof DiscoveryNovelDetailActivity) {
            ((DiscoveryNovelDetailActivity) holder.activity).updateShelfButton();
        }
    }
}
