package app.core.novel.view.settings.store;

public class CommentSettings {
}
