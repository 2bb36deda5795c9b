package com.hz.wzsdk.ui.ui.fragments.novel;

import android.app.Activity;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

/**
 * The novel entry page (route NOVEL_INDEX): opens the novel home on its bookshelf and closes the
 * page that hosted it, so going back leaves the novel home to where the user came from.
 */
public class NovelTempFragment extends BaseCoreFragment {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        NovelHomeActivity.launch(activity, "wz_novel_index", NovelHomeActivity.Tab.BOOKSHELF);
        activity.finish();
    }
}
