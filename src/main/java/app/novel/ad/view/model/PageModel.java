package app.novel.ad.view.model;

/** The shelf menu's "edit" event as the shelf tab receives it (NovelRecommendImpl). */
public interface PageModel {
}
