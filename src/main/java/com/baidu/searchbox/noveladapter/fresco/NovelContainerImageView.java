package com.baidu.searchbox.noveladapter.fresco;

public class NovelContainerImageView {
}
