package com.baidu.searchbox.noveladapter.appframework;

public class NovelActionBar {

    public interface TitleTemplate {
    

    public static final int WHITE_TITLE_TEMPLATE = 1;
}
}
