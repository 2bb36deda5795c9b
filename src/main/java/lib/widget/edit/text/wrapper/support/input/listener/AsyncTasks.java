package lib.widget.edit.text.wrapper.support.input.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.searchbox.novel.common.ui.bdview.customs.EditTextWrapper;

import java.util.List;

/** The input's one text watcher: hands each change to every watcher the wrapper keeps. */
public class AsyncTasks implements TextWatcher {
    public EditTextWrapper editTextWrapper;

    public AsyncTasks() {
    }

    public AsyncTasks(EditTextWrapper editTextWrapper) {
        this.editTextWrapper = editTextWrapper;
    }

    @SuppressWarnings("unchecked")
    private List<TextWatcher> watchers() {
        return editTextWrapper == null ? null : EditTextWrapper.getTextWatchers(editTextWrapper);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        List<TextWatcher> watchers = watchers();
        if (watchers != null) {
            for (TextWatcher w : watchers) {
                w.beforeTextChanged(s, start, count, after);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        List<TextWatcher> watchers = watchers();
        if (watchers != null) {
            for (TextWatcher w : watchers) {
                w.onTextChanged(s, start, before, count);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        List<TextWatcher> watchers = watchers();
        if (watchers != null) {
            for (TextWatcher w : watchers) {
                w.afterTextChanged(s);
            }
        }
    }
}
