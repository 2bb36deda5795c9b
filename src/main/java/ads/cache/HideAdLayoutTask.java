/*
 * Runnable that hides the reader's banner layout, and does nothing when that layout is null.
 */
package ads.cache;

import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

public class HideAdLayoutTask implements Runnable {

    public final FBReader reader;

    public HideAdLayoutTask(BannerAdController controller, FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        RelativeLayout adRoot = reader.getBannerLayout();
        if (adRoot == null) {
            return;
        }
        // INVISIBLE keeps the layout's space and children, unlike GONE.
        adRoot.setVisibility(RelativeLayout.INVISIBLE);
    }


}
