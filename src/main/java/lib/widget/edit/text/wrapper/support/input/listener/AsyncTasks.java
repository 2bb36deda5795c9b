package lib.widget.edit.text.wrapper.support.input.listener;

public class AsyncTasks {
    public EditTextWrapper editTextWrapper;

    public AsyncTasks() {
    }

    public AsyncTasks(EditTextWrapper editTextWrapper) {
        this.editTextWrapper = editTextWrapper;
    }


}
