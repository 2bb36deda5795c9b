package com.telsaria.jtrw.impl;

/**
 * What the page host hears from the web view's client: page starts and ends, errors and navigation.
 */
public interface ClientCallback {
    void onPageStarted(String url);

    void onPageFinished(String url);

    /** A load error (older callback form). */
    void onReceivedError(String description, int errorCode, String url);

    /** A load error of the main frame. */
    void onReceivedError(int errorCode, String description, String url);

    void onReceivedHttpError(String url, String description, int errorCode);

    /** true when the host handled the navigation itself. */
    boolean shouldOverrideUrlLoading(String url);
}
