package com.hz.wzsdk.common.fragmentation;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hz.wzsdk.common.fragmentation.anim.FragmentAnimator;

/**
 * A fragment that takes part in the support stack: visibility callbacks, lazy init, back handling
 * and the arguments handed on by the page navigator.
 */
public interface SupportFragmentInterface {

    SupportFragmentDelegate getSupportDelegate();

    void onLazyInitView(@Nullable Bundle savedInstanceState);

    /**
     * @param isFirst true the first time the fragment becomes visible (after onLazyInitView)
     */
    void onSupportVisible(boolean isFirst);

    void onSupportInvisible();

    boolean isSupportVisible();

    boolean onBackPressedSupport();

    void onNewBundle(Bundle args);

    void setFragmentAnimator(FragmentAnimator fragmentAnimator);

    FragmentAnimator getFragmentAnimator();

    void addSupportArguments(Bundle bundle);

    Bundle getSupportArguments();
}
