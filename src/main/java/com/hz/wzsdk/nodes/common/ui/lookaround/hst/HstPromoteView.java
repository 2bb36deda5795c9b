/*
 * Combines a grid of promoted apps, a row of four sort tabs and a child task list fragment hosted
 * in frame_task. After inflation, bindViews sets up the grid, the tabs and the listeners. The host
 * then calls attachFragment, which stores the parent fragment and shows a first task list of sort
 * type 0. Picking a tab replaces that child fragment with one built from the tab index, so tab
 * order maps directly onto the sortType the presenter sends. setAppList refills the grid, and a
 * grid click launches an installed app, opens its detail route or runs its function route.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround.hst;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.CustomGridView;
import com.hz.wzsdk.common.widget.shapeview.ShapeTextView;
import com.hz.wzsdk.common.widget.tablayout.SlidingTabLayout;
import com.hz.wzsdk.common.widget.tablayout.listener.OnTabSelectListener;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.ui.lookaround.PromoteAppAdapter;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.PromoteBean;

import java.util.List;

public class HstPromoteView extends LinearLayout {

    private SlidingTabLayout tabLayout;
    private CustomGridView promoteAppGrid;
    private TextView tipsText, moreText;
    private PromoteAppAdapter appAdapter;
    private ShapeTextView lookMoreButton;
    /**
     * Array index is the position passed to PromoteTaskListFragment.newInstance; for example "最新"
     * at index 2 loads the list with sortType 2.
     */
    String[] tabTitles = {
            "全部", "人气", "最新", "价格"
    };
    /**
     * Set only by attachFragment; until then onTabSelect does nothing.
     */
    private Fragment parentFragment;

    public HstPromoteView(Context context) {
        this(context, null);
    }

    public HstPromoteView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_hst_promote, this);

        bindViews();
    }

    private void bindViews() {
        tipsText =  findViewById(R.id.tv_hst_tips);
        promoteAppGrid = findViewById(R.id.cgv_promote_app);
        tabLayout = findViewById(R.id.tab_layout);
        moreText = findViewById(R.id.tv_more);
        lookMoreButton = findViewById(R.id.tv_look_more);

        tipsText.setText(Html.fromHtml("发布以下<font color=\"#FF304E\">“种草笔记”</font>到小红书，进行流量变现"));
        appAdapter = new PromoteAppAdapter(getContext());
        promoteAppGrid.setAdapter(appAdapter);
        promoteAppGrid.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the grid still handles it
                // normally.
                return false;
            }
        });
        tabLayout.setupTitle(tabTitles);
        bindListeners();
    }

    private void bindListeners() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Once a parent fragment exists, a first selection goes through the same path as a
                // reselection, so both rebuild the list.
                if (parentFragment != null) {
                    onTabReselect(position);
                }
            }

            @Override
            public void onTabReselect(int position) {
                // Each call builds a new fragment and replaces the one in frame_task through the
                // parent's child fragment manager, so tapping the same tab again also loads a
                // fresh list.
                FragmentTransaction fragmentTransaction = parentFragment
                        .getChildFragmentManager()
                        .beginTransaction();
                fragmentTransaction.replace(R.id.frame_task,
                        PromoteTaskListFragment.newInstance(position));
                fragmentTransaction.commit();
            }
        });
        appAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<PromoteBean>() {
            @Override
            public void onItemClick(View view, PromoteBean item, int position) {
                if (item.getProductType() == 0) {
                    // A product already installed on the device is launched by package name;
                    // otherwise its detail route opens with the app id.
                    if (AppUtils.isInstallApp(item.getPackageName())) {
                        AppUtils.launchApp(item.getPackageName());
                    } else {
                        QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", String.valueOf(item.getAppId()));
                    }
                } else {
                    QuickManager.INSTANCE.startWithAndroid(getContext(), item.getFuncOpt());
                }
            }
        });
        moreText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped; the text and the button open the same route with
                // an empty argument.
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                QuickManager.INSTANCE.startWithAndroid(getContext(), "OPEN_LITTLE_RED_EARN", "");
            }
        });
        lookMoreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                QuickManager.INSTANCE.startWithAndroid(getContext(), "OPEN_LITTLE_RED_EARN", "");
            }
        });
    }

    public void attachFragment(Fragment fragment) {
        // Stores the fragment whose child fragment manager hosts the task list, then commits the
        // type 0 list, which matches the first tab.
        this.parentFragment = fragment;
        FragmentTransaction fragmentTransaction = fragment
                .getChildFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(R.id.frame_task,
                PromoteTaskListFragment.newInstance(0));
        fragmentTransaction.commit();
    }

    public void setAppList(List<PromoteBean> appList) {
        appAdapter.replaceAll(appList);
    }
}
