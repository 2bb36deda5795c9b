package com.baidu.searchbox.discovery.novel.video;

import com.baidu.searchbox.discovery.novel.video.NovelAdVideoActivity;
public class NovelAdVideoActivity {

    public boolean cuid;
    public boolean novelId;
    public boolean traceLog;

    public static boolean getCuid(NovelAdVideoActivity inst) {
        return inst.cuid;
    }

    public static boolean getNovelId(NovelAdVideoActivity inst) {
        return inst.novelId;
    }

    public static boolean getTraceLog(NovelAdVideoActivity inst) {
        return inst.traceLog;
    }
}
