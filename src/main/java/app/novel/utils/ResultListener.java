package app.novel.utils;

import app.novel.model.ChapterInfo;
/**
 * onResult receives the parsed value of type R.
 */
public interface ResultListener<R> {

    void onResult(R result);

    void execute();

    void onError();

    void onCommentsLoaded(Object result);

    void onSuccess(Object result);

    void onDownloadEvent(Object obj);

    void onFailure();

    void onSuccess(ChapterInfo chapterInfo);

    void onLoading();

    void onFinish(boolean success);

    void onCancel();

    void onDismiss();

    void onDataLoaded(Object o);
}
