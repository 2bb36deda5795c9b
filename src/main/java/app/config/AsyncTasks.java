package app.config;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.searchbox.novel.common.ui.bdview.customs.view.BadgeView;

/**
 * Makes the red badges of menus and tabs.
 */
public final class AsyncTasks {

    private AsyncTasks() {
    }

    /**
     * A badge of a type: dot (dotDp wide), or a count (textSizeDp); marginTopDp/marginRightDp shift it
     * toward the corner.
     */
    public static BadgeView createBadgeView(Context context, BadgeView.BadgeType type, int dotDp, int textSizeDp,
                                            int marginTopDp, int marginRightDp) {
        BadgeView badge = new BadgeView(context);
        badge.type = type;
        float density = context.getResources().getDisplayMetrics().density;
        ViewGroup.MarginLayoutParams lp;
        if (type == BadgeView.BadgeType.DOT) {
            int size = (int) (dotDp * density + 0.5f);
            lp = new ViewGroup.MarginLayoutParams(size, size);
        } else {
            badge.setTextSize(textSizeDp);
            lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.topMargin = (int) (marginTopDp * density);
        lp.rightMargin = (int) (marginRightDp * density);
        badge.setLayoutParams(lp);
        return badge;
    }


}
