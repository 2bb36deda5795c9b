package app.novel.base.common.ui.util;

public class ReaderTtsHolder {


}
