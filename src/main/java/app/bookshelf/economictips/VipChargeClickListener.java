package app.bookshelf.economictips;

import android.view.View;

import com.baidu.searchbox.novel.reader.widget.NovelVipChargeView;

/**
 * Retry listener of the vip charge page's network error view: reloads the page.
 */
public class VipChargeClickListener implements View.OnClickListener {


    public final NovelVipChargeView vipChargeView;

    public VipChargeClickListener(NovelVipChargeView vipChargeView) {
        this.vipChargeView = vipChargeView;
    }

    @Override
    public void onClick(View view) {
        // Retry after a network error: the charge page is loaded again from its url.
        vipChargeView.setUrl(NovelVipChargeView.getUrl(vipChargeView));
    }
}
