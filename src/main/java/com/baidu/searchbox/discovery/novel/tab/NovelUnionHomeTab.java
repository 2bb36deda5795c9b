/*
 * A web tab that loads the host URL followed by "/boxnovel/homepage", wrapped like the other tabs,
 * with a fixed "homepage" stat key.
 */
package com.baidu.searchbox.discovery.novel.tab;

import android.content.Context;

import app.novel.util.NovelUtils;
import app.novel.utils.NovelActivityUtils;
import app.novel.util2.ReaderUtils;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

public class NovelUnionHomeTab extends NovelWebTab {

    @Override
    public String getTabUrl() {
        return NovelHomeActivity.wrapUrl(ReaderUtils.processText(String.format("%s/boxnovel/homepage",NovelActivityUtils.getHostUrl())));
    }

    @Override
    public String getTabStatKey(){
        return NovelUtils.buildStatJson("homepage", "", "联盟home页");
    }


    @Override
    public void onStart() {
        // Each start pushes the external night-mode setting into the reader.
        ReaderUtils.syncNightMode(NovelUtils.isExternalNightMode());
    }

    public NovelUnionHomeTab(Context context){
        super(context);
    }

}
