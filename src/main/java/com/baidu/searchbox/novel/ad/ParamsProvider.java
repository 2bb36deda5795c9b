package com.baidu.searchbox.novel.ad;

public class ParamsProvider {

    public java.util.Map<String, String> params;

    public java.util.Map<String, String> getParams() {
        return params;
    }
}
