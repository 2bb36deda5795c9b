package app.core.support.theme.resources;

public class ThemeResourcesHolder {

    public static String instance;
}
