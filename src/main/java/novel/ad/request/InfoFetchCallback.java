package novel.ad.request;

import app.novel.utils.ResultListener;
import app.discovery.novel.listener.Logger;

public class InfoFetchCallback implements ResultListener {
    public final NovelDataManager loader;
    public final DataCallback callback;
    public final boolean parseRaw;

    @Override
    public void onResult(Object data) {
        NovelVideoInfo result = (NovelVideoInfo) data;
        Logger.logDebug("novelVideoInfo: " + result);
        if (result != null) {
            if (this.parseRaw) {
                NovelVideoInfo result2 = NovelVideoInfo.parse(result.json);
                if (result2 != null) {
                    result2.isValid();
                }
            } else {
                result.isValid();
            }
        }
        this.loader.removeCallback(this.callback);
    }

    @Override
    public void execute() {
        Logger.logDebug("fail");
        this.loader.removeCallback(this.callback);
    }

    public InfoFetchCallback(NovelDataManager loader2, DataCallback callback2, boolean parseRaw2) {
        this.loader = loader2;
        this.callback = callback2;
        this.parseRaw = parseRaw2;
    }
}
