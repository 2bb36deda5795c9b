package app.novel.reader.common.utils;

public class ReaderReporter {


}
