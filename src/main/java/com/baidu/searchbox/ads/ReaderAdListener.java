package com.baidu.searchbox.ads;

public class ReaderAdListener {
}
