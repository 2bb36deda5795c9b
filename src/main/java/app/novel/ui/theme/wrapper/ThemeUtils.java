package app.novel.ui.theme.wrapper;

public class ThemeUtils {
}
