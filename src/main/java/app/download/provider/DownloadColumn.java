/*
 * Lists, as enum constants, the field names of a download and book record, from the row id through
 * reading progress, book details, offline URL and operation status. Ordinals follow declaration
 * order, so inserting a constant shifts the ordinal of every later one.
 */
package app.download.provider;

import app.novel.ad.AnimUtils;

public enum DownloadColumn implements AnimUtils.ThemeSupport {
    _id,
    download_id,
    is_read,
    gid,
    viewprogress,
    viewposition,
    booktype,
    contenttype,
    bookname,
    bookauthor,
    bookcoverurl,
    booknewchapter,
    bookupdatetime,
    bookneednew,
    bookneednewtime,
    bookcurrentchapter,
    bookreadtime,
    bookaccesstime,
    bookdownloadinfo,
    booksrc,
    attachment,
    lastcid,
    lastchapter,
    offlineurl,
    offlineurltime,
    bookfree,
    autobuy,
    txtid,
    uid,
    operatetime,
    operatestatus,
    currentcid,
    chapterprogress;

    DownloadColumn() {
    }
}
