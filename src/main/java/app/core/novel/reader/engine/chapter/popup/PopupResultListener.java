package app.core.novel.reader.engine.chapter.popup;

import tts.blur.callback.ResultListener;

/**
 * What a listening guide dialog tells: its buttons (onError: first, onLoading: second, onCancel:
 * close), the checkbox when it finishes, its dismissal, and the option picked (the dialog's data).
 */
public interface PopupResultListener extends ResultListener<Object> {

    void onOptionSelected(Object tag);

    @Override
    default void onResult(Object obj) {
        onOptionSelected(obj);
    }
}
