package com.baidu.searchbox.reader.litereader.view.litemenu;



public class NADefaultMenuView extends NABaseMenuView {
}
