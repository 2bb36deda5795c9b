package app.novel.model;

public class ContentMeta {
}
