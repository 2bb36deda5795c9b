package app.novel.detail.entry;

public class AdCardHolder {


}
