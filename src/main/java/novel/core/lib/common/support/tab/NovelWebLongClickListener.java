package novel.core.lib.common.support.tab;

import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;
public class NovelWebLongClickListener {

    public NovelWebLongClickListener(NovelWebTab a0) { // GEN
    }
    public NovelWebLongClickListener() { // GEN
    }
}
