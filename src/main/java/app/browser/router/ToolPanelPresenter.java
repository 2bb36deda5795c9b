/*
 * Drives the browser's tool panel and its comment toolbar. initView sets up the action bar and
 * decides panel visibility from initialToolId or visibleFlag, then asks the delegate to reload and
 * applies toolbar icons and visibility from the host intent. Tool items round-trip through JSON
 * under a "toolids" array, and loadFromJson also schedules comment-bar updates for items whose ids
 * map to type 7 or 10. The views are reached through AppContextHolder and ToolbarUtils, keyed by
 * this presenter. After onDetach clears controller and delegate, getHostIntent, getActivity and
 * getContext return null and refreshTools does nothing.
 */
package app.browser.router;

import app.browser.container.presenter.webclient.LightBrowserPresenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.searchbox.ui.BdActionBar;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.browser.container.presenter.model.ToolItem;
import app.browser.container.presenter.webclient.listener.AbstractPageHandler;
import app.browser.container.presenter.webclient.listener.PageDelegate;
import app.browser.util.common.text.regex.RegexConstants;
import app.toolbar.CommentToolBar;
import app.novel.utils.NovelActivityUtils;
import lib.core.ui.pane.toolbar.PanelBridge;
import app.pane.toolbar.ToolbarUtils;
import bridge.impl.AppContextHolder;

public class ToolPanelPresenter implements PanelBridge {
    /**
     * When this is non-empty and matches TOOL_ID_REGEX, initView parses it as an int that picks
     * the selected action-bar index and, through isBitSet(gotoId, 1), the panel visibility.
     */
    public String initialToolId = "";
    /**
     * Only the exact string "1" shows the panel, both in initView's fallback and in
     * applyFullscreen; any other value hides it.
     */
    public String visibleFlag = "0";
    public ArrayList<ToolItem> tools = new ArrayList<>();
    /**
     * Stored by transform and returned by getValue; extra plays the same role for setState and
     * getState.
     */
    public Object payload;
    public Object extra;
    public AbstractPageHandler controller;
    public PageDelegate delegate;

    public ToolPanelPresenter(LightBrowserPresenter controller, PageDelegate delegate) {
        this.controller = controller;
        this.delegate = delegate;
    }

