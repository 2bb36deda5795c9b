package lib.novel.core.ui.toast.widget;

public class NovelToast {
}
