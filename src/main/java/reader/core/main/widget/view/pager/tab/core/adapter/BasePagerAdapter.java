package reader.core.main.widget.view.pager.tab.core.adapter;

import android.view.View;
import android.view.ViewGroup;

import novel.sdk.reader.ui.widget.pager.tab.host.parts.AdRewardSession;

/**
 * Pages made as plain views: createPageView builds the page of a position, which is added to the
 * pager; onPageSelected is told when the pager shows another page.
 */
public abstract class BasePagerAdapter extends AdRewardSession {

    private Object primaryItem;

    public abstract View createPageView(ViewGroup container, int position);

    public void onPageSelected(View page, int position) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = createPageView(container, position);
        if (page == null) {
            page = new View(container.getContext());
        }
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object != primaryItem) {
            primaryItem = object;
            onPageSelected((View) object, position);
        }
    }
}
