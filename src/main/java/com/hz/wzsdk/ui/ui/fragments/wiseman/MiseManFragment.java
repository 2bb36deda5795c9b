package com.hz.wzsdk.ui.ui.fragments.wiseman;

import android.os.Bundle;

import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.ViewContracts;
import com.hz.wzsdk.ui.entity.miseman.MisemanBean;
import com.hz.wzsdk.ui.home.miseman.MisemanPresenter;
import com.hz.wzsdk.ui.ui.fragments.libaray.RecordListFragment;

import java.util.Map;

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

    /** The one row: the title, how far today's play goes, and the reward (paid once the user is the day's expert). */
    @Override
    protected CharSequence describe(Map<String, Object> item) {
        return String.valueOf(item.get("desc"));
    }

    @Override
    protected CharSequence buttonOf(Map<String, Object> item) {
        boolean paid = item.get("status") instanceof Number && ((Number) item.get("status")).intValue() == 1;
        return paid ? getString(R.string.hzwz_text_received) : "+" + item.get("rewardAmount") + getString(R.string.hzwz_text_gold);
    }

    /** Back from an activity the day's play has moved on. */
    @Override
    protected boolean reloadWhenShownAgain() {
        return true;
    }

    @Override
    public void onMisemanResult(MisemanBean misemanBean) {
        deliver(misemanBean);
    }
}
