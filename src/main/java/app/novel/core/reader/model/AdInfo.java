package app.novel.core.reader.model;

public class AdInfo {

    public String info;


}
