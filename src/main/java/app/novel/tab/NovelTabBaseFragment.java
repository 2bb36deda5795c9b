/*
 * Hosts one NovelTab, which the subclass builds in onAttach from mConfig, and forwards the
 * fragment's lifecycle calls to it. The fragment registers itself with the TabManager singleton in
 * onCreate and leaves it in onDestroy. The tab's root view is built once and cached, so later view
 * creations reuse it. Selection or unselection requested before the view exists is kept in pending
 * flags and replayed in onViewCreated.
 */
package app.novel.tab;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.tab.NovelTab;

import java.util.List;

import app.discovery.novel.listener.NovelLog;

import app.ubc.sdk.union.context.SdkRegistry;

import core.ui.base.fragment.BaseFragment;

/**
 *  基础的Fragment 每个新加的Tab继承于此类
 */

public abstract class NovelTabBaseFragment extends BaseFragment implements TabComponent {
    private static final String TAG = "NovelTabBaseFragment";
    /**
     * Set by TabManager.createTab right after construction, so it is in place when onAttach passes
     * it to createTab.
     */
    public TabConfig mConfig;
    /**
     * Lives from onAttach until onDestroy clears it, which is why every forwarding call checks for
     * null.
     */
    public NovelTab tab;
    /**
     * When true at onViewCreated, the tab gets one onTabSelected and the flag is cleared.
     */
    public boolean pendingInit;
    public boolean pendingTabUnselect;
    public boolean viewCreated;
    
    /**
     * Survives onDestroyView, so the tab keeps its view state; only onDestroy drops it.
     */
    public View rootView;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        NovelLog.logDebugWithTag(TAG, "onViewCreated");
        // Set before the replay so the unselect check below sees the view as created.
        viewCreated = true;
        boolean isAdded = true;
        // If both flags are set, select runs first and unselect second, so the tab ends
        // unselected.
        if (pendingInit && isAdded) {
            pendingInit = false;
            if (tab != null) {
                tab.onTabSelected();
            }
        }
        if (pendingTabUnselect && viewCreated) {
            pendingTabUnselect = false;
            if (tab != null) {
                tab.onTabUnSelected();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        NovelLog.logDebugWithTag(TAG, "onAttach");
        // createTab may return null, in which case onCreateView falls back to the base fragment's
        // view.
        tab = createTab(context, mConfig);
        if (tab != null) {
            tab.setMode(2);
            // getActivity() is available here because super.onAttach has already run.
            tab.setActivity(getActivity());
        }
    }

    public abstract NovelTab createTab(Context context, TabConfig mConfig);

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NovelLog.logDebugWithTag(TAG, "onCreate");
        // addFragment skips an instance that is already listed, so a repeated onCreate adds no
        // duplicate.
        TabManager.getInstance().addFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NovelLog.logDebugWithTag(TAG, "onCreateView");
        if (tab != null) {
            // Only the first call builds the view and runs the head refresh; later calls return
            // the same cached view.
            if (rootView == null) {
                rootView = tab.onCreateView(inflater, container, savedInstanceState);
                tab.onListHeadRefresh();
            }

            // a cached view may still be attached to an earlier parent
            try {
                // A View can have only one parent, and adding an attached view to the new
                // container throws IllegalStateException.
                ViewGroup parent = (ViewGroup) rootView.getParent();
                if (parent != null) {
                    parent.removeView(rootView);
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
            return rootView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }    @Override
    public void onResume() {
        super.onResume();
        NovelLog.logDebugWithTag(TAG, "onResume");
        if (tab != null) {
            tab.onResume();
        }

        // Read again on every resume, so a change made while paused still reaches the tab.
        boolean e = SdkRegistry.isEnabled();
        if (tab != null) {
            tab.setSdkEnabled(e);
        }

    }



    @Override
    public void onPause() {
        super.onPause();
        NovelLog.logDebugWithTag(TAG, "onPause");
        if (tab != null) {
            tab.onPause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        NovelLog.logDebugWithTag(TAG, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        NovelLog.logDebugWithTag(TAG, "onStop");
        if (tab != null) {
            tab.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NovelLog.logDebugWithTag(TAG, "onDestroy");
        TabManager manager = TabManager.getInstance();
        List<BaseFragment> list = manager.fragments;
        if (list != null && list.size() > 0) {
            manager.fragments.remove(this);
        }
        if (tab != null) {
            tab.onDestroy();
            // With tab cleared, later callbacks such as onDetach skip the tab entirely.
            tab = null;
        }
        if (rootView != null) {
            try {
                ViewGroup parent = (ViewGroup) rootView.getParent();
                if (parent != null) {
                    parent.removeView(rootView);
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
            rootView = null;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NovelLog.logDebugWithTag(TAG, "onDestroyView");

        // rootView is kept, so the next onCreateView reuses it instead of asking the tab again.
        viewCreated = false;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        NovelLog.logDebugWithTag(TAG, "onDetach");
        if (tab != null) {
            // Runs only while tab is non-null, and onDestroy clears it.
            tab.onTabDeselected();
        }
    }






}
