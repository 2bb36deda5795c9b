package app.reader.litereader.callback.menu;

/**
 * 目录项选择回调
 */
public interface MenuItemCallback {}
