/*
 * Base for menu actions that use the reader without keeping it alive: the reader is held weakly,
 * so subclasses must check readerRef.get() for null.
 */
package app.reader.menu3;

import java.lang.ref.WeakReference;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.ui.ReaderMenuAction;
import app.reader.ui.ReadingController;

/**
 * 弱引用阅读器的抽象基类
 */
public abstract class WeakReaderTask extends ReaderMenuAction {

    public final WeakReference<FBReader> readerRef;

    public WeakReaderTask(FBReader reader, ReadingController readingController) {
        super(readingController);
        this.readerRef = new WeakReference<>(reader);
    }
}
