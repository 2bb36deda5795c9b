package reader.sdk.page.ad.thread.ui;

public class UiExecutor {
}
