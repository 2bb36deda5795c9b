package app.image.cache2;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import app.novel.detail.entry.NovelEntryHolder;
import app.novel.detail.entry.NovelEntryBase;
import app.novel.ad.ThemeSupport;
import app.core.image.dispatch.Callback;

/**
 * This only combines Callback and ThemeSupport and declares no methods of its own.
 */
public interface RequestCallback<T> extends Callback<T>, ThemeSupport {

    void onDelivered(NovelAdJiliVideoView.Uc50Ryu101Uc50Ryu431u101 event);

    void onDelivered(NovelAdJiliVideoView.NCJhUlu100NCJhUlu739u100 event);

    void onSuccess(Object result);

    void onError(String message);

    void onDelivered(Object object);

    void onResult(Object config);

    void onResult(NovelEntryHolder entryHolder);

    void onResult(NovelEntryBase chapter);

    void onError(Object item);

    void applyShelfMode(Object anchorObj);
}
