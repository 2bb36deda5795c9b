/*
 * Holds the shared state and helpers for last-page sections. Subclasses set the root view and the
 * initialized flag in their own setup, then call canBind before filling views, read the title as a
 * positive number, and separate rows with thin dividers.
 */
package app.novel.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.example.novelaarmerge.R;

import app.novel.util.NovelUtils;

public abstract class BaseLastPageView {
    public ViewGroup rootView;
    public Context context;
    public String title;
    public boolean initialized;

    public boolean canBind(BaseParseResult dataResult) {
        if (!initialized) {
            return false;
        }
        return dataResult != null && dataResult.success && rootView != null && rootView.getContext() != null;
    }

    /**
     * Returns 0 for an empty title or for any parsed value that is not positive, so "12" gives 12
     * while "0" or "-5" give 0.
     */
    public long getTitleAsLong() {
        if (TextUtils.isEmpty(title)) {
            return 0;
        }
        return NovelUtils.parseLongSafe(title) > 0 ? NovelUtils.parseLongSafe(title) : 0;
    }

    public void addDivider(ViewGroup viewGroup) {
        // rootView must already be set, since the divider takes its context and color from it; the
        // row is 1 pixel high and full width.
        View view = new View(rootView.getContext());
        view.setBackgroundColor(rootView.getContext().getResources().getColor(R.color.novel_template_content_line_light));
        viewGroup.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }
}
