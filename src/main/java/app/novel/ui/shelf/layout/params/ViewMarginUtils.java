package app.novel.ui.shelf.layout.params;

import android.view.View;
import android.view.ViewGroup;

/**
 * Margins of a view (views without margin params get zero-margin ones).
 */
public class ViewMarginUtils {

    public static ViewGroup.MarginLayoutParams getMarginParams(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            return (ViewGroup.MarginLayoutParams) params;
        }
        ViewGroup.MarginLayoutParams marginParams = params == null
                ? new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                : new ViewGroup.MarginLayoutParams(params);
        view.setLayoutParams(marginParams);
        return marginParams;
    }

    public static void setTopMargin(View view, int topMargin) {
        ViewGroup.MarginLayoutParams params = getMarginParams(view);
        params.topMargin = topMargin;
        view.setLayoutParams(params);
    }
}
