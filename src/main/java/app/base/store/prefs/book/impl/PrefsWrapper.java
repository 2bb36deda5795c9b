package app.base.store.prefs.book.impl;

public class PrefsWrapper {


}
