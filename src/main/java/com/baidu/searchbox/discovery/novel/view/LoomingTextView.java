package com.baidu.searchbox.discovery.novel.view;

public class LoomingTextView {

    public void start() {
    }
}
