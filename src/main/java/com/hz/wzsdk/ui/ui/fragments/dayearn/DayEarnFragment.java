package com.hz.wzsdk.ui.ui.fragments.dayearn;

import android.os.Bundle;

import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.callback.dayearn.DayEarnCallback;
import com.hz.wzsdk.ui.entity.dayearn.DayEarnBean;
import com.hz.wzsdk.ui.product.dayearn.DayEarnPresenter;
import com.hz.wzsdk.ui.ui.fragments.libaray.RecordListFragment;

import java.util.Map;

/**
 * Daily-earn zone (zone number from the route params), paged.
 */
public class DayEarnFragment extends RecordListFragment implements DayEarnCallback {
    private String zoneNum;

    @AutoInstantiate
    DayEarnPresenter presenter;

    public static DayEarnFragment newInstance(String zoneNum) {
        Bundle b = titleArgs(R.string.ui_title_day_earn);
        b.putString("zoneNum", zoneNum);
        DayEarnFragment f = new DayEarnFragment();
        f.addSupportArguments(b);
        return f;
    }

    @Override
    protected void initView() {
        zoneNum = getSupportArguments().getString("zoneNum");
        super.initView();
    }

    /**
     * A zone's row (the activity, today's progress, 去完成) opens the page its funcOpt names, as its button does (the
     * items the presenter keeps are the unblocked funcOpts).
     */
    @Override
    protected void initAdapter() {
        super.initAdapter();
        mAdapter.setOnItemClickListener((v, item, position) -> open(item));
        mAdapter.setOnItemChildClickListener(R.id.tv_record_button, (v, item, position) -> open(item));
    }

    private void open(Map<String, Object> item) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), String.valueOf(item.get("funcOpt")),
                item.get("funcParam") == null ? "" : String.valueOf(item.get("funcParam")));
    }

    @Override
    protected CharSequence describe(Map<String, Object> item) {
        return String.valueOf(item.get("desc"));
    }

    @Override
    protected CharSequence buttonOf(Map<String, Object> item) {
        return getString(R.string.hzwz_text_go_complete);
    }

    /** Back from an activity the progress has moved on. */
    @Override
    protected boolean reloadWhenShownAgain() {
        return true;
    }

    @Override
    public void getData() {
        presenter.loadDayEarn(zoneNum, PAGE_SIZE, page);
    }

    @Override
    public void onFail(String arg0) {
        deliverError(arg0);
    }

    @Override
    public void onSuccess(DayEarnBean arg0, boolean arg1) {
        deliver(arg0);
    }
}
