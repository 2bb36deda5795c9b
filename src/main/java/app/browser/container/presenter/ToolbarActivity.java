/*
 * Base activity that builds and wires a bottom comment tool bar for a titled page. Unless
 * isFeatureEnabled returns false, onCreate calls setupToolbar. That method builds the items, opens
 * a link taken from extraJson or getDefaultUrl through Navigator, and installs
 * MenuItemClickHandler so that taps reach menuListener first and can fall back to closing the
 * page. getIntent rewrites the "toolbaricons" extra on every read. Each onResume registers a
 * LayoutListenerAdapter on the bus under resumeKey, and onPause unregisters that key. onDestroy
 * detaches the layout listener before super.onDestroy, then the bus and Navigator after it.
 */
package app.browser.container.presenter;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import app.bus.dispatch.BusFactory;
import handler2.FeatureGate;
import app.ubc.sdk.union.context.NightModeHelper;
import app.lifecycle.BaseTitleActivity;
import app.toolbar.CommentToolBar;
import app.toolbar.OnItemClickListener2;
import app.toolbar.ToolbarItem;

import com.baidu.searchbox.menu.font.FontSizeSettingMenuView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ToolbarActivity extends BaseTitleActivity {

    /**
     * Maps string keys to integer ids; "7" has no entry, so a lookup for it yields null.
     */
    public static HashMap<String, Integer> toolbarIconIds = new HashMap<>();
    static {
        toolbarIconIds.put("1", 7);
        toolbarIconIds.put("2", 8);
        toolbarIconIds.put("3", 9);
        toolbarIconIds.put("4", 10);
        toolbarIconIds.put("5", 13);
        toolbarIconIds.put("6", 15);
        toolbarIconIds.put("8", 18);
    }

    public boolean hasExtraIcon = false;
    public CommentToolBar toolbarView;
    public Object registerKey = new Object();
    public FontSizeSettingMenuView fontSizeMenu;
    public OnItemClickListener2 menuListener;
    public boolean dismissed = false;

    public Object resumeKey = new Object();

    public Object pauseKey = new Object();

    /**
     * Runs on every layout pass of the tool bar's tree but acts only on the first one. The handled
     * flag is set even when the bar is hidden, so a later visible layout does not retry. It is
     * attached in setupToolbar and removed in onDestroy.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        public boolean handled = false;

        @Override
        public void onGlobalLayout() {
            if (handled) {
                return;
            }
            // Only a visible bar resets the input state; getCommentBar is overridable, so it is
            // checked for null.
            if (toolbarView.getVisibility() == View.VISIBLE) {
                if (getCommentBar() != null) {
                    getCommentBar().onInputChanged(false);
                }
            }
            handled = true;
        }
    };

    /**
     * Icon id that setupToolbar uses when hasExtraIcon is false; a negative value suppresses the
     * tool bar entirely.
     */
    public abstract int getDefaultIconId();

    /** The bottom tool bar (null until setupToolbar built it). */
    public CommentToolBar getCommentBar() {
        return toolbarView;
    }

    /** Whether the activity has the bottom tool bar at all. */
    public boolean isFeatureEnabled() {
        return true;
    }

    public String getDefaultUrl() {
        return "";
    }

    public abstract String getTitleText();

    /**
     * Read only by setupToolbar, so it takes effect only if it is set before onCreate calls that
     * method.
     */
    public String extraJson;

    /**
     * Normalizes the "toolbaricons" extra of the intent: a "tids" array is copied to
     * "toolids", and a "toolids" array of two or three entries starting with "1" gets
     * "4" put in front.
     *
     * @return the intent with the normalized extra
     */
    @Override
    public Intent getIntent() {
        Intent intent = super.getIntent();
        if (intent != null && intent.hasExtra("toolbaricons")) {
            String toolbaricons = intent.getStringExtra("toolbaricons");
            if (!TextUtils.isEmpty(toolbaricons)) {
                try {
                    JSONObject paramsJson = new JSONObject(toolbaricons);
                    JSONArray tids = paramsJson.optJSONArray("tids");
                    JSONArray toolids;
                    if (tids != null) {
                        paramsJson.put("toolids", tids);
                    } else {
                        toolids = paramsJson.optJSONArray("toolids");
                        try {
                            JSONArray newToolids = new JSONArray();
                            // Example: toolids ["1","2"] becomes ["4","1","2"], while ["1"],
                            // ["1","2","3","5"] and ["2","1"] stay as they are. The result starts
                            // with "4", so a second call leaves it unchanged, which matters
                            // because getChannelUrl reads getIntent twice.
                            if (toolids != null && toolids.length() > 1 && toolids.length() < 4 && toolids.optString(0).equalsIgnoreCase("1")) {
                                // Index 0 is filled first, so the put calls that follow append the
                                // original entries after "4".
                                newToolids.put(0, "4");
                                for (int i = 0; i < toolids.length(); i++) {
                                    newToolids.put(toolids.opt(i));
                                }
                                toolids = newToolids;
                            }
                        } catch (Exception e) {
                            // The reassignment comes last in the try block, so a failure keeps the
                            // original toolids, which is still written back below.
                            e.printStackTrace();
                        }
                        paramsJson.put("toolids", toolids);
                    }

                    // Writing the result back into the intent means later readers of the extra see
                    // the rewritten form.
                    intent.putExtra("toolbaricons", paramsJson.toString());
                } catch (JSONException e) {
                    // Malformed JSON leaves the extra as it was.
                    e.printStackTrace();
                }
            }
        }
        return intent;
    }

    public String getChannelUrl() {
        String channelUrl = "";
        if (getIntent() != null) {
            // getStringExtra returns null when "ch_url" is absent, so callers can get null rather
            // than the "" start value.
            channelUrl = getIntent().getStringExtra("ch_url");
        }
        return channelUrl;
    }

    public void onBeforeFinish() {

    }

    public void closeToolbar() {
        // Subclasses override onBeforeFinish to run work just before finish; MenuItemClickHandler
        // calls this method for item id 1.
        onBeforeFinish();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter is registered on each resume, and onPause unregisters the same resumeKey.
        BusFactory.getInstance().register(resumeKey, FeatureGate.class, new LayoutListenerAdapter(this));
    }

    public static void clearLayoutListener(ToolbarActivity activity) {
        // Reached through LayoutListenerAdapter on each FeatureGate delivery; the argument is
        // null, so handleFeatureGate returns without acting.
        activity.handleFeatureGate(null);
    }

    public List<ToolbarItem> buildToolItems() {
        // Item 1 is always added, so the base list is never empty, and item 18 joins only when
        // hasExtraIcon is set. An override that returns null or an empty list leaves toolbarView
        // null.
        List<ToolbarItem> tools = new ArrayList<ToolbarItem>();
        tools.add(new ToolbarItem(1));
        if (hasExtraIcon) {
            tools.add(new ToolbarItem(18));
        }
        return tools;
    }

    public void setupToolbar() {
        // With hasExtraIcon the id is fixed at 8 and getDefaultIconId is not consulted.
        int iconId = hasExtraIcon ? 8 : this.getDefaultIconId();
        if (iconId < 0) {
            // Returning here leaves toolbarView null, which getCommentBar callers,
            // onVisibilityChanged and onDestroy all tolerate.
            return;
        }

        List<ToolbarItem> tools = buildToolItems();
        if (tools != null && tools.size() != 0) {
            toolbarView = new CommentToolBar(this, tools, CommentToolBar.Theme.NORMAL);
            // Only id 15 gets the wide margin, so a forced id of 8 does not.
            toolbarView.setWideMargin(iconId == 15);
            toolbarView.setInputText(this.getTitleText());

            toolbarView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

            {
                // Lookup order is "ukey", then "linkUrl", from extraJson; getDefaultUrl is used
                // only when extraJson is empty. For {"linkUrl":"x"} the link is "x". A non-empty
                // extraJson with neither key opens nothing, and so does an empty one with the base
                // getDefaultUrl.
                String url = "";
                try {
                    if (!TextUtils.isEmpty(extraJson)) {
                        JSONObject json = new JSONObject(extraJson);
                        url = json.optString("ukey", "");
                        if (TextUtils.isEmpty(url)) {
                            url = json.optString("linkUrl", "");
                        }
                    } else if (TextUtils.isEmpty(url)) {
                        url = getDefaultUrl();
                    }
                } catch (JSONException e) {
                    // If extraJson does not parse, url stays empty and nothing is opened.
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(url)) {
                    Navigator.getInstance().open(url);
                    toolbarView.setMarkedState(false);
                }
            }

            // Taps go to menuListener first; MenuItemClickHandler holds the fallback for ids 1 and
            // 6.
            toolbarView.setOnItemClickListener(new MenuItemClickHandler(this));
        }
    }

    public void updateFontSizeMenu(boolean nightMode, boolean isAnimation) {
        // The field is read once into a local; the method does nothing while fontSizeMenu is null.
        FontSizeSettingMenuView fontSizeMenu = this.fontSizeMenu;
        if (fontSizeMenu != null) {
            fontSizeMenu.updateNightMode(nightMode, isAnimation);
        }
    }

    public static OnItemClickListener2 getMenuListener(ToolbarActivity activity) {
        // Used by MenuItemClickHandler; a null menuListener sends every tap straight to the
        // built-in fallback.
        return activity.menuListener;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returning here skips the tool bar and the Navigator registration; onDestroy checks the
        // same flag, so it does not undo what was never set up.
        if (!isFeatureEnabled()) {
            return;
        }

        getChannelUrl();

        this.setupToolbar();

        // Night mode is read once here; the font menu sees later changes only through another
        // updateFontSizeMenu call.
        boolean nightMode = NightModeHelper.SdkRegistry.isEnabled();

        this.updateFontSizeMenu(nightMode, false);

        Navigator.getInstance().register(registerKey);
    }

    @Override
    public void onVisibilityChanged(boolean changedView) {
        if (bonusInfo) {
            showBonusTip();
        }
        syncState();
        CommentToolBar toolbarView = this.toolbarView;
        if (toolbarView != null) {
            // The tool bar's theme is reapplied on each visibility change, whenever the bar
            // exists.
            toolbarView.applyTheme();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // All Navigator work is paused, and the bus registrations under both keys are dropped.
        Navigator.getInstance().pauseAll();
        BusFactory.getInstance().unregister(resumeKey);
        BusFactory.getInstance().unregister(pauseKey);
    }

    @Override
    public void onDestroy() {
        // The check relies on isFeatureEnabled answering as it did in onCreate; the layout
        // listener is detached before super.onDestroy runs.
        if (isFeatureEnabled() && (toolbarView != null) && (layoutListener != null)) {
            if (toolbarView.getViewTreeObserver() != null) {
                toolbarView.getViewTreeObserver().
                        removeOnGlobalLayoutListener(layoutListener);
            }
        }

        super.onDestroy();
        if (isFeatureEnabled()) {
            BusFactory.getInstance().unregister(this);
            // Navigator is released before registerKey is unregistered from it.
            Navigator.getInstance().release();
            Navigator.getInstance().unregister(registerKey);
        }
    }

    public final void handleFeatureGate(FeatureGate event) {
        // A non-null event ends in a NullPointerException
        if (event != null) {
            throw null;
        }
    }
}
