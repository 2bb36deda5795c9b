package novel.pay.preview;

import org.json.JSONObject;

import app.novel.sync.AdTaskHolder;

/**
 * Answer of a bean product order: the pay flow is told (progress full when the order answered), then completes.
 */
public class RatingResponseCallback implements AdTaskHolder.ResultListener<JSONObject> {
    public final ChapterBuyManager chapterBuyManager;
    public final PayActionCallback payActionCallback;
    /** Told when the order could not be sent. */
    public StringResultCallback failure;

    public RatingResponseCallback(ChapterBuyManager chapterBuyManager, PayActionCallback payActionCallback) {
        this.chapterBuyManager = chapterBuyManager;
        this.payActionCallback = payActionCallback;
    }

    @Override
    public void onResult(JSONObject result) {
        if (payActionCallback == null) {
            return;
        }
        if (result != null) {
            payActionCallback.onProgress(100);
        }
        payActionCallback.onComplete();
    }

    @Override
    public void execute() {
        if (failure != null) {
            failure.accept(null);
        }
    }
}
