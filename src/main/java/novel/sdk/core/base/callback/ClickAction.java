package novel.sdk.core.base.callback;

public interface ClickAction {
}
