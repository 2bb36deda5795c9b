package app.novel.reader.feature.listener;

import org.geometerplus.zlibrary.core.library.ZLibrary;
public class LibraryHolder {

    public static ZLibrary mInstance;
}
