package app.toast.ui;

public class AppToast {
}
