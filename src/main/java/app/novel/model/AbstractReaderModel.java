package app.novel.model;

import app.cache.book.BookInfo;

/**
 * model 基类
 */
public abstract class AbstractReaderModel extends BookInfo {
}
