/*
 * Reports a result with a mark and data, or a failure with an exception.
 */
package com.telsaria.jtrw.mzqjtrw.callback;

public interface TaskCallback {
    void onResult(final int mark, String data);

    void onFailure(final Exception exception, String data);
}
