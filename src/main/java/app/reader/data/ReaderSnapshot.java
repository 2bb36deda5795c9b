/*
 * Holds, in final fields, the reader data repository, one ClickRecord and a ResultCallback, with
 * no behaviour of its own.
 */
package app.reader.data;

import app.reader.data2.ClickRecord;
import reader.listener.ResultCallback;

public class ReaderSnapshot {


    public final ReaderDataRepository cache;


    public final ClickRecord record;


    public final ResultCallback loader;


    public ReaderSnapshot(ReaderDataRepository loadContext, ClickRecord chapter, ResultCallback callback) {
        this.cache = loadContext;
        this.record = chapter;
        this.loader = callback;  // 接收外部参数
    }
}
