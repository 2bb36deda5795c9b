package app.novel.reader;

public class CidRange {

    public java.util.List cids;
    public int end;
}
