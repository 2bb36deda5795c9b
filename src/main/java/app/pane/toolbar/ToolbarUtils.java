/*
 * Builds and configures a comment toolbar for a ToolbarContext, keeping the bar and per-host flags
 * in a ToolbarData that is created in the context's state on first write. setupToolbar must run
 * first, because the other methods read the bar back through getCommentBar. Intent extras decide
 * which icons show ("toolbaricons", JSON with a "tids" or "toolids" array of ids looked up in
 * toolIdMap) and whether the bar is visible ("showtoolbar"). An id that maps to 18 is kept hidden
 * and recorded, so that refreshEighthIcon can later show the icon mapped from "8".
 */
package app.pane.toolbar;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.browser.container.presenter.webclient.listener.PageDelegate;
import app.browser.router.ToolPanelPresenter;
import app.toolbar.CommentToolBar;
import app.toolbar.ToolbarItem;

public abstract class ToolbarUtils {
    /**
     * Maps string tool ids from the intent JSON to the icon ids passed to setIconVisible; a single
     * id missing from this map makes the whole list be rejected.
     */
    public static HashMap<String, Integer> toolIdMap = new ToolIdMap();

    /**
     * The context must be a ToolPanelPresenter, because it is cast unchecked. Each call builds a
     * new bar and replaces any bar stored earlier.
     */
    public static final void setupToolbar(ToolbarContext toolbarContext) {
        android.content.Context context = toolbarContext.getContext();
        List<ToolbarItem> items;
        ToolPanelPresenter host = (ToolPanelPresenter) toolbarContext;

        PageDelegate pageDelegate = host.delegate;
        // With no delegate, or no items from it, the bar falls back to a single ToolbarItem(1), so
        // it is never built empty.
        if (pageDelegate == null || pageDelegate.getItems() == null) {
            List<ToolbarItem> items2 = new ArrayList<>();
            items2.add(new ToolbarItem(1));
            items = items2;
        } else {
            items = host.delegate.getItems();
        }
        CommentToolBar commentToolBar = new CommentToolBar(context, items, CommentToolBar.Theme.NORMAL);
        commentToolBar.setOnItemClickListener(new ToolbarItemClickListener(toolbarContext));

        // The state is re-read after it is created instead of kept in a local, so the bar goes
        // into whatever object getState returns.
        if (toolbarContext.getState() == null) {
            toolbarContext.setState(new ToolbarData());
        }
        if (toolbarContext.getState() != null) {
            ((ToolbarData) toolbarContext.getState()).commentBar = commentToolBar;
        }
    }

    /**
     * Returns null both when no state exists and when no bar has been stored yet.
     */
    public static final CommentToolBar getCommentBar(ToolbarContext toolbarContext) {
        return toolbarContext.getState() != null ? ((ToolbarData) toolbarContext.getState()).commentBar : null;
    }

    /**
     * Returns the listener stored by setLayoutListener, or null when none has been stored.
     */
    public static final ViewTreeObserver.OnGlobalLayoutListener getLayoutListener(ToolbarContext toolbarContext) {
        return toolbarContext.getState() != null ? ((ToolbarData) toolbarContext.getState()).layoutListener : null;
    }

    /**
     * Only stores the listener, overwriting any earlier one; it does not register it with a
     * ViewTreeObserver.
     */
    public static final void setLayoutListener(ToolbarContext toolbarContext, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (toolbarContext.getState() == null) {
            toolbarContext.setState(new ToolbarData());
        }
        if (toolbarContext.getState() != null) {
            ((ToolbarData) toolbarContext.getState()).layoutListener = listener;
        }
    }

    /**
     * Needs setupToolbar to have run, because the bar is used here without a null check.
     */
    public static final void hideAllIcons(ToolbarContext toolbarContext) {
        CommentToolBar commentBar = getCommentBar(toolbarContext);
        commentBar.setIconVisible(8, false);
        commentBar.setIconVisible(9, false);
        commentBar.setIconVisible(7, false);
        commentBar.setIconVisible(10, false);
        commentBar.setIconVisible(13, false);
        commentBar.setIconVisible(23, false);
        getCommentBar(toolbarContext);
    }

