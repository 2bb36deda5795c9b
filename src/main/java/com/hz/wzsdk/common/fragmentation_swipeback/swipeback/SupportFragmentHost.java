package com.hz.wzsdk.common.fragmentation_swipeback.swipeback;

import com.hz.wzsdk.common.fragmentation.SupportFragmentInterface;

/**
 * A support fragment that can be swiped away (what SwipeBackFragmentHelper is made for).
 */
public interface SupportFragmentHost extends SupportFragmentInterface, SwipeBackable {
}
