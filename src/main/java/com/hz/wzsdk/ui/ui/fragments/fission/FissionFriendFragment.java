package com.hz.wzsdk.ui.ui.fragments.fission;

import android.os.Bundle;
import java.util.Map;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteRecommendListBean;
import com.hz.wzsdk.ui.fission.FissionInviteRecommendPresenter;
import com.hz.wzsdk.ui.ui.fragments.libaray.RecordListFragment;
import com.hz.wzsdk.ui.view.fission.FissionRecommendView;

/**
 * Products recommended for inviting friends.
 */
public class FissionFriendFragment extends RecordListFragment implements FissionRecommendView {

    @AutoInstantiate
    FissionInviteRecommendPresenter presenter;

    public static FissionFriendFragment newInstance() {
        Bundle b = titleArgs(R.string.ui_title_fission_friend);
        FissionFriendFragment f = new FissionFriendFragment();
        f.addSupportArguments(b);
        return f;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void getData() {
        presenter.loadInviteRecommend();
    }

    @Override
    public void multiFissionRecommend(MultiFissionInviteRecommendListBean bean) {
        deliver(bean);
    }

    @Override
    public void multiFissionRecommendFail(String msg) {
        deliverError(msg);
    }

    @Override
    protected CharSequence titleOf(Map<String, Object> item) {
        return text(item, "appName");
    }

    @Override
    protected CharSequence describe(Map<String, Object> item) {
        return "邀请收益 ¥" + text(item, "totalIncome");
    }
}
