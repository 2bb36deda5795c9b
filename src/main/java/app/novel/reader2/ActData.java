package app.novel.reader2;

public class ActData {

    public String data;
}
