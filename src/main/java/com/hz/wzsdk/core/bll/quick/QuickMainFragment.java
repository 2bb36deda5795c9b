/*
 * Registers itself with QuickManager for the span between onCreateView and onDestroyView. When its
 * view is created, it asks QuickManager.needToSingleVideo and opens OPEN_CPL_LOOK_GIFT_EARN when
 * the returned tag is 2. On each resume it waits 500 ms, forwards the activity intent's
 * key_func_opt and key_func_param to startWithAndroid, and then strips those extras so that a
 * request runs only once.
 */
package com.hz.wzsdk.core.bll.quick;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

public abstract class QuickMainFragment extends BaseCoreFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration happens before the view is inflated and is undone in onDestroyView, so the
        // fragment stays registered only while it has a view.
        QuickManager.INSTANCE.addBasisFragment(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        QuickManager.INSTANCE.removeBasisFragment(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume while the activity is finishing or destroyed schedules nothing.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // the fragment may have been detached during the delay
                    if (getActivity() == null) {
                        return;
                    }
                    handleStartWzEvent(getActivity().getIntent());
                    if (getActivity().getIntent() != null) {
                        // Removing the extras after handling keeps the next onResume from starting
                        // the same function again; QuickBasisActivity.onNewIntent replaces the
                        // intent, so fresh extras are still picked up.
                        getActivity().getIntent().removeExtra("key_func_opt");
                        getActivity().getIntent().removeExtra("key_func_param");
                    }
                }
            }, 500);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        check();
    }

    private void check() {
        QuickManager.INSTANCE.needToSingleVideo(new QuickManager.ChannelRemarkCallback() {
            @Override
            public void onRemark(int mainTag) {
                // Only tag 2 acts; every other value is ignored.
                if (2 == mainTag) {
                    QuickManager.INSTANCE.startWz(_mActivity, "OPEN_CPL_LOOK_GIFT_EARN", "");
                }
            }
        });
    }

    private void handleStartWzEvent(Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // The "" default plus the isEmpty check treats a missing key and an empty value alike, so
        // neither starts anything.
        String funcOpt = bundle.getString("key_func_opt", "");
        if (TextUtils.isEmpty(funcOpt)) {
            return;
        }
        // The parameter may be empty; it is passed on unchanged.
        String funcParam = bundle.getString("key_func_param", "");
        QuickManager.INSTANCE.startWithAndroid(getActivity(), funcOpt, funcParam);
    }
}
