package app.novel;

public class NovelPresets {
}
