package app.novel.reader;

public class Diff {

    public java.util.List addList;
    public java.util.List chaptersByName;
    public java.util.List mergeList;
    public java.util.List order;


}
