package com.talbenia.kankanzhuan.mvp.presenter;

/** Base of the SDK presenters. */
public abstract class SDKBasePresenter {
}
