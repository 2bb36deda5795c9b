package app.toast.ui;

public class ExitCallbackTask {
}
