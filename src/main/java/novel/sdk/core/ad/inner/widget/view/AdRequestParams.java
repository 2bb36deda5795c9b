/*
 * Ad item view whose layout holds two RelativeLayout containers, with no click handling or image
 * loading of its own. bindViews finds both containers by id. onShow passes each bound container to
 * NovelUtils.refreshChild and onHide passes it to NovelUtils.recycleChild, so the two calls pair
 * up across visibility changes.
 */
package novel.sdk.core.ad.inner.widget.view;

import android.annotation.SuppressLint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.example.novelaarmerge.R;

import bridge.impl.NovelSdk;
import app.novel.util.NovelUtils;

@SuppressLint("ViewConstructor")
public class AdRequestParams extends AdItemModel {

    /**
     * Either container stays null if bindViews did not find it, and onShow and onHide then skip
     * it.
     */
    public RelativeLayout container1;
    public RelativeLayout contentView;

    public AdRequestParams(boolean noCache) {
        super(NovelSdk.getContext(), null, noCache);
    }

    @Override
    public void onInflate(AttributeSet attrs) {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onLoad() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_inner_compose;
    }

    @Override
    public void onShow() {
        if (container1 != null) {
            NovelUtils.refreshChild(container1);
        }
        if (contentView != null) {
            NovelUtils.refreshChild(contentView);
        }
    }

    @Override
    public void onHide() {
        if (container1 != null) {
            NovelUtils.recycleChild(container1);
        }
        if (contentView != null) {
            NovelUtils.recycleChild(contentView);
        }
    }

    @Override
    public void bindViews() {
        container1 = (RelativeLayout) findViewById(R.id.ad_view_container_1);
        contentView = (RelativeLayout) findViewById(R.id.ad_view_container_2);
    }

    @Override
    public void release() {
    }


}
