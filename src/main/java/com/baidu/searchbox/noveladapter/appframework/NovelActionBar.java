package com.baidu.searchbox.noveladapter.appframework;

/** The novel pages' action bar settings. */
public class NovelActionBar {

    /** Colour template of a title bar: white or black background. */
    public enum TitleTemplate {
        WHITE_TITLE_TEMPLATE,
        BALCK_TITLE_TEMPLATE
    }
}
