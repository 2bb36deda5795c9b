package app.novel.reader.data.model;

public class DetailBookInfo {
}
