package com.hz.wzsdk.ui.ui.fragments.wiseman;

import android.os.Bundle;

import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.ViewContracts;
import com.hz.wzsdk.ui.entity.miseman.MisemanBean;
import com.hz.wzsdk.ui.home.miseman.MisemanPresenter;
import com.hz.wzsdk.ui.ui.fragments.libaray.RecordListFragment;

/** The "wise man" activity page: reports the visit and shows what it answered (today's reward). */
public class MiseManFragment extends RecordListFragment implements ViewContracts.MisemanView.View {

    @AutoInstantiate
    MisemanPresenter presenter;

    public static MiseManFragment newInstance() {
        Bundle b = titleArgs(R.string.ui_title_miseman);
        MiseManFragment f = new MiseManFragment();
        f.addSupportArguments(b);
        return f;
    }

    @Override
    public void getData() {
        presenter.reportMiseman();
    }

    @Override
    public void onMisemanResult(MisemanBean misemanBean) {
        deliver(misemanBean);
    }
}
