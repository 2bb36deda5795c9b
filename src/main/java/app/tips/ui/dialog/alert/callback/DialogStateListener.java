package app.tips.ui.dialog.alert.callback;

public class DialogStateListener {
}
