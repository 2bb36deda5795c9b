package com.telsaria.jtrw.impl;

/**
 * The outcome of saving an image: the saved file's path, or the reason it failed.
 */
public interface OnSaveImageListener {
    void onSaveSuccess(String filePath);

    void onSaveFailure(String error);
}
