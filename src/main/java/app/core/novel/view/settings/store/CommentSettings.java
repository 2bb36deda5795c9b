package app.core.novel.view.settings.store;

public class CommentSettings {

    public static class Config {
    

    public boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
}
