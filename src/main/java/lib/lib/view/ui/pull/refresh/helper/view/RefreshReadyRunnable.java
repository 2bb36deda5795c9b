package lib.lib.view.ui.pull.refresh.helper.view;

public class RefreshReadyRunnable {
}