    public void initView() {
        // The panel starts hidden and the action bar untitled in mode 0; the branch below then
        // decides the final visibility.
        AppContextHolder.setPanelVisible(this, false);
        AppContextHolder.getActionBar(this).setTitle(null);
        AppContextHolder.getActionBar(this).setMode(0);
        AppContextHolder.getActionBar(this).setClickListener(new ToolClickListener(this));
        if (!TextUtils.isEmpty(this.initialToolId)
                && Pattern.matches(RegexConstants.TOOL_ID_REGEX, this.initialToolId)) {
            try {
                int gotoId = Integer.parseInt(this.initialToolId);
                AppContextHolder.setPanelVisible(this, NovelActivityUtils.isBitSet(gotoId, 1));
                AppContextHolder.getActionBar(this).setSelectedIndex(gotoId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AppContextHolder.setPanelVisible(this, "1".equals(this.visibleFlag));
        }

        if (this.delegate != null) {
            this.delegate.reload();
        }

        // Both toolbar calls receive a null intent once the controller has been cleared.
        ToolbarUtils.applyToolbarIcons(this, this.getHostIntent());
        ToolbarUtils.applyToolbarVisibility(this, this.getHostIntent());
    }

    public final Intent getHostIntent() {
        return this.controller != null ? this.controller.host.getIntent() : null;
    }

    public final Activity getActivity() {
        return this.controller != null ? this.controller.host.getActivity() : null;
    }

    public View getEmptyView() {
        return null;
    }

    public CommentToolBar getCommentToolBar() {
        return ToolbarUtils.getCommentBar(this);
    }

    public void attachPanel(boolean isCreate) {
        AppContextHolder.registerPanel(this);
        ToolbarUtils.getCommentBar(this).applyTheme();
    }

    /**
     * Example: one item with id "a" and null data gives {"toolids":[{"id":"a",...,"data":{}}]},
     * and a null list gives {"toolids":[]}. org.json drops any key whose put value is null.
     */
    public String toJson() {
        JSONArray jsonList = new JSONArray();
        if (this.tools != null) {
            for (ToolItem info : this.tools) {
                JSONObject json = null;
                if (info != null) {
                    json = new JSONObject();

                    // If put throws partway through, the partly filled object is still appended
                    // below.
                    try {
                        json.put("id", info.id);
                        json.put("visible", info.visible);
                        json.put("enable", info.enable);
                        json.put("eventName", info.eventName);
                        json.put("animate", info.animate);
                        JSONObject data = new JSONObject();
                        if (info.data != null) {
                            data.put("num", info.data.num);
                            data.put("topic_id", info.data.topicId);
                            data.put("parent_id", info.data.parentId);
                            data.put("content", info.data.content);
                            data.put("content_color", info.data.contentColor);
                            data.put("image_url", info.data.imageUrl);
                            data.put("comment_conf", info.data.commentConf);
                            data.put("source", info.data.source);
                        }

                        json.put("data", data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // A null item is appended as a null slot, so array positions still line up with
                // the list.
                jsonList.put(json);
            }
        }

        JSONObject result = new JSONObject();

        try {
            result.put("toolids", jsonList);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result.toString();
    }

    /**
     * A null or empty string does nothing and keeps the current tools.
     */
    public void loadFromJson(String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            if (this.tools != null) {
                // The list is cleared before parsing, so malformed JSON leaves it empty rather
                // than holding stale items.
                this.tools.clear();
            }

            try {
                JSONObject json = new JSONObject(jsonString);
                JSONArray listJson = json.optJSONArray("toolids");
                if (listJson != null && listJson.length() > 0) {
                    for (int i = 0; i < listJson.length(); ++i) {
                        // getJSONObject throws for a non-object element; this ends the loop, and
                        // the items added before it are kept.
                        JSONObject infoJson = listJson.getJSONObject(i);
                        if (infoJson != null) {
                            this.tools.add(ToolItem.fromJson(infoJson));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // This second pass runs only when the comment bar exists and only for items that carry
            // data.
            if (this.tools != null && !this.tools.isEmpty() && ToolbarUtils.getCommentBar(this) != null) {
                for (int i = 0; i < this.tools.size(); ++i) {
                    ToolItem info = this.tools.get(i);
                    if (info != null && info.data != null) {
                        String id = info.id;
                        // Ids missing from toolIdMap map to -1 and fall through the switch
                        // untouched.
                        int type = ToolbarUtils.toolIdMap.get(id) != null ? ToolbarUtils.toolIdMap.get(id).intValue() : -1;
                        switch (type) {
                            case 7:
                                // For type 7, the item's data.num text goes to ToolUpdateTask as
                                // the comment tip, and AppContextHolder runs it later.
                                String message = info.data.num;
                                AppContextHolder.postTask(new ToolUpdateTask(this, message, info));
                                break;
                            case 10:
                                // For type 10, the item is posted to the comment bar's own message
                                // queue, so it runs after the bar's pending work.
                                ToolbarUtils.getCommentBar(this).post(new SpannableTitleTask(this, info));
                        }
                    }
                }
            }

        }
    }

    public final void refreshTools() {
        if (this.controller != null) {
            this.controller.execute();
        }
    }

    /** Fullscreen pages show no title bar; otherwise it shows as the intent asked ("showtitlebar"). */
    public void applyFullscreen(boolean fullscreen) {
        // Example: fullscreen false with visibleFlag "1" shows the panel; fullscreen true hides it
        // whatever the flag says.
        AppContextHolder.setPanelVisible(this, !fullscreen && "1".equals(this.visibleFlag));
    }

    public View findItemView(View view) {
        return AppContextHolder.findItemView(this, view);
    }

    public BdActionBar getActionBar() {
        return AppContextHolder.getActionBar(this);
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Only the menu key is handled; every other key returns false so the caller keeps
        // processing it.
        return keyCode == KeyEvent.KEYCODE_MENU ? AppContextHolder.getActionBar(this).onMenuKey() : false;
    }

    public void onDetach() {
        if (ToolbarUtils.getCommentBar(this) != null && ToolbarUtils.getCommentBar(this).getViewTreeObserver() != null) {
            // Removes the global layout listener that ToolbarUtils holds for this presenter before
            // the references are dropped.
            ToolbarUtils.getCommentBar(this).getViewTreeObserver().removeOnGlobalLayoutListener(ToolbarUtils.getLayoutListener(this));
        } else {
            ToolbarUtils.getCommentBar(this).getViewTreeObserver();
        }

        // Clearing these makes getActivity, getContext and getHostIntent return null and turns
        // refreshTools and the click listener into no-ops.
        this.controller = null;
        this.delegate = null;
    }

    public void onResume() {
    }

    public void onDestroy() {
        ToolbarUtils.refreshEighthIcon(this);
    }

    @Override
    public Object transform(Object value) {
        // The value is kept for getValue and returned unchanged.
        this.payload = value;
        return value;
    }

    @Override
    public Object setState(Object state) {
        this.extra = state;
        return state;
    }

    @Override
    public Context getContext() {
        // Returns the host Activity as the context, which is null after onDetach.
        return this.getActivity();
    }

    @Override
    public Object getValue() {
        return this.payload;
    }

    @Override
    public Object getState() {
        return this.extra;
    }

}
