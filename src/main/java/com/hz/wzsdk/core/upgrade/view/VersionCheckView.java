package com.hz.wzsdk.core.upgrade.view;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.upgrade.VersionBean;

/** View of the version check / upgrade report: server message and the version found. */
public interface VersionCheckView extends BaseView {
    void onMessage(String msg);

    void onVersionLoaded(VersionBean versionBean);
}
