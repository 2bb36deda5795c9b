/*
 * Removes the given banner view from whatever parent currently holds it when the close control is
 * clicked.
 */
package app.novel.banner;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.story.ad.ReaderOperateBannerView;

public class BannerCloseListener implements View.OnClickListener {
    public final ReaderOperateBannerView banner;

    public BannerCloseListener(final ReaderOperateBannerView banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(final View view) {
        final ViewGroup viewGroup = (ViewGroup)this.banner.getParent();
        // A banner that is already detached has no parent, so a repeated click does nothing.
        if (viewGroup != null) {
            viewGroup.removeView(this.banner);
        }
    }
}
