package app.novel.core.reader.menu.theme;

public class ThemeMenu {
}
