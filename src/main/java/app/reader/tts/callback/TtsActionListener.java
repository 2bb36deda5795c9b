package app.reader.tts.callback;

import org.geometerplus.fbreader.book.Book;

import app.book.text.ModelListCache;

/**
 *  配置（动作）回调接口
 */
public interface TtsActionListener {
    /**
     * @param action 点击标志
     * @param ttsModel 配置
     * @param book 小说
     * @param dialog 回调
     */
    public void onTtsAction(String action, Book book, ModelListCache ttsModel,
                            SpeedResultCallback dialog);
    /**
     * @param progress 语速
     * @param dialog callback
     */
    void onSpeedChanged(int progress, ModelListCache ttsModel, Book book,
                                       SpeedResultCallback dialog);

}
