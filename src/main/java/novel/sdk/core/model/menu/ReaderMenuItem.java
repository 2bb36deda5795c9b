package novel.sdk.core.model.menu;

public interface ReaderMenuItem {
}
