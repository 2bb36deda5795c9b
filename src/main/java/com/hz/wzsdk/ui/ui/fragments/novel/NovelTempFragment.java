package com.hz.wzsdk.ui.ui.fragments.novel;

import android.app.Activity;
import android.content.Intent;

import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

/**
 * The novel entry page (route NOVEL_INDEX): opens the novel home on its bookshelf and leaves the
 * page stack (its own single-page host closes; over the main screen's pages it is popped), so going
 * back leaves the novel home to where the user came from.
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
        // The novel module is reached by name, as the host reaches the bundled novel SDK: its home opens on the
        // bookshelf (tab 0), marked as coming from this route.
        Intent intent = new Intent().setClassName(activity, "com.baidu.searchbox.discovery.novel.NovelHomeActivity");
        intent.putExtra("fromaction", "wz_novel_index");
        intent.putExtra("novel_home_tab", 0);
        activity.startActivity(intent);
        pop();
    }
}
