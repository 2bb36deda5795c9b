package app.novel.ad.view.model;

public class PageModel {
}
