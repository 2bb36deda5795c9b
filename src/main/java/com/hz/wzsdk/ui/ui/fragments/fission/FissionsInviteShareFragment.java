package com.hz.wzsdk.ui.ui.fragments.fission;

import android.os.Bundle;
import android.text.TextUtils;
import java.util.Map;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.fission.ShareConfigPresenter;
import com.hz.wzsdk.ui.ui.fragments.libaray.RecordListFragment;
import com.hz.wzsdk.ui.view.fission.ShareConfigView;

/**
 * The share card used to promote the app (title, text, link).
 */
public class FissionsInviteShareFragment extends RecordListFragment implements ShareConfigView {

    @AutoInstantiate
    ShareConfigPresenter presenter;

    public static FissionsInviteShareFragment newInstance() {
        Bundle b = titleArgs(R.string.ui_title_invite_share);
        FissionsInviteShareFragment f = new FissionsInviteShareFragment();
        f.addSupportArguments(b);
        return f;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void getData() {
        // the product the invite friend page chose (its appId), else the app's own
        String appId = getSupportArguments().getString("params", "");
        presenter.loadShareConfig(TextUtils.isEmpty(appId) ? com.hz.sdk.core.config.SdkConfig.getShareAppId() : appId);
    }

    @Override
    public void ShareConfigFail(String arg0) {
        deliverError(arg0);
    }

    @Override
    public void getShareConfig(ShareConfigBean arg0) {
        deliver(arg0);
    }

    @Override
    protected CharSequence describe(Map<String, Object> item) {
        return text(item, "shareDesc") + "\n" + text(item, "shareUrl");
    }
}
