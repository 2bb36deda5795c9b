package com.baidu.searchbox.noveladapter.appframework;

public class NovelActionBar {


}
