package com.hz.wzsdk.ui.ui.fragments.guide;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.ui.R;

/**
 * One picture page of the first-run guide (index 0 to 2).
 */
public class GuideFragment extends BaseCoreFragment {

    private static final String KEY_INDEX = "index";
    private static final int[] PICTURES = {R.drawable.ic_guide_page_0, R.drawable.ic_guide_page_1, R.drawable.ic_guide_page_2};
    private static final int[] TITLES = {R.string.hzwz_guide_title_0, R.string.hzwz_guide_title_1, R.string.hzwz_guide_title_2};

    public static GuideFragment newInstance(int index) {
        GuideFragment fragment = new GuideFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide;
    }

    @Override
    protected void initView() {
        int index = Math.max(0, Math.min(PICTURES.length - 1, getSupportArguments().getInt(KEY_INDEX, 0)));
        ImageView picture = findViewById(R.id.iv_guide);
        TextView title = findViewById(R.id.tv_guide_title);
        picture.setImageResource(PICTURES[index]);
        title.setText(TITLES[index]);
    }

    @Override
    protected void initData() {
    }
}
