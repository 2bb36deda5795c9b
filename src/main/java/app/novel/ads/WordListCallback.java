/*
 * Hands the word-list response to HypertextAdManager.handleWordList. On the other ResultListener
 * callback, it stores the fallback data as request_word_data when that data is non-empty.
 */
package app.novel.ads;

import android.text.TextUtils;

import app.novel.sync.AdTaskHolder.ResultListener;
import app.reader.data2.ReaderManager;
import bridge.impl.NovelSdk;

public class WordListCallback implements ResultListener {
    public final HypertextAdManager manager;
    public final String fallbackData;

    public WordListCallback(HypertextAdManager manager, String fallbackData) {
        this.manager = manager;
        this.fallbackData = fallbackData;
    }

    @Override
    public void onSuccess(Object result) {
        // A null or malformed response reaches handleWordList, which catches the resulting
        // exception.
        String response = (String) result;
        manager.handleWordList(response, fallbackData);
    }

    @Override
    public void execute() {
        if (!TextUtils.isEmpty(fallbackData)) {
            ReaderManager.getInstance(NovelSdk.getContext())
                .putSetting("request_word_data", fallbackData);
        }
    }
}
