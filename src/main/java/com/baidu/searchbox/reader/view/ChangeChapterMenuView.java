package com.baidu.searchbox.reader.view;



public class ChangeChapterMenuView extends BMenuView {
}
