package com.hz.wzsdk.common.fragmentation;

/**
 * An activity that hosts a support fragment stack and routes back presses through it.
 */
public interface SupportActivityInterface {

    boolean onBackPressedSupport();

    SupportFragmentInterface getActiveFragment();
}
