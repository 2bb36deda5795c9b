package com.hz.wzsdk.core.ui.base;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.viewpager.widget.PagerAdapter;

import com.hz.wzsdk.common.base.fragment.BaseFragment;
import com.hz.wzsdk.common.widget.NoScrollViewPager;
import com.hz.wzsdk.core.bll.quick.QuickMainFragment;
import com.hz.wzsdk.core.bll.quick.QuickManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base of the app's pages. A page with tabs keeps them in mFragments shown by mViewPager; a page
 * path (the "path" int array the navigator puts into the arguments, one tab index per level) selects
 * the tab, and the rest of the path is handed to that tab.
 */
public abstract class BaseCoreFragment extends BaseFragment {

    protected List<BaseCoreFragment> mFragments = new ArrayList<>();

    protected NoScrollViewPager mViewPager;

    /**
     * Opens the tab named by the first index of the path and hands the rest of the path on to it.
     */
    public void toPage(int[] pageKey, String param) {
        if (pageKey == null || pageKey.length == 0 || mViewPager == null) {
            return;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        int index = pageKey[0];
        if (adapter == null || index < 0 || index >= adapter.getCount()) {
            return;
        }
        mViewPager.setCurrentItem(index);
        getSupportArguments().remove(QuickManager.KEY_PATH);
        if (pageKey.length > 1 && index < mFragments.size()) {
            mFragments.get(index).toPage(Arrays.copyOfRange(pageKey, 1, pageKey.length), param);
        }
    }

    /**
     * Follows a page path left in the arguments (once), when the page is shown.
     */
    @Override
    public void onSupportVisible(boolean isFirst) {
        super.onSupportVisible(isFirst);
        Bundle args = getArguments();
        if (args != null && args.containsKey(QuickManager.KEY_PATH)) {
            int[] path = args.getIntArray(QuickManager.KEY_PATH);
            args.remove(QuickManager.KEY_PATH);
            toPage(path, args.getString(QuickManager.KEY_PARAMS));
        }
    }

    /**
     * True when the page is a tab of the main page (rather than a page opened on top of it); such a
     * page shows no back button.
     */
    public boolean isBasic() {
        return getParentFragment() instanceof QuickMainFragment;
    }

    /**
     * Key presses of the activity, offered to the page the user sees.
     */
    public void onKeyDownChild(int keyCode, KeyEvent event) {
    }
}
