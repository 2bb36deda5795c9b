package app.bookshelf.economictips;

import android.view.View;

import com.baidu.searchbox.novel.reader.widget.NovelVipChargeView;

/**
 * Forwards a click to the charge listener of the given view, passing its charge info.
 */
public class VipChargeClickListener implements View.OnClickListener {


    public final NovelVipChargeView vipChargeView;

    public VipChargeClickListener(NovelVipChargeView vipChargeView) {
        this.vipChargeView = vipChargeView;
    }

    @Override
    public void onClick(View view) {
        // With no charge listener set, the click does nothing.
        if (NovelVipChargeView.getChargeListener(vipChargeView) != null) {
            NovelVipChargeView.getChargeListener(vipChargeView).onChargeClick(
                    NovelVipChargeView.getChargeInfo(vipChargeView)
            );
        }
    }
}
