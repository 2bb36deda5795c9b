package app.novel.tab;

/**
 *  tab item 的实体类
 */

public class TabConfig extends novel.sdk.common.ui.widget.pager.tab.bar.support.ReaderTtsHolder {

        /**
         * TabManager.createTab picks the fragment class from type, flag and subType.
         */
        public String type;
        public String name;
        public String flag;
        public String subType;
        /** Address of the tab's web page. */
        public String url;
    }
