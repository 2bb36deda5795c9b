package app.novel.reader.data.model;

public class DetailBookInfo {

    public String author;
    public String bookName;
    public String category;
    public String coverUrl;
    public String gid;
    public String pics;
    public String title;
}
