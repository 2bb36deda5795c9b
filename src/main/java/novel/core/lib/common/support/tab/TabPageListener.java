package novel.core.lib.common.support.tab;

import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;
public class TabPageListener {

    public TabPageListener(NovelWebTab a0) { // GEN
    }
    public TabPageListener() { // GEN
    }
}
