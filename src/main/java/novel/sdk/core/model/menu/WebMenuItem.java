package novel.sdk.core.model.menu;

public class WebMenuItem {
}
