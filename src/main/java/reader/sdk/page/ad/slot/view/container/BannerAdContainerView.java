package reader.sdk.page.ad.slot.view.container;

import android.widget.FrameLayout;

import bridge.impl.NovelSdk;

/**
 * The reader's bottom banner slot: the host puts the current banner view into it.
 */
public class BannerAdContainerView extends FrameLayout {

    /** Whether the slot is in the close-button mode. */
    public final boolean mode1;

    public BannerAdContainerView(boolean mode1) {
        super(NovelSdk.getContext());
        this.mode1 = mode1;
    }
}
