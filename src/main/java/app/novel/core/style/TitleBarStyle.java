package app.novel.core.style;

public class TitleBarStyle {

    public static class TitleMode {
    

    public static final TitleMode TOP = 1;
    public static final TitleMode HOVER = 2;
}
}
