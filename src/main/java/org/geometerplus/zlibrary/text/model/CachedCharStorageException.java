package org.geometerplus.zlibrary.text.model;

/** Thrown when the cached text of a book can no longer be read (its cache files are gone). */
public class CachedCharStorageException extends RuntimeException {

    public CachedCharStorageException(String message) {
        super(message);
    }
}
