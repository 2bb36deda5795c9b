/*
 * Maps the nodes module's route keys to screens. createFragment builds a bare fragment for three
 * keys and returns null for any other. handleRoute opens fragments for a wider set of keys,
 * passing parsed or raw route parameters into them. handleRoute returns true for each key it
 * recognises and false otherwise.
 */
package com.hz.wzsdk.nodes.common.processor;

import android.content.Context;
import android.text.TextUtils;

import com.hz.wzsdk.core.bll.quick.QuickFragmentNavigator;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.nodes.common.ui.daily.NodesDailyFragment;
import com.hz.wzsdk.nodes.common.ui.lookaround.LookAroundPagerFragment;
import com.hz.wzsdk.nodes.common.ui.lookaround.PromoteListMoreFragment;
import com.hz.wzsdk.nodes.common.ui.mine.NodesMineFragment;
import com.hz.wzsdk.nodes.common.ui.my.ui.NodesMyFragment;
import com.hz.wzsdk.nodes.common.ui.search.ui.NodesSearchFragment;
import com.hz.wzsdk.nodes.common.ui.web.CommonWebFragment;

/**
 * 路由映射
 */
public class CommonQuickProcessor extends QuickFragmentNavigator {
    @Override
    public boolean shouldIntercept() {
        return false;
    }

    @Override
    public BaseCoreFragment createFragment(Context context, String routeKey, String parameter, QuickManager.OperateListener listener) {
        // Only NODES_MINE, NODES_MY and OPEN_NODES_DAILY_TASK get a fragment here. Every other key
        // yields null, including keys that handleRoute opens.
        if ("NODES_MINE".equals(routeKey)) {
            return new NodesMineFragment();
        }
        if ("NODES_MY".equals(routeKey)) {
            return new NodesMyFragment();
        }
        if ("OPEN_NODES_DAILY_TASK".equals(routeKey)) {
            return new NodesDailyFragment();
        }
        return null;
    }

    @Override
    public boolean handleRoute(Context context, String routeKey, String parameter, QuickManager.OperateListener listener) {
        if ("NODES_MINE".equals(routeKey)) {
            // These three screens are opened with an empty parameter string, so the route
            // parameter is ignored.
            openFragment(new NodesMineFragment(), new int[0], "");
            return true;
        } else if ("OPEN_NODES_DAILY_TASK".equals(routeKey)) {
            openFragment(new NodesDailyFragment(), new int[0], "");
            return true;
        } else if ("NODES_MY".equals(routeKey)) {
            openFragment(new NodesMyFragment(), new int[0], "");
            return true;
        } else if ("LOOK_AROUND_MORE_LIST".equals(routeKey)) {
            try {
                // A null or non-numeric parameter makes parseInt throw. The error is printed, no
                // screen opens, and the route still returns true.
                int columnId = Integer.parseInt(parameter);
                openFragment(PromoteListMoreFragment.newInstance(columnId), new int[0], "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if ("LOOK_AROUND".equals(routeKey)) {
            // The parameter is the page type; empty opens type 0 (the only type with tab titles).
            openFragment(LookAroundPagerFragment.newInstance(TextUtils.isEmpty(parameter) ? 0 : Integer.parseInt(parameter)), new int[0], "");
            return true;
        } else if ("OPEN_PROGRAM_H5".equals(routeKey)) {
            // Both H5 routes pass the parameter as CommonWebFragment's second argument. The first
            // argument is 0 here and 1 for OPEN_APP_H5.
            openFragment(CommonWebFragment.newInstance(0,parameter,""), new int[0], "");
            return true;
        } else if ("OPEN_APP_H5".equals(routeKey)) {
            openFragment(CommonWebFragment.newInstance(1,parameter,""), new int[0], "");
            return true;
        } else if ("SEARCH_NODES".equals(routeKey)) {
            // The search screen is the only one here that hands the raw route parameter to
            // openFragment itself.
            openFragment(new NodesSearchFragment(), new int[0], parameter);
            return true;
        }
        return false;
    }
}
