/*
 * Turns a loaded PiratedNovelInfo into a string result for a StringListener. A non-empty gid is
 * passed to onTextCleared, and an empty one sends a fixed failure message to onTextChanged. When
 * an id-set gid is also present, both values are stored in ChapterCache first.
 */
package app.reader.data;

import android.text.TextUtils;

import app.common.log.LogUtils;
import reader.listener.StringListener;
import app.novel.reader.NetworkUtils2.ResponseCallback;
import app.novel.piracy.PiratedNovelInfo;

/**
 * 劫持书籍ID加载回调处理器
 * 职责：处理劫持书籍ID加载成功的回调逻辑
 */
public class HijackGidLoader implements ResponseCallback {

    // 结果回调接口
    public final StringListener callback;

    /**
     * 构造方法
     * @param context 阅读器核心上下文（未使用）
     * @param callback 字符串结果回调
     */
    public HijackGidLoader(ReaderDataRepository context, StringListener callback) {
        this.callback = callback;
    }

    /**
     * 加载成功后的回调处理
     * @param object 加载到的盗版小说信息
     */
    @Override
    public void accept(Object object) {
        // 打印调试日志
        PiratedNovelInfo resultObj = (PiratedNovelInfo)object;
        LogUtils.logDebugWithTag("ReaderDataRepository", "LoadHijackGid:invoke success");

        // 处理GID为空/非空的业务逻辑
        if (!TextUtils.isEmpty(resultObj.getGid())) {
            // GID 非空分支
            if (!TextUtils.isEmpty(resultObj.getGidWhenIdSet())) {
                // 更新本地缓存
                ChapterCache.getInstance().updateHijackId(resultObj.getGid(), resultObj.getGidWhenIdSet());
            }
            // 打印成功日志，触发成功回调
            LogUtils.logDebugWithTag("ReaderDataRepository", "load server hijackgid success");
            callback.onTextCleared(resultObj.getGid());
        } else {
            // GID 为空分支，触发失败回调
            callback.onTextChanged("load server hijackgid fail");
        }
    }
}
