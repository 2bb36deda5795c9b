/*
 * Web tab for one gender whose page URL and title both come from that gender. The URL picks a boy
 * or girl path under the base novel URL, and the title is read from the pager tab host at the
 * gender's ordinal position.
 */
package app.novel.bookshelf.tasks;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;
import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;

import app.novel.util2.ReaderUtils;
import app.novel.utils.NovelActivityUtils;

public class GenderWebTab extends NovelWebTab {
    public NovelHomeActivity.Gender gender;
    public BdPagerTabHost tabHost;

    public GenderWebTab(Context context, NovelHomeActivity.Gender gender, BdPagerTabHost bdPagerTabHost) {
        super(context);
        this.gender = gender;
        this.tabHost = bdPagerTabHost;
    }

    @Override
    public String getTabUrl() {
        // The gender pages of the novel web host: <host>/boxnovel/boy and /boxnovel/girl.
        String baseUrl = NovelActivityUtils.getBoxnovelUrl();
        // Any gender other than MALE falls through to the "/girl" path. The joined URL goes
        // through ReaderUtils.processText before buildTabUrl wraps it.
        return NovelHomeActivity.buildTabUrl(ReaderUtils.processText(gender ==
                NovelHomeActivity.Gender.MALE ? baseUrl + "/boy" :
                baseUrl + "/girl"));
    }

    @Override
    public String getTabTitle() {
        // The tab index is the enum ordinal, so the enum order must match the tab host's tab
        // order. A missing adapter or tab yields an empty title.
        if (tabHost.getTabAdapter() != null &&
                tabHost.getTabAdapter().getTab(gender.ordinal()) != null) {
            return tabHost.getTabAdapter().getTab(gender.ordinal()).title;
        }
        return "";
    }
}
