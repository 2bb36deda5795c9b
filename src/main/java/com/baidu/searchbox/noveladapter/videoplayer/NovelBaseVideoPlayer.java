package com.baidu.searchbox.noveladapter.videoplayer;


public class NovelBaseVideoPlayer {
}
