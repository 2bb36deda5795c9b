/*
 * Empty data holder with no fields; only a no-argument constructor exists.
 */
package com.baidu.searchbox.reader.ads.model;

/**
 * 作用：书城数据实体
 */
public class BookStoreItem {

    public BookStoreItem() {
    }

}
