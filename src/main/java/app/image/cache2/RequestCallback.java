/*
 * Joins the dispatch Callback and ThemeSupport types under one generic type, without adding
 * members.
 */
package app.image.cache2;

import app.novel.ad.ThemeSupport;
import app.core.image.dispatch.Callback;

public interface RequestCallback<T> extends Callback<T>, ThemeSupport {

}
