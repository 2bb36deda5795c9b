package app.theme;

public class NovelThemeColors {
}
