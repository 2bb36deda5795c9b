/*
 * Ad tag view for the large bottom card: a card container and a text label, both inflated from its
 * layout, whose card tint and text colour follow the theme. The two child fields are public, so a
 * subclass can recolour the same children with its own palette.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.large;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

public class NovelAdVvBottomCardAdTagViewLarge extends BaseNovelCustomView {

    public RelativeCardView rootLayout;
    public TextView adTagText;

    public NovelAdVvBottomCardAdTagViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_bottom_card_ad_tag_large;
    }

    @Override
    public void findViews() {
        // The root card is looked up by id inside the inflated layout, so its card colour can be
        // set separately from the label.
        rootLayout = (RelativeCardView) findViewById(R.id.bottom_card_ad_tag_root_layout);
        adTagText = (TextView) findViewById(R.id.tv_ad_tag);
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void applyAttributes(AttributeSet attrs) {

    }

    @Override
    public void setListeners() {

    }

    @Override
    public boolean supportsTheme() {
        return true;
    }

    @Override
    public void updateTheme() {
        // Both card tints are mostly transparent, using alpha 0x0F (15 of 255) over white at night
        // or over black by day; the label is dark grey 0x444444 at night and lighter grey 0x999999
        // by day.
        boolean enabled = isNightMode();
        if(rootLayout != null) {
            rootLayout.setCardColor(enabled ? 0x0FFFFFFF : 0x0F000000);
        }
        if(adTagText != null) {
            adTagText.setTextColor(enabled ? 0xFF444444 : 0xFF999999);
        }
    }

    public boolean nightMode;

    public boolean isNightMode() {
        return false;
    }
}
