package com.baidu.searchbox.novel.ad;

public class ParamsProvider {
}
