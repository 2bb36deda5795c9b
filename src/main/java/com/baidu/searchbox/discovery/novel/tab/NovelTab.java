/*
 * Abstract base for novel-home tabs that holds the host context, index, selection and active
 * flags, display mode and night-mode state. The lifecycle hooks are empty or only log, so
 * subclasses override them. createView builds the page through onCreateView once and caches it.
 * Night-mode changes reach onNightModeChanged only through setNightMode, which filters out
 * repeats.
 */
package com.baidu.searchbox.discovery.novel.tab;

import bridge.impl.NovelSdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class NovelTab {

    public int tabIndex;
    public Context context;

    public boolean isActive() {
        return active;
    }

    /**
     * Set by attachToActivity and onTabSelected, and cleared only by onTabDeselected, not by
     * onTabUnSelected.
     */
    public boolean active = false;

    public int getTabIndex() {
        return tabIndex;
    }


    public void setTabIndex(int i) {
        tabIndex = i;
    }

    /**
     * Replaces the constructor context with the activity, so later context getters return it.
     */
    public void attachToActivity(Activity activity) {
        this.context = activity;
        active = true;
    }

    public Context getContext() {
        return context;
    }

    public void onTabSelected() {
        if (DEBUG_LOG) {
            Log.d(TAG, this.getClass().getSimpleName() + " onTabSelected ");
        }
        active = true;
        isSelected = true;
    }

    /**
     * Clears only active; isSelected is cleared separately by onTabUnSelected.
     */
    public void onTabDeselected() {
        active = false;
    }

    public NovelTab(Context context) {
        this.context = context;
    }

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void onStart() {
    }

    public void onStop() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * Called when daynight mode switched.
     *
     * @param isNightMode true when night mode is on
     */
    public void onNightModeChanged(boolean isNightMode) {
        if (DEBUG_LOG) {
            Log.d(TAG, this.getClass().getSimpleName() + " onNightModeChanged ");
        }
    }

    public void onDestroy() {
        if (DEBUG_LOG) {
            Log.d(TAG, this.getClass().getSimpleName() + " onDestroy ");
        }
    }

    public void onTabUnSelected() {
        // Leaves active unchanged, so after this call a tab can be active but not selected.
        isSelected = false;
        if (DEBUG_LOG) {
            Log.d(TAG, this.getClass().getSimpleName() + " onTabUnSelected ");
        }
    }

    public boolean isSelected;

    public static final boolean DEBUG = NovelSdk.DEBUG;

    /** The tab's page, built once by createView. */
    public View contentView;
    /** Display mode the host gives the tab (2: inside the novel home). */
    public int mode;
    public boolean nightMode;
    public boolean sdkEnabled = true;
    /** Where the tab's page was opened from (statistics source). */
    public String statSource = "novel";

    /** Builds the tab's page on the first call and hands the same page back later. */
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls return the cached page and ignore the new inflater, container and state.
        if (contentView == null) {
            contentView = onCreateView(inflater, container, savedInstanceState);
        }
        return contentView;
    }

    public void setActivity(Activity activity) {
        attachToActivity(activity);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setNightMode(boolean isNightMode) {
        // The callback fires only on a real change, so calling setNightMode(false) on a new tab
        // does nothing.
        if (nightMode != isNightMode) {
            nightMode = isNightMode;
            onNightModeChanged(isNightMode);
        }
    }

    public void setSdkEnabled(boolean enabled) {
        sdkEnabled = enabled;
    }

    /** The list's head was pulled to refresh. */
    public void onListHeadRefresh() {
    }

    /** The host asks the tab to reload its content. */
    public void onRefresh() {
    }

    public Context getHostContext() {
        return context;
    }

    public Activity getHostActivity() {
        // Null when the context is not an Activity, for example before attachToActivity if a
        // non-activity context was passed in.
        return context instanceof Activity ? (Activity) context : null;
    }

    public Context getAppContext() {
        // Falls back to the SDK's application context when no context is set.
        return context == null ? NovelSdk.getAppContext() : context.getApplicationContext();
    }

    public Context getTabContext() {
        return context;
    }

    public String getStatSource() {
        return statSource;
    }

    public static final boolean DEBUG_LOG = NovelSdk.debug;

    private static final String TAG = "NovelTab";


}
