package com.baidu.searchbox.reader.view;



public class TextSizeMenuView extends BMenuView {
}
