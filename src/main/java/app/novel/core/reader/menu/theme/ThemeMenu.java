package app.novel.core.reader.menu.theme;

public class ThemeMenu {

    public interface Options {
    

    class Callback {
    }
}
}
