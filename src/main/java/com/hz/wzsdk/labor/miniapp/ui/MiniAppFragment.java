/*
 * Hosts the mini-app earning page: initView attaches a MiniAppEarnFragment into the container and
 * sets up the header bar, whose close callback pops this fragment. Once the header exists, back
 * presses go to the header's exit dialog, so leaving the page passes through that dialog rather
 * than an immediate pop.
 */
package com.hz.wzsdk.labor.miniapp.ui;

import android.os.Bundle;
import android.view.View;

import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.labor.R;
import com.velnevia.sdk.fragment.MiniAppEarnFragment;

public class MiniAppFragment extends BaseCoreFragment {
    private NodeHeadView mNhvView;

    public static MiniAppFragment newInstance() {
        Bundle args = new Bundle();
        MiniAppFragment fragment = new MiniAppFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mini_app_earn;
    }

    @Override
    protected void initView() {
        mNhvView = this.findViewById(R.id.nhv_head);

        MiniAppEarnFragment miniAppEarnFragment = new MiniAppEarnFragment();
        // commitNowAllowingStateLoss runs the add synchronously, so the child is attached before
        // initView returns, and it does not throw if the host state has already been saved.
        getChildFragmentManager().beginTransaction().add(R.id.container , miniAppEarnFragment).commitNowAllowingStateLoss();

        mNhvView.setupNodeTitle("OPEN_APPLET_EARN",getActivity(),R.drawable.icon_xs_earn_icon,"", new NodeHeadView.NodeActionListener() {
            @Override
            public void onFail(String result) {

            }

            @Override
            public void onClose() {
               pop();
            }

            @Override
            public void onResult2() {

            }
        });
        mNhvView.setIconVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public boolean onBackPressedSupport() {
        // mNhvView is set only in initView, so before that point the default back handling
        // applies.
        if (mNhvView != null){
            mNhvView.showExitDialog();
            return true;
        }else {
            return super.onBackPressedSupport();
        }

    }

    @Override
    protected void initData() {
    }

    @Override
    public void onSupportVisible(boolean visible) {
        super.onSupportVisible(visible);
    }

}
