/*
 * Abstract base that builds FileUtils2 with all three constructor arguments set to 0.
 */
package app.online.catalog.model;

import novel.book.text.model.cache.FileUtils2;

public abstract class BookCacheBase extends FileUtils2 {

	protected BookCacheBase() {
		super(0, 0, 0);
	}

}
