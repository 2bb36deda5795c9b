package lib.novel.core.ui.detail.bottom.button;

public class BottomButtonParams {
}
