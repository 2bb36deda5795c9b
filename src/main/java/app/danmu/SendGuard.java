package app.danmu;

import app.novel.util.NovelUtils;
import app.danmu.send.DanmuSendView;
import app.novel.util.ResourceUtils2;
import app.reader.data2.ReaderManager;
import bridge.impl.NovelSdk;

/**
 * 发送检查
 * 1, 频繁点击
 * 2, 阅读器状态
 * 不能为横屏
 */

public class SendGuard implements  DanmuSendView.SendCheck {
    @Override
    public final boolean canSend() {
        // The 500 ms window is passed to the frequency check; a rejected tap shows no toast.
        if(NovelUtils.isTooFrequent(500L)) {
            ///频繁点击
            return false;
        }
        // the reader is still laying out its page (no page to send on yet)
        reader.listener.ReaderHost host = ReaderManager.getInstance(NovelSdk.getAppContext()).readerCore;
        if (host != null && host.isLoading()) {
            return false;
        }

        //横翻页暂不支持

        final boolean isHorizontal =
                ReaderManager.getInstance(NovelSdk.getAppContext()).pageTurnMode == 1;
        // Horizontal page-turn mode is value 1, and it is the only refusal that tells the user
        // why.
        if (isHorizontal) {
            ResourceUtils2.NovelUtils.showToastMessage("横屏暂不支持，请切换竖屏");
            return false;
        }
        return true;
    }
}
