package app.novel.guide.popup;

public class FinishActivityTask {
}
