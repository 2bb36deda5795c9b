package app.toast.ui;

public class ExitCallbackTask {
    public ExitAnimationListener exitAnimationListener;

    public ExitCallbackTask(ExitAnimationListener exitAnimationListener) {
        this.exitAnimationListener = exitAnimationListener;
    }
}
