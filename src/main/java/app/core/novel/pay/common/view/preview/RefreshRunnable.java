package app.core.novel.pay.common.view.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
public class RefreshRunnable {

    public RefreshRunnable(PayPreviewManager a0) { // GEN
    }
    public RefreshRunnable() { // GEN
    }
}
