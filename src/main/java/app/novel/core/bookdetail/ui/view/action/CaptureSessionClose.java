package app.novel.core.bookdetail.ui.view.action;

public class CaptureSessionClose {


}
