package app.novel.model;

public class ReaderActTaskData {
}
