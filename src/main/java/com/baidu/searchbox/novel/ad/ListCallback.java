package com.baidu.searchbox.novel.ad;

public interface ListCallback {
}
