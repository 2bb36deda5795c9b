package app.novel.ad.view.banner.tail.component.model;

public class ReaderTtsHolder {


}
