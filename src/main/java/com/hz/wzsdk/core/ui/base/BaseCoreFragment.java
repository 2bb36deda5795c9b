package com.hz.wzsdk.core.ui.base;

import com.hz.wzsdk.common.base.fragment.BaseFragment;

public abstract class BaseCoreFragment extends BaseFragment {
}
