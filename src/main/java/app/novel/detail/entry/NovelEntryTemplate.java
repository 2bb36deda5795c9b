/*
 * Declares an empty abstract class that implements AdRequestParams and adds no members.
 */
package app.novel.detail.entry;

import app.novel.ad.AdRequestParams;

public abstract class NovelEntryTemplate implements AdRequestParams {
}
