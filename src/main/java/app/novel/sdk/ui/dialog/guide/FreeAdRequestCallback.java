package app.novel.sdk.ui.dialog.guide;

public class FreeAdRequestCallback {
}