    /**
     * Extra missing or empty, JSON that fails to parse, a missing or empty array, or more than 4
     * ids all end in hideAllIcons. An unknown id, or no bar, returns without touching any icon.
     */
    public static final void applyToolbarIcons(ToolbarContext toolbarContext, Intent intent) {
        if (intent == null) {
            return;
        }

        if (intent.hasExtra("toolbaricons")) {
            String stringExtra = intent.getStringExtra("toolbaricons");
            if (!TextUtils.isEmpty(stringExtra)) {
                try {
                    JSONObject jSONObject = new JSONObject(stringExtra);
                    // "tids" takes precedence; "toolids" is read only when "tids" is absent.
                    JSONArray jSONArray = jSONObject.optJSONArray("tids");
                    if (jSONArray == null) {
                        jSONArray = jSONObject.optJSONArray("toolids");
                        // builds a copy of the ids with "4" in front when they start with "1"; the copy is not used
                        try {
                            JSONArray converted = new JSONArray();
                            if (jSONArray != null && jSONArray.length() > 1 && jSONArray.length() < 4
                                    && "1".equals(jSONArray.optString(0))) {
                                converted.put(0, "4");
                                int length = jSONArray.length();
                                for (int i = 0; i < length; i++) {
                                    converted.put(jSONArray.opt(i));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Example: 0 ids or 5 ids hide every icon, while 1 to 4 ids go on to the
                    // lookup.
                    if (jSONArray == null || jSONArray.length() <= 0) {
                        hideAllIcons(toolbarContext);
                        return;
                    } else if (jSONArray.length() > 4) {
                        hideAllIcons(toolbarContext);
                        return;
                    } else {
                        // only applied when every id is known
                        ArrayList arrayList = new ArrayList();
                        // Example: for ["1","x"] with "x" not in toolIdMap, the list is cleared at
                        // "x" and the method returns with the icons unchanged.
                        for (int i = 0; i < jSONArray.length(); i++) {
                            String string = jSONArray.getString(i);
                            if (toolIdMap.get(string) == null) {
                                arrayList.clear();
                                break;
                            }
                            arrayList.add(string);
                        }
                        if (arrayList.size() <= 0 || getCommentBar(toolbarContext) == null) {
                            return;
                        }
                        // Everything is hidden first, so that afterwards only the listed icons are
                        // visible.
                        hideAllIcons(toolbarContext);

                        // arrayList has the same length as the array here, because a cleared list
                        // has already returned above.
                        for (int i = 0; i < jSONArray.length(); i++) {
                            Integer toolId = toolIdMap.get(arrayList.get(i));
                            // An id mapping to 18 stays hidden; setting showEighthIcon is what
                            // lets refreshEighthIcon reveal the icon later.
                            if (toolId == 18) {
                                getCommentBar(toolbarContext).setIconVisible(toolId, false);
                                if (toolbarContext.getState() == null) {
                                    toolbarContext.setState(new ToolbarData());
                                }
                                if (toolbarContext.getState() != null) {
                                    ((ToolbarData) toolbarContext.getState()).showEighthIcon = true;
                                }
                            } else {
                                getCommentBar(toolbarContext).setIconVisible(toolId, true);
                            }
                        }
                        return;
                    }
                } catch (JSONException e) {
                    // A parse error falls through to hideAllIcons below instead of returning.
                    e.printStackTrace();
                }
            }
        }
        // Reached when the extra is absent or empty, or when parsing failed.
        hideAllIcons(toolbarContext);
    }

    /**
     * Shows the icon that toolIdMap maps from "8", but only after applyToolbarIcons has set
     * showEighthIcon.
     */
    public static final void refreshEighthIcon(ToolbarContext toolbarContext) {
        Boolean value = toolbarContext.getState() != null ? (((ToolbarData) toolbarContext.getState()).showEighthIcon) : null;

        if (!value) {
            return;
        }

        // If "8" has no mapping, nothing changes.
        Integer num = toolIdMap.get("8");
        if (num != null) {
            if (getCommentBar(toolbarContext) != null) {
                getCommentBar(toolbarContext).setIconVisible(num, true);
            } else {
                getCommentBar(toolbarContext);
            }
        }
    }

    /**
     * A missing "showtoolbar" counts as "1", so the bar is visible by default. Any other value
     * hides it with GONE; for example, "0" hides it, and a null extra becomes "null" through
     * String.valueOf and hides it too.
     */
    public static final void applyToolbarVisibility(ToolbarContext toolbarContext, Intent intent) {
        if (intent == null) return;

        String str;
        boolean hasExtra = intent.hasExtra("showtoolbar");
        if (!hasExtra) {
            str = "1";
        } else {
            str = String.valueOf(intent.getStringExtra("showtoolbar"));
        }
        if ("1".equals(str)) {
            if (getCommentBar(toolbarContext) != null) {
                getCommentBar(toolbarContext).setVisibility(View.VISIBLE);
            } else {
                getCommentBar(toolbarContext);
            }
        } else {
            if (getCommentBar(toolbarContext) == null) {
                getCommentBar(toolbarContext);
            } else {
                getCommentBar(toolbarContext).setVisibility(View.GONE);
            }
        }
    }
}
