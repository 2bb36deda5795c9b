package app.novel.reader;

public class MergedRange {

    public boolean end;
    public int start;
}
