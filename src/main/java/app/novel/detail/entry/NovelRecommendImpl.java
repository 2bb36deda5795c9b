/*
 * Declares an empty class that implements both AdRequestParams and PageModel, with no members.
 */
package app.novel.detail.entry;

import app.novel.ad.AdRequestParams;

public class NovelRecommendImpl implements AdRequestParams, app.novel.ad.view.model.PageModel {
}
