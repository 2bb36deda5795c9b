package app.toast.ui;

public class ToastAnimationHelper {


}
