package novel.sdk.reader.ui.widget.pager.tab.host.parts;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The pages of a pager tab host (one page per tab).
 */
public abstract class AdRewardSession extends PagerAdapter {
}
