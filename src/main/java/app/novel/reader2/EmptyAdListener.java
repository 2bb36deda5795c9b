package app.novel.reader2;

import app.novel.ad.ThemeSupport;

/** No-op implementation of {@link ThemeSupport}. */
public final class EmptyAdListener implements ThemeSupport {
}
