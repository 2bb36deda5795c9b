package app.novel.banner;

public class PageAttachListener {
}
