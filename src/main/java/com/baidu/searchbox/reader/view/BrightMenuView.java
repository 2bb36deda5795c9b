package com.baidu.searchbox.reader.view;



public class BrightMenuView extends BMenuView {
}
