package ui.novel.theme.res;

public class ThemeResources {

    public static int getColor(String text, int value) {
        return 0;
    }
}
