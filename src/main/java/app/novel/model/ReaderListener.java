package app.novel.model;

import u141d.u141d.u37a.u2d1.u640.JLBjXu109JLBjXu56bu109;
import java.util.Map;
import app.core.proto.BaseReaderListener;

/**
 * Adds no members; it only gives BaseReaderListener a type in this package.
 */
public interface ReaderListener extends BaseReaderListener{

    boolean a();

    void a(JLBjXu109JLBjXu56bu109 output);

    int b();

    Map<String, String> getMap();
}
