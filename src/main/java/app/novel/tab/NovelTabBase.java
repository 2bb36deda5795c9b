/*
 * Abstract base fragment that holds a pager tab host and maps tab events to numeric codes.
 */
package app.novel.tab;

import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;

import core.ui.base.fragment.BaseFragment;

public abstract class NovelTabBase extends BaseFragment implements TabComponent, BdPagerTabHost.TabStateListener {

    public BdPagerTabHost tabHost;

    /**
     * Maps MALE, FEMALE, RANK and SORT to 1001 through 1004 in that order; any other event, or
     * null, gives 0. For example, RANK returns 1003.
     */
    public static int toTabCode(TabEvent evt) {
        if (evt == TabEvent.MALE) {
            return 1001;
        } else if (evt == TabEvent.FEMALE) {
            return 1002;
        } else if (evt == TabEvent.RANK) {
            return 1003;
        } else if (evt == TabEvent.SORT) {
            return 1004;
        }
        return 0x00;
    }

    /**
     * Static accessor that throws NullPointerException when base is null.
     */
    public static BdPagerTabHost getTabHost(NovelTabBase base) {
        return base.tabHost;
    }
}
