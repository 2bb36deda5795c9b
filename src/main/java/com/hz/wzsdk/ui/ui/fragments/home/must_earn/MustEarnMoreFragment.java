package com.hz.wzsdk.ui.ui.fragments.home.must_earn;

import android.os.Bundle;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.contract.mustearn.MustEarnView;
import com.hz.wzsdk.ui.earnings.mustearn.MustEarnPresenter;
import com.hz.wzsdk.ui.entity.home.HomeRecAppTaskBean;
import com.hz.wzsdk.ui.entity.home.HomeRecAppTaskTopBean;
import com.hz.wzsdk.ui.ui.fragments.libaray.RecordListFragment;

/**
 * More products of one must-earn category, paged.
 */
public class MustEarnMoreFragment extends RecordListFragment implements MustEarnView {
    private String categoryId;
    private String categoryName;

    @AutoInstantiate
    MustEarnPresenter presenter;

    public static MustEarnMoreFragment newInstance(String categoryId, String categoryName) {
        Bundle b = titleArgs(R.string.ui_title_must_earn_more);
        b.putString("categoryId", categoryId);
        b.putString("categoryName", categoryName);
        MustEarnMoreFragment f = new MustEarnMoreFragment();
        f.addSupportArguments(b);
        return f;
    }

    @Override
    protected void initView() {
        categoryId = getSupportArguments().getString("categoryId");
        categoryName = getSupportArguments().getString("categoryName");
        super.initView();
    }

    @Override
    public void getData() {
        presenter.loadCategoryTopList(categoryId, PAGE_SIZE, page);
    }

    @Override
    public void getMustEarnList(HomeRecAppTaskBean arg0) {
        deliver(arg0);
    }

    @Override
    public void getMustEarnTopList(HomeRecAppTaskTopBean arg0) {
        deliver(arg0);
    }
}
