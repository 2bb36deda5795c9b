package lib.widget.edit.text.wrapper.support.input.listener;

public class AsyncTasks {


}
