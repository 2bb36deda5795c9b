package com.teltavik.reader.core.storage.prefs.novel;

public class NovelAdPrefs {


}
