/*
 * Feeds a ViewPager from views the detail activity already holds. The page count comes from the
 * activity's page info, and each page is a prebuilt view looked up by position in its page-view
 * list. Instantiating a page attaches that view to the container and returns the view itself as
 * the page key. That is why isViewFromObject can compare by identity, and why destroyItem only
 * detaches the view again.
 */
package app.discovery.novel.listener;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import androidx.viewpager.widget.PagerAdapter;

public class DetailPagerAdapter extends PagerAdapter {
    public final DiscoveryNovelDetailActivity activity;

    /**
     * 返回页面的个数
     */
    @Override
    public int getCount() {
        if (DiscoveryNovelDetailActivity.DEBUG) Log.d("DiscoveryNovelDetailAct", "getCount() return " + DiscoveryNovelDetailActivity.getPageInfo(activity).getPageCount());
        return DiscoveryNovelDetailActivity.getPageInfo(activity).getPageCount();
    }

    /**
     * 实例化制定位置上的View，有点像LISTVIEW的getView方法
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With no prebuilt views the call throws instead of returning a page. The pager asks for
        // positions below getCount, so the list needs at least that many entries.
        if (DiscoveryNovelDetailActivity.getPageViews(activity).size() > 0) {
            if (DiscoveryNovelDetailActivity.DEBUG) Log.d("DiscoveryNovelDetailAct", "instantiateItem() return " + DiscoveryNovelDetailActivity.getPageViews(activity).get(position).toString());
            container.addView(DiscoveryNovelDetailActivity.getPageViews(activity).get(position));
            return DiscoveryNovelDetailActivity.getPageViews(activity).get(position);
        }
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    /**
     * 判断是否由对象生成界面
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        if (DiscoveryNovelDetailActivity.DEBUG) Log.d("DiscoveryNovelDetailAct", "isViewFromObject() return " + (view == object));
        return (view == object);
    }

    /**
     * 销毁position位置的界面
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (container == null) {
            return;
        }
        if (DiscoveryNovelDetailActivity.DEBUG) Log.d("DiscoveryNovelDetailAct", "destroyItem()");

        // Out-of-range positions are ignored. For example, with 3 views, position 2 detaches the
        // view at index 2, while position 3 does nothing.
        if (position >= 0 && position < DiscoveryNovelDetailActivity.getPageViews(activity).size()) {
            container.removeView(DiscoveryNovelDetailActivity.getPageViews(activity).get(position));
        }
    }

    public DetailPagerAdapter(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }


}
