/*
 * Visits every descendant of a ViewGroup depth-first, reporting each view before its children, and
 * signals once when the outermost walk returns.
 */
package com.hz.wzsdk.core.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewTreeWalker {
    private final ViewTreeCallback callback;
    private int depth = 0;

    public interface ViewTreeCallback {
        void onView(View view);

        void onWalkComplete(ViewGroup root);
    }

    private ViewTreeWalker(ViewTreeCallback callback) {
        this.callback = callback;
    }

    public static ViewTreeWalker create(ViewTreeCallback callback) {
        return new ViewTreeWalker(callback);
    }

    public void walk(ViewGroup root) {

        int childCount = root.getChildCount();
        // Root holding group A, which holds B: onView(A), recurse to depth 2 for onView(B), back
        // to 1, then 0 fires onWalkComplete(root); root itself never reaches onView.
        depth++;
        for (int i = 0; i < childCount; i++) {
            View child = root.getChildAt(i);
            callback.onView(child);
            if (child instanceof ViewGroup) {
                walk((ViewGroup) child);
            }

        }

        depth--;
        if (depth == 0) {
            callback.onWalkComplete(root);
        }
    }
}
