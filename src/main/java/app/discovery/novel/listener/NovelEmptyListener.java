/*
 * Implements NovelEventListener and adds no members.
 */
package app.discovery.novel.listener;

import app.novel.ad.sdk.event.NovelEventListener;

public class NovelEmptyListener implements NovelEventListener {
}
