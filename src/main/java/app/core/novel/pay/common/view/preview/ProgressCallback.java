package app.core.novel.pay.common.view.preview;

public class ProgressCallback {
}
