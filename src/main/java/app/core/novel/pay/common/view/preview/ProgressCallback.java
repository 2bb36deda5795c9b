package app.core.novel.pay.common.view.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
public class ProgressCallback {

    public ProgressCallback(PayPreviewManager a0) { // GEN
    }
    public ProgressCallback() { // GEN
    }
}
